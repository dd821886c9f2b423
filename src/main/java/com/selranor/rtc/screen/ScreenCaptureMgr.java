/*
 * Singleton that starts and stops screen capture by binding to LocalScreenSharingService.
 * startScreenCapture stores the engine and parameters, then binds. When the connection callback
 * arrives, it hands the stored values to the service's startScreenCapture. stopScreenCapture
 * unbinds. Separately, it caches an Intent that callers can store, query and read back.
 */
package com.selranor.rtc.screen;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.selranor.capture.api.screen.ScreenCaptureParameters;
import com.selranor.rtc.LJRtcEngine;

/**
 * 单例 Manage options of screeCapture
 */
public class ScreenCaptureMgr {

    private LJRtcEngine mRtcEngine;
    private ScreenCaptureParameters mParameters;
    /**
     * Holds what bindService returned, so a failed bind leaves it false and a later start tries
     * again. While it is true, further start calls are ignored.
     */
    private boolean isBindService;
    private Intent mPrjIntent;
    //缓存
    public void cachePrjIntent(Intent intent) {
        this.mPrjIntent = intent;
    }
    public Intent getPrjIntent() {
        return mPrjIntent;
    }
    public boolean hasCachePrjIntent() {
        return mPrjIntent != null;
    }

    private ScreenCaptureMgr() {
    }

    public static class ScreenCaptureHolder {
        /**
         * Holder idiom: the instance is created on the first getInstance call, and JVM class
         * initialisation makes that creation happen exactly once.
         */
        static ScreenCaptureMgr sInstance = new ScreenCaptureMgr();

        private ScreenCaptureHolder() {
        }
    }

    public static ScreenCaptureMgr getInstance() {
        return ScreenCaptureHolder.sInstance;
    }

    private ServiceConnection mServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            LocalScreenServiceBinder binder = (LocalScreenServiceBinder) service;
            // Reads mRtcEngine and mParameters when the connection arrives, not when the bind was
            // requested. It therefore uses whatever values the most recent startScreenCapture
            // stored.
            binder.getService().startScreenCapture(mParameters, mRtcEngine);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // The system calls this only when the service dies unexpectedly, not on unbindService.
            // A normal stop therefore leaves both fields set until the next start overwrites them.
            mRtcEngine = null;
            mParameters = null;
        }
    };

    public void startScreenCapture(Context context, LJRtcEngine rtcEngine, ScreenCaptureParameters parameters) {
        if (isBindService) {
            return;
        }
        mRtcEngine = rtcEngine;
        mParameters = parameters;
        // BIND_AUTO_CREATE creates the service if it is not running. onServiceConnected arrives
        // later on the main thread, not inside this call.
        isBindService = context.bindService(new Intent(context, LocalScreenSharingService.class),
                mServiceConnection,
                Context.BIND_AUTO_CREATE);
    }

    public void stopScreenCapture(Context context) {
        if (!isBindService) {
            return;
        }
        try {
            // unbindService throws IllegalArgumentException for a connection it does not know. The
            // exception is caught and the flag is reset either way, so a later start can bind
            // again.
            context.unbindService(mServiceConnection);
        } catch (Exception e) {
            e.printStackTrace();
        }
        isBindService = false;
    }
}
