/*
 * Gives a LinearLayout a filled, rounded-rectangle background, building a new GradientDrawable
 * from the fill color and corner radius on every change. Construction applies the default color
 * while the corner radius field is still 0, which gives square corners.
 */
package com.torletra.cloudgame.kprogresshud;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.torletra.cloudgame.ui.R;

class BackgroundLayout extends LinearLayout {

    public int fillColor;
    public float cornerRadius;

    public BackgroundLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyDefaultBackground();
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public BackgroundLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyDefaultBackground();
    }

    /** Applies the default background. */
    public final void applyDefaultBackground() {
        int defaultFillColor = getContext().getResources().getColor(R.color.kprogresshud_default_color);
        applyBackground(defaultFillColor, cornerRadius);
    }

    /**
     * Apply a custom background.
     *
     * @param fillColor fill color
     * @param cornerRadius corner radius
     */
    public final void applyBackground(int fillColor, float cornerRadius) {
        GradientDrawable shape = new GradientDrawable();
        shape.setShape(GradientDrawable.RECTANGLE);
        shape.setColor(fillColor);
        shape.setCornerRadius(cornerRadius);
        setBackground(shape);
    }

    /**
     * Set the fill color.
     *
     * @param fillColor fill color
     */
    public void setFillColor(int fillColor) {
        this.fillColor = fillColor;
        // Reuses the stored radius, which setCornerRadius has already converted to pixels.
        applyBackground(fillColor, cornerRadius);
    }

    /**
     * Set the corner radius.
     *
     * @param cornerRadius corner radius
     */
    public void setCornerRadius(float cornerRadius) {
        // Converts dp to pixels before storing; for example, 10 at density 2 stores 20.
        this.cornerRadius = Helper.dpToPx(cornerRadius, getContext());
        // Uses the fillColor field, which stays 0 until setFillColor runs, rather than the default
        // color applied at construction.
        applyBackground(fillColor, this.cornerRadius);
    }
}
