/*
 * Logs an exception's message as a warning, appended to the caller's prefix builder, which is
 * changed in place.
 */
package com.selranor.decode.api.statistics;

import com.selranor.sdk.api.log.JLog;

public abstract class ExceptionLogger {
    public static void logException(Exception exception, StringBuilder sb, String tag) {
        sb.append(exception.getMessage());
        JLog.warn(tag, sb.toString());
    }
}
