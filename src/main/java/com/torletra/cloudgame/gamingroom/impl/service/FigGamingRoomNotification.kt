/*
 * Drives the foreground notification of the Service it wraps. updateNotificationAction reads an
 * action type from an Intent. Show builds two builders, one on a default channel and one on a
 * vibration channel, and starts the foreground with the one picked by the vibration extra. Update
 * changes the title and text on an existing builder. Hide, or a null intent, removes the
 * notification and stops the service. Both builders are shared state: they stay null until
 * buildNotification runs, and startForegroundWithPlaceholder builds them blank when they are still
 * missing.
 */
package com.torletra.cloudgame.gamingroom.impl.service

import android.annotation.SuppressLint
import android.app.PendingIntent
import android.app.Service
import android.content.Intent
import android.graphics.BitmapFactory
import androidx.core.app.NotificationCompat
import com.torletra.cloudgame.gamingroom.impl.R
import com.torletra.cloudgame.gamingroom.impl.service.utils.FigChannelUtils
import com.torletra.cloudgame.gamingroom.impl.ui.EmptyActivity
import com.torletra.cloudgame.gamingroom.log.FigLogManager

/**
 * The class is open and buildNotification can be overridden, so a subclass can supply its own
 * builders.
 */
@Suppress("DEPRECATION")
open class FigGamingRoomNotification(private val mService: Service) {

    companion object {
        const val ACTION_SHOW = 1000
        const val ACTION_UPDATE = 1001
        const val ACTION_HIDE = 1002

        const val START_EMPTY_ACTIVITY_THEN_KILL = "start_empty_activity_then_kill"
        const val START_EMPTY_ACTIVITY_THEN_KILL_VIBRATION = "start_empty_activity_then_kill_vibration"

        const val KEY_NOTIFICATION_TITLE = "NOTIFICATION_TITLE"
        const val KEY_NOTIFICATION_CONTENT = "NOTIFICATION_CONTENT"
        const val KEY_BACKGROUND_PLAY_LARGE_ICON = "KEY_BACKGROUND_PLAY_LARGE_ICON"
        const val KEY_NOTIFICATION_VIBRATION = "KEY_NOTIFICATION_VIBRATION"
        const val KEY_ACTION_TYPE = "ACTION_TYPE"
        const val NOTIFICATION_ID = 999
        const val TAG = "FigGamingRoomNotification"


        var mLastTime: Long = 0
        var gap: Long = 5000
        // 标记从通知栏跳转
        const val EXTRA_FROM_QUEUE_NOTIFICATION = "from_queue_notification"
    }

    /**
     * Both builders stay null until buildNotification runs, so an update that arrives before any
     * show finds no builder and does nothing.
     */
    var mDefaultBuilder: NotificationCompat.Builder? = null

    var mVibrationBuilder: NotificationCompat.Builder? = null

    /**
     * stopForeground(true) also removes the notification, and stopSelf ends the service; any
     * exception is only logged.
     */
    private fun removeNotification() {
        try {
            mService.stopForeground(true)
            mService.stopSelf()
        } catch (e: Exception) {
            FigLogManager.error(TAG, "removeNotification error ", e)
        }
    }
    private fun showNotification(intent: Intent) {
        val title = intent.getStringExtra(KEY_NOTIFICATION_TITLE)
        val content = intent.getStringExtra(KEY_NOTIFICATION_CONTENT)
        val cover = intent.getStringExtra(KEY_BACKGROUND_PLAY_LARGE_ICON)
        val vibration = intent.getBooleanExtra(KEY_NOTIFICATION_VIBRATION, false)
        // The base buildNotification does not apply title, content or cover, so only an override
        // can use them.
        buildNotification(title, content, cover, vibration)
        mService.startForeground(
            NOTIFICATION_ID, if (vibration) {
                mVibrationBuilder?.build()
            } else {
                mDefaultBuilder?.build()
            }
        )
    }

    private fun updateNotification(intent: Intent) {
        // The title and text set here stay on the shared builder and appear in every later build
        // from it.
        val builder = if (intent.getBooleanExtra(KEY_NOTIFICATION_VIBRATION, false)) mVibrationBuilder else mDefaultBuilder
        builder?.apply {
            val title = intent.getStringExtra(KEY_NOTIFICATION_TITLE)
            val content = intent.getStringExtra(KEY_NOTIFICATION_CONTENT)
            setContentTitle(title)
            setContentText(content)
            // Calling startForeground again with the same NOTIFICATION_ID replaces the
            // notification already shown.
            mService.startForeground(NOTIFICATION_ID, builder.build())
        }

    }

