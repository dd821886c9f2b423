package com.guoxiaoxing.phoenix.picker.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/**
 * Stand-in for the Phoenix picker library's preview pager (not served): the pager the preview pages
 * of picked media go in.
 */
public class PreviewViewPager extends ViewPager {
    public PreviewViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
