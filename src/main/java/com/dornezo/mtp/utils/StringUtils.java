package com.dornezo.mtp.utils;

public class StringUtils {

    public static boolean isNullOrEmpty(String text) {
        return text == null || text.length() == 0;
    }

    /**
     * Two nulls are equal; null never equals a string.
     */
    public static boolean equal(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }
}
