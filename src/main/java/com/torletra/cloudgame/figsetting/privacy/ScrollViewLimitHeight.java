/*
 * Scroll view whose measured height can be capped with setMaxHeight; the cap takes effect on the
 * next measure pass.
 */
package com.torletra.cloudgame.figsetting.privacy;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

import com.duowan.ark.util.KLog;

/**
 * fig设置界面 - 基于scrollView来限制高度
 */
public class ScrollViewLimitHeight extends ScrollView {
    /**
     * 未限制最大高度的值，默认设置为-1
     */
    public static int WITHOUT_MAX_HEIGHT_VALUE = -1;
    /**
     * 最大高度
     */
    private int maxHeight = WITHOUT_MAX_HEIGHT_VALUE;

    public ScrollViewLimitHeight(Context context) {
        this(context, null);
    }

    public ScrollViewLimitHeight(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int newHeightMeasureSpec = heightMeasureSpec;
        try {
            // 计算自定义的wrap_content
            int mHeight = MeasureSpec.getSize(heightMeasureSpec);

            // The value -1 means no cap. For example, a parent size of 900 px with a 600 px cap is
            // measured as at most 600 px, while a 400 px parent size stays 400 px.
            if (this.maxHeight != WITHOUT_MAX_HEIGHT_VALUE) {
                if (mHeight > this.maxHeight) {
                    mHeight = this.maxHeight;
                }
            }
            // 设置自定义的wrap_content
            newHeightMeasureSpec = MeasureSpec.makeMeasureSpec(mHeight, MeasureSpec.AT_MOST);
        } catch (Exception e) {
            KLog.errorFormatted(this, "onMesure", "Error forcing height", e);
        } finally {
            // Runs even after an exception, then with the untouched incoming spec, so measuring
            // always completes.
            super.onMeasure(widthMeasureSpec, newHeightMeasureSpec);
        }
    }

    public void setMaxHeight(int height) {
        this.maxHeight = height;
    }
}
