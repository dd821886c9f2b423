/*
 * Builds a notification for foreground use, titled from resources and tied to the default channel.
 * On API 26+ the channel id comes from KiwiNotificationChannel.getChannelId, which may register
 * the channel first; below 26 no channel is set. The same drawable serves as the small icon and,
 * decoded to a bitmap, as the large icon.
 */
package com.dornezo.kkk.base.notification;

import android.app.Notification;
import android.graphics.BitmapFactory;
import android.os.Build;

import com.torletra.applibrary.DSBaseApp;
import com.duowan.ark.util.KLog;
import com.dornezo.zero.util.R;

public class NotificationChannelChecker {

    public static Notification buildForegroundNotification() {
        KiwiNotificationChannel.Channel channel = new KiwiNotificationChannel.Channel(KiwiNotificationChannel.defaultChannelId,
                DSBaseApp.application.getString(R.string.notification_channel_name_default), DSBaseApp.application.getString(R.string.notification_channel_desc_default));
        Notification.Builder builder = new Notification.Builder(DSBaseApp.application);
        // set title text
        builder.setContentTitle(DSBaseApp.application.getResources().getString(R.string.yyt_notification_tips));
        builder.setTicker(null);
        // set notify channel
        if (Build.VERSION.SDK_INT >= 26) {
            KLog.error("StartForeground", "startForeground set channel");
            // getChannelId runs here, before build, so any channel registration it does happens
            // before the notification refers to the channel.
            builder.setChannelId(KiwiNotificationChannel.getChannelId(channel));
        }
        builder.setSmallIcon(R.drawable.notification_small_icon);
        builder.setLargeIcon(BitmapFactory.decodeResource(DSBaseApp.application.getResources(),
                R.drawable.notification_small_icon));
        return builder.build();
    }
}
