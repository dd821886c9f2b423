/*
 * Logging interface that KLog forwards to. Each level takes a message with an optional caller,
 * printf-style parameters or a Throwable, and the remaining methods control level, tag, output
 * files and the system log.
 */
package com.duowan.ark.util;

/**
 * 包装日志库
 *
 * @see KLog
 */
public interface IKLog {
    /**
     * Takes a message and its cause together for a state that should never occur.
     */
    void wtf(Object caller, String message, Throwable tr);

    void verbose(Object caller, String message);

    void verbose(Object caller, String message, Object... params);

    void warn(Object caller, String message);

    void warn(String message);

    void warn(Object caller, String message, Object... params);

    void warn(Object caller, Throwable tr);

    void verboseThrowable(Object caller, String message, Throwable tr);

    void debug(Object caller, String message);

    void debugThrowable(Object caller, String message, Throwable tr);

    void debug(Object caller, String message, Object... params);

    void debug(Object caller, Throwable tr);

    void debug(String message);

    void error(Object caller, String message);

    void errorThrowable(Object caller, String message, Throwable tr);

    void error(Object caller, String message, Object... params);

    void error(Object caller, Throwable tr);

    void error(String message);

    /**
     * Formatted call with no level in its name; KLogMgr's adapter guards it against formatting
     * errors, as it does the other parameterized calls.
     */
    void log(Object caller, String message, Object... params);

    void flushToDisk();

    int getLogLevel();

    void info(Object caller, String message);

    void info(String message);

    void info(Object caller, String message, Object... params);

    void infoThrowable(Object caller, String message, Throwable tr);

    void info(Object caller, Throwable tr);

    /**
     * Lets callers skip building a message when its level is filtered out.
     */
    boolean isLogLevelEnabled(int logLevel);

    void resume();

    void setLogLevel(int logLevel);

    /**
     * KLogMgr.setDebugMode passes 30 or 20 here.
     */
    void setMaxFileCount(int maxCount);

    void setSysLogEnabled(boolean enable);

    void setTag(String tag);
}
