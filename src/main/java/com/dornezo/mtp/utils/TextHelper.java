package com.dornezo.mtp.utils;

public class TextHelper {

    /**
     * Like String.substring, but bounds are clamped to the text, and an end before the start (such
     * as -1 from a failed indexOf) means the end of the text.
     */
    public static String safeSubstring(String text, int start, int end) {
        if (text == null) {
            return "";
        }
        int from = Math.max(0, Math.min(start, text.length()));
        int to = end < from ? text.length() : Math.min(end, text.length());
        return text.substring(from, to);
    }
}
