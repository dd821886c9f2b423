/*
 * Central singleton for the gaming room. It starts the lifecycle, player, reporting, queue,
 * processor, heartbeat, stream pusher, network and input subsystems once in init. It then hands
 * out a PC or mobile room module, and both modules are linked to one shared UI object. Whichever
 * module was requested last becomes mCurrentModule, and that module is also written into
 * FigGamingRoomProcessor and FigControlConfigManager. Host listeners are kept in public fields.
 * The remaining public methods pass through to the status, input, time-limit, codec and config
 * managers.
 */
package com.torletra.cloudgame.gamingroom.impl

import android.app.Application

import com.torletra.cloudgame.floating.FloatingWindowManager
import com.torletra.cloudgame.gamingroom.FigEnvManager
import com.torletra.cloudgame.gamingroom.IFigGamingRoomMessageListener
import com.torletra.cloudgame.gamingroom.IFigLocalStreamBroadcastListener
import com.torletra.cloudgame.gamingroom.api.FigGamingRoomQueueCallback
import com.torletra.cloudgame.gamingroom.api.FigGamingStatus
import com.torletra.cloudgame.gamingroom.api.FigInputDevice
import com.torletra.cloudgame.gamingroom.api.GameStartArgs
import com.torletra.cloudgame.gamingroom.api.IControlConfigListener
import com.torletra.cloudgame.gamingroom.api.IFigGamingEnvApi
import com.torletra.cloudgame.gamingroom.api.IFigGamingEventCallback
import com.torletra.cloudgame.gamingroom.api.IFigGamingRoomCallback
import com.torletra.cloudgame.gamingroom.api.IFigGamingRoomComponent
import com.torletra.cloudgame.gamingroom.api.IFigGamingRoomModule
import com.torletra.cloudgame.gamingroom.api.IFigGamingRoomUI
import com.torletra.cloudgame.gamingroom.api.IFigNetSpeedMeasureModule
import com.torletra.cloudgame.gamingroom.api.IFigTogetherGamingCallback
import com.torletra.cloudgame.gamingroom.autologin.FigRememberPwdService
import com.torletra.cloudgame.gamingroom.impl.capture.FigGamingRoomStreamPusher
import com.torletra.cloudgame.gamingroom.impl.config.FigGamingRoomConfig
import com.torletra.cloudgame.gamingroom.impl.gamevoice.FigGamingVoiceManager
import com.torletra.cloudgame.gamingroom.impl.input.FigInputManager
import com.torletra.cloudgame.gamingroom.impl.player.DSPlayerManager
import com.torletra.cloudgame.gamingroom.impl.player.FigGamingRoomPlayer
import com.torletra.cloudgame.gamingroom.impl.player.FigLiveOMXConfig
import com.torletra.cloudgame.gamingroom.impl.player.FigLivePlayerComponent
import com.torletra.cloudgame.gamingroom.impl.processor.FigGamingRoomHeartBeat
import com.torletra.cloudgame.gamingroom.impl.processor.FigGamingRoomProcessor
import com.torletra.cloudgame.gamingroom.impl.processor.FigGamingRoomStatistics
import com.torletra.cloudgame.gamingroom.impl.queue.FigGamingRoomQueue
import com.torletra.cloudgame.gamingroom.impl.startup.FigStartGamePreprocessor
import com.torletra.cloudgame.gamingroom.impl.startup.GameConnectManager
import com.torletra.cloudgame.gamingroom.impl.timelimit.FigGameTimeLimit
import com.torletra.cloudgame.gamingroom.impl.utils.FigLocationUtil
import com.torletra.cloudgame.gamingroom.impl.utils.ToastUtil
import com.torletra.cloudgame.gamingroom.lifecycle.FigLifecycleManager
import com.torletra.cloudgame.gamingroom.log.FigLogManager
import com.torletra.cloudgame.gamingroom.log.IFigLogApi
import com.torletra.cloudgame.gamingroom.teenager.FigTeenagerVerifiedManager
import com.torletra.cloudgame.gamingroom.userid.UserIdGenerator
import com.torletra.statistics.FigGamingRoomReportProxy
import com.duowan.ark.bind.ViewBinder
import com.duowan.ark.util.KLog

object FigGamingRoomComponent : IFigGamingRoomComponent {

