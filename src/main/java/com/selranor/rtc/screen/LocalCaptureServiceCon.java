/*
 * Keeps the binder a bound service hands back, cast to LocalScreenServiceBinder, so getBinder
 * returns null before connection and after the link drops.
 */
package com.selranor.rtc.screen;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

public class LocalCaptureServiceCon implements ServiceConnection {

    private LocalScreenServiceBinder binder;

    public LocalScreenServiceBinder getBinder() {
        return binder;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        // The cast throws ClassCastException if the service returns any other IBinder type.
        binder = (LocalScreenServiceBinder) service;
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        binder = null;
    }
}
