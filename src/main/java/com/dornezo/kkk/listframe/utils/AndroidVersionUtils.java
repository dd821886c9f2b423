/*
 * Static checks of the device's API level against fixed thresholds.
 */
package com.dornezo.kkk.listframe.utils;

import android.os.Build;

public class AndroidVersionUtils {
    public static boolean isSdkAbove(int sdk) {
        // The test is strictly greater, so isSdkAbove(16) is false on API 16 and true from API 17
        // up.
        return Build.VERSION.SDK_INT > sdk;
    }

    /**
     * True from API 17, the same threshold used by the two checks below.
     */
    public static boolean isAboveJellyBean() {
        return isSdkAbove(16);
    }

    /**
     * getParentFragment exists from API 17.
     */
    public static boolean supportsParentFragment() {
        return isSdkAbove(16);
    }

    /**
     * Nested (child) fragments exist from API 17.
     */
    public static boolean supportsNestedFragments() {
        return isSdkAbove(16);
    }
}
