package com.sdk.xmwebviewsdk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * 标题栏：居中显示网页标题，背景色与字体色可由主题设置。
 */
public class TitileView extends FrameLayout {
    public TextView tvTitle;

    public TitileView(Context context) {
        this(context, null);
    }

    public TitileView(Context context, AttributeSet attrs) {
        super(context, attrs);
        tvTitle = new TextView(context);
        tvTitle.setGravity(Gravity.CENTER);
        tvTitle.setSingleLine(true);
        addView(tvTitle, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setTitle(String title) {
        tvTitle.setText(title);
    }

    public void setFontColor(int color) {
        tvTitle.setTextColor(color);
    }
}
