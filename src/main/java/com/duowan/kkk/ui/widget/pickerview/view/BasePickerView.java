package com.duowan.kkk.ui.widget.pickerview.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.duowan.ark.ui.widgets.R;
import com.duowan.kkk.ui.widget.wheelview.view.WheelView;

/**
 * 底部弹出的滚轮选择框
 *
 * A dialog at the bottom of the screen: a title bar with cancel and confirm, and a row of wheels
 * that subclasses fill. Confirm calls onSubmit, then closes.
 */
public abstract class BasePickerView {

    protected final Context context;
    protected final LinearLayout wheelsLayout;
    private final Dialog dialog;

    protected BasePickerView(Context context, String title, int backgroundRes, boolean outSideCancelable) {
        this.context = context;
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        if (backgroundRes != 0) {
            root.setBackgroundResource(backgroundRes);
        }
        LinearLayout bar = new LinearLayout(context);
        bar.addView(button(R.string.pickerview_cancel, v -> dismiss()));
        TextView titleView = new TextView(context);
        titleView.setText(title);
        titleView.setGravity(Gravity.CENTER);
        bar.addView(titleView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        bar.addView(button(R.string.pickerview_submit, v -> {
            onSubmit(v);
            dismiss();
        }));
        root.addView(bar);
        wheelsLayout = new LinearLayout(context);
        root.addView(wheelsLayout);
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
        dialog.setCanceledOnTouchOutside(outSideCancelable);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    private TextView button(int textRes, View.OnClickListener listener) {
        TextView button = new TextView(context);
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        button.setPadding(padding, padding / 2, padding, padding / 2);
        button.setText(textRes);
        button.setOnClickListener(listener);
        return button;
    }

    protected WheelView addWheel(boolean cyclic, int visibleCount, float lineSpacing, boolean alphaGradient) {
        WheelView wheel = new WheelView(context);
        wheel.setCyclic(cyclic);
        wheel.setItemsVisibleCount(visibleCount);
        wheel.setLineSpacingMultiplier(lineSpacing);
        wheel.setAlphaGradient(alphaGradient);
        wheelsLayout.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return wheel;
    }

    protected abstract void onSubmit(View v);

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
