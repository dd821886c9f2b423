package com.duowan.ark;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.duowan.ark.util.KLog;

import java.util.HashMap;
import java.util.Map;

/**
 * Ark's process-wide values, set by Ark.init.
 */
public class ArkValue {

    public static Application gContext;
    public static ArkExtConfig arkConfig;
    public static boolean release;
    public static final Map<Class, Object> modules = new HashMap<>();

    public static void init(Application app, int logLevel, boolean isRelease, KLogMgrWrapper logWrapper) {
        gContext = app;
        release = isRelease;
        arkConfig = new ArkExtConfig();
        // 0 keeps the level the wrapper already has.
        if (logLevel > 0) {
            logWrapper.setLogLevel(logLevel);
        }
    }

    public static boolean debuggable() {
        return gContext != null && (gContext.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    /**
     * A build whose version name carries "-SNAPSHOT".
     */
    public static boolean isSnapshot() {
        try {
            String versionName = gContext.getPackageManager().getPackageInfo(gContext.getPackageName(), 0).versionName;
            return versionName != null && versionName.contains("-SNAPSHOT");
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static boolean isDebugBuild() {
        return !release && debuggable();
    }

    public static boolean isTestBuild() {
        return !release && isSnapshot();
    }

    /**
     * A device that has the ark.config file.
     */
    public static boolean isInternalBuild() {
        return arkConfig != null && arkConfig.configExists();
    }

    /**
     * Makes one instance of the module class; false when it was already started or can't be made.
     */
    public static synchronized boolean startModule(Class moduleClass, Bundle bundle) {
        if (modules.containsKey(moduleClass)) {
            return false;
        }
        try {
            modules.put(moduleClass, moduleClass.newInstance());
            return true;
        } catch (Exception e) {
            KLog.errorThrowable(ArkValue.class, "start module failed: " + moduleClass, e);
            return false;
        }
    }

    public static synchronized boolean stopModule(Class moduleClass) {
        return modules.remove(moduleClass) != null;
    }
}
