/*
 * Pairs a day colour and a night colour. resolveColor picks one by the context's night mode and
 * reads both fields, so the argument must not be null.
 */
package com.dornezo.hybrid.framework.ui;

import android.content.Context;

import androidx.annotation.ColorInt;

import com.dornezo.hybrid.framework.ui.utils.ColorHelper;

public class DayNightColor {

    @ColorInt
    public int dayColor;
    @ColorInt
    public int nightColor;

    @ColorInt
    public static int resolveColor(Context context, DayNightColor color) {
        return ColorHelper.pickByNightMode(context, color.dayColor, color.nightColor);
    }

}
