/*
 * Describes notification channels and registers them with the system NotificationManager on
 * Android 8.0 (API 26) and later. Callers build a Channel and pass it to getChannelId. On API 26+
 * it calls createChannel, under a lock, whenever createdChannelIds does not report the id, and it
 * returns the id in every case. createChannel sets low importance, blue lights and optional
 * vibration. The default id is read from resources when the class loads, so DSBaseApp.application
 * must already be set by then.
 */
package com.dornezo.kkk.base.notification;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;

import com.torletra.applibrary.DSBaseApp;
import com.raldavex.collections.SetEx;
import com.dornezo.zero.util.R;

import java.util.HashSet;
import java.util.Set;

import app.builders.NotificationChannelFactory;
import builders.NotificationChannelInitializer;

public class KiwiNotificationChannel {

    /**
     * Checked by getChannelId and also used as the monitor that lets only one caller at a time
     * check for and create a channel.
     */
    public static Set createdChannelIds = new HashSet();
    public static final String defaultChannelId = DSBaseApp.application.getResources().getString(
            R.string.default_channel_id);

    public static class Channel {
        public String id;
        public String name;
        public String description;
        public boolean vibrationEnabled = false;

        public Channel(String id, String name, String description) {
            this.id = id;
            this.name = name;
            this.description = description;
        }

    }

    /**
     * 创建通知通道 ，android O才需要
     */
    public static void createChannel(KiwiNotificationChannel.Channel channel) {
        NotificationChannelInitializer.ensureInitialized();
        NotificationChannel mChannel = NotificationChannelFactory.create(channel.id, channel.name, NotificationManager.IMPORTANCE_LOW);

        mChannel.setDescription(channel.description);
        mChannel.enableLights(true);
        mChannel.setLightColor(Color.BLUE);
        mChannel.enableVibration(channel.vibrationEnabled);
        if (channel.vibrationEnabled) {
            // Android reads this as alternating off and on durations in milliseconds, starting
            // with a 100 ms pause.
            mChannel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});
        }
        NotificationManager notificationManager = ((NotificationManager) DSBaseApp.application.
                getSystemService(Context.NOTIFICATION_SERVICE));
        notificationManager.createNotificationChannel(mChannel);
    }

    /**
     * 获取通知渠道Id
     */
    static public String getChannelId(Channel channel) {
        if (Build.VERSION.SDK_INT >= 26) {
            // android o 以上才创建通知Channel
            synchronized (createdChannelIds) {
                if (!SetEx.contains(createdChannelIds, channel.id, false)) {
                    createChannel(channel);
                }
            }
        }
        return channel.id;
    }
}
