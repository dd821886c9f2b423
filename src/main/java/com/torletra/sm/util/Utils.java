/*
 * Finds the current process's name, first from ActivityManager by matching this pid and then from
 * /proc/<pid>/cmdline, and caches the first non-empty result. createProcessIntent uses that name
 * so it never builds an intent for the main or the current process. It then maps the target
 * process name to a service key and turns the looked-up object into an explicit Intent.
 * startServiceSafely starts an intent, logs the result and reports failure as false.
 */
package com.torletra.sm.util;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Process;
import android.text.TextUtils;

import com.torletra.sm.config.ApiDelegate;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

public class Utils {
    /**
     * Static cache shared by all callers; once it is non-empty, getProcessName returns it without
     * asking the system again.
     */
    public static String processName;

    public static Intent createProcessIntent(Context context, String targetProcessName) {
        // No intent for a null context, an empty target, or the main process, whose name equals
        // the package name.
        if (context == null || TextUtils.isEmpty(targetProcessName) || context.getPackageName().equals(targetProcessName)) {
            return null;
        }
        String currentProcessName = getProcessName(context);
        if (TextUtils.isEmpty(currentProcessName) || currentProcessName.equals(targetProcessName)) {
            return null;
        }
        String serviceName = targetProcessName;
        // A name under this package is cut at its last colon with the colon kept, so
        // com.example:remote gives the key :remote; other names are used whole.
        if (targetProcessName.startsWith(context.getPackageName())) {
            int colonIndex = targetProcessName.lastIndexOf(":");
            if (colonIndex > 0) {
                serviceName = targetProcessName.substring(colonIndex);
            }
        }
        Object service = HServiceCenter.getService(serviceName);
        if (service == null) {
            return null;
        }
        try {
            // If the looked-up object is not a Class, the cast fails inside the try and null is
            // returned.
            return new Intent(context, (Class<?>) service);
        } catch (Exception unused) {
            return null;
        }
    }


    public static String getProcessName(Context context) {
        if (!TextUtils.isEmpty(processName)) {
            return processName;
        }
        // Up to three attempts, returning null if none yields a name.
        for (int i = 0; i < 3; i++) {
            String currentProcessName = getCurrentProcessName(context);
            if (!TextUtils.isEmpty(currentProcessName)) {
                processName = currentProcessName;
                return currentProcessName;
            }
        }
        return null;
    }

    public static String readProcessCmdline(int i) {
        BufferedReader bufferedReader = null;
        try {
            bufferedReader = new BufferedReader(new FileReader("/proc/" + i + "/cmdline"));
            String readLine = bufferedReader.readLine();
            // The cmdline file separates arguments with NUL characters, and trim() removes the
            // trailing NULs because they sort below a space; a null or empty line is returned
            // unchanged.
            return TextUtils.isEmpty(readLine) ? readLine : readLine.trim();
        } catch (Exception e) {
            ApiDelegate.getInstance().getLogApi().error("HSMUtils", e);
            return null;
        } finally {
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (IOException e) {
                    ApiDelegate.getInstance().getLogApi().error("HSMUtils", e);
                }
            }
        }
    }

    public static String getCurrentProcessName(Context context) {
        try {
            ActivityManager activityManager = (ActivityManager) context.getSystemService("activity");
            if (activityManager == null) {
                return null;
            }
            if (activityManager.getRunningAppProcesses() != null) {
                int myPid = Process.myPid();
                for (ActivityManager.RunningAppProcessInfo next : activityManager.getRunningAppProcesses()) {
                    if (next.pid == myPid && !TextUtils.isEmpty(next.processName)) {
                        return next.processName;
                    }
                }
            }
            String readProcessCmdline = readProcessCmdline(Process.myPid());
            // The cmdline result is used only when it contains the package name.
            if (TextUtils.isEmpty(readProcessCmdline) || !readProcessCmdline.contains(context.getPackageName())) {
                return null;
            }
            return readProcessCmdline;
        } catch (Exception unused) {
            return null;
        }
    }

    public static boolean startServiceSafely(Context context, Intent intent) {
        if (context == null) {
            return false;
        }
        try {
            // Returns true only when startService names a started component; a null result or any
            // thrown exception gives false.
            ComponentName startService = context.startService(intent);
            ApiDelegate.getInstance().getLogApi().error("HSMUtils", "startService:" + (startService == null ? "" : startService.getClassName()));
            if (startService != null) {
                return true;
            }
            return false;
        } catch (Exception e) {
            ApiDelegate.getInstance().getLogApi().error("HSMUtils", e);
            return false;
        }
    }
}
