/*
 * The plain-text toast strategy: it inflates the fig_toast_normal layout and puts the info's text
 * into its content TextView.
 */
package com.torletra.cloudgame.gamingroom.impl.utils;

import android.view.View;
import android.widget.TextView;

import com.torletra.cloudgame.gamingroom.impl.R;

/**
 * 最常用toast
 */

public class NormalStrategy extends IShowToastStrategy.BaseStrategy<ToastInfo> {

    @Override
    public void fillView(View view, ToastInfo data) {
        // A null view or null data leaves the view unchanged.
        if (view == null || data == null) return;

        TextView toastText = view.findViewById(R.id.fig_toast_content);
        toastText.setText(data.text);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fig_toast_normal;
    }
}
