package com.duowan.kkk.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The app's pager widget (layouts and pages use this name); it is the AndroidX ViewPager.
 */
public class ViewPager extends androidx.viewpager.widget.ViewPager {

    public ViewPager(Context context) {
        super(context);
    }

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
