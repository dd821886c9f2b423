/*
 * Keeps the state for offering to resume a cloud game the server still reports as running for this
 * user, and carries out the user's choice. recovery() asks the server for that game and stores its
 * info and room id, then either resumes at once or resets a 60-second countdown and asks the
 * registered IFigAbnormalRecoveryCallback to show a prompt. startRecoveryTimer() runs the
 * countdown, pushing the remaining seconds to RecoveryCallback, and declines through
 * onRecovery(false) when it runs out. onRecovery() and onCancel() stop the timer, hide the prompt,
 * act on the stored game and then clear it.
 */
package com.torletra.cloudgame.gamingroom.impl.processor

import com.torletra.cloudgame.gamingroom.api.FigGamingRoomSourceEnum
import com.torletra.cloudgame.gamingroom.api.GameStartArgs
import com.torletra.cloudgame.gamingroom.impl.FigGamingRoomComponent
import com.torletra.cloudgame.gamingroom.impl.FigGamingStatusManager
import com.torletra.cloudgame.gamingroom.impl.report.FigGamingRoomReport
import com.torletra.cloudgame.gamingroom.impl.startup.GameConnectManager
import com.torletra.cloudgame.gamingroom.impl.utils.FigControlTimer
import com.torletra.cloudgame.gamingroom.lifecycle.FigLifecycleManager
import com.torletra.cloudgame.gamingroom.log.FigLogManager
import com.torletra.cloudgame.gamingroom.userid.UserIdGenerator
import com.dornezo.biz.wup.WupCall
import com.dornezo.YYT.CloudGameBaseInfo
import com.dornezo.YYT.GetUserRunningGameReq
import com.dornezo.YYT.GetUserRunningGameRsp

import java.util.concurrent.atomic.AtomicInteger

object FigGamingRoomAbnormalRecovery {

    private const val TAG = "FigGamingRoomAbnormalRecovery"

    /**
     * Countdown length in seconds: the starting value of mRemainTime and the value recovery()
     * resets it to before each prompt.
     */
    private const val TIME = 60 //60秒

    /**
     * Action codes handed to onShowRecoveryUI; within this object only RECOVERY_ACTION is ever
     * shown.
     */
    const val MULTI_PLATFORM_ACTION = 4 //多人模式

    const val PLATFORM_NOT_SUPPORT_SWITCH_ACTION = 3 //平台不支持接受切换

    const val PLATFORM_NOT_SUPPORT_ACTION = 2 //平台不支持

    const val RECOVERY_ACTION = 1 //游戏恢复

    /**
     * Filled by recovery() from the server reply and read by onRecovery() to build the start
     * arguments; while it is null, onRecovery() does nothing but stop, hide and clear.
     */
    private var mGameInfo: CloudGameBaseInfo? = null

    private var mCallback: RecoveryCallback? = null

    private var mRecoveryCallback: IFigAbnormalRecoveryCallback? = null

    /**
     * Counts down from 60 for each prompt recovery() shows.
     */
    private val mRemainTime = AtomicInteger(TIME)

    private var mServerIP: String = ""

    private var mServerPort: Int = 0

    private var mRoomId: String = ""

    private var mTimer: FigControlTimer? = null

    private fun hideRecoveryFragment() {
        mRecoveryCallback?.onHideRecoveryUI()
    }

    private fun showRecoveryFragment(action: Int) {
        mRecoveryCallback?.onShowRecoveryUI(action, mGameInfo)
    }

    /**
     * Called at the end of onCancel() and onRecovery(), and again when a declined session
     * disconnects successfully.
     */
    fun clearRecoveryData() {
        mGameInfo = null
        mServerIP = ""
        mServerPort = 0
        mRoomId = ""
    }

    /**
     * 退出游戏
     */
    fun onCancel() {
        FigLogManager.info(TAG, "onCancel")
        // The timer is stopped first so a pending tick cannot still fire onRecovery(false) after
        // the user has cancelled.
        stopRecoveryTimer()

        hideRecoveryFragment()
        FigGamingRoomComponent.getGamingRoomUI().exitGame(true)
        clearRecoveryData()
    }

    private fun stopRecoveryTimer() {
        // Only stops ticking and leaves mRemainTime as it is, so a later startRecoveryTimer()
        // continues from the remaining value unless recovery() has reset it to 60.
        if (mTimer != null) {
            FigLogManager.info(TAG, "stopRecoveryTimer")
            mTimer?.stop()
        }

    }

