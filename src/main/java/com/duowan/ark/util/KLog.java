/*
 * Static entry point for logging that forwards every call to one IKLog set through setLogger.
 * Until a logger is set, writes and settings are dropped, getLogLevel reports
 * android.util.Log.INFO and isLogLevelEnabled reports true, so callers can log before setup
 * without failing. KLogMgr.initLogger installs the logger.
 */
package com.duowan.ark.util;

import android.os.Environment;

public class KLog {

    /**
     * Read once when the class loads, comparing the external storage state to "mounted" while
     * ignoring case; later mounts or unmounts do not change it.
     */
    public static boolean storageMounted = Environment.getExternalStorageState().equalsIgnoreCase("mounted");
    /**
     * Null until setLogger runs; every method below checks it before forwarding.
     */
    public static IKLog logger = null;

    /**
     * Replaces any earlier logger, and passing null turns all logging back into no-ops.
     */
    public static void setLogger(IKLog logger){
        KLog.logger = logger;
    }

    public static int getLogLevel() {
        // The INFO fallback only reports a default and filters nothing, since calls are dropped
        // anyway while no logger exists.
        return logger != null ? logger.getLogLevel() : android.util.Log.INFO;
    }

    public static boolean isLogLevelEnabled(int priority) {
        // Reports true while no logger exists, so a guarded message is still built and then
        // dropped by the write call's null check.
        return logger != null ? logger.isLogLevelEnabled(priority) : true;
    }

    /**
     * Settings made before a logger exists are lost, not replayed later.
     */
    public static void setLogLevel(int level) {
        if (logger != null)
            logger.setLogLevel(level);
    }

    public static void setSysLogEnabled(boolean enabled) {
        if (logger != null)
            logger.setSysLogEnabled(enabled);
    }

    public static void setTag(String tag) {
        if (logger != null)
            logger.setTag(tag);
    }

    /**
     * Asks the logger to write its buffered lines to disk.
     */
    public static void flush() {
        if (logger != null)
            logger.flushToDisk();
    }

    public static void setMaxFileCount(int count) {
        if (logger != null)
            logger.setMaxFileCount(count);
    }

    /**
     * Suffixes map to IKLog overloads of the same level: Formatted and the varargs forms pass
     * parameters, Throwable adds a message to the error, Exception logs the error alone, and
     * Message forms send text without parameters.
     */
    public static void verboseMessage(Object caller, String message) {
        if (logger != null)
            logger.verbose(caller, message);
    }

    public static void verbose(Object caller, String message, Object... messageParameters) {
        if (logger != null)
            logger.verbose(caller, message, messageParameters);
    }

    public static void verboseThrowable(Object caller, String message, Throwable throwable) {
        if (logger != null)
            logger.verboseThrowable(caller, message, throwable);
    }

    /**
     * Sends the text with no caller object.
     */
    public static void debugMessage(String message) {
        if (logger != null)
            logger.debug(message);
    }

    public static void debug(Object caller, String message) {
        if (logger != null)
            logger.debug(caller, message);
    }

    /**
     * The parameters go to the logger's formatter; with KLogMgr's logger, a formatting failure
     * outside debug mode logs the raw message instead.
     */
    public static void debugFormatted(Object caller, String message, Object... messageParmaters) {
        if (logger != null)
            logger.debug(caller, message, messageParmaters);
    }

    public static void debugThrowable(Object caller, String message, Throwable throwable) {
        if (logger != null)
            logger.debugThrowable(caller, message, throwable);
    }

    /**
     * Logs only the Throwable, with no message.
     */
    public static void debugException(Object caller, Throwable throwable) {
        if (logger != null)
            logger.debug(caller, throwable);
    }

    public static void infoMessage(String message) {
        if (logger != null)
            logger.info(message);
    }

    public static void info(Object caller, String message) {
        if (logger != null)
            logger.info(caller, message);
    }

    public static void infoThrowable(Object caller, String message, Throwable throwable) {
        if (logger != null)
            logger.infoThrowable(caller, message, throwable);
    }

    public static void infoFormatted(Object caller, String message, Object... messageParmaters) {
        if (logger != null)
            logger.info(caller, message, messageParmaters);
    }

    public static void infoException(Object caller, Throwable throwable) {
        if (logger != null)
            logger.info(caller, throwable);
    }

    public static void warnMessage(String message) {
        if (logger != null)
            logger.warn(message);
    }

    public static void warn(Object caller, String message) {
        if (logger != null)
            logger.warn(caller, message);
    }

    public static void warnFormatted(Object caller, String message, Object... messageParmaters) {
        if (logger != null)
            logger.warn(caller, message, messageParmaters);
    }

    public static void warnThrowable(Object caller, Throwable throwable) {
        if (logger != null)
            logger.warn(caller, throwable);
    }

    public static void errorMessage(String message) {
        if (logger != null)
            logger.error(message);
    }

    public static void error(Object caller, String message) {
        if (logger != null)
            logger.error(caller, message);
    }

    public static void errorFormatted(Object caller, String message, Object... messageParameters) {
        if (logger != null)
            logger.error(caller, message, messageParameters);
    }

    public static void errorThrowable(Object caller, String message, Throwable throwable) {
        if (logger != null)
            logger.errorThrowable(caller, message, throwable);
    }

    public static void errorException(Object caller, Throwable throwable) {
        if (logger != null)
            logger.error(caller, throwable);
    }

    /**
     * The level this is written at is chosen by the logger.
     */
    public static void wtf(Object caller, String message, Throwable throwable) {
        if (logger != null)
            logger.wtf(caller, message, throwable);
    }

    /**
     * Passes the level-less formatted call on with its parameters.
     */
    public static void log(Object caller, String message, Object... messageParameters) {
        if (logger != null)
            logger.log(caller, message, messageParameters);
    }

    /**
     * Forwards resume to the logger, which decides what it restarts.
     */
    public static void resume() {
        if (logger != null)
            logger.resume();
    }
}
