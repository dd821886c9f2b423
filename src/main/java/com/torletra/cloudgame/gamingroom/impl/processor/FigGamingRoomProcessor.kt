/*
 * Keeps the timers and state of a cloud game session in one singleton: a start-game timeout, a
 * once-per-second signal heartbeat, a running clock that also counts idle seconds, and a
 * ten-minute background countdown. Server game events enter through onGameEvent, are checked
 * against the current room id, and become module failure calls or listener callbacks run on the
 * main thread. Running, idle, suspend and status values live in DependencyProperty fields that
 * views attach to through the bind and unbind pairs. mFigGamingRoomModule must be assigned before
 * startSigHeart runs, and exitGame stops all four timers and turns idle exit back on.
 */
package com.torletra.cloudgame.gamingroom.impl.processor

import android.os.CountDownTimer
import com.torletra.cloudgame.gamingroom.impl.FigGamingRoomComponent
import com.torletra.cloudgame.gamingroom.impl.FigGamingRoomModule
import com.torletra.cloudgame.gamingroom.impl.R
import com.torletra.cloudgame.gamingroom.impl.permission.FigGamingRoomSetting
import com.torletra.cloudgame.gamingroom.impl.prompt.FigGamingRoomTips
import com.torletra.cloudgame.gamingroom.impl.service.FigGamingRoomService
import com.torletra.cloudgame.gamingroom.impl.startup.FigStartGamePreprocessor.switchCloudConfirm
import com.torletra.cloudgame.gamingroom.impl.startup.GameConnectManager
import com.torletra.cloudgame.gamingroom.impl.timelimit.FigGameTimeLimit
import com.torletra.cloudgame.gamingroom.impl.ui.FigGamingRoomActivity
import com.torletra.cloudgame.gamingroom.impl.utils.DependencyUtil
import com.torletra.cloudgame.gamingroom.impl.utils.FigControlTimer
import com.torletra.cloudgame.gamingroom.lifecycle.FigLifecycleManager.gStack
import com.torletra.cloudgame.gamingroom.lifecycle.FigLifecycleManager.isForeGround
import com.torletra.cloudgame.gamingroom.lifecycle.FigLifecycleManager.mContext
import com.torletra.cloudgame.gamingroom.lifecycle.FigLifecycleManager.runOnMainThread
import com.torletra.cloudgame.gamingroom.log.FigLogManager
import com.torletra.cloudgame.gamingroom.userid.UserIdGenerator
import com.duowan.ark.bind.DependencyProperty
import com.duowan.ark.bind.ViewBinder
import com.dornezo.YYT.CloudGameEventNotify
import java.util.concurrent.atomic.AtomicBoolean

object FigGamingRoomProcessor {

    private const val TAG = "FigGamingRoomProcessor"
    //启动游戏超时 20s
    private const val START_GAME_TIME_OUT = 20 * 1000L
    //游戏后台时长 10min
    private const val SUSPEND_TIME = 10 * 60 * 1000

    private var mListener: FigGamingRoomProcessorListener? = null
    private var mStartGameTimer: CountDownTimer? = null
    private var mSuspendTimer: CountDownTimer? = null
    //游戏闲置时长 8min
    var IDLE_TIME = 60*8
    //游戏闲置缓冲时长 60s
    var IDLE_BUFFER_TIME = 60
    // 信号心跳计时器
    private val mSigHeartTimer = FigControlTimer(0)
    // 游戏后台倒计时
    private val mSuspendTime =
        DependencyProperty<Int>(SUSPEND_TIME)
    // 用于计时是否正常活动在云游界面
    private val mRunningTimer = FigControlTimer(-2)
    //正常活动的时间
    private val mRunningTime =
        DependencyProperty<Int>(0)
    // 用于计时用户当前闲置了多少秒
    private val mIdleTime =
        DependencyProperty<Int>(0)
    //闲置是否退出游戏
    private var mIdleExitGame = AtomicBoolean(true)

    //应用层处理状态
    private var mProcessorStatus: Int = 1

    //前后台处理状态
    private val mProcessorStatusProperty = DependencyProperty(false)

    /**
     * startSigHeart and the start-game timeout's onFinish use this without the isInitialized
     * check, so it must be set before either runs.
     */
    internal lateinit var mFigGamingRoomModule: FigGamingRoomModule

