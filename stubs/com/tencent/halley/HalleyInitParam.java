package com.tencent.halley;

import android.content.Context;

/**
 * Stand-in for the Tencent Halley SDK's set-up values (not served; see downloader.Downloader).
 */
public class HalleyInitParam {
    final Context context;
    final int appId;

    public HalleyInitParam(Context context, int appId, String uuid, String channel) {
        this.context = context;
        this.appId = appId;
    }
}
