/*
 * Holds a pair of light and dark color ints; parseColor asks ColorHelper to pick one of the two
 * for the given context.
 */
package com.dallevex.hybrid.framework.ui;

import android.content.Context;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;

import com.dallevex.hybrid.framework.ui.utils.ColorHelper;

public class DayNightColor {

    /**
     * The fields are public and mutable, so changing them affects the next parseColor call.
     */
    public @ColorInt int lightColor;
    public @ColorInt int darkColor;

    public DayNightColor(@ColorInt int light, @ColorInt int darkColor) {
        this.lightColor = light;
        this.darkColor = darkColor;
    }

    public static @ColorInt int parseColor(@NonNull Context context, @NonNull DayNightColor color) {
        return ColorHelper.getDayNightColor(context, color.lightColor, color.darkColor);
    }
}
