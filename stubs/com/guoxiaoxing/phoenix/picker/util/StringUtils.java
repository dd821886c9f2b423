package com.guoxiaoxing.phoenix.picker.util;

import com.dornezo.mtp.utils.Algorithms;

/**
 * Stand-in for the Phoenix picker library's string helpers (not served): the MD5 hex of a text,
 * which names a saved preview picture.
 */
public final class StringUtils {
    private StringUtils() {
    }

    public static String md5(String text) {
        return Algorithms.md5String(text);
    }
}
