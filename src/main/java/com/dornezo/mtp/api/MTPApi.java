/*
 * A static registry of service facades. Each public field is a fixed delegate instance, and the
 * setters install the real implementation inside it, so code may read MTPApi.logApi before or
 * after setup. The setter casts hold because each field is initialized with that exact delegate
 * class.
 */
package com.dornezo.mtp.api;

/**
 * MTP API
 */

public class MTPApi {

    public static final DebugApi debugApi = new DebugApiDelegate();

    public static void setContextApi(ContextApi contextApi) {
        ((ContextApiDelegate)MTPApi.contextApi).setDelegate(contextApi);
    }

    public static void setDebugApi(DebugApi debugApi) {
        ((DebugApiDelegate)MTPApi.debugApi).setDelegate(debugApi);
    }

    public static void setLogApi(LogApi logApi) {
        ((LogApiDelegate)MTPApi.logApi).setDelegate(logApi);
    }

    public static final LogApi logApi = new LogApiDelegate();

    public static final ContextApi contextApi = new ContextApiDelegate();

    public static final MonitorApi monitorApi = new MonitorApiDelegate();

    public static final EnvVarApiDelegate envVarApi = new EnvVarApiDelegate();

    public static final DidApiDelegate didApi = new DidApiDelegate();

}
