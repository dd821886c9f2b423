/*
 * A Fresco SimpleDraweeView that sets its aspect ratio from a scale value and an adjust type. init
 * reads the type string and scaleRate from the AutoAdjustView attributes, falling back to Fresco's
 * viewAspectRatio when scaleRate is 0, and resetViewParams converts them into the ratio passed to
 * the superclass. The setAspectRatio override stores its argument as the new scale instead of
 * applying it, so every route to the ratio goes through the same conversion. The placeholder
 * resource is remembered so that changing the scale type can reapply it.
 */
package com.duowan.kkk.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.annotation.IntDef;

import com.duowan.ark.ui.widgets.R;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;

import org.jetbrains.annotations.NotNull;

public class AutoAdjustImageView extends SimpleDraweeView {
    private static final String STR_AUTO_ADJUST_SCALE_WIDTH = "auto_adjust_scale_width";
    private static final String STR_AUTO_ADJUST_SCALE_HEIGHT = "auto_adjust_scale_height";

    public static final int AUTO_ADJUST_NONE = 0;
    public static final int AUTO_ADJUST_SCALE_WIDTH = 1;
    public static final int AUTO_ADJUST_SCALE_HEIGHT = 2;

    /**
     * Zero means neither attribute supplied a ratio; it reaches the superclass unconverted.
     */
    private float mScale = 0;
    private int mAutoAdjustType = AUTO_ADJUST_NONE;

    /**
     * Last positive placeholder resource given; 0 means none, so no placeholder is applied.
     */
    private int mResId = 0;

    private String mAutoAdjustTypeStr;

    public final void init(Context context, AttributeSet attrs) {
        // Without attributes the defaults stay, type NONE and scale 0, and resetViewParams is not
        // called.
        if (attrs == null) {
            return;
        }
        TypedArray arry = context.obtainStyledAttributes(attrs, R.styleable.AutoAdjustView);
        mAutoAdjustTypeStr = arry.getString(R.styleable.AutoAdjustView_adjustType);
        // A missing attribute, where getString yields null, or any other string falls to NONE.
        if (STR_AUTO_ADJUST_SCALE_WIDTH.equals(mAutoAdjustTypeStr)) {
            mAutoAdjustType = AUTO_ADJUST_SCALE_WIDTH;
        } else if (STR_AUTO_ADJUST_SCALE_HEIGHT.equals(mAutoAdjustTypeStr)) {
            mAutoAdjustType = AUTO_ADJUST_SCALE_HEIGHT;
        } else {
            mAutoAdjustType = AUTO_ADJUST_NONE;
        }
        mScale = arry.getFloat(R.styleable.AutoAdjustView_scaleRate, 0);

        TypedArray hierarchyArry = context.obtainStyledAttributes(attrs, R.styleable.GenericDraweeHierarchy);

        // scaleRate wins whenever non-zero; viewAspectRatio is only a fallback.
        if (mScale == 0) {
            mScale = hierarchyArry.getFloat(R.styleable.GenericDraweeHierarchy_viewAspectRatio, 0);
        }

        arry.recycle();
        hierarchyArry.recycle();

        resetViewParams();
    }

    public void resetViewParams() {
        float scale = mScale;

        // For SCALE_WIDTH the scale is inverted: mScale 2 gives 1 / 2 = 0.5, while other types
        // pass 2 as is; the zero check avoids division by zero.
        if (mAutoAdjustType == AUTO_ADJUST_SCALE_WIDTH && mScale != 0) {
            scale = 1 / mScale;
        }

        // Calls super directly, since the overridden setAspectRatio would store the converted
        // value back into mScale.
        super.setAspectRatio(scale);
    }

    public void setAdjustType(@AdjustScaleType int type) {
        mAutoAdjustType = type;
        resetViewParams();
    }

    @Override
    public void setAspectRatio(@NotNull float scale) {
        mScale = scale;
        resetViewParams();
    }

    public void setPlaceHolderImageAndScaleType(int resId, ScalingUtils.ScaleType scaleType) {
        try {
            // A zero or negative resId keeps the earlier placeholder, so such a call only changes
            // the scale type.
            if (resId > 0){
                mResId = resId;
            }
            if (getHierarchy() == null) {
                return;
            }
            getHierarchy().setActualImageScaleType(scaleType);

            if (mResId != 0) {
                getHierarchy().setPlaceholderImage(mResId, scaleType);
            }
        }catch (Exception e){

        }
    }

    /**
     * Reapplies the stored placeholder with the new scale type so the placeholder scales the same
     * way as the image.
     */
    public void setScaleType(ScalingUtils.ScaleType scaleType) {
        try {
            if (getHierarchy() == null) {
                return;
            }
            getHierarchy().setActualImageScaleType(scaleType);
            if (mResId != 0) {
                getHierarchy().setPlaceholderImage(mResId, scaleType);
            }
        }catch (Exception e){

        }
    }

    public AutoAdjustImageView(Context context) {
        super(context);
        init(context, null);
    }

    public AutoAdjustImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public AutoAdjustImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /**
     * Restricts setAdjustType arguments to the three constants for lint checks.
     */
    @IntDef({AUTO_ADJUST_NONE,AUTO_ADJUST_SCALE_WIDTH,AUTO_ADJUST_SCALE_HEIGHT})
    public @interface AdjustScaleType {

    }

}
