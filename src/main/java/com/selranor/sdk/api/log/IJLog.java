package com.selranor.sdk.api.log;

/**
 * A logger JLog forwards to; tags are objects, logged by their string form.
 */
public interface IJLog {
    void destroy();

    String getLogPath();

    void setSysLogEnabled(boolean enabled);

    void setMaxFileSize(int maxFileSize);

    void flushToDisk();

    void setMaxFileCount(int maxFileCount);

    void setLogEnable(boolean enable);

    boolean isLogEnable();

    void setLogLevel(int level);

    boolean isLogLevelEnabled(int level);

    void error(Object tag, String format, Object... args);

    void error(Object tag, String msg);

    void error(String msg, Throwable throwable);

    void error(String msg);

    void error(Object tag, Throwable throwable);

    void warn(Object tag, String format, Object... args);

    void warn(Object tag, String msg);

    void info(Object tag, String format, Object... args);

    void info(Object tag, String msg);

    void info(String msg);

    void debug(Object tag, String format, Object... args);

    void debug(Object tag, String msg);

    void debug(String msg, Throwable throwable);

    void debug(String msg);

    void debug(Object tag, Throwable throwable);

    void verbose(Object tag, String format, Object... args);

    void verbose(Object tag, String msg);

    void verbose(String msg);
}
