/*
 * Static color helpers that scale a packed ARGB color's alpha byte to a float between 0 and 1,
 * resolve a color resource through the application context, and choose between a day color and a
 * night color from the context's current uiMode.
 */
package com.dornezo.hybrid.framework.ui.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;

public final class ColorHelper {
    /**
     * Get the normalized alpha, range is 0.0 ~ 1.0
     */
    public static float getNormalizedAlpha(int color) {
        // The alpha byte is divided by 255, so 0x80FFFFFF gives 128 / 255 ≈ 0.502.
        return Color.alpha(color) / 255.0f;
    }

    /**
     * 根据 resId 获取对应颜色
     */
    public static int getAppColor(Context context, int resId) {
        @SuppressWarnings({"deprecation"})
        final int appColor = context.getApplicationContext().getResources().getColor(resId);
        return appColor;
    }

    /***
     * 根据是否夜间模式选择白天或夜间
     */
    public static int pickByNightMode(Context context, int normalColor, int nightColor) {
        final int uiMode = context.getResources().getConfiguration().uiMode;

        // Only an explicit NIGHT_NO picks the normal color, so UNDEFINED also selects the night
        // color.
        if ((uiMode & Configuration.UI_MODE_NIGHT_MASK) != Configuration.UI_MODE_NIGHT_NO) {
            return nightColor;
        }

        return normalColor;
    }
}