    /**
     * 退出当前游戏，继续发起游戏
     */
    fun onRecovery(recovery: Boolean, source: FigGamingRoomSourceEnum = FigGamingRoomSourceEnum.YOWA_DEFAULT) {
        FigLogManager.info(TAG, "onRecovery recovery=%s", recovery)
        stopRecoveryTimer()

        hideRecoveryFragment()
        mGameInfo?.let {
            // A game type of 2 marks a multiplayer game, and the orientation flag passed on is the
            // inverse of bIsVertical.
            val isMultiGame = it.iGameType == 2
            val args =
                GameStartArgs(
                    it.sGamePackage,
                    it.sGameName,
                    it.sMainCover,
                    it.sMobilePic,
                    it.sWebPic,
                    isMultiGame,
                    !it.bIsVertical,
                    2,
                    it.vOpType,
                    it.vLoginType,
                    source.source,
                    it.iCodeRateType,
                    it.iTrialType,
                    it.sTrialGuideAction,
                    it.iAIType,
                    it.vAIUIInfo,
                    it.tPriviLinInfo
                )
            // True resumes the stored room with these arguments and reports it as a start click;
            // false declines and asks the server to end that session.
            if (recovery) {
                //直接恢复游戏
                FigGamingRoomComponent.getGamingRoomUI()?.recoverGame(mRoomId, args)

                //点击上报
                FigGamingRoomReport.reportClickStartGame(args.mGameId, args.mGameName, args.mMobileGame, args.mSource)
            } else {
                // On decline, the cloud session is disconnected, and recovery data is cleared
                // again on success. It is already cleared at the end of this method either way.
                // The stop names the game and its room, so both become the current ones first (a
                // together room the user waits in may be the current room, which would drop the stop).
                GameConnectManager.mStartUpArgs = args
                GameConnectManager.updateRoomId(mRoomId)
                GameConnectManager.disconnect(mRoomId, true, object : GameConnectManager.OnDisconnectCallback {
                    override fun onDisConnectSuccess() {
                        clearRecoveryData()
                    }

                    override fun onDisConnectFail() {
                        FigLogManager.info(TAG, "onDisConnectFail")
                    }

                })
            }

        }
        // This runs right after the disconnect is only requested, which is fine because mRoomId
        // was already passed by value; clearing again on success just repeats the reset.
        clearRecoveryData()
    }

    /**
     * 不可用的异常
     */
    fun recovery(recoveryDirectly: Boolean, offerFail: Boolean) {
        // Per the log message, nothing is queried while the game is exiting or starting.
        if (GameConnectManager.retryDisconnect() || FigGamingStatusManager.isStarted()) {
            FigLogManager.info(TAG, "recovery 游戏正在退出或者游戏正在启动")
            return
        }
        // 查询用户仍在运行的游戏: 直接恢复, 或者提示用户恢复还是结束
        WupCall(GetUserRunningGameReq(UserIdGenerator.getUserId(), 1), "cloudgameui", "getUserRunningGame", GetUserRunningGameRsp()) { rsp ->
            FigLogManager.info(TAG, "recovery offerFail=%s, roomId=%s, game=%s", offerFail, rsp?.sRoomId, rsp?.tGameInfo?.sGamePackage)
            // With no game info or no room id nothing is stored and no prompt appears.
            if (rsp?.tGameInfo == null || rsp.sRoomId.isNullOrEmpty()) {
                return@WupCall
            }
            mGameInfo = rsp.tGameInfo
            mRoomId = rsp.sRoomId
            mServerIP = rsp.sServerIP
            mServerPort = rsp.iServerPort
            // recoveryDirectly resumes at once with the crash-reconnect source; otherwise the
            // prompt is shown, but the countdown only runs once startRecoveryTimer() is called.
            // offerFail is only logged.
            if (recoveryDirectly) {
                onRecovery(true, FigGamingRoomSourceEnum.CRASH_RECONNECT)
            } else {
                mRemainTime.set(TIME)
                showRecoveryFragment(RECOVERY_ACTION)
            }
        }.execute()
    }

    fun setCallback(callback: RecoveryCallback?) {
        mCallback = callback
        // Pushes the current value immediately, so a newly attached view shows the remaining time
        // without waiting for the next tick.
        callback?.onRemainTime(mRemainTime.get())
    }

    fun setRecoveryCallback(callback: IFigAbnormalRecoveryCallback?) {
        // Detaching with null first hides the prompt on the old callback, so it is not left on
        // screen with nothing to dismiss it.
        if (callback == null) {
            mRecoveryCallback?.onHideRecoveryUI()
        }
        mRecoveryCallback = callback
    }

    fun startRecoveryTimer() {
        // Each start uses up one second itself; starting with 1 left takes the value to 0 and
        // declines immediately without creating a timer.
        if (mRemainTime.getAndDecrement() <= 1) {
            onRecovery(false)
            return
        }
        if (mTimer == null) {
            mTimer = FigControlTimer(0)
        }
        FigLogManager.info(TAG, "startRecoveryTimer")
        // Local to this start: the first tick fires at delay 0 and is skipped, because the
        // decrement above has already counted that second.
        var firstIn = true
        if (mTimer?.isRunning() == false) {
            mTimer?.resetAndStart(
                0,
                1000L,
                {
                    if (!firstIn) {
                        // Tick k after the start brings 60 down to 59-k, so the tick at about 59 s
                        // sees 1, declines on the main thread, and sends no further remaining-time
                        // update.
                        if (mRemainTime.getAndDecrement() == 1) {
                            FigLifecycleManager.runOnMainThread {
                                onRecovery(false)
                            }
                        } else {
                            FigLifecycleManager.runOnMainThread {
                                mCallback?.onRemainTime(mRemainTime.get())
                            }
                        }
                    }
                    firstIn = false
                }
            )
        }
    }

    interface IFigAbnormalRecoveryCallback {

        fun onShowRecoveryUI(action: Int, gameInfo: CloudGameBaseInfo?)
        fun onHideRecoveryUI()


    }

    interface RecoveryCallback {

        fun onRemainTime(time: Int)

    }
}