    /**
     * Does nothing when the event has no extra data. For the current room it cancels abnormal
     * recovery, and it tells the listener only when the event's sGuid is non-empty and differs
     * from this device's guid.
     */
    private fun onGameExitOnOtherDevice(notify: CloudGameEventNotify) {
        notify.mpExtraData?.let {
            val guid = it["sGuid"]
            if (notify.sRoomId == GameConnectManager.getRoomId()) {
                FigGamingRoomAbnormalRecovery.onCancel()
                if (!guid.isNullOrEmpty() && guid != UserIdGenerator.guid && ::mFigGamingRoomModule.isInitialized) {
                    runOnMainThread {
                        FigGamingRoomProcessor.mListener?.exitOnOtherDevice(notify.sMessage)
                    }
                }
            }
        }
    }

    private fun onStartGameFail(notify: CloudGameEventNotify) {
        notify.mpExtraData?.let {
            // Crash type "2" triggers the cloud switch confirmation instead of a failure report;
            // the return inside the inline let leaves onStartGameFail itself, so startGameFail is
            // skipped.
            if (it["game_crash_type"] == "2") {
                runOnMainThread {
                    switchCloudConfirm()
                }
                return
            }
        }
        if (::mFigGamingRoomModule.isInitialized) {
            mFigGamingRoomModule.startGameFail(notify.iEvent, notify.sMessage)
        }
    }

    /**
     * Set to true by every event 6, even when the room id does not match or the extra data is
     * missing; nothing in this object sets it back to false.
     */
    var needNotifyUserExitGame = false
    fun onGameEvent(data: CloudGameEventNotify) {
        FigLogManager.info(TAG, "onGameEvent data=%s", data.toString())
        when (data.iEvent) {
            2,
            3,
            -> {
                // Start-failure events 2 and 3 from any other room are ignored.
                if (data.sRoomId == GameConnectManager.getRoomId()) {
                    onStartGameFail(data)
                    FigGamingRoomAbnormalRecovery.onCancel()
                }
            }
            6 -> {
                onGameExitOnOtherDevice(data)
                needNotifyUserExitGame = true
            }
        }
    }

    /**
     * Resetting mRunningTime to its default makes isRunning return false and lets
     * startRunningTiming begin a new run; the status also goes back to 1 (foreground).
     */
    private fun stopRunningTiming() {
        mRunningTimer.stop()
        mRunningTime.reset()
        mIdleTime.reset()
        mProcessorStatusProperty.reset()
        mProcessorStatus = 1
        FigGamingRoomTips.updateTips(7)
        FigLogManager.info(TAG, "stopRunningTiming")
    }

    /**
     * The final setIdleExitGame(true) means the next session counts idle time again, even if idle
     * exit was switched off during this one.
     */
    fun exitGame() {
        stopSigHeart()
        stopGameTimeout()
        stopRunningTiming()
        stopSuspendTimer()
        setIdleExitGame(true)
    }

    fun startSigHeart() {
        var index = 0
        mSigHeartTimer.resetAndStart(
            0,
            1000
        ) {
            index++
            val needDelaySend = index%15==0
            mFigGamingRoomModule.sendSIG(needDelaySend)
        }
        FigLogManager.info(TAG, "startSigHeart")
    }

    fun stopSigHeart() {
        mSigHeartTimer.stop()
        FigLogManager.info(TAG, "stopSigHeart")
    }

    fun startSuspendTimer() {
        FigLogManager.info(TAG, "startSuspendTimer")
        stopGameTimeout()
        // A timer is built only when none exists; stopSuspendTimer nulls it so the next start
        // resets the countdown to 600 seconds.
        if (mSuspendTimer == null) {
            mSuspendTime.set(SUSPEND_TIME / 1000)
            mSuspendTimer = object : CountDownTimer(SUSPEND_TIME.toLong(), 1000) {
                override fun onFinish() {
                }

                override fun onTick(millisUntilFinished: Long) {
                    // Example: 599400 ms left gives 599, so the bound value counts whole seconds
                    // down from 600.
                    val remainSec = (millisUntilFinished / 1000).toInt()
                    mSuspendTime.set(remainSec)
                }
            }
        }
        mSuspendTimer?.start()
        runOnMainThread({
            // Going to the background while idle is in the warning window, for example idle 500
            // with the defaults 480 and 60, posts the idle notification right away instead of
            // waiting for the next threshold.
            if (mIdleTime.get() in IDLE_TIME until IDLE_BUFFER_TIME+IDLE_TIME) {
                FigGamingRoomTips.updateTips(1)
                showIdleNotification()
            }
        }, 1000)
    }

