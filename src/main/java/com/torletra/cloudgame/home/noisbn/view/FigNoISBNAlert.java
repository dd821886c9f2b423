/*
 * Dialog that asks for pasted text, extracts a link from it and hands both back to the caller.
 * onCreate loads the layout, wires the buttons through initViews and turns off cancelling, and
 * show prefills the field with the text given by setContentText. Confirm rejects empty input, or
 * input with no extractable link, with a toast. Otherwise it passes the dialog, the extracted link
 * and the raw text to the callback without closing. dismiss notifies the callback, then hides the
 * keyboard and closes unless the owning activity is finishing.
 */
package com.torletra.cloudgame.home.noisbn.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import com.torletra.cloudgame.gamingroom.impl.utils.ToastUtil;
import com.torletra.cloudgame.gamingroom.log.FigLogManager;
import com.torletra.cloudgame.home.R;
import com.torletra.cloudgame.home.noisbn.NoISBNClipboardManager;
import com.dornezo.mtp.utils.FP;

/**
 * Description : 无isbn服务下的输入弹窗
 */
public class FigNoISBNAlert extends Dialog {

    private static final String TAG = "FigNoISBNAlert";

    /** 确认和关闭弹窗的回调 */
    private INoISBNAlertCallback mCallback;

    /** 输入游戏文本的EditText */
    private EditText mEtInputGame;

    /** 确认按钮 */
    private Button mBtnConfirm;

    /** 取消按钮 */
    private Button mBtnCancel;

    /** 上下文 */
    private Context mContext;

    /** 自动填入的内容 */
    private String mContentText = "";

    public FigNoISBNAlert(Context context) {
        super(context);
        mContext = context;
    }

    public final void initViews() {
        mEtInputGame = findViewById(R.id.et_input_game);
        mBtnConfirm = findViewById(R.id.btn_confirm);
        mBtnCancel = findViewById(R.id.btn_cancel);

        mBtnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a callback the confirm tap does nothing, not even the empty-input toast.
                if (mCallback != null) {
                    String inputContent = mEtInputGame.getText().toString();
                    if (FP.isEmptyText(inputContent)) {
                        ToastUtil.showToast(R.string.no_isbn_share_content_empty);
                    } else {
                        String filterStr =
                                NoISBNClipboardManager.INSTANCE.filterISBNUrl(inputContent);

                        // 截取到的目标内容为空或无法截取到对应目标
                        if (FP.isEmptyText(filterStr)) {
                            ToastUtil.showToast(R.string.no_isbn_share_url_invalid);
                        } else {
                            // The dialog stays open here; the callback receives it as an argument
                            // and decides whether to dismiss it.
                            mCallback.onConfirm(FigNoISBNAlert.this, filterStr, inputContent);
                        }
                    }
                }
            }
        });

        // dismiss() calls onDismiss, so a cancel tap reaches the callback once.
        mBtnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    public void dismiss() {
        // The callback runs before the finishing check, so onDismiss is reported even when the
        // window is left in place below.
        if (mCallback != null) {
            mCallback.onDismiss();
        }

        // Activity 正在结束时不再关闭弹窗
        if (mContext instanceof Activity && ((Activity) mContext).isFinishing()) {
            FigLogManager.INSTANCE.error(TAG, getContext() + " is finishing, can't dismiss");
            return;
        }
        try {
            // A failure while hiding the keyboard or closing the window is logged rather than
            // thrown.
            InputMethodManager inputMethodManager =
                    ((InputMethodManager)mContext.getSystemService(Context.INPUT_METHOD_SERVICE));
            inputMethodManager.hideSoftInputFromWindow(mEtInputGame.getWindowToken(), 0);
            super.dismiss();
        } catch (Exception e) {
            FigLogManager.INSTANCE.error(TAG, "exception when dismiss: %s", e);
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fig_no_isbn_alert);
        initViews();
        // Back presses and outside touches no longer close the dialog, so the user leaves it
        // through the buttons.
        setCancelable(false);
    }

    public void setAlertListener(INoISBNAlertCallback callback) {
        mCallback = callback;
    }

    public void setContentText(String text) {
        mContentText = text;
    }

    @Override
    public void show() {
        super.show();
        // super.show() runs onCreate on the first display, so the field exists by this line; text
        // given to setContentText after this call appears only on the next show.
        mEtInputGame.setText(mContentText);
        mEtInputGame.setSelection(mContentText.length());
    }

    public interface INoISBNAlertCallback {
        /**
         * 确认回调
         * @param dialog 弹窗
         * @param text 从输入中过滤出的链接
         * @param originText 原始文本
         */
        void onConfirm(Dialog dialog,
                       String text,
                       String originText);

        /**
         * 取消回调
         */
        void onDismiss();
    }
}
