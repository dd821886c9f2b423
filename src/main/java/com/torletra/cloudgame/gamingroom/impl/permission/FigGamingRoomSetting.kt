/*
 * Opens system settings pages for this app through FigActivityResultRegistry with fixed request
 * codes, and reports whether notifications are enabled. The notification page is tried first. If
 * no activity resolves it, the general app-details page is tried next. Only when both fail is an
 * error logged. The app-settings launcher skips the resolve step and relies on catching
 * exceptions.
 */
package com.torletra.cloudgame.gamingroom.impl.permission

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings
import androidx.core.app.NotificationManagerCompat
import com.torletra.cloudgame.gamingroom.api.FigGamingConstant
import com.torletra.cloudgame.gamingroom.impl.FigActivityResultRegistry
import com.torletra.cloudgame.gamingroom.log.FigLogManager

internal object FigGamingRoomSetting {
    /** 通知权限请求码 */
    const val NOTIFICATION_PERMISSION_REQUEST_CODE = 8000

    fun startNotificationSettingPage(activity: Activity) {
        val target_package = activity.packageName
        val uid = activity.applicationInfo.uid

        val notificationSettingsIntent = Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS).apply {
            // From Android O the public EXTRA_APP_PACKAGE extra names the app. Older versions get
            // the "app_package" and "app_uid" extras instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                putExtra(Settings.EXTRA_APP_PACKAGE, target_package)
            } else {
                putExtra("app_package", target_package)
                putExtra("app_uid", uid)
            }
        }
        // The early return keeps the fallback page from opening once the notification page has
        // launched.
        if (launchSettingIntent(activity, notificationSettingsIntent)) return

        val appDetailsIntent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
            data = Uri.fromParts("package", target_package, null)
        }
        if (launchSettingIntent(activity, appDetailsIntent)) return
        FigLogManager.error("FigGamingRoomSetting", "startNotificationSettingPage: no activity to handle notification/app settings")
    }

    private fun launchSettingIntent(activity: Activity, intent: Intent): Boolean {
        try {
            // A null result means no installed activity can handle the intent. Returning false
            // then lets the caller try its next intent.
            if (intent.resolveActivity(activity.packageManager) != null) {
                FigActivityResultRegistry.launch(activity, NOTIFICATION_PERMISSION_REQUEST_CODE, intent)
                return true
            }
        } catch (e: Exception) {
            // A failed launch is logged and reported as false, so the caller still falls back as
            // it would for an intent that does not resolve.
            FigLogManager.error("FigGamingRoomSetting", "launchSettingIntent ", e)
        }
        return false
    }

    fun checkNotificationPermission(context: Context): Boolean {
        val notificationManagerCompat = NotificationManagerCompat.from(context)
        // This reads the app-level notification switch as NotificationManagerCompat reports it. It
        // does not check individual channels.
        return notificationManagerCompat.areNotificationsEnabled()
    }

    fun startAppSettingActivity(activity: Activity) {
        try {
            val intent = Intent()
            intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
            intent.data = Uri.fromParts("package", activity.packageName, null)
            // Launched with the PERMISSIONS_REQUEST_ACCESS_COARSE_LOCATION request code, so result
            // handling keyed on that code receives the return. Any exception is caught and logged,
            // and nothing is retried.
            FigActivityResultRegistry.launch(activity, FigGamingConstant.PERMISSIONS_REQUEST_ACCESS_COARSE_LOCATION, intent)
        } catch (e: Exception) {
            FigLogManager.error("FigGamingRoomSetting", "startAppSettingActivity exception : $e")
        }
    }
}
