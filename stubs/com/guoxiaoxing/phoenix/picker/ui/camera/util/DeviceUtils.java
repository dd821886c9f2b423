package com.guoxiaoxing.phoenix.picker.ui.camera.util;

import android.content.Context;

/**
 * Stand-in for the Phoenix camera's device helper (not served), with its short name as the app
 * calls it: a(context, dp) is dp in px.
 */
public final class DeviceUtils {
    private DeviceUtils() {
    }

    public static int a(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
