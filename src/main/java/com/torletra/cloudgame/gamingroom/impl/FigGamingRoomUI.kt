/*
 * Implements the gaming-room UI contract by turning user actions, lifecycle events and account
 * changes into calls on the start-up, queue, suspend and module components, often after a
 * confirmation dialog. Exits funnel through exitGamingRoom, holdGamingRoom or suspendGame, and all
 * of them end in the private finishGamingRoom, which closes the room activity and decides whether
 * to ask for feedback. Queuing state is checked first in the exit paths, so a queued user leaves
 * the queue instead of seeing an exit dialog. The instance keeps two flags: whether the room was
 * last seen active, and whether the hang-up variant of the exit dialog applies.
 */
package com.torletra.cloudgame.gamingroom.impl

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent

import com.torletra.cloudgame.floating.FloatingWindowManager
import com.torletra.cloudgame.gamingroom.alert.CustomAlertView
import com.torletra.cloudgame.gamingroom.api.FigGamingConstant
import com.torletra.cloudgame.gamingroom.api.GameStartArgs
import com.torletra.cloudgame.gamingroom.api.IFigGamingRoomUI
import com.torletra.cloudgame.gamingroom.api.utils.KeyBoardUtil
import com.torletra.cloudgame.gamingroom.autologin.FigRememberPwdActivity
import com.torletra.cloudgame.gamingroom.impl.player.FigGamingRoomPlayerScaler
import com.torletra.cloudgame.gamingroom.impl.player.FigLivePlayerComponent
import com.torletra.cloudgame.gamingroom.impl.processor.FigGamingRoomAbnormalRecovery
import com.torletra.cloudgame.gamingroom.impl.processor.FigGamingRoomProcessor
import com.torletra.cloudgame.gamingroom.impl.queue.FigGamingRoomQueue
import com.torletra.cloudgame.gamingroom.impl.service.FigGamingRoomService
import com.torletra.cloudgame.gamingroom.impl.startup.FigGamingRoomLauncher
import com.torletra.cloudgame.gamingroom.impl.startup.FigStartGamePreprocessor
import com.torletra.cloudgame.gamingroom.impl.startup.FigStartGameProcessor
import com.torletra.cloudgame.gamingroom.impl.startup.GameConnectManager
import com.torletra.cloudgame.gamingroom.impl.suspend.FigGamingRoomSuspendManager
import com.torletra.cloudgame.gamingroom.impl.timelimit.FigGameTimeLimit
import com.torletra.cloudgame.gamingroom.impl.ui.FigGamingRoomActivity
import com.torletra.cloudgame.gamingroom.impl.ui.FigGamingRoomInputDialog
import com.torletra.cloudgame.gamingroom.impl.utils.ToastUtil
import com.torletra.cloudgame.gamingroom.lifecycle.FigLifecycleManager
import com.torletra.cloudgame.gamingroom.log.FigLogManager
import com.torletra.cloudgame.gamingroom.userid.UserIdGenerator
import com.duowan.ark.bind.ViewBinder
import com.duowan.ark.util.KLog
import com.dornezo.mtp.utils.Config
import com.dornezo.mtp.utils.NetworkUtils

import java.text.SimpleDateFormat
import java.util.Date
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Most public methods read the shared status, connection and lifecycle singletons rather than
 * their own fields, so the order in which callers update those singletons decides which branch
 * runs.
 */
class FigGamingRoomUI : IFigGamingRoomUI {

    /**
     * Starts true, so the first activation of the gaming-room activity does not count as a return
     * from the background and does not trigger a resume.
     */
    private val mIsActive = AtomicBoolean(true)
    /**
     * Read only by exitGameWithString to choose between the hang-up dialog and the normal settings
     * exit dialog.
     */
    private var mIsHandingUp = false

    fun setIsHandingUp(isHandingUp: Boolean) {
        mIsHandingUp = isHandingUp
    }

    override val gameId: String?
        get() = GameConnectManager.getGameId()

