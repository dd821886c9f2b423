/*
 * Reports whether the host application is debuggable. It reads FLAG_DEBUGGABLE from the
 * application info, and any false result or exception pins the flag to false for good.
 */
package com.dornezo.mtp.hyns;

import android.content.pm.ApplicationInfo;

import com.dornezo.mtp.api.MTPApi;

public class NSConstants {

    public static boolean debuggable = true;

    public static boolean isDebuggable() {
        // Once false, this returns immediately. While the flag stays true, every call re-reads the
        // application info.
        if (!debuggable) {
            return false;
        }
        boolean debug;
        try {
            debug = (MTPApi.contextApi.getApplication().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
            debuggable = debug;
            return debuggable;
        } catch (Exception e) {
            // An exception, such as an unavailable context, permanently disables the debuggable
            // check.
            debuggable = false;
        }
        return false;
    }
}