    private const val TAG = "FigGamingRoomComponent"
    /**
     * Each module is created at most once, on its first request, and is kept for the life of the
     * process because nothing here clears it.
     */
    private var mPCModule: IFigGamingRoomModule? = null
    private var mMobileModule: IFigGamingRoomModule? = null
    /**
     * Set only by getGamingRoomModule(isMobile) and null until then, which is why the stream push
     * callback and resendStreamParams check it before casting.
     */
    internal var mCurrentModule: IFigGamingRoomModule? = null
    /**
     * Created lazily by getGamingRoomUI, and the same instance is linked into both the PC and the
     * mobile module.
     */
    internal var mUI: IFigGamingRoomUI? = null
    private var mFpsBeforeBackground: Int? = null
    /**
     * Becomes true only inside init, before initInner runs. It makes repeated init calls return
     * early, and it gates onLoginStateChanged.
     */
    @Volatile
    private var mIsInited = false
    var mMessageListener: IFigGamingRoomMessageListener? = null
    var mLocalStreamBroadcastListener: IFigLocalStreamBroadcastListener? = null
    var mTogetherGamingCallback: IFigTogetherGamingCallback? = null
    var mGamingEventCallback: IFigGamingEventCallback? = null
    var mCallback: IFigGamingRoomCallback? = null
    /**
     * Re-read from host config on every onAppGround call. A nonzero value lets a running game skip
     * the background notifications; it keeps its last value when mCallback is null.
     */
    var mBackgroundPcGamePullStreamEnable: Int = 0
    var mControlConfigListener: IControlConfigListener? = null

    /**
     * Returns the module chosen by the most recent getGamingRoomModule(isMobile) call, or null if
     * no choice has been made yet.
     */
    override fun getGamingRoomModule(): IFigGamingRoomModule? {
        return mCurrentModule
    }

    /**
     * Each call can switch the active module; for example, calling with false after true moves the
     * processor, control-config manager and mCurrentModule to the PC module. Only the PC branch
     * retries binding the in-use control config. The casts expect both module types to be
     * FigGamingRoomModule subclasses.
     */
    override fun getGamingRoomModule(isMobile: Boolean): IFigGamingRoomModule {
        FigLogManager.info(TAG, "getGamingRoomModule isMobile=%s", isMobile)
        if (isMobile) {
            getMobileModule()
            FigGamingRoomProcessor.mFigGamingRoomModule = mMobileModule as FigGamingRoomModule
            FigControlConfigManager.mFigGamingRoomModule = mMobileModule as FigGamingRoomModule
            mCurrentModule = mMobileModule
        } else {
            getPCModule()
            FigGamingRoomProcessor.mFigGamingRoomModule = mPCModule as FigGamingRoomModule
            FigControlConfigManager.mFigGamingRoomModule = mPCModule as FigGamingRoomModule
            mCurrentModule = mPCModule
            FigControlConfigManager.retryBindInUseConfigIfNeeded()
        }
        return mCurrentModule!!
    }

    /**
     * Lazily creates the UI on the first call and returns that same instance on every later call.
     */
    override fun getGamingRoomUI(): IFigGamingRoomUI {
        if (mUI == null) {
            mUI = FigGamingRoomUI()
        }
        return mUI!!
    }

    override fun getMeasureModule(): IFigNetSpeedMeasureModule {
        return FigNetSpeedMeasureModule
    }

    /**
     * Makes sure the UI exists before linking it, so the new module always gets a UI object. Later
     * calls find the module already built and do nothing.
     */
    private fun getMobileModule() {
        if (mMobileModule == null) {
            mMobileModule = FigMobileGamingRoomModule()
            if (mUI == null) {
                getGamingRoomUI()
            }
            (mMobileModule as FigMobileGamingRoomModule).linkUI(mUI as FigGamingRoomUI)
        }
    }

    private fun getPCModule() {
        if (mPCModule == null) {
            mPCModule = FigPCGamingRoomModule()
            if (mUI == null) {
                getGamingRoomUI()
            }
            (mPCModule as FigPCGamingRoomModule).linkUI(mUI as FigGamingRoomUI)
        }
    }

    /**
     * Only the first call has any effect, so a later call with a different callback is ignored.
     * Lifecycle setup runs first, and statistics start only in independent mode. The floating
     * window's launcher forwards activity launches to FigActivityResultRegistry; the !! means a
     * null activity or intent from it throws.
     */
    fun init(
        context: Application,
        independent: Boolean,
        debuggable: Boolean,
        testEvn: Boolean,
        callback: IFigGamingRoomCallback
    ) {
        if (mIsInited) return
        mCallback = callback
        FigLifecycleManager.init(context, debuggable, testEvn)
        FigLivePlayerComponent.onStart(independent)
        if (independent) {
            FigGamingRoomStatistics.init()
        }
        FigGamingRoomReportProxy.init(context, independent)
        FloatingWindowManager.getInstance()
            .init(context, { activity, intent, requestCode ->
                FigActivityResultRegistry.launch(
                    activity!!,
                    requestCode,
                    intent!!
                )
            }, FigLogManager.mFloatingLogApi)
        DSPlayerManager.initLJSDK()
        // Set before initInner so that the login replay at the end of initInner passes the
        // mIsInited guard in onLoginStateChanged.
        mIsInited = true
        initInner()
    }

