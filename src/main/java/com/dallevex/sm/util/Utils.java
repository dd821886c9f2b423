/*
 * Helpers for processes and services. getProcessName finds the current process name from the
 * running-process list or from /proc and caches it in a static field. buildServiceIntent uses that
 * name to refuse targets that are the main or the current process, shortens the target name, and
 * resolves it to a service class through HServiceCenter. startServiceQuietly starts such an Intent
 * and reports success without throwing.
 */
package com.dallevex.sm.util;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.dallevex.sm.config.ApiDelegate;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.List;

public class Utils {

    public static Intent buildServiceIntent(Context context, String processName) {

        if (context == null)
            return null;

        // No intent for an empty name, or for the main process, whose name equals the package
        // name.
        if (TextUtils.isEmpty(processName)
                || context.getPackageName().equals(processName))
            return null;

        // Also no intent when the caller is already the target process or when its own name cannot
        // be found.
        String curProcess = getProcessName(context);
        if (TextUtils.isEmpty(curProcess) || curProcess.equals(processName))
            return null;

        // Same shortening as the restart callback: "com.example.app:render" becomes ":render".
        if (processName.startsWith(context.getPackageName())) {
            int index = processName.lastIndexOf(":");
            if (index > 0) {
                processName = processName.substring(index);
            }
        }

        Object object = HServiceCenter.lookup(processName);
        if (object == null)
            return null;

        try {
            // A lookup result that is not a Class makes the cast fail, which is caught and yields
            // null.
            return new Intent(context, (Class<?>) object);
        } catch (Exception e) {
        }

        return null;
    }

    public static String processName;

    /**
     * 获取当前进程名，最多尝试3次
     */
    public static String getProcessName(Context context) {

        // Only a successful lookup is cached; after three failures null is returned and the next
        // call searches again.
        if (!TextUtils.isEmpty(processName))
            return processName;

        String name;

        int i = 0;
        while (i < 3) {
            name = findProcessName(context);
            if (!TextUtils.isEmpty(name)) {
                processName = name;
                return processName;
            }
            i++;
        }

        return null;
    }

    public static String readProcessCmdline(int pid) {
        BufferedReader cmdlineReader = null;
        try {
            cmdlineReader = new BufferedReader(new FileReader("/proc/" + pid + "/cmdline"));
            // cmdline separates arguments with NUL characters and has no newline, so readLine
            // returns everything up to end of file, or null when the file is empty. trim strips
            // leading and trailing NULs because they sort below the space character.
            String processName = cmdlineReader.readLine();
            if (!TextUtils.isEmpty(processName)) {
                processName = processName.trim();
            }
            return processName;
        } catch (Exception e) {
            ApiDelegate.getInstance().getLogApi().error("HSMUtils", e);
            return null;
        } finally {
            if (cmdlineReader != null) {
                try {
                    cmdlineReader.close();
                } catch (IOException e) {
                    ApiDelegate.getInstance().getLogApi().error("HSMUtils", e);
                }
            }
        }
    }

    public static String findProcessName(Context context) {
        String currentProcessName = null;
        try {
            ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            if (activityManager == null) {
                return null;
            }
            List<ActivityManager.RunningAppProcessInfo> procInfos = activityManager.getRunningAppProcesses();
            if (procInfos != null) {
                final int pid = android.os.Process.myPid();
                for (ActivityManager.RunningAppProcessInfo info : procInfos) {
                    // The running-process list is preferred, matched against this process's pid.
                    if (info.pid == pid && !TextUtils.isEmpty(info.processName)) {
                        currentProcessName = info.processName;
                        return currentProcessName;
                    }
                }
            }

            // Fallback when the list is missing or lacks this pid; the cmdline result counts only
            // if it contains the package name.
            currentProcessName = readProcessCmdline(android.os.Process.myPid());
            if (!TextUtils.isEmpty(currentProcessName) && currentProcessName.contains(context.getPackageName()))
                return currentProcessName;
        } catch (Exception e) {
        }

        return null;
    }

    public static boolean startServiceQuietly(Context context, Intent service) {
        if (context == null) {
            return false;
        }
        try {
            ComponentName reply = context.startService(service);
            ApiDelegate.getInstance().getLogApi().error("HSMUtils", "startService:" + (reply == null ? "" : reply.getClassName()));
            // Success means the system resolved a service component; a null reply or any thrown
            // exception gives false.
            return reply != null;
        } catch (Exception e) {
            ApiDelegate.getInstance().getLogApi().error("HSMUtils", e);
        }

        return false;
    }
}