    /**
     * Opens the remember-password screen through the result registry; its result comes back
     * through the registry, not through onActivityResult's login branch.
     */
    override fun autoLoginSetting(activity: Activity) {
        val intent = Intent(activity, FigRememberPwdActivity::class.java)
        FigActivityResultRegistry.launch(activity, 1888, intent)
    }

    override fun <V> bindServerInfo(v: V, viewBinder: ViewBinder<V, String>) {
        FigGamingRoomServerInfo.bindServerInfo(v, viewBinder)
    }

    /**
     * Shows a non-cancelable notice on the top activity; nothing is shown if there is no live
     * activity. A buy button is added only when a buy URL is given.
     */
    fun exitForPermission(buyUrl: String?) {
        val activity = FigLifecycleManager.gStack.topActivity()
        val isFloatingShown = FloatingWindowManager.getInstance().isFloatingShown
        if (activity !is Activity || activity.isFinishing) {
            return
        }
        val builder = CustomAlertView.Builder(activity)
            .setTitle3(R.string.exit_for_permission_title)
            .setMessage3(R.string.exit_for_permission_msg)
            .setNegative5(R.string.other_device_confirm)
            .setCancelable(false)
            .setFloating(isFloatingShown)
            .setOnClickListener2 { _, _ -> }
        if (buyUrl != null) {
            builder.setPositive4(R.string.fig_buy_game)
        }
        builder.buildAndShow()
    }

    override fun exitGame(directly: Boolean) {
        // Falls back to the application context when no activity is on the stack, so the dialog
        // path can still build with a context.
        val topActivity = FigLifecycleManager.gStack.topActivity() ?: FigLifecycleManager.mContext
        exitGameWithContext(topActivity, directly)
    }

    override fun exitGameWithContext(context: Context, directly: Boolean) {
        // Queuing wins over the directly flag: the user leaves the queue and no dialog is shown.
        if (FigGamingStatusManager.isQueuing()) {
            FigGamingRoomQueue.onAction(false)
            return
        }

        if (directly) {
            // Direct exit passes exitInitiative as false, so it never updates the daily feedback
            // counter.
            exitGamingRoom(-1)
        } else {
            val isFloatingShown = FloatingWindowManager.getInstance().isFloatingShown
            CustomAlertView.Builder(context)
                .setTitle3(R.string.exit_game_title)
                .setMessage3(R.string.exit_game_msg)
                .setPositive4(R.string.exit_game_confirm)
                .setNegative5(R.string.exit_game_cancel)
                .setFloating(isFloatingShown).setOnClickListener2 { _, which ->
                    if (which == DialogInterface.BUTTON_POSITIVE) {
                        if (!GameConnectManager.isLocalGame()) {
                            FigGamingRoomProcessor.isRunning()
                        }
                        // Confirmed exits count as user-initiated, which drives the feedback
                        // counter and the together-host notification in exitGamingRoom.
                        exitGamingRoom(-1, true)
                    }
                }.buildAndShow()
        }
    }

    // 设置退出游戏
    override fun exitGameWithString(context: Context, des: Int) {
        // Same queue-first rule as exitGameWithContext.
        if (FigGamingStatusManager.isQueuing()) {
            FigGamingRoomQueue.onAction(false)
            return
        }

        val isFloatingShown = FloatingWindowManager.getInstance().isFloatingShown
        val builder = CustomAlertView.Builder(context)
        // The custom layout is used only for the normal variant; the hang-up variant keeps the
        // builder's default layout.
        if (!mIsHandingUp) {
            builder.setLayoutId(R.layout.fig_setting_alert_exit_game)
        }
        builder.setTitle3(if (mIsHandingUp) R.string.exit_game_with_handing_title else R.string.exit_game_title)
        // In the normal variant the caller's string resource becomes the message, so des must be a
        // valid string id.
        builder.setMessage3(if (mIsHandingUp) R.string.exit_game_with_handing_des else des)
        builder.setPositive4(if (mIsHandingUp) R.string.exit_game_with_handing_confirm else R.string.exit_game_confirm)
        builder.setNegative5(if (mIsHandingUp) R.string.exit_game_with_handing_cancel else R.string.exit_game_reboot)
        builder.setFloating(isFloatingShown)
        builder.setOnClickListener2 { _, which ->
            if (which == DialogInterface.BUTTON_POSITIVE) {
                if (!GameConnectManager.isLocalGame()) {
                    FigGamingRoomProcessor.isRunning()
                }
                KLog.info(TAG, "用户主动退出游戏")
                exitGamingRoom(-1, true)
            } else {
                // Any non-positive button value either suspends the game (hang-up variant) or
                // reboots it without a second confirmation.
                if (mIsHandingUp) {
                    FigGamingRoomComponent.getGamingRoomUI().suspendGame()
                } else {
                    rebootGame(context, false)
                }
            }
        }.buildAndShow()
    }