    /**
     * The UI is built before the processor and heartbeat are given callbacks, because those
     * callbacks cast mUI to FigGamingRoomUI. Both the idle exit and the other-device exit end in
     * the UI.
     */
    private fun initInner() {
        FigLiveOMXConfig.init()
        getGamingRoomUI()
        FigGamingRoomQueue.init()
        FigGamingRoomProcessor.init(object : FigGamingRoomProcessor.FigGamingRoomProcessorListener {
            override fun exitOnIdle() {
                (mUI as FigGamingRoomUI).exitOnIdle()
            }

            override fun exitOnOtherDevice(msg: String?) {
                (mUI as FigGamingRoomUI).exitOnOtherDevice(msg)
            }
        })
        FigGamingRoomHeartBeat.init(object : FigGamingRoomHeartBeat.HeartBeatAction {
            override fun onIdle() {
                (mUI as FigGamingRoomUI).exitOnIdle()
            }
        })
        // A push that arrives before any module is selected only logs a warning instead of
        // failing.
        FigGamingRoomStreamPusher.init(object : FigGamingRoomStreamPusher.StreamPusherCallback {
            override fun push() {
                if (mCurrentModule != null) {
                    (mCurrentModule as FigGamingRoomModule).sendStreamParams()
                } else {
                    FigLogManager.warn(TAG, "push() called but mCurrentModule is not initialized yet")
                }
            }
        })
        FigNetworkChangeReceiver.initNetworkListener()
        FigLocationUtil.getLocation(true)
        FigInputManager.init()
        // If the host is already logged in when init runs, the login is replayed so the UID,
        // teenager check, remembered-password service and UI start in the logged-in state.
        mCallback?.run {
            if (isLogin()) {
                this@FigGamingRoomComponent.onLoginStateChanged(true, UserIdGenerator.getUid())
            }
        }
    }

    fun registerActivityLifecycleCallbacks(context: Application) {
        FigLifecycleManager.registerActivityLifecycleCallbacks(context)
    }

    /**
     * Re-initialises reporting with the context held by FigLifecycleManager, which init set up
     * earlier.
     */
    fun registerEnvApi(api: IFigGamingEnvApi) {
        FigEnvManager.registerEvnApi(api)
        FigGamingRoomReportProxy.init(FigLifecycleManager.mContext)
    }

    fun registerLogApi(api: IFigLogApi) {
        FigLogManager.registerLogApi(api)
    }

    /**
     * Each register method keeps a single reference, so a second registration replaces the first.
     * The nullable variants allow clearing.
     */
    fun registerGamingMessageListener(listener: IFigGamingRoomMessageListener) {
        mMessageListener = listener
    }

    fun registerLocalStreamBroadcastListener(listener: IFigLocalStreamBroadcastListener) {
        mLocalStreamBroadcastListener = listener
    }

    fun registerTogetherGamingCallback(callback: IFigTogetherGamingCallback?) {
        mTogetherGamingCallback = callback
    }

    fun registerGamingEventCallback(callback: IFigGamingEventCallback?) {
        mGamingEventCallback = callback
    }

    fun registerTaskCallback(callback: IControlConfigListener) {
        mControlConfigListener = callback
    }

    override fun addQueueCallback(callback: FigGamingRoomQueueCallback) {
        FigGamingRoomQueue.setCallback(callback)
    }

    override fun removeQueueCallback(callback: FigGamingRoomQueueCallback) {
        FigGamingRoomQueue.removeCallback(callback)
    }

    /**
     * Does nothing before init, so a login change reported earlier is not stored. The safe cast
     * skips the UI update if no FigGamingRoomUI exists.
     */
    override fun onLoginStateChanged(isLogin: Boolean, uid: Long) {
        if (mIsInited) {
            UserIdGenerator.updateUid(uid)
            FigTeenagerVerifiedManager.onLoginStateChanged(isLogin)
            FigRememberPwdService.onLoginStateChanged(isLogin)
            (mUI as? FigGamingRoomUI)?.onLoginStateChanged(isLogin)
        }
    }

