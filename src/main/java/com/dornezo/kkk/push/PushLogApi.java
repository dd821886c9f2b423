/*
 * Routes the push library's LogApi calls to KLog. Each plain message goes to the KLog method for
 * its level, and each format-with-arguments call goes to the matching Formatted method.
 * isLogLevelEnabled returns true for every level, so this class filters nothing.
 */
package com.dornezo.kkk.push;

import com.duowan.ark.util.KLog;
import com.dornezo.mtp.api.LogApi;

/**
 * @description push日志
 */
public class PushLogApi implements LogApi {
    @Override
    public boolean isLogLevelEnabled(int logLevel) {
        return true;
    }

    @Override
    public void debug(Object tag, String msg) {
        KLog.debug(tag, msg);
    }

    @Override
    public void debug(Object tag, String format, Object... args) {
        KLog.debugFormatted(tag, format, args);
    }


    @Override
    public void debug(Object tag, Throwable throwable) {
        KLog.debugException(tag, throwable);
    }


    @Override
    public void info(Object tag, String msg) {
        KLog.info(tag, msg);
    }


    @Override
    public void info(Object tag, String format, Object... args) {
        KLog.infoFormatted(tag, format, args);
    }


    @Override
    public void warn(Object tag, String msg) {
        KLog.warn(tag, msg);
    }


    @Override
    public void warn(Object tag, String format, Object... args) {
        KLog.warnFormatted(tag, format, args);
    }


    @Override
    public void error(Object tag, String msg) {
        KLog.error(tag, msg);
    }


    /**
     * This overload has no tag, so it uses KLog.errorMessage.
     */
    @Override
    public void error(String msg) {
        KLog.errorMessage(msg);
    }


    @Override
    public void error(Object tag, String format, Object... args) {
        KLog.errorFormatted(tag, format, args);
    }


    @Override
    public void error(Object tag, Throwable throwable) {
        KLog.errorException(tag, throwable);
    }

    @Override
    public void verbose(Object tag, String msg) {
        KLog.verbose(tag, msg);
    }

    /**
     * Not an override; passes the message and the throwable to KLog.verbose.
     */
    public void verbose2(Object tag, String msg, Throwable tr) {
        KLog.verbose(tag, msg, tr);
    }

    /**
     * Not an override. It passes format and args to KLog.verbose, unlike the info, warn and error
     * variants, which call a Formatted method.
     */
    public void verbose3(Object tag, String format, Object... args) {
        KLog.verbose(tag, format, args);
    }

    /**
     * Logs at error level, using level as the format string and the throwable as its only
     * argument.
     */
    @Override
    public void logWithThrowable(Object tag, String level, Throwable throwable) {
        KLog.errorFormatted(tag, level, throwable);
    }

    /**
     * Generic log calls are written at info level.
     */
    @Override
    public void log(Object tag, String format, Object... args) {
        KLog.infoFormatted(tag, format, args);
    }
}
