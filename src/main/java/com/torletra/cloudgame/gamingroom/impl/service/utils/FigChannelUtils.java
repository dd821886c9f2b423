/*
 * Registers Android notification channels from small Channel descriptors and returns the channel
 * id. ensureChannel is the entry point: on Android 8.0 and later it creates the channel while
 * holding a lock on the shared id set, and on older versions it only returns the id. createChannel
 * uses the vibrate flag to set both the importance level and the vibration setting, then registers
 * the channel with the system NotificationManager.
 */
package com.torletra.cloudgame.gamingroom.impl.service.utils;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import java.util.HashSet;
import java.util.Set;

import app.builders.NotificationChannelFactory;
import compat.NotificationChannelInitializer;

public class FigChannelUtils {
    /**
     * Shared static set, read in ensureChannel only inside a block synchronized on the set itself.
     */
    public static Set<String> createdChannelIds = new HashSet<String>();

    /**
     * 创建一个Channel
     */
    public static void createChannel(Channel channel, Context context) {
        NotificationChannelInitializer.init();

        // The vibrate flag also decides importance, so a channel without vibration is registered
        // at the lower level.
        NotificationChannel notificationChannel = NotificationChannelFactory.create(channel.id, channel.name, channel.vibrate ? NotificationManager.IMPORTANCE_DEFAULT : NotificationManager.IMPORTANCE_LOW);
        notificationChannel.setDescription(channel.description);
        if (channel.vibrate) {
            notificationChannel.enableVibration(true);
            // The pattern alternates off and on durations in milliseconds: no initial delay,
            // vibrate 500, pause 500, vibrate 500, pause 500.
            long[] mVibrationPattern = new long[] { 0, 500, 500, 500, 500 };
            notificationChannel.setVibrationPattern(mVibrationPattern);
        } else {
            notificationChannel.enableVibration(false);
        }
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.createNotificationChannel(notificationChannel);

    }

    /**
     * 确保Channel需要的东西
     * 只在8.0以上执行
     */
    public static String ensureChannel(Channel channel, Context context) {
        // NotificationChannel exists only from API 26, so older devices skip creation and just get
        // the id back.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            synchronized (createdChannelIds) {
                if (!createdChannelIds.contains(channel.id)) {
                    createChannel(channel, context);
                }
            }
        }
        return channel.id;
    }

    /**
     * Channel信息。
     */
    public static class Channel {
        public Channel(String id, String name, String description, boolean vibrate) {
            this.id = id;
            this.name = name;
            this.description = description;
            this.vibrate = vibrate;
        }

        /**
         * Channel Id
         */
        public String id;

        /**
         * Channel名称
         */
        public String name;

        /**
         * Channel描述
         */
        public String description;

        /**
         * 是否震动
         */
        public boolean vibrate;
    }

}
