/*
 * Reports broken assumptions. When debugEnabled is true, crashIfDebug logs the formatted message
 * and throws a RuntimeException carrying any given throwable; otherwise it only logs the message
 * and throwable as an error.
 */
package com.dallevex.mtp.utils;

import com.dallevex.mtp.api.MTPApi;

public class DebugUtils {

    public static boolean debugEnabled = false;

    public static void setDebugEnabled(boolean enabled) {
        debugEnabled = enabled;
    }

    public static void crashIfDebug(String message, Object... objects) {
        crashIfDebugWithThrowable(null, message, objects);
    }

    public static void crashIfDebugWithThrowable(Throwable throwable, String message, Object... objects) {
        // Formatting runs before the mode check, so a format string that does not match its
        // arguments throws in either mode.
        message = String.format(message, objects);
        if (debugEnabled) {
            MTPApi.LOGGER.error(DebugUtils.class.getSimpleName(), "crashIfDebug: %s", message);
            if (throwable == null) {
                throw new RuntimeException(message);
            }
            throw new RuntimeException(message, throwable);
        } else {
            MTPApi.LOGGER.errorWithThrowable(DebugUtils.class.getSimpleName(), "crashIfDebug: " + message, throwable);
        }
    }
}