    /**
     * Runs only when no game is started; then it may try to reattach to a session that survived
     * the process.
     */
    override fun resumeGame() {
        if (!FigGamingStatusManager.isStarted()) {
            // 尝试恢复游戏
            val callback = FigGamingRoomComponent.mCallback
            // Recovery is off when no callback is registered; with a callback it defaults to on,
            // because the default value 1 equals the enabled value.
            val isAbnormalRecoveryOpen =
                callback != null && callback.getIntConfig("fig_abnormal_recovery", 1) == 1
            FigLogManager.info(TAG, "onTaskRemoved recovery=%s", isAbnormalRecoveryOpen)
            if (isAbnormalRecoveryOpen) {
                NetworkUtils.isNetworkAvailable()
                // Without saved start-up arguments there is no session to restore, so no queue
                // request is made.
                if (GameConnectManager.mStartUpArgs != null) {
                    requestCurrentQueueInfo()
                }
            }
        }
    }

    /**
     * Closes the room with result -1 before stopping the module; if no module exists, only the
     * room is closed.
     */
    override fun suspendGame() {
        FigLogManager.info(TAG, "suspendGame")
        finishGamingRoom(-1)
        val gamingRoomModule = FigGamingRoomComponent.getGamingRoomModule() ?: return
        gamingRoomModule.stopCloudGame(true, true)
    }

    override fun tryGame(activity: Activity, gameId: String) {
        FigStartGamePreprocessor.tryGame(activity, gameId)
    }

    override fun <V> unbindServerInfo(v: V) {
        FigGamingRoomServerInfo.unbindServerInfo(v)
    }

    override fun startGame(activity: Activity, gameId: String, withAccount: Boolean) {
        FigStartGamePreprocessor.startGame(activity, gameId, withAccount)
    }

    override fun startGame(activity: Activity, gameId: String, machineType: String) {
        FigStartGamePreprocessor.startGame(activity, gameId, machineType)
    }

    override fun startGame(activity: Activity, gameId: String) {
        // Uses an empty machine type, which is the only difference from the machineType overload.
        FigStartGamePreprocessor.startGame(activity, gameId, "")
    }

    /**
     * With showAlert the reboot happens only after the positive button; without it the reboot is
     * immediate. Both paths do nothing if no module is registered.
     */
    override fun rebootGame(context: Context, showAlert: Boolean) {
        if (showAlert) {
            val isFloatingShown = FloatingWindowManager.getInstance().isFloatingShown
            CustomAlertView.Builder(context)
                .setTitle3(R.string.reboot_game_title)
                .setMessage3(R.string.reboot_game_msg)
                .setPositive4(R.string.reboot_game_confirm)
                .setNegative5(R.string.reboot_game_cancel)
                .setFloating(isFloatingShown).setOnClickListener2 { _, which ->
                    if (which == DialogInterface.BUTTON_POSITIVE) {
                        FigGamingRoomComponent.getGamingRoomModule()?.rebootGame()
                    }
                }.buildAndShow()
            return
        }

        FigGamingRoomComponent.getGamingRoomModule()?.rebootGame()
    }

