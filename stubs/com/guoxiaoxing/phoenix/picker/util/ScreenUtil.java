package com.guoxiaoxing.phoenix.picker.util;

import android.content.Context;

/**
 * Stand-in for the Phoenix picker library's screen helper (not served): the screen's height in px.
 */
public final class ScreenUtil {
    private ScreenUtil() {
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
