/*
 * Helpers for checking notification permission and sending the user to system settings.
 * startNotificationSetting first asks PushGuideManager to show its guide. It then tries a compact
 * route, which always reports false, and falls back to startNotificationSettingNormal. That method
 * opens this app's details page when an activity resolves the intent, and otherwise opens the
 * general settings screen. Only opening the details page counts as success; the general screen
 * returns false even when it opens.
 */
package com.dornezo.kkk.push;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.provider.Settings;

import androidx.core.app.NotificationManagerCompat;

import com.torletra.applibrary.DSBaseApp;
import com.duowan.ark.ArkUtils;
import com.duowan.ark.util.KLog;
import com.dornezo.kkk.push.guide.PushGuideManager;

import java.util.List;

public class PushUtils {
    public static Intent createAppDetailsSettingsIntent(Context context) {
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The data URI has the form package:<name>, which points the settings screen at this app.
        Uri uri = Uri.fromParts("package", context.getPackageName(), null);
        intent.setData(uri);
        return intent;
    }

    public static boolean canDirectStartNotificationSetting(Context context) {
        Intent intent = createAppDetailsSettingsIntent(context);
        PackageManager pm = context.getPackageManager();
        boolean can = false;
        try {
            // True only if at least one activity resolves the intent. An exception is logged and
            // counts as false.
            List<ResolveInfo> info = pm.queryIntentActivities(intent, 0);
            if (info != null && !info.isEmpty()) {
                can = true;
            }
        } catch (Exception e) {
            KLog.errorThrowable("PushUtils", "isCanDirectStartNotificationSetting", e);
        }
        return can;
    }

    public static boolean areNotificationsEnabled2(Context context) {
        if (null == context) {
            // A null context falls back to the application context.
            context = DSBaseApp.application;
        }

        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    public static boolean startNotificationSetting(Activity activity) {

        // The guide is requested before any settings attempt, even when both attempts fail.
        PushGuideManager.getInstance().tryToShowPushGuide();

        if (PushUtils.canStartCompactSetting(activity)) {
            // 进入专属的通知设置页
            return true;
        } else if (PushUtils.startNotificationSettingNormal(activity)) {
            // 进入应用的详情设置页
            return true;
        }
        return false;
    }

    public static boolean startNotificationSettingNormal(Activity activity) {
        if (canDirectStartNotificationSetting(activity)) {
            KLog.info("PushUtils", "startNotificationSettingNormal,direct start notification setting");
            // 能进入应用程序设置页的
            try {
                Intent intent = PushUtils.createAppDetailsSettingsIntent(activity);
                // The result comes back to the activity's onActivityResult with request code
                // 15000.
                activity.startActivityForResult(intent, 15000);
                return true;
            } catch (Exception e) {
                e.printStackTrace();
                KLog.error("PushUtils", "startNotificationSettingCompact exception");
            }
        } else {
            KLog.info("PushUtils", "startNotificationSettingNormal,just start setting");
            // 进设置页, 用户手动点击应用 --> 通知
            try {
                // Fallback when the details page cannot be resolved. The method still returns
                // false after opening it.
                Intent intent = new Intent(Settings.ACTION_SETTINGS);
                activity.startActivity(intent);
            } catch (Exception e) {
                KLog.error("PushUtils", "startNotificationSettingNormal failed");
                ArkUtils.logDebug("startNotificationSettingNormal failed");
            }
        }
        return false;
    }

    public static boolean canStartCompactSetting(Activity activity) {
        // Always returns false, so startNotificationSetting always moves on to the normal route.
        boolean startResult = false;
        return startResult;
    }

}
