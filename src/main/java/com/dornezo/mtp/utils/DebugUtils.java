/*
 * Reports an internal problem with a formatted message. When debugEnabled is set it logs an error
 * and throws a RuntimeException carrying any cause; otherwise it only logs the message together
 * with the cause.
 */
package com.dornezo.mtp.utils;

import com.dornezo.mtp.api.MTPApi;

public class DebugUtils {

    /**
     * The flag is static and shared process-wide, and it defaults to false.
     */
    public static boolean debugEnabled = false;

    public static void debug(String format, Object... args) {
        crashIfDebug(null, format, args);
    }

    public static void crashIfDebug(Throwable t, String format, Object... args) {
        // The message is formatted once and used in both branches.
        String ret = String.format(format, args);
        if (debugEnabled) {
            MTPApi.logApi.error("DebugUtils", "crashIfDebug: %s", ret);
            RuntimeException e;
            if (t == null) {
                e  = new RuntimeException(ret);
            } else {
                e = new RuntimeException(ret, t);
            }

            throw e;
        } else {
            MTPApi.logApi.log("DebugUtils", "crashIfDebug: " + ret, t);
        }
    }

    public static void setDebugEnabled(boolean enabled) {
        debugEnabled = enabled;
    }
}
