/*
 * Sends intents to this same service to show, update or remove an ongoing notification, and hands
 * each delivered intent to a notification helper. Each intent carries an ACTION_TYPE code: 1000
 * for show, 1001 for update and 1002 for remove, plus title, content, cover and vibration extras.
 * The companion flag mIsShowing links the three calls: show sets it, remove clears it, and update
 * does nothing while it is false. On API 26 and above, starts use startForegroundService; if the
 * system refuses with IllegalStateException, the code falls back to startService or cancels
 * notification 999 directly. onCreate builds the system notification helper and enters foreground
 * before any command is handled.
 */
package com.torletra.cloudgame.gamingroom.impl.service

import android.app.NotificationManager
import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.IBinder
import com.torletra.cloudgame.gamingroom.lifecycle.FigLifecycleManager
import com.torletra.cloudgame.gamingroom.log.FigLogManager
import java.util.concurrent.atomic.AtomicBoolean

class FigGamingRoomService : Service() {

    companion object {
        const val TAG = "FigGamingRoomService"

        /**
         * Process-wide flag read and written by all three companion functions, so it outlives any
         * single service instance.
         */
        private val mIsShowing = AtomicBoolean(false)

        fun showNotification(
            title: String?,
            content: String?,
            cover: String?,
            vibration: Boolean = false
        ) {
            FigLogManager.info(
                TAG,
                "showNotification, title=%s, content=%s, cover=%s, vibration=%s",
                title,
                content,
                cover,
                vibration
            )
            val intent = Intent(FigLifecycleManager.mContext, FigGamingRoomService::class.java).apply {
                putExtra("ACTION_TYPE", 1000)
                putExtra("NOTIFICATION_TITLE", title)
                // The cover string travels under the large-icon key, so whatever reads this intent
                // must look it up under KEY_BACKGROUND_PLAY_LARGE_ICON.
                putExtra("KEY_BACKGROUND_PLAY_LARGE_ICON", cover)
                putExtra("NOTIFICATION_CONTENT", content)
                putExtra("KEY_NOTIFICATION_VIBRATION", vibration)
            }
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    FigLifecycleManager.mContext.startForegroundService(intent)
                } else {
                    FigLifecycleManager.mContext.startService(intent)
                }
                // Set only when the start call returns without throwing; after a failed show the
                // flag keeps its previous value, so updates may stay disabled.
                mIsShowing.set(true)
            } catch (e: Exception) {
                FigLogManager.error(TAG, "showNotification error", e)
            }
        }

        fun updateNotification(title: String, content: String) {
            FigLogManager.info(TAG, "updateNotification content=%s", content)
            // Updates sent before any successful show, or after removeNotification, are dropped
            // without starting the service.
            if (!mIsShowing.get()) return
            val intent = Intent(FigLifecycleManager.mContext, FigGamingRoomService::class.java).apply {
                putExtra("ACTION_TYPE", 1001)
                putExtra("NOTIFICATION_CONTENT", content)
                putExtra("NOTIFICATION_TITLE", title)
            }
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    // The inner catch retries with plain startService when a foreground start is
                    // refused; if that retry throws, the outer catch only logs it.
                    try {
                        FigLifecycleManager.mContext.startForegroundService(intent)
                    } catch (e: IllegalStateException) {
                        FigLogManager.error(TAG, "startForegroundService failed, try startService", e)
                        FigLifecycleManager.mContext.startService(intent)
                    }
                } else {
                    FigLifecycleManager.mContext.startService(intent)
                }
            } catch (e: Exception) {
                FigLogManager.error(TAG, "updateNotification error", e)
            }
        }

        fun removeNotification() {
            FigLogManager.info(TAG, "removeNotification")
            // Cleared before any removal step, so a later updateNotification is dropped even if
            // the removal below fails.
            mIsShowing.set(false)
            val isForeground = FigLifecycleManager.isForeGround()
            FigLogManager.info(TAG, "removeNotification isForeground=%s", isForeground)

            // When not in the foreground, starting the service may be refused, so the service is
            // stopped and notification id 999 is cancelled directly instead.
            if (!isForeground) {
                try {
                    val notificationManager =
                        FigLifecycleManager.mContext.getSystemService(Context.NOTIFICATION_SERVICE) as? NotificationManager
                    FigLifecycleManager.mContext.stopService(Intent(FigLifecycleManager.mContext, FigGamingRoomService::class.java))
                    // The as? cast yields null if the system service is missing or of another
                    // type, and the cancel is then skipped.
                    notificationManager?.cancel(999)
                    FigLogManager.info(TAG, "removeNotification: cancelled notification directly via NotificationManager")
                } catch (e: Exception) {
                    FigLogManager.error(TAG, "removeNotification: failed to cancel notification via NotificationManager", e)
                }
                return
            }

            try {
                val intent = Intent(FigLifecycleManager.mContext, FigGamingRoomService::class.java).apply {
                    // Only the action code is sent; the receiving side must remove the
                    // notification from this code alone.
                    putExtra("ACTION_TYPE", 1002)
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    try {
                        FigLifecycleManager.mContext.startForegroundService(intent)
                    } catch (e: IllegalStateException) {
                        FigLogManager.error(TAG, "startForegroundService failed, cancel notification directly", e)
                        // On this path the notification is cancelled, but the service is not
                        // stopped.
                        try {
                            val nm = FigLifecycleManager.mContext.getSystemService(Context.NOTIFICATION_SERVICE) as? NotificationManager
                            nm?.cancel(999)
                        } catch (ex: Exception) {
                            FigLogManager.error(TAG, "failed to cancel notification via NotificationManager", ex)
                        }
                    }
                } else {
                    FigLifecycleManager.mContext.startService(intent)
                }
            } catch (e: Exception) {
                // Catches failures from startService, or anything else thrown outside the inner
                // catch, and still tries a direct cancel.
                FigLogManager.error(TAG, "removeNotification error", e)
                try {
                    val nm = FigLifecycleManager.mContext.getSystemService(Context.NOTIFICATION_SERVICE) as? NotificationManager
                    nm?.cancel(999)
                } catch (ex: Exception) {
                    FigLogManager.error(TAG, "failed to cancel notification via NotificationManager", ex)
                }
            }
        }

    }

    private var mNotification: FigGamingRoomNotification? = null

    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    override fun onCreate() {
        super.onCreate()
        FigLogManager.info(TAG, "enter onCreate")
        val systemNotification = FigGamingRoomSystemNotification(this)
        mNotification = systemNotification
        // Runs before onStartCommand delivers the first action, because a service started with
        // startForegroundService must call startForeground soon after starting.
        systemNotification.startForegroundWithPlaceholder()
    }

    override fun onDestroy() {
        // After this, the safe calls make any later onStartCommand or onTaskRemoved on this
        // instance do nothing to the notification.
        mNotification = null
        FigLogManager.info(TAG, "enter onDestroy")
        super.onDestroy()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        FigLogManager.info(TAG, "enter onStartCommand, flags=%d, startId=%d", flags, startId)
        mNotification?.updateNotificationAction(intent)
        // The intent's action is handled first; the return value is the base Service's default
        // restart mode.
        return super.onStartCommand(intent, flags, startId)
    }

    override fun onTaskRemoved(rootIntent: Intent?) {
        FigLogManager.info(TAG, "onTaskRemoved")
        super.onTaskRemoved(rootIntent)
        // Passes a null intent when the app's task is removed; what happens to the notification
        // then depends on how the helper treats null.
        mNotification?.updateNotificationAction(null)
    }

}
