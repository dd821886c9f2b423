/*
 * Exposes shared static logging state: a default directory path, a millisecond-precision timestamp
 * format and a handler field.
 */
package com.dornezo.mtp.logwrapper;

import android.os.Handler;

import java.text.SimpleDateFormat;

@Deprecated
class LogToES {

    public static String defaultLogDir = "/kiwi/logs";
    public static final SimpleDateFormat timestampFormat = new SimpleDateFormat("yyyy:MM:dd HH:mm:ss.SSS");
    public static Handler logHandler;
}
