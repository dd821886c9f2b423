package com.tencent.mars.xlog;

/**
 * Stand-in for the mars xlog logger (com.tencent.mars.xlog, not served here): only the members the app calls,
 * written to the platform log.
 */
public final class Log {
    private Log() {
    }

    public static void i(String tag, String msg) {
        android.util.Log.i(tag, msg);
    }
}
