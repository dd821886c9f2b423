/*
 * Shows a modal privacy dialog built from the privacy_window layout: title, height-capped
 * scrollable message, two buttons, a tip line and a mark image. The constructor inflates the
 * layout, finds the views and wires the buttons, so the setters work right after construction.
 * Each button forwards to the optional listener and closes the dialog. Show and dismiss log
 * exceptions instead of throwing. Dismiss is skipped while the owning activity is finishing, and a
 * BaseActivity owner also closes the dialog when it is destroyed.
 */
package com.torletra.cloudgame.figsetting.privacy;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.duowan.ark.ui.BaseActivity;
import com.duowan.ark.ui.DialogHelper;
import com.duowan.ark.util.KLog;
import com.dornezo.biz.ui.R;
import com.dornezo.kkk.ui.widget.ClickableSpanTextView;
import com.dornezo.mtp.utils.DensityUtil;

@SuppressWarnings({"UnusedDeclaration", "unused"})
public class PrivacyWindow extends Dialog {
    private static final String TAG = "PrivacyWindow";

    // Kept apart from getContext() so dismiss, show and the destroy hook can test whether the
    // original context is an Activity or BaseActivity.
    private Context mContext;
    private TextView mTitle;
    private ClickableSpanTextView mMessage;
    private ScrollViewLimitHeight mScrollView;
    private TextView mButtonNegative;
    private TextView mButtonPositive;
    private ClickableSpanTextView mTip;
    private ImageView mTextMark;
    /**
     * 点击事件监听器
     */
    private PrivacyWindowClickListener mListener;

    public PrivacyWindow(@NonNull Context context) {
        this(context, 0);
    }

    public PrivacyWindow(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        mContext = context;
        setContentView(R.layout.privacy_window);
        initViews();
        bindListeners();
    }

    public final void initViews() {
        mTitle = findViewById(R.id.title);
        mMessage = findViewById(R.id.message);
        mScrollView = findViewById(R.id.scroll_view);
        // Caps the message area so long text scrolls inside it instead of stretching the dialog;
        // 276 goes through DensityUtil.dip2px before becoming the cap.
        mScrollView.setMaxHeight(DensityUtil.dip2px(mContext, 276.0f));
        mButtonNegative = findViewById(R.id.button_negative);
        mButtonPositive = findViewById(R.id.button_positive);
        mTip = findViewById(R.id.privacy_tip);
        mTextMark = findViewById(R.id.privacy_text_mark);
    }

    public final void bindListeners() {
        mButtonNegative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onNegativeClick();
                }
                // Negative path: the listener runs first, then dismissal is requested.
                dismiss();
            }
        });
        mButtonPositive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opposite order to the negative button: dismissal is requested before
                // onPositiveClick runs.
                dismiss();
                if (mListener != null) {
                    mListener.onPositiveClick();
                }
            }
        });
        // Only a BaseActivity context gets the destroy hook; with any other context the caller has
        // to close the dialog itself.
        if (mContext instanceof BaseActivity) {
            ((BaseActivity) mContext).setOnDestroyCallback(new BaseActivity.OnDestroyCallback() {
                @Override
                public void onDestroy() {
                    KLog.debug(TAG, mContext + " onDestroy, should dismiss this dialog");
                    try {
                        // Calls Dialog.dismiss directly, bypassing the overridden dismiss, whose
                        // isFinishing check would otherwise return early whenever the activity is
                        // finishing at destroy time.
                        PrivacyWindow.super.dismiss();
                    } catch (Exception e) {
                        KLog.errorThrowable(TAG, "exception when dismiss: %s", e);
                    }
                }
            });
        }
    }

    @Override
    public void dismiss() {
        // While the owning activity is finishing, dismissal is only logged; closing at destroy
        // time goes through the hook above instead.
        if (mContext instanceof Activity) {
            Activity activity = (Activity) mContext;
            if (activity != null && activity.isFinishing()) {
                KLog.error(TAG, getContext() + " is finishing, can't dismiss");
                return;
            }
        }
        try {
            super.dismiss();
        } catch (Exception e) {
            KLog.errorThrowable(TAG, "exception when dismiss: %s", e);
        }
    }

    @Override
    public void setTitle(CharSequence title) {
        mTitle.setText(title);
        // Only null hides the title; an empty string keeps an empty title visible.
        mTitle.setVisibility(null == title ? View.GONE : View.VISIBLE);
    }

    /**
     * 设置显示的文字
     *
     * @param msg 文字，如果不设置或设置为null，则不显示
     */
    public void setMessage(CharSequence msg) {
        mMessage.setText(msg);
        mMessage.setVisibility(null == msg ? View.GONE : View.VISIBLE);
    }

    /**
     * 设置左边按钮的文字
     *
     * @param msg 文字，如果不设置、设置为null或空字符串，则按钮不显示
     */
    public void setnegative(CharSequence msg) {
        mButtonNegative.setText(msg);
        mButtonNegative.setVisibility(null == msg || msg.equals("") ? View.GONE : View.VISIBLE);
    }

    /**
     * 设置右边按钮的文字
     *
     * @param msg 文字，如果不设置或设置为null，则按钮不显示
     */
    public void setPositive(CharSequence msg) {
        mButtonPositive.setText(msg);
        mButtonPositive.setVisibility(null == msg ? View.GONE : View.VISIBLE);
    }

    /**
     * 设置提示文字
     *
     * @param msg 文字，如果不设置、设置为null或空字符串，则不显示
     */
    public void setTip(CharSequence msg) {
        mTip.setText(msg);
        mTip.setVisibility((null == msg || msg.equals("")) ? View.GONE : View.VISIBLE);
    }

    /**
     * 设置文字标识的可见性
     *
     * @param visibility 文字标识的可见性
     */
    public void setTextMarkVisibility(int visibility) {
        mTextMark.setVisibility(visibility);
    }

    public void setOnClickListener(PrivacyWindowClickListener listener) {
        // Replaces any earlier listener; passing null leaves the buttons only closing the dialog.
        mListener = listener;
    }

    @Override
    public void show() {
        // DialogHelper.beforeShow runs first; an exception from Dialog.show is logged with its
        // message and not rethrown.
        DialogHelper.beforeShow(this, mContext);
        try {
            super.show();
        } catch (Exception e) {
            KLog.errorFormatted(TAG, "show dialog error, msg = %s", e.getMessage());
        }
    }

    /**
     * 按钮点击回调
     */
    public interface PrivacyWindowClickListener {
        /**
         * 左边按钮点击回调
         */
        void onNegativeClick();

        /**
         * 右边按钮点击回调
         */
        void onPositiveClick();
    }

}