    override fun getGamingInfo(): GameStartArgs? {
        return GameConnectManager.mStartUpArgs
    }

    override fun getFigGamingStatus(): FigGamingStatus {
        return FigGamingStatusManager.getFigGamingStatus()
    }

    override fun <V> bindFigGamingStatus(v: V, viewBinder: ViewBinder<V, FigGamingStatus>) {
        FigGamingStatusManager.bindFigGamingStatus(v, viewBinder)
    }

    override fun <V> unbindFigGamingStatus(v: V) {
        FigGamingStatusManager.unbindFigGamingStatus(v)
    }

    /**
     * When the app returns to the foreground with a pending idle-exit notice, a short toast is
     * shown once and the flag is cleared. For example, with the config set to 1 and the app going
     * to the background during a game, the method returns early, so the UI, live player, voice and
     * DS player keep running. A move to the foreground always reaches the propagation below.
     */
    fun onAppGround(isForeGround: Boolean) {
        if (isForeGround && FigGamingRoomProcessor.needNotifyUserExitGame) {
            ToastUtil.showShort("您长时间未操作，已结束游戏")
            FigGamingRoomProcessor.needNotifyUserExitGame = false
        }

        mCallback?.apply {
            mBackgroundPcGamePullStreamEnable =
                getIntConfig("pc_game_background_play_opt_enable", 0)
        }
        // Logs the foreground flag, the background-play config value and the gaming and started
        // states before deciding whether to propagate.
        KLog.info(TAG, "isForeGround onAppGround $isForeGround mBackgroundPcGamePullStreamEnable: $mBackgroundPcGamePullStreamEnable isGaming: ${FigGamingStatusManager.isGaming()} isStarted: ${FigGamingStatusManager.isStarted()}")
        if(!isForeGround && mBackgroundPcGamePullStreamEnable != 0 && FigGamingStatusManager.isGaming()) {
            KLog.info(TAG, "onAppGroundNotCalled")
            return
        }

        //游戏是否已经开始
        FigGamingStatusManager.isStarted()

        (getGamingRoomUI() as FigGamingRoomUI).onActiveStateChanged(isForeGround)
        FigLivePlayerComponent.onAppGround(isForeGround)
        FigGamingVoiceManager.onAppGround(isForeGround)
        DSPlayerManager.onAppForeground(isForeGround)
        KLog.info(TAG, "onAppGroundCalled")
    }

    override fun <V> bindInputDevices(v: V, viewBinder: ViewBinder<V, List<FigInputDevice>>) {
        FigInputManager.bindInputDevices(v, viewBinder)
    }

    override fun <V> unbindInputDevices(v: V) {
        FigInputManager.unbindInputDevices(v)
    }

    override fun <V> bindTrialRemainTime(v: V, viewBinder: ViewBinder<V, Long>) {
        FigGameTimeLimit.bindTrialRemainTime(v, viewBinder)
    }

    override fun <V> unbindTrialRemainTime(v: V) {
        FigGameTimeLimit.unbindTrialRemainTime(v)
    }

    override fun isStartingGame(): Boolean {
        return FigStartGamePreprocessor.isStarting()
    }

    override fun switchCodec(isHardCodec: Boolean) {
        FigGamingRoomPlayer.switchDecoder(isHardCodec)
    }

    override fun isHardCodec(): Boolean = FigLiveOMXConfig.isSwitchOn()

    /**
     * True only when the host config value is exactly 1. With no callback, the null result
     * compared to 1 gives false.
     */
    fun isExperienceMode(): Boolean = mCallback?.getIntConfig("fig_tourist_mode", 0) == 1

    /**
     * Returns false when no host callback is registered, so a missing callback counts as logged in
     * here.
     */
    fun isNotLogin(): Boolean = mCallback?.run { !isLogin() } ?: false

    override fun isEnableQueueVoice(): Boolean = FigGamingRoomConfig.isEnableQueueVoice()

    override fun enableQueueVoice(open: Boolean) {
        FigGamingRoomConfig.enableQueueVoice(open)
    }

    /**
     * Uses the same guard as the stream pusher's push callback: it sends parameters only through a
     * selected module and otherwise logs a warning.
     */
    fun resendStreamParams(){
        if (mCurrentModule != null) {
            (mCurrentModule as FigGamingRoomModule).sendStreamParams()
        } else {
            FigLogManager.warn(TAG, "resendStreamParams() called but mCurrentModule is not initialized yet")
        }
    }
}
