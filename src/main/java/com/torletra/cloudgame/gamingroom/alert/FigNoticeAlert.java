/*
 * Shows a notice dialog with a title, message, a positive button and a "do not remind again"
 * button, and lets a caller silence it per token. Builder.show() first reads the value stored
 * under the listener's token; if it equals the listener's current token value, it calls
 * onWillNotShow() and returns null without creating a dialog. Otherwise it builds and shows the
 * dialog, then calls onDialogShow(). The buttons do not close the dialog themselves: they hand it
 * to the listener, and the "do not remind again" button first stores the token's current value so
 * later Builder.show() calls skip it.
 */
package com.torletra.cloudgame.gamingroom.alert;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.torletra.cloudgame.gamingroom.impl.R;
import com.torletra.cloudgame.gamingroom.log.FigLogManager;
import com.torletra.cloudgame.gamingroom.span.ClickableSpanTextView;
import com.dornezo.mtp.utils.Config;
import com.dornezo.mtp.utils.FP;

public class FigNoticeAlert extends Dialog {
    private static final String TAG = "FigNoticeAlert";
    private Context mContext;
    private OnFigNoticeActionListener mListener;
    private TextView mNoSave;
    private ClickableSpanTextView mContent;
    private TextView mPositive;
    private TextView mTitle;

    protected FigNoticeAlert() {
        super(null);
    }

    /** Where "do not remind again" is kept: the listener's token maps to the value it was chosen for. */
    private static final String NO_SHOW_CONFIG = "fig_notice_no_show";

    public FigNoticeAlert(Context context) {
        super(context);
        this.mContext = context;
        setContentView(R.layout.fig_notice_alert);
        this.mTitle = findViewById(R.id.fig_notice_title);
        this.mContent = findViewById(R.id.fig_notice_content);
        this.mPositive = findViewById(R.id.fig_notice_positive);
        this.mNoSave = findViewById(R.id.fig_notice_no_save);
        // Only notifies; closing the dialog is left to the listener through the dialog it
        // receives.
        this.mPositive.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onPositive(this);
            }
        });
        this.mNoSave.setOnClickListener(v -> {
            if (mListener != null) {
                // Stores the current value under the token before notifying; a later value that
                // differs, for example "v2" when "v1" was stored, makes the notice show again.
                Config.getInstance(mContext, NO_SHOW_CONFIG).setString(mListener.onShowToken(), mListener.onShowTokenValue());
                mListener.onNoShow(this);
            }
        });
    }

    @Override
    public void dismiss() {
        // A finishing Activity skips the dismissal with a log line; any exception from the real
        // dismiss is caught and logged instead of thrown.
        if (this.mContext instanceof Activity && ((Activity) this.mContext).isFinishing()) {
            FigLogManager.INSTANCE.error(TAG, getContext() + " is finishing, can't dismiss");
            return;
        }
        try {
            super.dismiss();
        } catch (Exception e) {
            FigLogManager.INSTANCE.error(TAG, "exception when dismiss: %s", e);
        }
    }

    public void setListener(OnFigNoticeActionListener goLiveAlertListener) {
        this.mListener = goLiveAlertListener;
    }

    /**
     * Each setter hides its view when the text is null or empty, so a notice without a title or
     * second button shows no blank space for it.
     */
    public void setMessage(CharSequence message) {
        this.mContent.setText(message);
        this.mContent.setVisibility(FP.isEmptyText(message) ? View.GONE : View.VISIBLE);
    }

    public void setNoSave(CharSequence negative) {
        this.mNoSave.setText(negative);
        this.mNoSave.setVisibility(FP.isEmptyText(negative) ? View.GONE : View.VISIBLE);
    }

    public void setPositive(CharSequence positive) {
        this.mPositive.setText(positive);
        this.mPositive.setVisibility(FP.isEmptyText(positive) ? View.GONE : View.VISIBLE);
    }

    @Override
    public void setTitle(CharSequence title) {
        this.mTitle.setText(title);
        this.mTitle.setVisibility(FP.isEmptyText(title) ? View.GONE : View.VISIBLE);
    }

    @Override
    public void show() {
        // Applied before super.show() so the window is set up before it first appears.
        FigAlertHelper.INSTANCE.applySystemVisibility(this, this.mContext);
        try {
            super.show();
        } catch (Exception e) {
            FigLogManager.INSTANCE.error(TAG, "show dialog error, msg = %s", e);
        }
    }

    /**
     * onShowToken() names the stored key and onShowTokenValue() the value compared against it;
     * Builder.show() calls equals() on onShowTokenValue(), so it must not return null.
     */
    public interface OnFigNoticeActionListener {
        void onDialogShow();

        void onPositive(Dialog dialog);

        /** The user chose "do not remind again" for this token and value, so nothing is shown. */
        void onWillNotShow();

        void onNoShow(Dialog dialog);

        String onShowToken();

        String onShowTokenValue();
    }

    public static class Builder {
        private final Context mContext;
        private boolean mCancelable = true;
        private CharSequence mTitle;
        private CharSequence mMessage;
        private CharSequence mPositiveText;
        private CharSequence mNegativeText;
        private OnFigNoticeActionListener mListener;

        public Builder(Context context) {
            this.mContext = context;
        }

        public Builder setCancelable(boolean cancelable) {
            this.mCancelable = cancelable;
            return this;
        }

        public Builder setTitle(CharSequence title) {
            this.mTitle = title;
            return this;
        }

        public Builder setMessage(CharSequence message) {
            this.mMessage = message;
            return this;
        }

        public Builder setPositiveText(CharSequence positive) {
            this.mPositiveText = positive;
            return this;
        }

        public Builder setNegativeText(CharSequence negative) {
            this.mNegativeText = negative;
            return this;
        }

        public Builder setListener(OnFigNoticeActionListener listener) {
            this.mListener = listener;
            return this;
        }

        public FigNoticeAlert show() {
            // A missing stored value reads as null, which never equals the token value, so a token
            // that has never been silenced always shows.
            if (mListener != null && mListener.onShowTokenValue().equals(
                    Config.getInstance(mContext, NO_SHOW_CONFIG).getString(mListener.onShowToken(), null))) {
                mListener.onWillNotShow();
                return null;
            }
            FigNoticeAlert alert = new FigNoticeAlert(mContext);
            alert.setCancelable(mCancelable);
            alert.setTitle(mTitle);
            alert.setMessage(mMessage);
            alert.setPositive(mPositiveText);
            alert.setNoSave(mNegativeText);
            alert.setListener(mListener);
            // A failure inside show() is logged by FigNoticeAlert, not thrown, so onDialogShow()
            // below still runs and the alert is returned.
            alert.show();
            if (mListener != null) {
                mListener.onDialogShow();
            }
            return alert;
        }
    }
}
