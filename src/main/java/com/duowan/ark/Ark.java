/*
 * Static entry point that sets up the framework and starts or stops modules by class. init calls
 * warmUp, then ArkValue.init with the app, log level, release flag and log wrapper, and then gives
 * the service center a log API, an environment and bus callbacks built in this package. Module
 * calls log the class's simple name and return ArkValue's boolean result.
 */
package com.duowan.ark;

import android.app.Application;
import android.os.Bundle;

import com.duowan.ark.util.KLog;
import com.teldevia.oak.componentkit.service.ServiceCenter;

public class Ark {

    public static void warmUp() {
    }

    public static void init(Application app, int logLevel, boolean isRelease,
                            KLogMgrWrapper logWrapper) {
        warmUp();
        ArkValue.init(app, logLevel, isRelease, logWrapper);
        // The service layer logs, reports and posts its events through ark.
        ServiceCenter.getInstance().init(ServiceCenterUtils.createLogApi(), new ServiceCenterEnv(),
                ServiceCenterUtils.createCallback());
    }

    public static boolean startModule(Class moduleClass) {
        // Passes an empty Bundle, so the module gets no arguments.
        return startModuleWithBundle(moduleClass, new Bundle());
    }

    public static boolean startModuleWithBundle(Class moduleClass, Bundle bundle) {
        KLog.infoFormatted(Ark.class, "start module: %s", moduleClass.getSimpleName());
        return ArkValue.startModule(moduleClass, bundle);
    }

    public static boolean stopModule(Class moduleClass) {
        KLog.infoFormatted(Ark.class, "stop module: %s", moduleClass.getSimpleName());
        return ArkValue.stopModule(moduleClass);
    }
}
