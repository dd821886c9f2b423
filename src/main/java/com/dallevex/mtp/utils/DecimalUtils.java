/*
 * Parses decimal strings with a fallback. Null or empty input, or text that fails to parse, yields
 * the given default, and the parse exception is logged at debug level.
 */
package com.dallevex.mtp.utils;

import android.text.TextUtils;

import com.dallevex.mtp.api.MTPApi;

public class DecimalUtils {

    static public int parseInt(String str, int defaultValue) {
        if (TextUtils.isEmpty(str)) {
            return defaultValue;
        }
        try {
            // Out-of-range text such as "2147483648" also fails and returns the default.
            return Integer.valueOf(str);
        } catch (Exception ex) {
            MTPApi.LOGGER.debug(DecimalUtils.class.getSimpleName(), ex);
            return defaultValue;
        }
    }

    static public long parseLong(String str, int defaultValue) {
        if (TextUtils.isEmpty(str)) {
            return defaultValue;
        }
        try {
            return Long.valueOf(str);
        } catch (Exception ex) {
            MTPApi.LOGGER.debug(DecimalUtils.class.getSimpleName(), ex);
            return defaultValue;
        }
    }


}
