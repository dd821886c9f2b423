/*
 * Cuts text to a width budget in which char codes 1 to 126 count half and all other chars count
 * one. It appends "..." whenever anything was dropped.
 */
package com.dornezo.hybrid.webview.utils;

public class WebStringUtil {
    /**
     * 优化字符串截取，英文字符当作 0.5 ，中文字符当作 1 个字符来计算字符串长度
     *
     * @param stuff    需要截取的字符串
     * @param maxLenth 最大截取长度
     * @return 根据截取长度得出的字符串
     */
    public static String truncate(CharSequence stuff, double maxLenth) {
        if (stuff == null) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        double ll = 0;
        int length = stuff.length();
        for (int i = 0; i < length; i++) {
            char aChar = stuff.charAt(i);
            // Example: "abcdef" with maxLenth 2 keeps a to d (0.5 each, reaching 2.0) and stops at
            // e (2.5), returning "abcd...". The dots are not counted toward the budget.
            ll += (aChar > 0 && aChar < 127) ? 0.5 : 1;
            if (ll <= maxLenth) {
                builder.append(aChar);
            } else {
                break;
            }
        }
        if (builder.length() != stuff.length()) {
            builder.append("...");
        }
        return builder.toString();
    }
}
