package com.duowan.kkk.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View.MeasureSpec;

import com.duowan.ark.ui.widgets.R;

/**
 * Measures a view from one side and the scale rate, as AutoAdjustImageView does: with
 * adjustType "auto_adjust_scale_height" the height is width / scale, with
 * "auto_adjust_scale_width" the width is height / scale; otherwise, or with a zero scale, the specs
 * pass through.
 */
public class AutoAdjustHelper {

    private int mAdjustType = AutoAdjustImageView.AUTO_ADJUST_NONE;
    private float mScaleRate;
    private int mWidthMeasureSpec;
    private int mHeightMeasureSpec;

    public void init(Context context, AttributeSet attrs) {
        if (attrs == null) {
            return;
        }
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.AutoAdjustView);
        String type = array.getString(R.styleable.AutoAdjustView_adjustType);
        if ("auto_adjust_scale_width".equals(type)) {
            mAdjustType = AutoAdjustImageView.AUTO_ADJUST_SCALE_WIDTH;
        } else if ("auto_adjust_scale_height".equals(type)) {
            mAdjustType = AutoAdjustImageView.AUTO_ADJUST_SCALE_HEIGHT;
        }
        mScaleRate = array.getFloat(R.styleable.AutoAdjustView_scaleRate, 0);
        array.recycle();
    }

    public float getScaleRate() {
        return mScaleRate;
    }

    public void setScaleRate(float scaleRate) {
        mScaleRate = scaleRate;
    }

    public void measure(int widthMeasureSpec, int heightMeasureSpec) {
        mWidthMeasureSpec = widthMeasureSpec;
        mHeightMeasureSpec = heightMeasureSpec;
        if (mScaleRate == 0) {
            return;
        }
        if (mAdjustType == AutoAdjustImageView.AUTO_ADJUST_SCALE_HEIGHT) {
            int height = (int) (MeasureSpec.getSize(widthMeasureSpec) / mScaleRate);
            mHeightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        } else if (mAdjustType == AutoAdjustImageView.AUTO_ADJUST_SCALE_WIDTH) {
            int width = (int) (MeasureSpec.getSize(heightMeasureSpec) / mScaleRate);
            mWidthMeasureSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        }
    }

    public int getWidthMeasureSpec() {
        return mWidthMeasureSpec;
    }

    public int getHeightMeasureSpec() {
        return mHeightMeasureSpec;
    }
}
