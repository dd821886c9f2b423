/*
 * Computes once, at class load, whether the device model string equals one fixed value.
 */
package com.dornezo.biz.util.systemui;

import android.os.Build;
import android.text.TextUtils;

public class SystemAdapter {
    public static final boolean isLgD802Device = TextUtils.equals(Build.MODEL, "LG-D802");
}
