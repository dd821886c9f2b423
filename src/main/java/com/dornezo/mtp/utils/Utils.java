package com.dornezo.mtp.utils;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.os.Process;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.List;

public class Utils {

    /**
     * Fails loudly only while DebugUtils is in debug mode; otherwise the failure is logged.
     */
    public static void assertTrue(boolean condition) {
        if (!condition) {
            DebugUtils.debug("assertTrue failed");
        }
    }

    /**
     * One-way: the MD5 hex of the text, so a stored password is never kept in plain form.
     */
    public static String encode(String text) {
        return text == null ? null : Algorithms.md5String(text);
    }

    public static boolean isDebuggable(Context context) {
        return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public static boolean isAppDebuggable(Context context) {
        return isDebuggable(context);
    }

    public static String getProcessName(Context context) {
        if (Build.VERSION.SDK_INT >= 28 && !FP.isEmptyText(Application.getProcessName())) {
            return Application.getProcessName();
        }
        ActivityManager.RunningAppProcessInfo info = findOwnProcess(context);
        return info == null ? null : info.processName;
    }

    public static boolean isAppForeground(Context context) {
        ActivityManager.RunningAppProcessInfo info = findOwnProcess(context);
        return info != null && info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
    }

    private static ActivityManager.RunningAppProcessInfo findOwnProcess(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am == null ? null : am.getRunningAppProcesses();
        if (processes != null) {
            int pid = Process.myPid();
            for (ActivityManager.RunningAppProcessInfo info : processes) {
                if (info.pid == pid) {
                    return info;
                }
            }
        }
        return null;
    }

    public static boolean isServiceRunning(Context context, String className) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningServiceInfo> services = am == null ? null : am.getRunningServices(Integer.MAX_VALUE);
        if (services != null) {
            for (ActivityManager.RunningServiceInfo info : services) {
                if (info.service != null && className.equals(info.service.getClassName())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * The raw resource as UTF-8 text, or null if it cannot be read.
     */
    public static String readRawResource(Context context, int resId) {
        InputStream in = null;
        try {
            in = context.getResources().openRawResource(resId);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } catch (Exception e) {
            return null;
        } finally {
            IOUtils.closeQuietly(in);
        }
    }
}