    fun stopSuspendTimer() {
        FigLogManager.info(TAG, "stopSuspendTimer")
        mSuspendTimer?.cancel()
        mSuspendTimer = null
        runOnMainThread({
            gStack.topActivity()?.let {
                // The idle prompt is shown again only if the game room activity is still on top
                // and not finishing.
                if (it is FigGamingRoomActivity && !it.isFinishing) {
                    if (mIdleTime.get() in IDLE_TIME until IDLE_BUFFER_TIME+IDLE_TIME) {
                        FigGamingRoomTips.updateTips(1)
                        showIdleNotification()
                    }
                }
            }
        }, 1000)
    }

    fun setIdleExitGame(idleExit: Boolean) {
        mIdleExitGame.set(idleExit)
        FigLogManager.info(TAG, "setIdleExitGame $idleExit")
    }

    fun startGameTimeout() {
        // The timer is created once; cancel followed by start restarts the full 20 s window on
        // every call. When it finishes, startGameFail is reported with event code 1.
        if (mStartGameTimer == null)
            mStartGameTimer = object : CountDownTimer(START_GAME_TIME_OUT, 1000) {
                override fun onFinish() {
                    FigLogManager.info(TAG, "startGame timeout")
                    mFigGamingRoomModule.startGameFail(1, null)
                }

                override fun onTick(millisUntilFinished: Long) {

                }
            }
        FigLogManager.info(TAG, "startGameTimeout")
        mStartGameTimer?.cancel()
        mStartGameTimer?.start()
    }

    fun stopGameTimeout() {
        FigLogManager.info(TAG, "stopGameTimeout")
        mStartGameTimer?.cancel()
        mStartGameTimer = null
    }

    fun startRunningTiming() {
        // A non-default running time means a run is already in progress, so repeated calls do not
        // restart the clock.
        if (!mRunningTime.isDefault()) return

        FigGamingRoomComponent.mCallback?.let {
            IDLE_TIME = it.getIntConfig("max_second_exit_to_noaction",IDLE_TIME)
            IDLE_BUFFER_TIME = it.getIntConfig("waiting_max_second_exit_to_noaction",IDLE_BUFFER_TIME)
        }

        var index = 0
        mRunningTime.reset()
        mRunningTimer.resetAndStart(
            0,
            1000

        ) {
            //检查单机云游时长
            val time = ++index
            mRunningTime.set(time)
            FigGameTimeLimit.onTrialRemainTimeTick(time)
            //检查闲置退出
            if (time % 2 == 0 && ::mFigGamingRoomModule.isInitialized) mFigGamingRoomModule.sendSignalDelayPackage((time / 2).toLong())
            if (mIdleExitGame.get()) {
                val curIdleTime = mIdleTime.get() + 1
                mIdleTime.set(curIdleTime)
                // With the defaults 480 and 60: idle 480 shows the warning, 481 to 539 update the
                // countdown notification, and 540 exits. Values above 540 match no branch, so the
                // exit fires once until the idle time is reset.
                when {
                    curIdleTime == IDLE_TIME + IDLE_BUFFER_TIME -> {
                        FigLogManager.info(TAG, "endIdleTime")
                        runOnMainThread {
                            FigGamingRoomProcessor.mListener?.exitOnIdle()
                            showExitNotification()
                        }
                    }
                    curIdleTime >IDLE_TIME  && curIdleTime < IDLE_TIME + IDLE_BUFFER_TIME -> {
                        updateIdleNotification()
                    }
                    curIdleTime == IDLE_TIME -> {
                        FigLogManager.info(TAG, "startIdleTime")
                        FigGamingRoomTips.updateTips(1)
                        showIdleNotification()
                    }
                }

            }
        }
        FigLogManager.info(TAG, "startRunningTiming")
    }

    val runningTime: Int
        get() = mRunningTime.get()

