/*
 * Decides what to show while the game is suspended: a floating window over other apps and an
 * ongoing notification, each gated on its own permission. onSuspendGame first asks for float
 * permission unless it is held or config ignores it, then onSuspendGameResult shows both. When a
 * permission request returns, onGrantPermissionResult schedules a handler on the main thread 500
 * ms later. The handler retries showing the window or notification and hides the matching grant
 * fragment on success. Fragment type 1 always means float permission and 2 means notification
 * permission. No state is held here; it is read from FigGamingStatusManager, GameConnectManager
 * and FloatingWindowManager.
 */
package com.torletra.cloudgame.gamingroom.impl.suspend

import com.torletra.cloudgame.floating.FloatingWindowManager
import com.torletra.cloudgame.floating.permission.RomManager
import com.torletra.cloudgame.gamingroom.api.FigGamingConstant
import com.torletra.cloudgame.gamingroom.impl.FigGamingRoomComponent
import com.torletra.cloudgame.gamingroom.impl.FigGamingStatusManager
import com.torletra.cloudgame.gamingroom.impl.config.FigGamingRoomConfig
import com.torletra.cloudgame.gamingroom.impl.floating.FigGamingFloatingView
import com.torletra.cloudgame.gamingroom.impl.permission.FigGamingRoomPermissionUI
import com.torletra.cloudgame.gamingroom.impl.permission.FigGamingRoomSetting
import com.torletra.cloudgame.gamingroom.impl.processor.FigGamingRoomProcessor
import com.torletra.cloudgame.gamingroom.impl.queue.FigGamingRoomQueue
import com.torletra.cloudgame.gamingroom.impl.startup.GameConnectManager
import com.torletra.cloudgame.gamingroom.lifecycle.FigLifecycleManager
import com.torletra.cloudgame.gamingroom.log.FigLogManager

/**
 * Suspend Manager
 */
internal object FigGamingRoomSuspendManager {
    private const val TAG = "FigGamingRoomSuspendManager"

    /**
     * 处理悬浮窗权限申请的结果
     */
    private fun onGrantFloatPermissionResult() {
        FigLogManager.info(TAG, "onGrantFloatPermissionResult")
        if (showFloating()) {
            FigLogManager.info(TAG, "granted float permission success")
            // Only the float grant fragment is hidden; a failed grant leaves it on screen.
            FigGamingRoomPermissionUI.hideGrantPermissionFragment(1)
        } else {
            FigLogManager.info(TAG, "granted float permission failed")
        }
        showNotification() // 后续继续展示通知栏
    }

    /**
     * @see onGrantPermissionResult
     */
    private fun onGrantNotificationPermissionResult() {
        FigLogManager.info(TAG, "onGrantNotificationPermissionResult")
        if (showNotification()) {
            FigLogManager.info(TAG, "granted Notification permission success")
            FigGamingRoomPermissionUI.hideGrantPermissionFragment(2)
        } else {
            FigLogManager.info(TAG, "granted Notification permission failed")
        }
    }

    /**
     * 展示悬浮窗
     */
    private fun showFloating(): Boolean {
        // The return value reflects only this permission check, not whether a window was created.
        // Callers treat true as permission held.
        val hasPermission = RomManager.getInstance().checkPermission(FigLifecycleManager.mContext)
        if (hasPermission) {
            val keepGaming = FigGamingStatusManager.isStarted() || GameConnectManager.isTakenOverByOtherClient
            // The page filter suppresses the window only when the game is neither started nor
            // taken over by another client. In either of those cases the window is still shown.
            if (FigGamingRoomComponent.mGamingEventCallback?.filterFloating() == true && !keepGaming) {
                FigLogManager.info(TAG, "showFloating 页面定义过滤")
                // Still returns true here, so callers proceed as if the window were shown, for
                // example by hiding the grant fragment.
                return hasPermission
            }
            FigLogManager.info(
                TAG,
                "showFloating keepGaming=$keepGaming takenOver=${GameConnectManager.isTakenOverByOtherClient}"
            )

            // This guard prevents a second floating view from being created when one is already
            // displayed.
            if (!FloatingWindowManager.getInstance().isFloatingShown()) {
                val floatingView = FigGamingFloatingView(FigLifecycleManager.mContext)
                FloatingWindowManager.getInstance().initWindow(FigLifecycleManager.mContext, floatingView)
            }
        }
        return hasPermission
    }

