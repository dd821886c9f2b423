package com.dornezo.mtp.utils;

import android.app.Activity;
import android.app.Application;
import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * Keeps the app at the device's stable density, so a changed system display size does not scale
 * the layouts. Font scaling is kept.
 */
public class ResolutionCompatUtils {

    public static void init(Application application) {
        if (application != null) {
            adaptResources(application.getResources());
        }
    }

    public static void adjust(Activity activity) {
        if (activity != null) {
            adaptResources(activity.getResources());
        }
    }

    public static void adaptResolution(Activity activity) {
        adjust(activity);
    }

    private static void adaptResources(Resources resources) {
        DisplayMetrics metrics = resources.getDisplayMetrics();
        int stableDpi = DisplayMetrics.DENSITY_DEVICE_STABLE;
        if (stableDpi <= 0 || metrics.densityDpi == stableDpi) {
            return;
        }
        float fontScale = metrics.scaledDensity / metrics.density;
        metrics.densityDpi = stableDpi;
        metrics.density = stableDpi / (float) DisplayMetrics.DENSITY_DEFAULT;
        metrics.scaledDensity = metrics.density * fontScale;
    }
}
