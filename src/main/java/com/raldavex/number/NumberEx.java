/*
 * Parses strings into int, long and float values, returning the caller's default and logging
 * through KLog.errorException whenever parsing throws.
 */
package com.raldavex.number;

import com.duowan.ark.util.KLog;

/**
 * @desc: 字符串转换为数字
 */

public class NumberEx {

    public static int parseIntOrDefault(String value, int def){
        return parseIntWithRadix(value, def, 10);
    }

    public static int parseIntWithRadix(String value, int def, int radix){
        try {
            // parseIntWithRadix("ff", 0, 16) returns 255, but in radix 10, or for "2147483648",
            // which overflows int, it returns 0; a radix outside 2..36 also throws and yields def.
            return Integer.parseInt(value,radix);
        } catch (Exception e) {
            KLog.errorException("NumberEx",e);
        }
        return def;
    }

    public static long parseLongOrDefault(String value, long def) {
        return parseLongWithRadix(value, def, 10);
    }

    public static long parseLongWithRadix(String value, long def, int radix) {
        try {
            return Long.parseLong(value,radix);
        } catch (Exception e) {
            KLog.errorException("NumberEx",e);
        }
        return def;
    }

    /**
     * Null, blank or non-numeric input returns def.
     */
    public static float parseFloatOrDefault(String value, float def) {
        try {
            // Float.parseFloat trims surrounding whitespace, so " 1.5 " parses to 1.5, while the
            // int and long parsers reject such input.
            return Float.parseFloat(value);
        } catch (Exception e) {
            KLog.errorException("NumberEx",e);
        }
        return def;
    }
}
