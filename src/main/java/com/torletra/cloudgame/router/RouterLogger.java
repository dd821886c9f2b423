/*
 * An adapter that forwards ARouter's ILogger calls to KLog with the same tag and message. The
 * show-log, stack-trace and monitor switches are ignored, monitor mode reports false, and the
 * default tag is ds_router.
 */
package com.torletra.cloudgame.router;

import com.alibaba.android.arouter.facade.template.ILogger;
import com.duowan.ark.util.KLog;

public class RouterLogger implements ILogger {

    @Override
    public void showLog(boolean isShowLog) {

    }

    @Override
    public void showStackTrace(boolean isShowStackTrace) {

    }

    @Override
    public void debug(String tag, String message) {
        KLog.debug(tag, message);
    }

    @Override
    public void info(String tag, String message) {
        KLog.info(tag, message);
    }

    @Override
    public void warning(String tag, String message) {
        KLog.warn(tag, message);
    }

    @Override
    public void error(String tag, String message) {
        KLog.error(tag, message);
    }

    @Override
    public void error(String tag, String message, Throwable e) {
        // The three-argument error keeps the Throwable by passing it to KLog.errorThrowable.
        KLog.errorThrowable(tag, message, e);
    }

    @Override
    public boolean isMonitorMode() {
        return false;
    }

    @Override
    public void monitor(String message) {

    }

    @Override
    public String getDefaultTag() {
        return "ds_router";
    }
}
