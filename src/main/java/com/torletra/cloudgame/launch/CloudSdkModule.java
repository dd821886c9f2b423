/*
 * init writes a success log line; if anything inside the try throws, it logs a failure line with
 * the stack trace instead.
 */
package com.torletra.cloudgame.launch;

import android.util.Log;

import com.duowan.ark.util.KLog;

public class CloudSdkModule {


    private static final String TAG = "HyCloudSdkModule";


    public static void init() {
        try {
            KLog.info(TAG, "IProtoMgr init success.");
        } catch (Throwable e) {
            KLog.errorFormatted(TAG, "IProtoMgr init fail: %s", Log.getStackTraceString(e));
        }
    }
}
