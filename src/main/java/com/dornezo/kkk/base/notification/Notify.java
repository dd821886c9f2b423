/*
 * Posts app notifications through the system NotificationManager. The show methods lock a shared
 * monitor, strip exclamation marks on Meizu devices, draw a new id from a counter that cycles 5,
 * 6, 7 and hand off to the post methods. The post methods hold a partial wake lock while they
 * build and notify, and release it in a finally block. Sound is added only during daytime hours
 * and at most once per interval, tracked in a shared timestamp. notifyUpgrade wraps
 * showNotification with a tap that broadcasts ACTION_UPGRADE within this package.
 */
package com.dornezo.kkk.base.notification;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.PowerManager;

import androidx.core.app.NotificationCompat;

import com.torletra.applibrary.DSBaseApp;
import com.duowan.ark.util.KLog;
import com.dornezo.mtp.utils.FP;
import com.dornezo.zero.util.R;

import java.util.Calendar;

public class Notify {

    /** Broadcast action that asks the app to show its upgrade dialog (ModuleCallUiCenter listens for it). */
    public static final String ACTION_UPGRADE = "com.dornezo.kkk.notification.ACTION_UPGRADE";

    /**
     * Minimum gap between notifications that play the default sound; both build paths read it.
     */
    public static long notifyIntervalMillis = 5000;
    /**
     * Time of the last notification that played sound; it changes only when sound is actually
     * added, not on every post.
     */
    public static long lastNotifyTime = 0;


    static public int takeNotifyId() {
        return nextNotifyId();
    }

    /**
     * The one lock shared by acquire and release; acquireWakeLock does nothing while it is
     * non-null.
     */
    public static PowerManager.WakeLock wakeLock;