    override fun recoverGame(roomId: String?, startUpArgs: GameStartArgs) {
        FigLogManager.info(TAG, "游戏异常崩溃恢复 args=%s", startUpArgs)
        // Start-up arguments are set first, so the room id update and the loading description
        // request act on the restored session.
        GameConnectManager.initStartUpArgs(startUpArgs, null, true)
        // A null room id leaves whatever initStartUpArgs set.
        roomId?.let { GameConnectManager.updateRoomId(it) }
        FigLoadingGameDescModule.requestLoadingDesc(startUpArgs.mGameId)
        FigStartGameProcessor.resumeGame()
        // The stream is marked ready right after resume, without waiting for a separate stream
        // event.
        FigGamingStatusManager.onStreamReady(true)
    }

    override fun showInputDialog(isPwdType: Boolean) {
        // Input is refused while another client holds the session or the game is suspended; both
        // reasons are logged.
        val isReject = GameConnectManager.isTakenOverByOtherClient
        if (isReject || FigGamingStatusManager.isSuspend()) {
            FigLogManager.info(
                TAG,
                "showInputDialog ignored: takenOver=" + GameConnectManager.isTakenOverByOtherClient +
                    " suspend=" + FigGamingStatusManager.isSuspend()
            )
            return
        }

        val context = FigLifecycleManager.gStack.topActivity()
        // The dialog is shown only over a live gaming-room activity, never over other screens or a
        // finishing one.
        if (context !is FigGamingRoomActivity || context.isFinishing || context.isDestroyed) {
            FigLogManager.info(TAG, "showInputDialog ignored: not in gaming room, context=%s", context)
            return
        }

        FigLogManager.info(TAG, "showInputDialog context=%s", context)
        FigGamingRoomInputDialog.show(context, null, null, isPwdType)
    }

    override fun hideInputDialog() {
        FigLogManager.info(TAG, "hideInputDialog")
        FigGamingRoomInputDialog.dismiss()
        // Resets the player's keyboard offset so the picture returns to its normal position even
        // when no dialog was open.
        FigGamingRoomPlayerScaler.resetKeyboardOffset()
        val topActivity = FigLifecycleManager.gStack.topActivity()
        if (topActivity is Activity) {
            KeyBoardUtil.hideKeyboard(topActivity)
        }
    }

    override fun onLoginResult(isLogin: Boolean) {
        FigStartGamePreprocessor.onLoginResult(isLogin)
    }

    /**
     * 登录状态改变: ture 登录 false 未登录
     */
    fun onLoginStateChanged(isLogin: Boolean) {
        FigLogManager.info(TAG, "onLoginStateChanged isLogin=%s", isLogin)
        // A login during an active queue or game ends it at once without a dialog; otherwise, if
        // no start is in progress and no session is known, the queue is checked for a session to
        // recover.
        if (isLogin) {
            if (FigGamingStatusManager.isQueuing() || FigGamingStatusManager.isStarted()) {
                exitGame(true)
            } else {
                if (GameConnectManager.mStartUpArgs == null && !FigStartGamePreprocessor.isStarting()) {
                    requestCurrentQueueInfo()
                }
            }
            // User info is refreshed on every login, whichever branch ran.
            FigLivePlayerComponent.updateUserInfo()
        } else {
            // On logout any pending start is stopped first, then a started game is exited or the
            // queue is left.
            FigStartGamePreprocessor.stopGame()
            if (FigGamingStatusManager.isStarted()) {
                exitGamingRoom()
            } else if (FigGamingStatusManager.isQueuing()) {
                FigGamingRoomQueue.pollDirectly(3)
            }
        }
    }

    fun startGameFail(cause: String? = null) {
        // An empty or null cause falls back to the generic start-failure string.
        val showMsg = cause.takeIf { !it.isNullOrEmpty() } ?: FigLifecycleManager.mContext
            .getString(R.string.starting_game_fail)
        FigLogManager.warn(TAG, "startGameFail fail $showMsg")
        exitGamingRoom()
        // The toast is delayed by 1000 ms and dropped if the app is no longer in the foreground
        // when it fires.
        FigLifecycleManager.runOnMainThread({
            if (FigLifecycleManager.isForeGround()) {
                ToastUtil.showShort(showMsg)
            }
        }, 1000L)
    }

