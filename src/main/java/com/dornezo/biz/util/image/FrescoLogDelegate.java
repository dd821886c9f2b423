/*
 * Routes Fresco's logging into KLog, wrapping each tag as "[Fresco|tag]". isLoggable admits levels
 * at or above minLoggingLevel, 5 by default, so 6 passes and 3 does not. The output methods do not
 * check that threshold themselves. Levels are remapped: log() always writes debug, wtf writes
 * error, and warnings with a throwable go to errorThrowable.
 */
package com.dornezo.biz.util.image;

import com.duowan.ark.util.KLog;
import com.facebook.common.logging.LoggingDelegate;

public class FrescoLogDelegate implements LoggingDelegate {
    public int minLoggingLevel = 5;

    public final String formatTag(String tag) {
        // A null tag becomes "[Fresco|]", so formatting never fails on it.
        return String.format("[Fresco|%s]", (tag == null) ? "" : tag);
    }

    @Override
    public int getMinimumLoggingLevel() {
        return minLoggingLevel;
    }

    @Override
    public boolean isLoggable(int level) {
        return minLoggingLevel <= level;
    }

    @Override
    public void setMinimumLoggingLevel(int level) {
        this.minLoggingLevel = level;
    }

    @Override
    public void log(int logLevel, String tag, String msg) {
        // The logLevel argument is ignored, so every call here is written at debug level.
        KLog.debug(formatTag(tag), msg);
    }

    @Override
    public void v(String tag, String msg) {
        KLog.verboseMessage(formatTag(tag), msg);
    }

    @Override
    public void d(String tag, String msg) {
        KLog.debug(formatTag(tag), msg);
    }

    @Override
    public void e(String tag, String msg) {
        KLog.error(formatTag(tag), msg);
    }

    @Override
    public void w(String tag, String msg) {
        KLog.warn(formatTag(tag), msg);
    }

    @Override
    public void i(String tag, String msg) {
        KLog.info(formatTag(tag), msg);
    }

    @Override
    public void wtf(String tag, String msg) {
        KLog.error(formatTag(tag), msg);
    }

    @Override
    public void v(String tag, String msg, Throwable tr) {
        KLog.verboseThrowable(formatTag(tag), msg, tr);
    }

    @Override
    public void d(String tag, String msg, Throwable tr) {
        KLog.debugThrowable(formatTag(tag), msg, tr);
    }

    @Override
    public void i(String tag, String msg, Throwable tr) {
        KLog.infoThrowable(formatTag(tag), msg, tr);
    }

    @Override
    public void w(String tag, String msg, Throwable tr) {
        // Unlike the warning without a throwable, this goes to KLog's error-with-throwable output.
        KLog.errorThrowable(formatTag(tag), msg, tr);
    }

    @Override
    public void e(String tag, String msg, Throwable tr) {
        KLog.errorThrowable(formatTag(tag), msg, tr);
    }

    @Override
    public void wtf(String tag, String msg, Throwable tr) {
        // The throwable is logged with the message at error level.
        KLog.errorThrowable(formatTag(tag), msg, tr);
    }

}