    static public void acquireWakeLock() {
        try {
            if (wakeLock == null) {
                PowerManager pm = (PowerManager) DSBaseApp.application.getSystemService(
                        Context.POWER_SERVICE);
                // Held without a timeout, so only releaseWakeLock frees it. Errors here are
                // logged, and posting goes on without a lock.
                wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK
                                | PowerManager.ACQUIRE_CAUSES_WAKEUP,
                        "KiwiService");
                if (wakeLock != null) {
                    wakeLock.acquire();
                }
            }
        } catch (Exception e) {
            KLog.errorException("Notify", e);
        }
    }

    static public void releaseWakeLock() {
        try {
            if (wakeLock != null) {
                try {
                    wakeLock.release();
                } catch (Exception e) {
                    KLog.errorThrowable("Notify",
                            "releaseWakeLock error %s",
                            e);
                }
                // Cleared even when release fails, so the next acquireWakeLock creates a fresh
                // lock.
                wakeLock = null;
            }
        } catch (Exception e) {
            KLog.errorException("Notify", e);
        }
    }

    static public void cancelAllNotifications() {
        NotificationManager notificationManager
                = (NotificationManager) DSBaseApp.application
                .getSystemService(Context.NOTIFICATION_SERVICE);
        try {
            notificationManager.cancelAll();
        } catch (Exception e) {
            KLog.error("Notify", "clean all notification error");
        }
    }

    public static class NotifyId {

        /**
         * Each NotifyId draws its id when constructed, so creating one advances the shared
         * counter.
         */
        public int id = takeNotifyId();
    }

    /**
     * Monitor for the show methods, so their id draws and sound-timestamp updates happen one
     * caller at a time; the post methods take no lock themselves.
     */
    public static Byte[] lock = new Byte[0];

    static public void showNotification(CharSequence title, CharSequence content,
                                        boolean needLargeIcon,
                                        PendingIntent intent,
                                        KiwiNotificationChannel.Channel channel) {
        // compactMeizuText calls toString, so title and content must be non-null.
        synchronized (lock) {
            postNotification(compactMeizuText(title), compactMeizuText(content),
                    new NotifyId(), 0, needLargeIcon, true, intent, channel);
        }
    }


    static public void postNotification(
            CharSequence title,
            CharSequence content,
            NotifyId notifyId,
            int badgeNumber,
            boolean needLargeIcon,
            boolean mayClear,
            PendingIntent intent,
            KiwiNotificationChannel.Channel channel) {
        // The wake lock spans both building and notifying; finally releases it even if either step
        // throws.
        acquireWakeLock();
        try {
            Notification notification = buildNotification(title, content, badgeNumber, needLargeIcon, mayClear, intent, channel);

            NotificationManager notificationManager
                    = (NotificationManager) DSBaseApp.application
                    .getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.notify(notifyId.id, notification);
        } finally {
            releaseWakeLock();
        }
    }

    static public Notification buildNotification(
            CharSequence title,
            CharSequence content,
            int badgeNumber,
            boolean needLargeIcon,
            boolean mayClear,
            PendingIntent intent,
            KiwiNotificationChannel.Channel channel) {

        // setChannelId calls getChannelId, so the channel must be non-null. On API 26+ the channel
        // may be registered here, before the notification exists.
        NotificationCompat.Builder mBuilder =
                new NotificationCompat.Builder(DSBaseApp.application)
                        .setContentTitle(title).setSmallIcon(R.drawable.notification_small_icon)
                        .setContentText(content).setAutoCancel(true)
                        .setWhen(System.currentTimeMillis())
                        .setTicker(title).setChannelId(KiwiNotificationChannel.getChannelId(channel));

        if (needLargeIcon) {
            mBuilder.setLargeIcon(BitmapFactory.decodeResource(DSBaseApp.application.getResources(),
                    R.drawable.notification_small_icon));
        }

        // The big text style lets the full content show when the notification is expanded.
        NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle()
                .bigText(content);
        mBuilder.setStyle(bigTextStyle);

        // Sound plays only when the hour is 8 through 22, that is 08:00 to 22:59, and more than
        // notifyIntervalMillis has passed since the last sound. With the default 5000 ms, posts at
        // 10:00:00, 10:00:03 and 10:00:06 give sound, silence, sound.
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        if (8 <= hour && hour <= 22) {
            if (System.currentTimeMillis() - lastNotifyTime > notifyIntervalMillis) {
                lastNotifyTime = System.currentTimeMillis();
                mBuilder.setDefaults(Notification.DEFAULT_SOUND);
            }
        }

        // A badge number of zero or below leaves the number unset.
        if (badgeNumber > 0) {
            mBuilder.setNumber(badgeNumber);
        }
        mBuilder.setContentIntent(intent);
        Notification notification = mBuilder.build();
        // FLAG_NO_CLEAR keeps the notification when the user clears all. showNotification always
        // passes true, so only direct callers of postNotification can set it.
        if (!mayClear) {
            notification.flags |= Notification.FLAG_NO_CLEAR;
        }

        return notification;
    }

    static public void showBitmapNotification(CharSequence title,
                                              CharSequence content,
                                              Bitmap bigBitmap,
                                              PendingIntent intent,
                                              KiwiNotificationChannel.Channel channel) {
        synchronized (lock) {
            postBitmapNotification(compactMeizuText(title), compactMeizuText(content), bigBitmap,
                    new NotifyId(), 0, intent, channel);
        }
    }

    static public void postBitmapNotification(CharSequence title,
                                              CharSequence content,
                                              Bitmap larageIcon,
                                              Notify.NotifyId notifyId,
                                              int badgeNumber,
                                              PendingIntent intent,
                                              KiwiNotificationChannel.Channel channel) {
        acquireWakeLock();
        try {
            // Same builder setup as buildNotification, but it uses the given bitmap as the large
            // icon and has no big text style and no no-clear option.
            NotificationCompat.Builder mBuilder =
                    new NotificationCompat.Builder(DSBaseApp.application)
                            .setContentTitle(title).setSmallIcon(R.drawable.notification_small_icon).setLargeIcon(larageIcon)
                            .setContentText(content).setAutoCancel(true)
                            .setWhen(System.currentTimeMillis())
                            .setTicker(title).setChannelId(KiwiNotificationChannel.getChannelId(channel));

            int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
            if (8 <= hour && hour <= 22) {
                if (System.currentTimeMillis() - lastNotifyTime > notifyIntervalMillis) {
                    lastNotifyTime = System.currentTimeMillis();
                    mBuilder.setDefaults(Notification.DEFAULT_SOUND);
                }
            }

            if (badgeNumber > 0) {
                mBuilder.setNumber(badgeNumber);
            }
            mBuilder.setContentIntent(intent);
            Notification notification = mBuilder.build();
            NotificationManager notificationManager
                    = (NotificationManager) DSBaseApp.application
                    .getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.notify(notifyId.id, notification);
        } finally {
            releaseWakeLock();
        }
    }


    public static int notifyIdCounter = 5;

    /**
     * Cycles through 5, 6, 7: a counter that has reached 8 wraps to 5 before returning. Because
     * notify with a used id replaces that notification, a fourth notification takes id 5 again and
     * replaces whatever is shown under it.
     */
    static public int nextNotifyId() {
        if (notifyIdCounter >= 8) {
            notifyIdCounter = 5;
        }
        return notifyIdCounter++;
    }


    static public String compactMeizuText(CharSequence text) {
        return replaceMeizuBang(text.toString());
    }

    /**
     * Returns an empty string when FP.isEmptyText reports the text empty. The text passes
     * unchanged unless the lower-cased manufacturer contains meizu or the manufacturer is empty.
     * In those cases ASCII and full-width exclamation marks become spaces, so Hi! becomes Hi
     * followed by a space.
     */
    static public String replaceMeizuBang(String notifyText) {
        String out = "";
        if (FP.isEmptyText(notifyText)) {
            return out;
        }
        String manufacturer = Build.MANUFACTURER;
        if (!FP.isEmptyText(manufacturer)) {
            manufacturer = manufacturer.toLowerCase();
            if (!manufacturer.contains("meizu")) {
                // 如果为非魅族手机，直接返回
                KLog.info("Notify", "compactMeiZuNotify,is not meizu");
                return notifyText;
            }
        }
        out = notifyText;
        // 将半角和全角感叹号替换为空格
        if (out.contains("!")) {
            out = out.replace("!", " ");
        }
        if (out.contains("！")) {
            out = out.replace("！", " ");
        }
        return out;
    }

    /**
     * Tells of a new version in the notification shade; a tap broadcasts ACTION_UPGRADE, which opens
     * the upgrade dialog.
     */
    static public void notifyUpgrade(String version, KiwiNotificationChannel.Channel channel) {
        Context context = DSBaseApp.application;
        // setPackage limits the broadcast to this app. Request code 0 with FLAG_UPDATE_CURRENT
        // means every upgrade notice reuses one PendingIntent; FLAG_IMMUTABLE stops other apps
        // from altering it.
        Intent upgrade = new Intent(ACTION_UPGRADE).setPackage(context.getPackageName());
        PendingIntent tap = PendingIntent.getBroadcast(context, 0, upgrade,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        showNotification(context.getString(R.string.upgrade_notify_title), version, false, tap, channel);
    }
}