    /**
     * 展示通知栏
     */
    private fun showNotification(): Boolean {
        val hasPermission = FigGamingRoomSetting.checkNotificationPermission(FigLifecycleManager.mContext)
        if (hasPermission) {
            // While queuing, the queue notification is shown instead of the gaming notification,
            // never both.
            if (FigGamingStatusManager.isQueuing()) {
                FigGamingRoomQueue.showQueueNotification()
            } else {
                FigGamingRoomProcessor.showGamingNotification()
            }
        }
        return hasPermission
    }

    /**
     * 隐藏所有授权浮窗
     */
    fun hideGrantPermissionFragment() {
        FigGamingRoomPermissionUI.hideGrantPermissionFragment(2)
        FigGamingRoomPermissionUI.hideGrantPermissionFragment(1)
    }

    /**
     * 处理权限申请（现场）结果
     */
    fun onGrantPermissionResult(requestCode: Int) {
        // Both float request codes go to the same handler. Any other code is ignored.
        when (requestCode) {
            FigGamingConstant.FLOATING_PERMISSION_REQUEST_CODE -> FigLifecycleManager.runOnMainThread({
                onGrantFloatPermissionResult()
            }, 500L)
            FigGamingConstant.FLOATING_PERMISSION_BACKGROUND_REQUEST_CODE -> FigLifecycleManager.runOnMainThread({
                onGrantFloatPermissionResult()
            }, 500L)
            FigGamingRoomSetting.NOTIFICATION_PERMISSION_REQUEST_CODE -> FigLifecycleManager.runOnMainThread({
                onGrantNotificationPermissionResult()
            }, 500L)
        }
    }

    /**
     * 挂起游戏
     */
    fun onSuspendGame() {
        // Float permission is requested here only when it is missing and not ignored by config.
        // Otherwise this goes straight to onSuspendGameResult, where showFloating simply skips the
        // window if permission is absent.
        if (!RomManager.getInstance().checkPermission(FigLifecycleManager.mContext) &&
            !FigGamingRoomConfig.isIgnoreGrantGamingFloatPermission()
        ) {
            FigGamingRoomPermissionUI.showGrantPermissionFragment(1, true)
        } else {
            onSuspendGameResult()
        }
    }

    fun onSuspendGameResult() {
        FigLogManager.info(TAG, "onSuspendGameResult")
        // The notification is attempted before the floating window, and neither step requests a
        // permission.
        showNotification()
        showFloating()
    }

    /**
     * 展示悬浮窗 检测需要的权限
     */
    fun showFloatingWithCheckPermission() {
        // Trace: with float permission held and notification permission missing and not ignored,
        // fragment 2 is shown. With float missing and not ignored, only fragment 1 is shown. With
        // float missing but ignored, the notification check runs instead.
        if (showFloating()) { // 有权限 继续尝试申请通知栏权限
            if (!FigGamingRoomSetting.checkNotificationPermission(FigLifecycleManager.mContext) &&
                !FigGamingRoomConfig.isIgnoreGrantNotificationPermission()
            ) {
                FigGamingRoomPermissionUI.showGrantPermissionFragment(2)
            }
        } else { // 没有悬浮窗权限，执行申请悬浮窗权限
            if (!FigGamingRoomConfig.isIgnoreGrantFloatPermission()) {
                FigGamingRoomPermissionUI.showGrantPermissionFragment(1)
            } else if (!FigGamingRoomSetting.checkNotificationPermission(FigLifecycleManager.mContext) &&
                !FigGamingRoomConfig.isIgnoreGrantNotificationPermission()
            ) {
                FigGamingRoomPermissionUI.showGrantPermissionFragment(2)
            }
        }
    }

}
