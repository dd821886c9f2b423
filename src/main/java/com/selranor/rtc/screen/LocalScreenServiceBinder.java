/*
 * Binder that carries a LocalScreenSharingService reference, so a client that casts the bound
 * IBinder to this type can call the service object directly through getService.
 */
package com.selranor.rtc.screen;

import android.os.Binder;

public class LocalScreenServiceBinder extends Binder {

    private LocalScreenSharingService mScreenCaptureService;

    public LocalScreenServiceBinder(LocalScreenSharingService screenCaptureService) {
        this.mScreenCaptureService = screenCaptureService;
    }

    public LocalScreenSharingService getService() {
        return mScreenCaptureService;
    }
}
