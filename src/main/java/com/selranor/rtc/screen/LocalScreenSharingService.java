/*
 * Each bind posts a foreground notification through NotificationHelper and returns a fresh
 * LocalScreenBinder for this service.
 */
package com.selranor.rtc.screen;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import screencast.LocalScreenBinder;
import screencast.NotificationHelper;

public class LocalScreenSharingService extends Service {
    @Override
    public final IBinder onBind(Intent intent) {
        NotificationHelper.startForegroundNotification(this, this);
        return new LocalScreenBinder(this);
    }
}
