package com.dornezo.mtp.logwrapper;

import com.dornezo.mtp.api.MTPApi;

/**
 * Static logging front that hands every line to MTPApi.logApi. C, E, h and o are the names some
 * callers use for debug, info with a format, info and error with a throwable.
 */
public class KLog {

    public static void debug(Object tag, String msg) {
        MTPApi.logApi.debug(tag, msg);
    }

    public static void info(Object tag, String msg) {
        MTPApi.logApi.info(tag, msg);
    }

    public static void info(Object tag, String format, Object... args) {
        MTPApi.logApi.info(tag, format, args);
    }

    public static void error(Object tag, String msg) {
        MTPApi.logApi.error(tag, msg);
    }

    public static void error(Object tag, Throwable e) {
        MTPApi.logApi.error(tag, e);
    }

    public static void error(Object tag, String msg, Throwable e) {
        MTPApi.logApi.error(tag, msg);
        MTPApi.logApi.error(tag, e);
    }

    public static void C(Object tag, String msg) {
        debug(tag, msg);
    }

    public static void E(Object tag, String format, Object... args) {
        info(tag, format, args);
    }

    public static void h(Object tag, String msg) {
        info(tag, msg);
    }

    public static void o(Object tag, String msg, Throwable e) {
        error(tag, msg, e);
    }
}