    /**
     * Stops the cloud game and clears the floating window and notification before deciding whether
     * a dialog can be shown.
     */
    fun exitOnIdle() {
        val context = FigLifecycleManager.gStack.topActivity()
        stopCloudGame(context)
        FloatingWindowManager.getInstance().destroySafely()
        FigGamingRoomService.removeNotification()
        // With no live activity the module is stopped directly and no dialog is shown.
        if (context !is Activity || (context is Activity && context.isFinishing)) {
            FigGamingRoomComponent.getGamingRoomModule()?.stopCloudGame(false, false)
            return
        }

        CustomAlertView.Builder(context).setTitle3(R.string.idle_time_title).setMessage3(R.string.idle_time_msg)
            .setPositive4(R.string.idle_time_confirm).setCancelable(false).setOnClickListener2 { _, which ->
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    // Result 0 here differs from the -1 used by user and suspend exits.
                    finishGamingRoom(0)
                    FigGamingRoomComponent.getGamingRoomModule()?.stopCloudGame(false, false)
                }
            }.buildAndShow()
    }

    /**
     * Same teardown-then-dialog pattern as exitOnIdle, but the final step is a full
     * exitGamingRoom.
     */
    fun exitOnOtherDevice(msg: String?) {
        val topActivity = FigLifecycleManager.gStack.topActivity()
        stopCloudGame(topActivity)
        val isFloatingShown = FloatingWindowManager.getInstance().isFloatingShown
        if (topActivity !is Activity || (topActivity is Activity && topActivity.isFinishing)) {
            exitGamingRoom()
            return
        }

        // A missing message falls back to the start-failure string.
        val showMsg = msg.takeIf { !it.isNullOrEmpty() } ?: FigLifecycleManager.mContext
            .getString(R.string.starting_game_fail)
        CustomAlertView.Builder(topActivity).setTitle3(R.string.exit_on_other_device_title).setMessage2(showMsg)
            .setPositive4(R.string.other_device_confirm).setCancelable(false).setFloating(isFloatingShown)
            .setOnClickListener2 { _, which ->
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    exitGamingRoom()
                }
            }.buildAndShow()
    }

    /**
     * Always counts as user-initiated, so it updates the daily feedback counter, but it does not
     * stop the module.
     */
    fun finishGamingRoomForTogetherMember() {
        finishGamingRoom(-1, true)
    }

    /**
     * Mirrors exitGamingRoom but asks the module to hold the cloud game instead of stopping it,
     * and skips the together-gaming checks.
     */
    fun holdGamingRoom(resultCode: Int = 0, exitInitiative: Boolean = false) {
        finishGamingRoom(resultCode, exitInitiative)
        FigGamingRoomComponent.getGamingRoomModule()?.holdCloudGame()
        FloatingWindowManager.getInstance().destroySafely()
        FigGamingRoomService.removeNotification()
    }

    /**
     * Default result 0 and exitInitiative false mean calls without arguments never touch the
     * feedback counter.
     */
    fun exitGamingRoom(resultCode: Int = 0, exitInitiative: Boolean = false) {
        val togetherGamingCallback = FigGamingRoomComponent.mTogetherGamingCallback
        // A together member hands the whole exit to the callback and returns, skipping the local
        // close and module stop.
        if (togetherGamingCallback != null && togetherGamingCallback.shouldExitAsTogetherMember()) {
            FigLogManager.info(TAG, "exitGamingRoom together member path leaveTeam=$exitInitiative")
            togetherGamingCallback.exitTogetherMemberGame(exitInitiative)
            return
        }
        // A host is notified only on user-initiated exits, and the normal teardown still follows.
        if (exitInitiative && togetherGamingCallback != null && togetherGamingCallback.isTogetherSession()) {
            FigLogManager.info(TAG, "exitGamingRoom together host path")
            togetherGamingCallback.exitTogetherHostGame()
        }
        finishGamingRoom(resultCode, exitInitiative)
        FigGamingRoomComponent.getGamingRoomModule()?.stopCloudGame(false, false)
        FloatingWindowManager.getInstance().destroySafely()
        FigGamingRoomService.removeNotification()
    }

    /**
     * Tracks foreground changes; the previous value of mIsActive decides whether an activation is
     * a return from background.
     */
    internal fun onActiveStateChanged(active: Boolean) {
        FigLogManager.info(TAG, "onActiveStateChanged active=%s", active)
        // Outside the gaming-room activity the flag is forced to false, so the next activation
        // inside the room counts as a return. Coming to the foreground while queued with no
        // floating window resumes the queue.
        if (FigLifecycleManager.gStack.topActivity() !is FigGamingRoomActivity) {
            mIsActive.set(false)
            if (active && FigGamingStatusManager.isQueuing() && !FloatingWindowManager.getInstance().isFloatingShown) {
                FigStartGameProcessor.resumeQueue()
            }
            return
        }

        val isStarted = FigGamingStatusManager.isStarted()
        if (active) {
            // 激活时, 去除系统通知栏
            if (!mIsActive.get()) {
                FigGamingRoomService.removeNotification()
                if (isStarted) {
                    FigStartGameProcessor.resumeGame()
                }
            }
        } else {
            // The input dialog and keyboard are always hidden on deactivation, even when no game
            // is started.
            hideInputDialog()
            // 处理后台切换
            if (isStarted) {
                FigGamingRoomSuspendManager.onSuspendGameResult()
            }
        }
        // Stored last, so the checks above compare against the previous state.
        mIsActive.set(active)
    }

    /**
     * Closes the room with result 0 and clears the floating window and notification, but does not
     * call the module's stop.
     */
    fun onTaskRemoved() {
        FigLogManager.info(TAG, "onTaskRemoved")
        finishGamingRoom(0, false)
        FloatingWindowManager.getInstance().destroySafely()
        FigGamingRoomService.removeNotification()
    }

    fun onTakenOverByOtherClient(eventBody: String?) {
        FigLogManager.info(TAG, "onTakenOverByOtherClient eventBody=$eventBody")
        // Ignored unless a game is started, so repeated takeover events after the first do
        // nothing.
        if (!FigGamingStatusManager.isStarted()) {
            return
        }

        hideInputDialog()

        finishGamingRoom(-1)
        // The stream is marked not ready right after the room closes, before the module is told
        // about the takeover.
        FigGamingStatusManager.onStreamReady(false)

        val gamingRoomModule = FigGamingRoomComponent.getGamingRoomModule()
        // The takeover handler is used only when the module is the concrete FigGamingRoomModule;
        // any other module is stopped with both flags true.
        if (gamingRoomModule is FigGamingRoomModule) {
            gamingRoomModule.occupyByOtherClient()
        } else {
            FigGamingRoomComponent.getGamingRoomModule()?.stopCloudGame(true, true)
        }

        FigGamingRoomSuspendManager.onSuspendGameResult()

        FigLifecycleManager.runOnMainThread(
            {
                ToastUtil.showToast(R.string.game_taken_over_by_other_client_tip)
            }
        )
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Dispatches by request code; any code not matched below is treated as a permission
        // result.
        when (requestCode) {
            FigGamingConstant.PERMISSIONS_REQUEST_ACCESS_COARSE_LOCATION -> {
                FigStartGamePreprocessor.onVerifyLocationResult()
            }

            FigGamingConstant.PERMISSIONS_REQUEST_ACCESS_LOCATION_SERVICE -> {
                FigStartGamePreprocessor.onLocationServiceResult()
            }

            FigGamingConstant.START_GAMING_ROOM_REQUEST_CODE -> {
                val isSuspend = FigGamingStatusManager.isSuspend()
                FigLogManager.info(TAG, "onExitGamingRoom resultCode=%s, isSuspend=%s", resultCode, isSuspend)
                // For the gaming-room result, suspend takes priority over queuing, and queuing
                // over a normal finish; the time-limit check runs only for RESULT_OK.
                if (isSuspend) {
                    FigGamingRoomSuspendManager.onSuspendGame()
                } else if (FigGamingStatusManager.isQueuing()) {
                    FigGamingRoomSuspendManager.showFloatingWithCheckPermission()
                } else if (resultCode == Activity.RESULT_OK) {
                    val context = FigLifecycleManager.mContext
                    // 非自动测试时，检查剩余时长是否用完
                    if (data != null && !Config.getInstance(context).getBoolean("auto_test", false)) {
                        val args = FigGamingRoomLauncher.parseIntent(data)
                        if (args != null) {
                            FigGameTimeLimit.onRemainTimeUsedUp(args)
                        }
                    }
                }
            }
            // Login results are deliberately consumed here so they do not fall into the permission
            // branch.
            FigGamingConstant.LOGIN_REQUEST_CODE -> {
            }
            else -> {
                FigGamingRoomSuspendManager.onGrantPermissionResult(requestCode)
            }
        }
    }

    /**
     * Every exit path ends here.
     */
    private fun finishGamingRoom(
        resultCode: Int,
        exitInitiative: Boolean = false
    ) {
        // 运行时间小于 1 分钟，并且当天的反馈次数小于 3 次
        var feedbackCount = 3
        if (exitInitiative) {
            // The key joins the constant, today's date string and the user id, so the count
            // restarts each calendar day and for each user.
            val today = SimpleDateFormat("yyyy-MM-dd").format(Date())
            val uid = UserIdGenerator.getUid()
            val key = KEY_SHOW_FEEDBACK_COUNT + today + uid
            val context = FigLifecycleManager.mContext
            // Example: the first initiative exit of a day reads 0 and stores 1, so feedback is
            // possible; the fourth reads 3 and is refused. The count grows even when feedback is
            // not shown.
            feedbackCount = Config.getInstance(context).getInt(key, 0)
            // 保存当天的反馈次数
            Config.getInstance(context).setInt(key, feedbackCount + 1)
        }
        // Local games never ask for feedback.
        val needFeeback = (!GameConnectManager.isLocalGame()
                && FigGamingRoomProcessor.runningTime < 60
                && feedbackCount < 3)
        // The remaining time and limit status are passed on so the room activity's result carries
        // them.
        FigGamingRoomLauncher.finishGamingRoom(resultCode,
            FigGameTimeLimit.remainTime,
            needFeeback,
            FigGameTimeLimit.remainTimeLimitStatus
        )
    }

    /**
     * Inside the room activity only a pre-stop is requested, letting the activity finish its
     * teardown; elsewhere the module is stopped fully.
     */
    private fun stopCloudGame(context: Context?) {
        if (context is FigGamingRoomActivity) {
            FigGamingRoomComponent.getGamingRoomModule()?.preStopCloudGame()
        } else {
            FigGamingRoomComponent.getGamingRoomModule()?.stopCloudGame(false, false)
        }
    }

    private fun requestCurrentQueueInfo() {
        // The callback always starts recovery with both flags false; whether a session exists is
        // left to the recovery logic.
        FigGamingRoomQueue.requestCurrentQueueInfo {
            FigGamingRoomAbnormalRecovery.recovery(false, false)
        }
    }

    companion object {
        /**
         * 用户当天反馈游戏质量
         */
        private const val KEY_SHOW_FEEDBACK_COUNT = "key_show_feedback_count"
        /**
         * Holds at most one room activity.
         */
        private var gamingRoomContext: FigGamingRoomActivity? = null
        private const val TAG = "FigGamingRoomUI"

        fun registerGamingRoomContext(activity: FigGamingRoomActivity) {
            gamingRoomContext = activity
        }

        /**
         * Clears only when the same instance is passed, so an older activity being destroyed
         * cannot clear a newer one's registration; returns whether it cleared.
         */
        fun unRegisterGamingRoomActivity(activity: FigGamingRoomActivity): Boolean {
            if (gamingRoomContext != activity) {
                return false
            }
            gamingRoomContext = null
            return true
        }
    }
}
