/*
 * Classifies the current process by comparing its name with the package name. It stores the name,
 * the package and the resulting type in static fields that the getters return.
 */
package com.torletra.applibrary;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.dornezo.mtp.utils.Utils;

public class DSConstant {
    public static int processType;
    public static String processName = "";
    public static String packageName = "";

    public static boolean isMainProcess() {
        return processType == 1;
    }

    public static String getPackageName() {
        return packageName;
    }

    public static String getProcessName() {
        return processName;
    }

    public static int getProcessType() {
        return processType;
    }

    // Process types: 1 main, 2 patch, 3 dummy, 4 any other process
    public static void initProcessType(Context context) {
        // With a null context the names and the type all keep their earlier values, and the type
        // is 0 by default.
        if (context == null) {
            Log.e("Constant", "initProcessType() WTF: context is null!", new RuntimeException("stack_trace"));
            return;
        }
        String procName = Utils.getProcessName(context);
        String pkgName = context.getPackageName();
        processName = procName;
        packageName = pkgName;
        // Empty names are still stored, but the type is left unchanged.
        if (TextUtils.isEmpty(procName)) {
            Log.e("Constant", "initProcessType() WTF: procName is empty!");
            return;
        }
        if (TextUtils.isEmpty(pkgName)) {
            Log.e("Constant", "initProcessType() WTF: pkgName is empty!");
            return;
        }
        // Example: with package "a.b", the process "a.b" is type 1, "a.b:patch" is 2, "a.b:dummy"
        // is 3 and "a.b:push" is 4.
        if (procName.equals(pkgName)) {
            processType = 1;
        } else if (procName.endsWith(":patch") || procName.endsWith(":cloudpatch")) {
            processType = 2;
        } else if (procName.endsWith(":dummy")) {
            processType = 3;
        } else {
            processType = 4;
        }
    }
}
