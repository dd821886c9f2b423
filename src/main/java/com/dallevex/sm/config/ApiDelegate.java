/*
 * Supplies the LogApi that the rest of the code logs through. getLogApi returns the LogApi stored
 * in logApi once one is assigned; until then it returns a lazily built fallback whose every method
 * does nothing and whose isLogLevelEnabled reports false. The single shared ApiDelegate lives in a
 * public static field, so every caller reads the same logApi, and assigning it redirects all later
 * logging.
 */
package com.dallevex.sm.config;

import com.dallevex.mtp.api.LogApi;

import java.util.concurrent.atomic.AtomicBoolean;

public class ApiDelegate {

    public static ApiDelegate instance = new ApiDelegate();

    /**
     * Cached fallback, built by getDefaultLogApi and handed out by getLogApi only while logApi is
     * null.
     */
    public LogApi defaultLogApi;

    public LogApi logApi;

    /**
     * Flips to true on the first getDefaultLogApi call; together with a non-null defaultLogApi it
     * lets later calls reuse the cached fallback.
     */
    public AtomicBoolean initialized = new AtomicBoolean(false);

    public static ApiDelegate getInstance() {
        return instance;
    }

    public final LogApi getDefaultLogApi() {

        // getAndSet returns the previous value, so the first call sees false and builds the
        // fallback, while later calls return the cached one.
        if (initialized.getAndSet(true) && defaultLogApi != null) {
            return defaultLogApi;
        }

        defaultLogApi = new LogApi() {
            @Override
            public boolean isLogLevelEnabled(int i) {
                return false;
            }

            @Override
            public void verbose(Object tag, String message) {
                String str = "" + tag;
            }

            @Override
            public void debug(Object tag, String message) {

            }

            @Override
            public void info(Object tag, String message) {

            }

            @Override
            public void warn(Object tag, String message) {

            }

            @Override
            public void error(String message) {

            }

            @Override
            public void error(Object tag, String message) {

            }

            @Override
            public void error(Object tag, String message, Throwable throwable) {

            }

            @Override
            public void verbose(Object tag, String message, Object... datas) {

            }

            @Override
            public void warn(Object tag, String message, Object... datas) {

            }

            @Override
            public void info(Object tag, String message, Object... datas) {

            }

            @Override
            public void debug(Object tag, String message, Object... datas) {

            }

            @Override
            public void error(Object tag, String message, Object... datas) {

            }

            @Override
            public void error(Object tag, Throwable throwable) {

            }

            @Override
            public void debug(Object tag, Throwable throwable) {

            }
        };
        return defaultLogApi;
    }

    public LogApi getLogApi() {
        return logApi == null ? getDefaultLogApi() : logApi;
    }
}
