package com.dornezo.system;

import android.app.Activity;
import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * Screen and status bar sizes in pixels.
 */
public class SystemUiUtils {

    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }

    /**
     * The width the activity is laid out in, which differs from the screen in split-screen; -1
     * without an activity.
     */
    public static int getScreenWidth(Activity activity) {
        DisplayMetrics metrics = metricsOf(activity);
        return metrics == null ? -1 : metrics.widthPixels;
    }

    public static int getScreenHeight(Activity activity) {
        DisplayMetrics metrics = metricsOf(activity);
        return metrics == null ? -1 : metrics.heightPixels;
    }

    private static DisplayMetrics metricsOf(Activity activity) {
        return activity == null ? null : activity.getResources().getDisplayMetrics();
    }

    /**
     * The system's status bar height, or 0 when the system does not define one.
     */
    public static int getStatusBarHeight() {
        Resources system = Resources.getSystem();
        int id = system.getIdentifier("status_bar_height", "dimen", "android");
        return id == 0 ? 0 : system.getDimensionPixelSize(id);
    }
}
