/* Stand-in for the GDT ad SDK's entry point (not served): starting it succeeds; its ads never fill. */
package com.qq.e.comm.managers;

import android.content.Context;

public class GDTAdSdk {
    public interface OnStartListener {
        void onStartFailed(Exception e);

        void onStartSuccess();
    }

    public static void initWithoutStart(Context context, String appId) {
    }

    public static void start(OnStartListener listener) {
        listener.onStartSuccess();
    }
}
