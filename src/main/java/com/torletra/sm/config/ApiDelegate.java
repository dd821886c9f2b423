/*
 * Process-wide holder for the LogApi used by the sm classes. getLogApi returns the configured
 * logApi when one is set. Otherwise it returns a default that discards every message and reports
 * every log level as disabled. The default is built once and then cached, with an AtomicBoolean
 * marking that it has been created.
 */
package com.torletra.sm.config;

import com.dornezo.mtp.api.LogApi;

import java.util.concurrent.atomic.AtomicBoolean;

public class ApiDelegate {

    public static ApiDelegate instance = new ApiDelegate();
    public LogApi logApi;
    public LogApi defaultLogApi;
    /**
     * Set to true the first time getDefaultLogApi runs.
     */
    public AtomicBoolean initialized = new AtomicBoolean(false);

    public static ApiDelegate getInstance() {
        return instance;
    }

    public LogApi getLogApi() {
        return logApi == null ? getDefaultLogApi() : logApi;
    }


    public final LogApi getDefaultLogApi() {
        // The first call's getAndSet returns false, so it builds the default; later calls return
        // the cached one, and they rebuild it only if the field is still null.
        if (initialized.getAndSet(true) && defaultLogApi != null) {
            return defaultLogApi;
        }
        defaultLogApi = new LogApi() {
            @Override
            public void verbose(Object tag, String message) {
                String value = "" + tag;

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
            public void error(Object tag, String message) {

            }

            @Override
            public void log(Object tag, String message, Object... args) {

            }

            @Override
            public void debug(Object tag, String message, Object... args) {

            }

            @Override
            public void info(Object tag, String message, Object... args) {

            }

            @Override
            public void warn(Object tag, String message, Object... args) {

            }

            @Override
            public void error(Object tag, String message, Object... args) {

            }

            @Override
            public void error(String message) {

            }

            @Override
            public void logWithThrowable(Object tag, String message, Throwable t) {

            }


            @Override
            public void debug(Object tag, Throwable tr) {

            }

            @Override
            public void error(Object tag, Throwable tr) {

            }

            // Returns false for every level, so callers that check first skip building their
            // messages.
            @Override
            public boolean isLogLevelEnabled(int logLevel) {
                return false;
            }

        };
        return defaultLogApi;
    }
}
