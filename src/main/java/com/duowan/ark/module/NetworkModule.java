/*
 * Reads the device's network availability and type through NetworkUtils, logs each value and
 * stores it in the shared Properties; init and refresh both run the same full update.
 */
package com.duowan.ark.module;

import com.duowan.ark.def.Properties;
import com.duowan.ark.util.KLog;
import com.dornezo.mtp.utils.NetworkUtils;

/**
 * 网络状态管理
 */
public class NetworkModule {
    private final static String TAG = "NetworkModule";

    /**
     * 更新网络可用状态
     */
    public static void updateNetworkAvailable() {
        boolean b = NetworkUtils.isNetworkAvailable();
        KLog.infoFormatted(TAG, "networkAvailable: %b", b);
        Properties.networkAvailable.set(b);
    }

    public static void updateNetworkType() {
        String networkType = NetworkUtils.getNetworkType();
        KLog.infoFormatted(TAG, "networkType: %s", networkType);
        Properties.networkType.set(networkType);
    }

    /**
     * First read, when the app starts.
     */
    public static void init() {
        updateAll();
    }

    /**
     * Read again, e.g. when an activity resumes.
     */
    public static void refresh() {
        updateAll();
    }

    /**
     * 更新全部网络状态
     */
    public static void updateAll() {
        // Each call reads fresh values, so repeated calls simply overwrite the stored ones with
        // the current state.
        updateNetworkAvailable();
        updateNetworkType();
    }
}
