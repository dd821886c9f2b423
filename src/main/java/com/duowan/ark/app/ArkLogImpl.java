package com.duowan.ark.app;

import com.dornezo.mtp.api.LogApi;
import com.duowan.ark.util.KLog;

/**
 * The mtp layer's log API written to ark's KLog.
 */
public class ArkLogImpl implements LogApi {

    @Override
    public void debug(Object source, String msg) {
        KLog.debug(source, msg);
    }

    @Override
    public void debug(Object source, String msg, Object... arg) {
        KLog.debugFormatted(source, msg, arg);
    }

    @Override
    public void debug(Object source, Throwable e) {
        KLog.debugException(source, e);
    }

    @Override
    public void error(Object source, String msg) {
        KLog.error(source, msg);
    }

    @Override
    public void error(Object source, String format, Object... arg) {
        KLog.errorFormatted(source, format, arg);
    }

    @Override
    public void error(Object source, Throwable e) {
        KLog.errorException(source, e);
    }

    @Override
    public void error(String msg) {
        KLog.errorMessage(msg);
    }

    @Override
    public void info(Object source, String msg) {
        KLog.info(source, msg);
    }

    @Override
    public void info(Object source, String msg, Object... arg) {
        KLog.infoFormatted(source, msg, arg);
    }

    @Override
    public void verbose(Object source, String msg) {
        KLog.verboseMessage(source, msg);
    }

    @Override
    public void warn(Object source, String msg) {
        KLog.warn(source, msg);
    }

    @Override
    public void warn(Object source, String msg, Object... arg) {
        KLog.warnFormatted(source, msg, arg);
    }

    @Override
    public void log(Object source, String msg, Object... arg) {
        KLog.log(source, msg, arg);
    }

    @Override
    public void logWithThrowable(Object source, String level, Throwable e) {
        if ("error".equalsIgnoreCase(level)) {
            KLog.errorThrowable(source, e.getMessage(), e);
        } else if ("warn".equalsIgnoreCase(level)) {
            KLog.warnThrowable(source, e);
        } else if ("info".equalsIgnoreCase(level)) {
            KLog.infoThrowable(source, e.getMessage(), e);
        } else {
            KLog.debugThrowable(source, e.getMessage(), e);
        }
    }

    @Override
    public boolean isLogLevelEnabled(int level) {
        return KLog.isLogLevelEnabled(level);
    }
}
