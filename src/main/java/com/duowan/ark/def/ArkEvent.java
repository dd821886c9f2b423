/*
 * Declares empty marker classes whose type alone names launch, terminate, low-memory and
 * network-change events.
 */
package com.duowan.ark.def;

public class ArkEvent {

    /**
     * app应用程序启动
     */
    public static class AppLaunched {

    }

    /**
     * app结束
     */
    public static class AppTerminate {

    }

    /**
     * 应用程序需要清理缓存了
     */
    public static class AppLowMemory {

    }

    /**
     * 网络状态改变了
     */
    public static class NetworkStatusChanged {

    }

}
