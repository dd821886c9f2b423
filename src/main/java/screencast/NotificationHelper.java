/*
 * Puts the screen sharing service into the foreground with an ongoing notification, id 1001,
 * showing the app name and the liveing string. startForegroundNotification picks the path by API
 * level. From Android O, a channel with id generic_noti is created first and the notification is
 * bound to it; earlier versions build it without a channel. Any exception is logged at info level
 * and swallowed, so callers never see a failure.
 */
package screencast;

import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.selranor.rtc.screen.LocalScreenSharingService;
import com.selranor.sdk.LJSDK;
import com.selranor.sdk.api.log.JLog;
import com.selranor.sdk.wrapper.live.R;

import app.builders.NotificationChannelFactory;

public abstract class NotificationHelper {
    public static void showNotification(LocalScreenSharingService service, LocalScreenSharingService foregroundService) {
        // The service argument supplies the strings, foregroundService is the one put in the
        // foreground, and the builder uses the SDK's application context.
        foregroundService.startForeground(1001, new NotificationCompat.Builder(LJSDK.instance().getAppContext()).setCategory(NotificationCompat.CATEGORY_SERVICE).setSmallIcon(R.drawable.small_icon).setContentTitle(service.getString(R.string.app_name)).setContentText(service.getString(R.string.liveing)).setAutoCancel(false).setVisibility(NotificationCompat.VISIBILITY_PUBLIC).build());
    }

    public static void startForegroundNotification(LocalScreenSharingService service, LocalScreenSharingService foregroundService) {
        try {
            // Notification channels exist only from API 26, so older devices take the channel-less
            // builder.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                startForegroundWithChannel(service, foregroundService);
            } else {
                showNotification(service, foregroundService);
            }
        } catch (Exception e) {
            JLog.info("NotificationHelper", "startForegroundNotification exception:" + e.getMessage());
        }
    }

    public static void startForegroundWithChannel(LocalScreenSharingService service, LocalScreenSharingService foregroundService) {
        ((NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE)).createNotificationChannel(NotificationChannelFactory.create("generic_noti", "Generic", 0));
        foregroundService.startForeground(1001, new NotificationCompat.Builder(LJSDK.instance().getAppContext(), "generic_noti").setCategory(NotificationCompat.CATEGORY_SERVICE).setSmallIcon(R.drawable.small_icon).setContentTitle(service.getString(R.string.app_name)).setContentText(service.getString(R.string.liveing)).setAutoCancel(false).setVisibility(NotificationCompat.VISIBILITY_PUBLIC).build());
    }
}
