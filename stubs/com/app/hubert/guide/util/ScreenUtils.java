package com.app.hubert.guide.util;

import android.content.Context;

/**
 * Stand-in for the NewbieGuide library's ScreenUtils (com.app.hubert, not served): only the
 * members the app calls. Sizes are the display's, in pixels.
 */
public class ScreenUtils {
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
