/*
 * Shows a Fresco drawee as a circle with an optional solid border, center-cropped by default. The
 * constructor reads border width and color from XML attributes. applyRoundingParams then pushes
 * rounding, border and scale type into the drawee hierarchy, and each setter stores its value and
 * applies them again. The image setters also install the given image as the hierarchy's
 * placeholder with the current scale type.
 */
package com.duowan.kkk.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;

import com.torletra.applibrary.DSBaseApp;
import com.duowan.ark.ui.widgets.R;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;

public class CircleImageView extends SimpleDraweeView {
    private static final String TAG = "CircleImageView";

    /** The default border width */
    private static final int DEFAULT_BORDER_WIDTH = 1;
    /** The default border color */
    private static final int DEFAULT_BORDER_COLOR = DSBaseApp.application.getResources().getColor(R.color.kiwi_divider_line_color);
    /** The default scale type. */
    private static final ScalingUtils.ScaleType SCALE_TYPE = ScalingUtils.ScaleType.CENTER_CROP;
    /**
     * Width in pixels, read with getDimensionPixelSize and defaulting to 1; zero or less means no
     * border.
     */
    private int mBorderWidth;
    private int mBorderColor = DEFAULT_BORDER_COLOR;
    private ScalingUtils.ScaleType mScaleType = SCALE_TYPE;

    public CircleImageView(Context context) {
        this(context, null);
        applyRoundingParams();
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mBorderWidth = DEFAULT_BORDER_WIDTH;
        setDrawingCacheEnabled(true);
        // parse the border width and color
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CircleImageView,
                                                      defStyleAttr, 0);
        mBorderWidth = a.getDimensionPixelSize(R.styleable.CircleImageView_image_border_width,
                                               DEFAULT_BORDER_WIDTH);
        mBorderColor = a.getColor(R.styleable.CircleImageView_image_border_color,
                                  DEFAULT_BORDER_COLOR);
        // Recycling returns the typed array to the system pool, so it must follow the last read.
        a.recycle();
        applyRoundingParams();
    }

    public final void applyRoundingParams() {
        // Does nothing until the drawee hierarchy exists; later setters call this again.
        if (getHierarchy() == null)
            return;
        RoundingParams roundingParams = getHierarchy().getRoundingParams();
        // Existing rounding params are reused so their other settings survive; a new instance is
        // created only when none are set.
        if (roundingParams == null) {
            roundingParams = new RoundingParams();
        }
        roundingParams.setRoundAsCircle(true);
        if (mBorderWidth > 0) {
            roundingParams.setBorder(mBorderColor, mBorderWidth);
        }
        else {
            // remove the border
            roundingParams.setBorderWidth(0);
        }
        getHierarchy().setRoundingParams(roundingParams);
        getHierarchy().setActualImageScaleType(mScaleType);
    }


    public int getBorderColor() {
        return mBorderColor;
    }

    public int getBorderWidth() {
        return mBorderWidth;
    }

    /**
     * Sets the color of the border.
     *
     * @param borderColor color of border
     */
    public void setBorderColor(int borderColor) {
        // Equal values return early, so the rounding params are not rebuilt.
        if (borderColor == mBorderColor) {
            return;
        }
        mBorderColor = borderColor;
        applyRoundingParams();
    }

    public void setBorderWidth(int borderWidth) {
        if (borderWidth == mBorderWidth) {
            return;
        }
        mBorderWidth = borderWidth;
        applyRoundingParams();
    }

    @Override
    public void setImageBitmap(Bitmap bitmap) {
        super.setImageBitmap(bitmap);
        // A null bitmap only reaches the superclass; otherwise the bitmap is wrapped and set as
        // the placeholder with the current scale type.
        if (bitmap != null && getHierarchy() != null) {
            getHierarchy().setPlaceholderImage(new BitmapDrawable(bitmap), mScaleType);
        }
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        try {
            if (drawable != null && getHierarchy() != null) {
                getHierarchy().setPlaceholderImage(drawable, mScaleType);
            }
        } catch (Exception ex) {
        }
    }

    @Override
    public void setImageResource(int resId) {
        try {
            // Ids of zero or below are ignored entirely, so they do not clear the current image;
            // failures are logged.
            if (resId > 0 && getHierarchy() != null) {
                super.setImageResource(resId);
                getHierarchy().setPlaceholderImage(resId, mScaleType);
            }
        } catch (Exception ex) {
            Log.e(TAG, "setImageResource failed for id " + resId, ex);
        }
    }


    public void setScaleType(ScalingUtils.ScaleType scaleType) {
        // There is no equality check, so the params are applied again on every call.
        mScaleType = scaleType;
        applyRoundingParams();
    }
}