    @SuppressLint("LaunchActivityFromNotification")
    open fun buildNotification(title: String?, content: String?, cover: String?, vibration: Boolean) {
        val appName = getApplicationName()
        // The empty channel id is replaced below by the id that FigChannelUtils.ensureChannel
        // returns.
        mDefaultBuilder = NotificationCompat.Builder(mService, "")
        mDefaultBuilder?.setWhen(System.currentTimeMillis())
        mDefaultBuilder?.setShowWhen(true)
        mDefaultBuilder?.setSmallIcon(R.drawable.fig_gaming_room_icon)
        mDefaultBuilder?.setLargeIcon(BitmapFactory.decodeResource(mService.applicationContext.resources, R.drawable.fig_gaming_room_icon))
        // The default channel passes false as its last argument, and the vibration channel passes
        // true.
        val channel = FigChannelUtils.Channel("fig_default_channel_id", appName, "${appName}普通通知", false)
        FigLogManager.info(TAG, "buildNotification channelId=${channel}")
        val defIntent = Intent(mService, EmptyActivity::class.java).apply {
            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK)
            putExtra(EXTRA_FROM_QUEUE_NOTIFICATION, true)
        }
        mDefaultBuilder?.setContentIntent(
            PendingIntent.getActivity(
                mService,
                0, defIntent, PendingIntent.FLAG_MUTABLE or PendingIntent.FLAG_CANCEL_CURRENT
            )
        )
        mDefaultBuilder?.setChannelId(FigChannelUtils.ensureChannel(channel, mService.applicationContext))

        mVibrationBuilder = NotificationCompat.Builder(mService, "")
        mVibrationBuilder?.setWhen(System.currentTimeMillis())
        mVibrationBuilder?.setShowWhen(true)
        mVibrationBuilder?.setSmallIcon(R.drawable.fig_gaming_room_icon)
        mVibrationBuilder?.setLargeIcon(BitmapFactory.decodeResource(mService.applicationContext.resources, R.drawable.fig_gaming_room_icon))
        // The pattern alternates milliseconds off and on: start at once, vibrate 500, pause 500,
        // vibrate 500, pause 500.
        mVibrationBuilder?.setVibrate(longArrayOf(0, 500, 500, 500, 500))
        // A value of 0 turns off default sound, vibration and lights on this builder, leaving the
        // explicit pattern above.
        mVibrationBuilder?.setDefaults(0)
        val vibChannel = FigChannelUtils.Channel("fig_vibration_channel_id_1", appName, "${appName}震动通知", true)
        FigLogManager.info(TAG, "buildNotification channelId=${vibChannel}")
        val intent = Intent(mService, EmptyActivity::class.java).apply {
            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK)
            putExtra(EXTRA_FROM_QUEUE_NOTIFICATION, true)
        }
        mVibrationBuilder?.setContentIntent(
            PendingIntent.getActivity(
                mService,
                1, intent, PendingIntent.FLAG_MUTABLE or PendingIntent.FLAG_CANCEL_CURRENT
            )
        )
        mVibrationBuilder?.setChannelId(FigChannelUtils.ensureChannel(vibChannel, mService.applicationContext))
    }

    fun getApplicationName(): String {
        return mService.applicationInfo.loadLabel(mService.packageManager).toString()
    }

    /**
     * Builds blank builders only when none exist, so a builder from an earlier show is reused
     * along with its title and text.
     */
    fun startForegroundWithPlaceholder() {
        if (mDefaultBuilder == null) {
            buildNotification("", "", null, false)
        }
        mDefaultBuilder?.let {
            mService.startForeground(NOTIFICATION_ID, mDefaultBuilder?.build())
        }
    }

    fun updateNotificationAction(intent: Intent?) {
        if (intent != null) {
            // A missing extra gives -1, which matches no branch, so only the log line runs.
            val actionType = intent.getIntExtra(KEY_ACTION_TYPE, -1)
            FigLogManager.info(TAG, "updateNotificationAction actionType=%s", actionType)
            when (actionType) {
                ACTION_SHOW -> showNotification(intent)
                ACTION_UPDATE -> updateNotification(intent)
                ACTION_HIDE -> removeNotification()
            }
        } else {
            FigLogManager.info(TAG, "updateNotificationAction actionType=%s", "none")
            // A null intent stops the service in the same way as ACTION_HIDE.
            removeNotification()
        }
    }
}
