/*
 * Promotes a Service to the foreground with an ongoing notification that shows the app name and a
 * status line. startForegroundNotification is the entry point: on Android O and later it first
 * registers the "generic_noti" channel and builds the notification against it, and on older
 * releases it builds one without a channel. Both paths end in Service.startForeground with the
 * caller's id. Any failure is logged and not passed back to the caller.
 */
package com.selranor.rtc.screen;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.selranor.sdk.LJSDK;
import com.selranor.sdk.api.log.JLog;
import com.selranor.sdk.wrapper.live.R;

import ryxq.ly0;

public class NotificationHelper {

    private final static String TAG = "NotificationHelper";

    /**
     * Builds the notification without a channel id, which only works below Android O. It is
     * public, so calling it directly skips the version check and the exception handling in
     * startForegroundNotification.
     */
    public static void showNotification(Context cxt, Service service, int NOTIFICATION_ID) {
        Notification notification =
                new NotificationCompat.Builder(LJSDK.instance().getAppContext())
                        .setCategory("service")
                        .setSmallIcon(R.drawable.small_icon)
                        .setContentTitle(cxt.getString(R.string.app_name))
                        .setContentText(cxt.getString(R.string.liveing)).setAutoCancel(false)
                        .setVisibility(Notification.VISIBILITY_PUBLIC).build();
        service.startForeground(NOTIFICATION_ID, notification);
    }

    /**
     * Start the Foreground service.
     */
    public static void startForegroundNotification(Context context, Service serviceInstance,
            int NOTIFICATION_ID) {
        // If either path throws, for example because startForeground is refused, the exception is
        // only logged. The caller gets no signal and the service is not promoted.
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                startForegroundWithAndroidO(context, serviceInstance, NOTIFICATION_ID);
            } else {
                showNotification(context, serviceInstance, NOTIFICATION_ID);
            }
        } catch (Exception e) {
            JLog.info(TAG, "startForegroundNotification exception:" + e.getMessage());
        }
    }

    /**
     * The channel is created on every call. Creating a channel whose id already exists does not
     * create a second one. The builder below must use the same id, "generic_noti", so the
     * notification is posted to this channel.
     */
    @TargetApi(Build.VERSION_CODES.O)
    private static void startForegroundWithAndroidO(Context context, Service serviceInstance,
            int NOTIFICATION_ID) {
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE))
                .createNotificationChannel(ly0.a("generic_noti", "Generic",
                        NotificationManager.IMPORTANCE_NONE));

        Notification notification = new NotificationCompat.Builder(
                LJSDK.instance().getAppContext(), "generic_noti")
                .setCategory("service")
                .setSmallIcon(R.drawable.small_icon)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText(context.getString(R.string.liveing))
                .setAutoCancel(false).setVisibility(Notification.VISIBILITY_PUBLIC)
                .build();
        serviceInstance.startForeground(NOTIFICATION_ID, notification);
    }
}
