/*
 * Routes static logging calls to one replaceable ILogHandler kept in a static field. debug, info
 * and error each forward to their ...2 variant, which calls whatever handler is current.
 * setLogHandler swaps that handler for every caller at once. The default handler writes only error
 * calls to Android's log, under the tag as given.
 */
package com.dornezo.hybrid.webview.utils;

import android.util.Log;

public class WebLog {
    public static final ILogHandler DEFAULT_HANDLER = new ILogHandler() {
        public final String formatMessage(String message, Object... params) {
            String msg = message;
            // With no params the message is returned untouched, without the [Web] prefix and
            // without String.format, so a literal % in it is kept.
            if (params != null && params.length > 0) {
                msg = "[Web]" + String.format(message, params);
            }
            return msg;
        }

        @Override
        public void debug(String tag, String message, Object... params) {
            formatMessage(message, params);
        }

        @Override
        public void info(String tag, String message, Object... params) {
            formatMessage(message, params);
        }

        @Override
        public void error(String tag, String message, Object... params) {
            String msg = formatMessage(message, params);
            Log.e(tag, msg);
        }
    };

    public static ILogHandler handler = DEFAULT_HANDLER;

    public static void debug2(String tag, String message, Object... params) {
        handler.debug(tag, message, params);
    }

    public static void error2(String tag, String message, Object... params) {
        handler.error(tag, message, params);
    }

    public static void debug(String tag, String message, Object... params) {
        debug2(tag, message, params);
    }

    public static void info(String tag, String message, Object... params) {
        info2(tag, message, params);
    }

    public static void error(String tag, String message, Object... params) {
        error2(tag, message, params);
    }

    public static void logThrowable(String tag, Throwable e) {
        // A null throwable is ignored; otherwise only its toString() text is logged, not its stack
        // trace.
        if (e != null) {
            error2(tag, "[oak-webview] throwable: %s", e.toString());
        }
    }

    public static void info2(String tag, String message, Object... params) {
        handler.info(tag, message, params);
    }

    public static void setLogHandler(ILogHandler logHandler) {
        handler = logHandler;
    }

    public interface ILogHandler {
        void debug(String tag, String message, Object... params);

        void info(String tag, String message, Object... params);

        void error(String tag, String message, Object... params);
    }
}