    /**
     * The idle counter returns to its default and the tips are updated with -1, which restarts the
     * idle thresholds.
     */
    fun resetIdleTime() {
        mIdleTime.reset()
        FigGamingRoomTips.updateTips(-1)
    }

    fun updateProcessorStatus(status: Int) {
        mProcessorStatus = status
        // The bound property is true for any status other than 1, meaning the game is not in the
        // foreground.
        mProcessorStatusProperty.set(status != 1)
        FigLogManager.info(TAG, "updateProcessorStatus status=%s", status)
    }

    val processorStatus: Int
        get() = mProcessorStatus

    fun isGameInForeground(): Boolean {
        return mProcessorStatus == 1
    }

    fun isRunning(): Boolean {
        return !mRunningTime.isDefault()
    }

    fun init(listener: FigGamingRoomProcessorListener?) {
        mListener = listener
    }

    fun unInit() {
        mListener = null
    }

    /**
     * Views bound here receive the suspend countdown seconds; the matching unbind call must detach
     * the same view.
     */
    fun <V> bindSuspendTime(v: V, viewBinder: ViewBinder<V, Int>) {
        DependencyUtil.bind(v, mSuspendTime, viewBinder)
    }

    fun <V> unbindSuspendTime(v: V) {
        DependencyUtil.unbind(v, mSuspendTime)
    }

    fun <V> bindRunningTime(v: V, viewBinder: ViewBinder<V, Int>) {
        DependencyUtil.bind(v, mRunningTime, viewBinder)
    }

    fun <V> unbindRunningTime(v: V) {
        DependencyUtil.unbind(v, mRunningTime)
    }

    fun <V> bindIdleTime(v: V, viewBinder: ViewBinder<V, Int>) {
        DependencyUtil.bind(v, mIdleTime, viewBinder)
    }


    fun <V> unbindIdleTime(v: V) {
        DependencyUtil.unbind(v, mIdleTime)
    }

    fun <V> bindProcessorStatus(v: V, viewBinder: ViewBinder<V, Boolean>) {
        DependencyUtil.bind(v, mProcessorStatusProperty, viewBinder)
    }

    fun <V> unbindProcessorStatus(v: V) {
        DependencyUtil.unbind(v, mProcessorStatusProperty)
    }

    /**
     * 显示退出提示
     */
    fun showExitNotification() {
        // Posted only when the app is in the background and notification permission is granted.
        if (!isForeGround() && FigGamingRoomSetting.checkNotificationPermission(mContext)) {
            val title = mContext.resources.getString(R.string.idle_time_title)
            val content = mContext.resources.getString(R.string.idle_time_msg)
            FigGamingRoomService.showNotification(title, content, null)
        }
    }
    /**
     * 显示长时间未操作的提示
     */
    private fun showIdleNotification() {
        if (!isForeGround() && FigGamingRoomSetting.checkNotificationPermission(mContext)) {
            val title = mContext.resources.getString(R.string.idle_time_prompt_title)
            // The text shows the seconds left before exit; with the defaults and idle 500 that is
            // 480 + 60 - 500 = 20.
            val content = mContext.resources.getString(R.string.idle_time_prompt, IDLE_TIME+IDLE_BUFFER_TIME-mIdleTime.get())
            FigGamingRoomService.showNotification(title, content, null)
        }
    }

    private fun updateIdleNotification(){
        // Unlike the show methods, this update checks only whether the app is in the background,
        // not notification permission.
        if (!isForeGround()) {
            val title = mContext.resources.getString(R.string.idle_time_prompt_title)
            val content = mContext.resources.getString(R.string.idle_time_prompt, IDLE_TIME+IDLE_BUFFER_TIME-mIdleTime.get())
            FigGamingRoomService.updateNotification(title, content)
        }
    }

    /**
     * 显示游戏中的提示
     */
    fun showGamingNotification() {
        // Posted every time it is called, with no foreground or permission check.
        val title = mContext.resources.getString(R.string.gaming_notification_title)
        val content = mContext.resources.getString(R.string.gaming_notification_content)
        FigGamingRoomService.showNotification(title, content, null)
    }


    /**
     * Both callbacks are invoked on the main thread through runOnMainThread, and they are dropped
     * after unInit clears the listener.
     */
    interface FigGamingRoomProcessorListener {
        fun exitOnOtherDevice(msg: String?)

        fun exitOnIdle()
    }

}
