/*
 * A FrameLayout whose measurement can be routed through an AutoAdjustHelper: onMeasure hands the
 * incoming specs to the helper and measures with the specs the helper then exposes, so the helper
 * decides the final size, for example from a scale rate set in XML or through setScaleRate.
 * setAutoAdjust(false) bypasses the helper and measures normally. The helper is created with the
 * view and configured from the layout attributes in every constructor.
 */
package com.duowan.kkk.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class AutoAdjustFrameLayout extends FrameLayout {
    private AutoAdjustHelper mAutoAdjustHelper = new AutoAdjustHelper();

    private boolean mNeedAutoAdjust = true;

    public final void initAttributes(Context context, AttributeSet attrs) {
        mAutoAdjustHelper.init(context, attrs);
    }

    public AutoAdjustFrameLayout(Context context) {
        super(context );
        initAttributes(context, null);
    }

    public AutoAdjustFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    public AutoAdjustFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    public AutoAdjustHelper getAutoAdjustHelper() {
        return mAutoAdjustHelper;
    }

    public float getScaleRate() {
        return mAutoAdjustHelper.getScaleRate();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (mNeedAutoAdjust) {
            // Order matters: measure receives this pass's specs first, and only then are the
            // helper's specs read for the real measurement.
            mAutoAdjustHelper.measure(widthMeasureSpec, heightMeasureSpec);
            super.onMeasure(mAutoAdjustHelper.getWidthMeasureSpec(), mAutoAdjustHelper.getHeightMeasureSpec());
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    /**
     * Takes effect on the next measure pass; this method does not request a new layout itself.
     */
    public void setAutoAdjust(boolean autoAdjust) {
        mNeedAutoAdjust = autoAdjust;
    }

    public void setScaleRate(float scaleRate) {
        mAutoAdjustHelper.setScaleRate(scaleRate);
    }
}
