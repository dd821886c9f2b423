package com.torletra.cloudgame.gamingroom.alert;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.torletra.cloudgame.gamingroom.log.FigLogManager;
import com.torletra.cloudgame.gamingroom.span.ClickableSpanTextView;
import com.dornezo.mtp.utils.FP;

/**
 * Notice dialog whose setters hide each view when its text is empty.
 */
public class FigNoticeAlert extends Dialog {
    private static final String TAG = "FigNoticeAlert";
    private Context mContext;
    private OnFigNoticeActionListener mListener;
    private TextView mNoSave;
    private ClickableSpanTextView mContent;
    private TextView mPositive;
    private TextView mTitle;

    protected FigNoticeAlert() {
        // Passes a null context to Dialog, and no view fields are bound. Calling the setters or
        // show() on this instance fails.
        super(null);
    }

    @Override
    public void dismiss() {
        // While the owning Activity is finishing, the dismiss is skipped. Other dismiss exceptions
        // are logged.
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

    public void setMessage(CharSequence message) {
        this.mContent.setText(message);
        // Empty or null text hides the view entirely instead of leaving blank space.
        this.mContent.setVisibility(FP.isEmpty(message) ? View.GONE : View.VISIBLE);
    }

    public void setNoSave(CharSequence negative) {
        this.mNoSave.setText(negative);
        this.mNoSave.setVisibility(FP.isEmpty(negative) ? View.GONE : View.VISIBLE);
    }

    public void setPositive(CharSequence positive) {
        this.mPositive.setText(positive);
        this.mPositive.setVisibility(FP.isEmpty(positive) ? View.GONE : View.VISIBLE);
    }

    @Override
    public void setTitle(CharSequence title) {
        this.mTitle.setText(title);
        this.mTitle.setVisibility(FP.isEmpty(title) ? View.GONE : View.VISIBLE);
    }

    @Override
    public void show() {
        FigAlertHelper.INSTANCE.applySystemVisibility(this, this.mContext);
        try {
            super.show();
        } catch (Exception e) {
            FigLogManager.INSTANCE.error(TAG, "show dialog error, msg = %s", e);
        }
    }

    public interface OnFigNoticeActionListener {
    }

    public static class Builder {

    }
}
