/*
 * Adapts the static KLog logger to the LogApi interface. Each method passes its arguments
 * unchanged to the KLog method with the same name and parameters, so code holding a LogApi
 * reference logs through KLog without depending on it directly. The class holds no state of its
 * own.
 */
package com.dallevex.mtp.logwrapper;

import com.dallevex.mtp.api.LogApi;

public class KLogImpl implements LogApi {
    @Override
    public void fatal(Object tag, String msg, Object... obj) {
        // The varargs array is passed on as a single array, so KLog receives the same format
        // arguments rather than a nested array.
        KLog.fatal(tag, msg, obj);

    }

    @Override
    public boolean isLogLevelEnabled(int level) {
        // Returns whatever KLog reports; nothing in this class filters by level.
        return KLog.isLogLevelEnabled(level);
    }

    @Override
    public void debug(Object tag, String msg) {
        KLog.debug(tag, msg);
    }

    @Override
    public void debug(Object tag, Throwable throwable) {
        KLog.debug(tag, throwable);
    }

    @Override
    public void debug(Object tag, String msg, Object... obj) {
        KLog.debug(tag, msg, obj);

    }

    @Override
    public void errorWithThrowable(Object tag, String msg, Throwable throwable) {
        KLog.errorWithThrowable(tag, msg, throwable);
    }

    @Override
    public void error(Object tag, String msg) {
        KLog.error(tag, msg);

    }

    @Override
    public void error(Object tag, Throwable throwable) {
        KLog.error(tag, throwable);
    }

    @Override
    public void error(Object tag, String msg, Object... obj) {
        KLog.error(tag, msg, obj);

    }

    @Override
    public void error(String tag) {
        KLog.error(tag);
    }

    @Override
    public void info(Object tag, String msg) {
        KLog.info(tag, msg);
    }

    @Override
    public void info(Object tag, String msg, Object... obj) {
        KLog.info(tag, msg, obj);

    }

    @Override
    public void verbose(Object tag, String msg) {
        KLog.verbose(tag, msg);

    }

    @Override
    public void warn(Object tag, String msg) {
        KLog.warn(tag, msg);
    }

    @Override
    public void warn(Object tag, String msg, Object... obj) {
        KLog.warn(tag, msg, obj);
    }
}
