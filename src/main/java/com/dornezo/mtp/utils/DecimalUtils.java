/*
 * Parses decimal text to an int or a long. Null, empty or unparsable input returns the given
 * default, and the parse error is logged at debug level.
 */
package com.dornezo.mtp.utils;

import android.text.TextUtils;

import com.dornezo.mtp.api.MTPApi;

public class DecimalUtils {

    public static int parseInt(String str, int def) {
        if (TextUtils.isEmpty(str)) {
            return def;
        }
        try {
            return Integer.valueOf(str);
        } catch (Exception e) {
            MTPApi.logApi.debug("DecimalUtils", e);
            return def;
        }
    }

    /**
     * The default is an int, widened to long when it is returned.
     */
    public static long parseLong(String str, int def) {
        if (TextUtils.isEmpty(str)) {
            return def;
        }
        try {
            return Long.valueOf(str);
        } catch (Exception e) {
            MTPApi.logApi.debug("DecimalUtils", e);
            return def;
        }
    }
}
