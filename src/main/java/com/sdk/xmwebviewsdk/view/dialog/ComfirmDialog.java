package com.sdk.xmwebviewsdk.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.sdk.xmwebviewsdk.R;
import com.sdk.xmwebviewsdk.interf.OnComfirmDialogClickListener;

/**
 * 确认对话框：标题、内容，左右两个按钮；按钮点击交给监听者处理（对话框不自行关闭）。
 */
public class ComfirmDialog extends Dialog {
    public String title;
    public String message;
    public String leftText;
    public String rightText;
    public OnComfirmDialogClickListener listener;

    public ComfirmDialog(Context context, String title, String message, String leftText, String rightText, OnComfirmDialogClickListener listener) {
        super(context);
        this.title = title;
        this.message = message;
        this.leftText = leftText;
        this.rightText = rightText;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_comfirm);
        setCancelable(false);
        ((TextView) findViewById(R.id.tv_comfirm_title)).setText(title);
        ((TextView) findViewById(R.id.tv_comfirm_message)).setText(message);
        TextView left = (TextView) findViewById(R.id.tv_comfirm_left);
        TextView right = (TextView) findViewById(R.id.tv_comfirm_right);
        left.setText(leftText);
        right.setText(rightText);
        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onLeftClick(ComfirmDialog.this);
                }
            }
        });
        right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onRightClick(ComfirmDialog.this);
                }
            }
        });
    }
}
