/*
 * Shows a first-recharge prompt as an untitled dialog with a transparent background and a 40
 * percent dim behind it. The left button reports onCancelClick and the right button reports
 * onConfirmClick to the listener given at construction, and each then dismisses the dialog.
 */
package com.torletra.cloudgame.home.firstrecharge;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import androidx.annotation.NonNull;

import com.torletra.cloudgame.home.R;

public class FirstRechargeDlg extends Dialog {

    /**
     * Set once in the constructor and used by both button handlers.
     */
    private OnFirstRechargedListener mListener;

    public FirstRechargeDlg(@NonNull Context context, OnFirstRechargedListener listener) {
        super(context);
        this.mListener= listener;
    }
    //回调接口
    public interface OnFirstRechargedListener{
        public abstract void onConfirmClick();

        public abstract void onCancelClick();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The title feature is requested before setContentView, because Android refuses feature
        // requests once content has been set.
        super.onCreate(savedInstanceState);
        //去掉Dialog的标题栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        //设置布局
        setContentView(R.layout.yyt_fragment_first_recharge);

        //获取Dialog所在的窗体
        Window dialogWindow = getWindow();
        // getWindow() can return null; the background and dim settings are then skipped while the
        // buttons are still wired.
        if (dialogWindow != null) {
            //获得窗体的属性
            dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);
            WindowManager.LayoutParams params = dialogWindow.getAttributes();
            // dimAmount runs from 0 (no dim) to 1 (black); 0.4 takes effect only because
            // FLAG_DIM_BEHIND is added below.
            params.dimAmount = 0.4f;
            dialogWindow.setAttributes(params);
            //设置窗口属性 背景变暗
            dialogWindow.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }

        Button firstRechargeLeftButton = (Button) findViewById(R.id.first_recharge_left_btn);
        firstRechargeLeftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener runs before dismiss(), so it sees the dialog still showing.
                FirstRechargeDlg.this.mListener.onCancelClick();
                dismiss();
            }
        });
        Button firstRechargeRightButton = (Button) findViewById(R.id.first_recharge_right_btn);
        firstRechargeRightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FirstRechargeDlg.this.mListener.onConfirmClick();
                dismiss();
            }
        });
    }
}
