/*
 * Runs in-game voice chat. It asks once per game whether to turn voice on, obtains RECORD_AUDIO
 * permission, and starts microphone publishing through DSPlayerManager. It also keeps the floating
 * mic overlay's visibility, mute icon and volume meter in step. A start flows beginGameVoice →
 * permission request → onRecordAudioPermissionResult → startMicAfterPermission →
 * startRecordingAndUpload → startPublishMic. Success comes either from that call's return or from
 * the publish-started listener, and reaches onMicPublishStarted, which sets isRunning and fires
 * the single stored handler once; an 8-second watchdog reports a start that never confirms. State
 * lives in singleton fields, and isVoiceUiEnabled is paired with FigGamingRoomConfig's stored
 * switch; backgrounding stops publishing but keeps isRunning so the foreground sync can resume it.
 */
package com.torletra.cloudgame.gamingroom.impl.gamevoice

import android.Manifest
import android.app.Activity
import android.content.DialogInterface
import android.content.pm.PackageManager
import android.os.CountDownTimer
import android.os.Looper
import android.view.LayoutInflater

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

import com.torletra.cloudgame.floating.FloatingWindowManager
import com.torletra.cloudgame.gamingroom.alert.CustomAlertView
import com.torletra.cloudgame.gamingroom.impl.FigGamingRoomComponent
import com.torletra.cloudgame.gamingroom.impl.R
import com.torletra.cloudgame.gamingroom.impl.config.FigGamingRoomConfig
import com.torletra.cloudgame.gamingroom.impl.interactive.FigConfigTransfer
import com.torletra.cloudgame.gamingroom.impl.player.DSPlayerManager
import com.torletra.cloudgame.gamingroom.impl.report.FigGamingRoomEventEnum
import com.torletra.cloudgame.gamingroom.impl.report.FigGamingRoomReport
import com.torletra.cloudgame.gamingroom.impl.startup.GameConnectManager
import com.torletra.cloudgame.gamingroom.impl.utils.ToastUtil
import com.torletra.cloudgame.gamingroom.lifecycle.FigLifecycleManager
import com.torletra.cloudgame.gamingroom.log.FigLogManager
import com.dornezo.YYT.CGVoicePushState
import com.dornezo.mtp.utils.Config

/**
 * 游戏语音管理
 * mPendingStreamName：权限授权后用于开麦的流名
 */
object FigGamingVoiceManager {

    private const val TAG = "FigGamingVoiceManager"
    /**
     * Request code sent with the RECORD_AUDIO request in beginGameVoice; this object never reads
     * the result itself, only onRecordAudioPermissionResult consumes it.
     */
    const val REQUEST_RECORD_AUDIO_PERMISSION = 200
    /**
     * Config key whose value is the IDs of games already prompted, joined into one string with
     * THE_DELIMITER.
     */
    private const val GAME_NAMES_DO_NOT_SHOW_TIP = "GAME_NAMES_DO_NOT_SHOW_TIP"
    /**
     * Separator used both to join and to split the stored list; a game ID containing this text
     * would come back split into pieces.
     */
    private const val THE_DELIMITER = "THE_DELIMITER"

    interface GameVoiceSwitchPermissionCallback{
        fun onCallback(hasPermission: Boolean)
    }

    interface GameVoiceSessionStateCallback{
        /**
         ** success 为 true 表示语音会话已启动；
         ** 为 false 时 micPermissionGranted 表示麦克风权限是否已获得。
         **/
        fun onCallback(success: Boolean, micPermissionGranted: Boolean)
    }

    /**
     * Mute chosen via toggleMicMuted; re-applied whenever publishing starts or resumes, and reset
     * to false whenever stopGameVoiceIfNeeded actually stops publishing.
     */
    private var mMicMutedByUser = false

    /**
     * Set once a RECORD_AUDIO request is sent and cleared in onRecordAudioPermissionResult, so
     * repeated beginGameVoice calls while the system dialog is open send no second request.
     */
    private var hasRequestAudioPermission = false

    /**
     * In-memory copy of the prompted-game list, read from Config only while this list is empty.
     */
    private var mGameIDsDoNotShowTip: MutableList<String> = mutableListOf()

    /**
     * True from the first confirmed publish in onMicPublishStarted; it survives backgrounding and
     * is cleared only by a non-background stop.
     */
    private var isRunning = false

    /**
     * 是否本端开启麦克风*/
    var isVoiceUiEnabled: Boolean = false
        /**
         * Session flag paired with the stored switch in FigGamingRoomConfig; most entry points go
         * ahead when either of the two is on.
         */
        private set


    /**
     ** 是否正在开麦（等待麦克风发布）
     **/
    private var mIsConnectingMic = false
    /**
     * 连麦开启结果回调
     * */
    private var mBeginVoiceHandler: GameVoiceSessionStateCallback? = null
    /**
     * 连麦开启超时 Timer
     * */
    private var mConnectingMicTimer: CountDownTimer? = null
    /**
     * 等待麦克风权限时暂存的流名
     * */
    private var mPendingStreamName: String? = null

    /**
     * Overlay callback that receives the mute state to draw on the mic icon.
     */
    private var mMicOverlayMutedListener: ((Boolean) -> Unit)? = null
    /**
     * Overlay callback that receives a mic volume, or 0 to show silence.
     */
    private var mOverlayVolumeListener: ((Int) -> Unit)? = null

    val isMicMuted: Boolean
        get() = mMicMutedByUser

    init {
        // Registers the player callbacks as soon as the object is first used, so a publish
        // confirmation reaches onMicPublishStarted however the publish was started.
        ensureMicBridgeListeners()
    }

    /**
     * Handler for automatic restores: a failure is only logged, whereas the default handler in
     * setVoiceUiEnabled turns the switch off.
     */
    private val silentRestoreHandler = object : GameVoiceSessionStateCallback {
        override fun onCallback(success: Boolean, micPermissionGranted: Boolean) {
            if (!success) {
                FigLogManager.info(TAG, "restoreOverlay beginGameVoice failed micGranted=$micPermissionGranted")
            }
        }
    }

    /**
     * Clears the watchdog and the connecting flag together, so the next startRecordingAndUpload
     * takes its first-attempt path again.
     */
    private fun cancelConnectingTimer() {
        mConnectingMicTimer?.cancel()
        mConnectingMicTimer = null
        mIsConnectingMic = false
    }

    /**
     * Default failure path: turns the session flag and stored switch off and hides the mic; the
     * toast appears only when the failure came from missing permission.
     */
    private fun disableVoiceUiOnFailure(micPermissionGranted: Boolean) {
        isVoiceUiEnabled = false
        FigGamingRoomConfig.enableGameVoice(false)
        FigConfigTransfer.hideGameVoiceMic()
        if (!micPermissionGranted) {
            ToastUtil.showLong("开启游戏语音需要开启麦克风权限")
        }
    }

    /**
     * Both forwards run on the main thread; the real volume goes out only while publishing and not
     * user-muted, otherwise 0, so a muted mic shows a silent meter.
     */
    private fun ensureMicBridgeListeners() {
        DSPlayerManager.setOnMicPublishStartedListener {
            onMicPublishStarted()
        }
        DSPlayerManager.bindMicVolumeListener { volume ->
            val shouldShowActiveState = shouldForwardMicVolume()

            if (shouldShowActiveState) {
                FigLifecycleManager.runOnMainThread {
                    mOverlayVolumeListener?.invoke(volume)
                }
            } else {
                FigLifecycleManager.runOnMainThread {
                    mOverlayVolumeListener?.invoke(0)
                }
            }
        }
    }

    /**
     * DSPlayerManager 发布成功后回调：确认开麦
     */
    private fun onMicPublishStarted() {
        // Publishing can be confirmed twice, by startPublishMic's return and by the listener; this
        // guard lets the rest run only once.
        if (isRunning){
            return
        }
        cancelConnectingTimer()
        isRunning = true
        // Puts the user's mute choice onto the freshly published mic and refreshes the overlay
        // icon to match.
        DSPlayerManager.setMicMuted(mMicMutedByUser)
        mMicOverlayMutedListener?.invoke(mMicMutedByUser)
        FigLogManager.info(TAG, "游戏语音 audio publish 成功 muted=$mMicMutedByUser")
        // The handler gets exactly one success call and is then dropped, so a later start
        // registers its own.
        mBeginVoiceHandler?.onCallback(true, true)
        mBeginVoiceHandler = null
    }

    /**
     * 恢复已运行的游戏语音：重新发布麦克风，用户未静音时取消静音
     */
    private fun resumeGameVoice() {
        // Only a session confirmed earlier is resumed here, for example after backgrounding
        // stopped publishing; otherwise the full start path is needed.
        if (!isRunning) {
            return
        }
        DSPlayerManager.startPublishMic()
        // A user mute is kept; an unmuted session is explicitly unmuted, which also undoes the
        // player mute set by holdOnGameVoiceIfNeeded.
        if (!mMicMutedByUser) {
            DSPlayerManager.setMicMuted(false)
            mMicOverlayMutedListener?.invoke(false)
        }
    }

    private fun shouldForwardMicVolume(): Boolean {
        return DSPlayerManager.isMicPublishing() && !mMicMutedByUser
    }

    /**
     * One 8,000 ms timer with empty 1,000 ms ticks, created at most once and never once running.
     * If publishing is still unconfirmed at the end, the pending handler gets (false, true):
     * permission was fine but the mic never went live. The connecting flag is cleared either way.
     */
    private fun startConnectingWatchdog(streamName: String) {
        if (mConnectingMicTimer != null || isRunning) {
            return
        }
        mConnectingMicTimer = object : CountDownTimer(8_000, 1_000) {
            override fun onTick(millisUntilFinished: Long) = Unit

            override fun onFinish() {
                mConnectingMicTimer = null
                if (!isRunning) {
                    FigLogManager.info(TAG, "游戏语音开麦超时 streamName=$streamName")
                    mBeginVoiceHandler?.onCallback(false, true)
                    mBeginVoiceHandler = null
                }
                mIsConnectingMic = false
            }
        }.also { it.start() }
    }

    /**
     * Runs after permission is granted. It skips when both switches are off or the mic is already
     * live, and it resets the connecting flag so the attempt starts fresh. With retry true and
     * still not running, it schedules exactly one more attempt 700 ms later with retry false:
     * grant, 500 ms, first try, 700 ms, second try.
     */
    private fun startMicAfterPermission(streamName: String, retry: Boolean) {
        if (!FigGamingRoomConfig.isEnableGameVoice() && !isVoiceUiEnabled) {
            return
        }
        if (isRunning && DSPlayerManager.isMicPublishing()) {
            return
        }
        mIsConnectingMic = false
        startRecordingAndUpload(streamName)
        if (retry && !isRunning) {
            FigLifecycleManager.runOnMainThread(
                runnable = { startMicAfterPermission(streamName, false) },
                delay = 700L
            )
        }
    }

    /**
     * On a first call the connecting flag is set and startPublishMic is tried; true confirms at
     * once. Otherwise, with the RTC channel joined, the watchdog waits for the listener; with no
     * channel there is no watchdog, and the handler stays pending. A repeat call while connecting
     * retries the publish, and startConnectingWatchdog's own guard prevents a second timer.
     */
    private fun startRecordingAndUpload(streamName: String) {
        if (isRunning && DSPlayerManager.isMicPublishing()) {
            return
        }

        if (mIsConnectingMic) {
            if (DSPlayerManager.startPublishMic()) {
                onMicPublishStarted()
            } else if (DSPlayerManager.isRtcChannelJoined()) {
                startConnectingWatchdog(streamName)
            }
            return
        }

        mIsConnectingMic = true

        if (DSPlayerManager.startPublishMic()) {
            onMicPublishStarted()
            return
        }

        if (DSPlayerManager.isRtcChannelJoined()) {
            startConnectingWatchdog(streamName)
        }
    }

    /**
     ** 每个游戏只弹一次开启游戏语音的提示弹窗，用户选择通过 callback 返回
     **/
    fun requestGameVoiceSwitchPermission(callback: GameVoiceSwitchPermissionCallback){
        // Without a game ID there is nothing to remember the prompt by, so no dialog is shown and
        // the callback is never called.
        val mGameId = GameConnectManager.mStartUpArgs?.mGameId?:""
        if (mGameId.isEmpty()) {
            return
        }
        mGameIDsDoNotShowTip = if (mGameIDsDoNotShowTip.isNotEmpty()) {
            mGameIDsDoNotShowTip
        } else {
            Config.getInstance(FigLifecycleManager.mContext)
                .getString(GAME_NAMES_DO_NOT_SHOW_TIP, "")!!
                .split(THE_DELIMITER)
                .toMutableList()
        }

        // A game prompted before returns here without calling the callback.
        if (mGameIDsDoNotShowTip.indexOf(mGameId) >= 0) {
            return
        }
        FigLogManager.info("游戏语音申请设置开关 %s", mGameId)
        // The ID is recorded and persisted before the dialog appears, so the prompt counts as
        // shown even if the user never picks a button.
        if (mGameIDsDoNotShowTip.add(mGameId)) {
            Config.getInstance(FigLifecycleManager.mContext).setString(GAME_NAMES_DO_NOT_SHOW_TIP, mGameIDsDoNotShowTip.joinToString(THE_DELIMITER))
        }

        val topActivity = FigLifecycleManager.gStack.topActivity()
        // The dialog is hosted by the top activity if there is one, else the application context,
        // and is told whether the floating window is currently shown.
        val hasExternalFloat = topActivity?: FigLifecycleManager.mContext
        val isFloatingShown = FloatingWindowManager.getInstance().isFloatingShown
        CustomAlertView.Builder(hasExternalFloat)
            .setTitle2("该游戏支持语音，是否开启\n游戏语音功能？")
            .setMessage2("开启后才能语音开黑哦")
            .setPositive3("立即开启")
            .setNegative3("以后再说")
            .setFloating(isFloatingShown)
            .setOnClickListener2 { _, which ->
                val event = HashMap<String, String>()
                // Only the positive button means yes; any other button value reports false and is
                // logged as "later".
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    callback.onCallback(true)
                    event["button_name"] = "open"
                } else {
                    callback.onCallback(false)
                    event["button_name"] = "later"
                }
                FigGamingRoomReport.onEvent(FigGamingRoomEventEnum.GAME_VOICE_CLICK, event)
            }.buildAndShow()
        // The show event is reported right after buildAndShow, before any click.
        FigGamingRoomReport.onEvent(FigGamingRoomEventEnum.GAME_VOICE_SHOW, null)
    }

    /**
     * 点击上麦按钮申请连麦。
     * @param streamName DS 流名：云游戏传 roomId
     * @param handler 上麦结果回调（含权限可重试）
     */
    fun beginGameVoice(streamName: String, handler: GameVoiceSessionStateCallback) {
        // Proceeds if either switch is on; when the stored switch is on, the session flag follows
        // it and the overlay is refreshed.
        if (!FigGamingRoomConfig.isEnableGameVoice() && !isVoiceUiEnabled) {
            return
        }
        if (FigGamingRoomConfig.isEnableGameVoice()) {
            isVoiceUiEnabled = true
            applyMicOverlayVisibility()
        }

        // A confirmed session resumes and reports success at once, with no permission check and
        // without storing this handler.
        if (isRunning) {
            resumeGameVoice()
            handler.onCallback(true, true)
            return
        }

        mPendingStreamName = streamName
        // Only the first handler of a pending start is kept; a caller arriving before the result
        // shares that outcome, and its own handler is never called.
        if (mBeginVoiceHandler == null) {
            mBeginVoiceHandler = handler
        }

        val top = FigLifecycleManager.gStack.topActivity()
        val permissionCtx = top ?: FigLifecycleManager.mContext
        if (ContextCompat.checkSelfPermission(
                permissionCtx,
                Manifest.permission.RECORD_AUDIO
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            startRecordingAndUpload(streamName)
        } else {
            // A request is already out; only the stream name is refreshed for when the result
            // arrives.
            if (hasRequestAudioPermission) {
                mPendingStreamName = streamName
                return
            }
            // Asking needs an Activity; without one the start fails at once with (false, false)
            // and the pending stream is dropped.
            val activity = FigLifecycleManager.gStack.topActivity() as? Activity
            if (activity != null) {
                ActivityCompat.requestPermissions(
                    activity,
                    arrayOf(Manifest.permission.RECORD_AUDIO),
                    REQUEST_RECORD_AUDIO_PERMISSION
                )
                hasRequestAudioPermission = true
                FigLogManager.info(TAG, "request RECORD_AUDIO, pendingStream=$streamName")
            } else {
                mBeginVoiceHandler?.onCallback(false, false)
                mBeginVoiceHandler = null
                mPendingStreamName = null
            }
        }
    }

    /**
     * Denied gives (false, false), and granted while both switches are off gives (false, true).
     * Otherwise the stream is the pending name, else the room ID, else empty, and a start with one
     * retry is scheduled 500 ms later on the main thread.
     */
    fun onRecordAudioPermissionResult(granted: Boolean) {
        FigLogManager.info(TAG, "onRecordAudioPermissionResult granted=$granted")
        hasRequestAudioPermission = false
        if (!granted) {
            mBeginVoiceHandler?.onCallback(false, false)
            mBeginVoiceHandler = null
            mPendingStreamName = null
            return
        }
        if (!FigGamingRoomConfig.isEnableGameVoice() && !isVoiceUiEnabled) {
            FigLogManager.info(TAG, "permission granted but voice ui disabled, skip publish")
            mBeginVoiceHandler?.onCallback(false, true)
            mBeginVoiceHandler = null
            mPendingStreamName = null
            return
        }
        val streamName = mPendingStreamName ?: GameConnectManager.getRoomId() ?: ""
        mPendingStreamName = null
        FigLogManager.info(TAG, "permission granted, delay start mic")
        FigLifecycleManager.runOnMainThread(
            runnable = { startMicAfterPermission(streamName, true) },
            delay = 500L
        )
    }

    /**
     * Writes both the session flag and the stored switch. Enabling starts voice on the room
     * stream, and without a caller handler a failure switches everything back off. Disabling hides
     * the mic and stops a live session.
     */
    fun setVoiceUiEnabled(enabled: Boolean, handler: GameVoiceSessionStateCallback? = null) {
        isVoiceUiEnabled = enabled
        FigGamingRoomConfig.enableGameVoice(enabled)
        if (enabled) {
            applyMicOverlayVisibility()
            val streamName = GameConnectManager.getRoomId()?: ""
            beginGameVoice(
                streamName = streamName,
                handler = handler?:object : GameVoiceSessionStateCallback{
                    override fun onCallback(
                        success: Boolean,
                        micPermissionGranted: Boolean
                    ) {
                        if (!success) {
                            disableVoiceUiOnFailure(micPermissionGranted)
                        }
                    }
                }
            )
        } else {
            FigConfigTransfer.hideGameVoiceMic()
            stopGameVoiceIfNeeded(isAppEnterBackground = false)
        }
    }

    fun isRunning(): Boolean{
        return isRunning
    }

    fun bindMicOverlayMutedListener(listener: ((Boolean) -> Unit)?) {
        mMicOverlayMutedListener = listener
    }

    fun bindVolumeListener(listener: ((Int) -> Unit)?) {
        mOverlayVolumeListener = listener
    }

    /**
     * Flips only the user's choice and zeroes the meter at once; later volume callbacks keep it at
     * 0 while muted.
     */
    fun toggleMicMuted() {
        mMicMutedByUser = !mMicMutedByUser
        DSPlayerManager.setMicMuted(mMicMutedByUser)
        mMicOverlayMutedListener?.invoke(mMicMutedByUser)
        mOverlayVolumeListener?.invoke(0)
        FigLogManager.info(TAG, "toggleMicMuted muted=$mMicMutedByUser")
    }

    fun setHideGameVoiceMicUi(hide: Boolean) {
        FigGamingRoomConfig.hideGameVoiceMicUi(hide)
        applyMicOverlayVisibility()
        FigLogManager.info(TAG, "setHideGameVoiceMicUi hide=$hide")
    }

    /**
     * The mic shows when the hide option is off and either switch is on, and its mute icon is
     * refreshed. The meter is zeroed only when hiding comes from the hide option, not when voice
     * is merely off.
     */
    fun applyMicOverlayVisibility() {
        val hideUi = FigGamingRoomConfig.isHideGameVoiceMicUi()
        val showMic = !hideUi && (isVoiceUiEnabled || FigGamingRoomConfig.isEnableGameVoice())
        if (showMic) {
            FigConfigTransfer.showGameVoiceMic()
            mMicOverlayMutedListener?.invoke(mMicMutedByUser)
        } else {
            FigConfigTransfer.hideGameVoiceMic()
            if (hideUi) {
                mOverlayVolumeListener?.invoke(0)
            }
        }
    }

    /**
     * 语音运行中时静音麦克风并清零音量显示
     */
    fun holdOnGameVoiceIfNeeded() {
        if (!isRunning) {
            return
        }
        // Mutes the player without touching mMicMutedByUser, so resumeGameVoice lifts this hold
        // again.
        DSPlayerManager.setMicMuted(true)
        mOverlayVolumeListener?.invoke(0)
    }

    fun onAppGround(isForeGround: Boolean) {
        // Foreground re-syncs from the stored switch; background stops only when something could
        // be active.
        if (isForeGround) {
            FigLogManager.info(TAG, "游戏语音 App 进入前台，按本地开关恢复")
            syncLocalVoiceSwitch()
        } else if (isRunning || isVoiceUiEnabled || FigGamingRoomConfig.isEnableGameVoice()) {
            FigLogManager.info(TAG, "游戏语音 App 进入后台，停止采集")
            stopGameVoiceIfNeeded(isAppEnterBackground = true)
        }
    }

    /**
     ** 停止游戏语音；进入后台时只停止采集，保留开关状态
     **/
    fun stopGameVoiceIfNeeded(isAppEnterBackground: Boolean = false) {
        // Nothing is running or publishing; outside backgrounding only a pending start is dropped,
        // and the UI flag and overlay stay as they are.
        if (!isRunning && !DSPlayerManager.isMicPublishing()) {
            if (!isAppEnterBackground) {
                mBeginVoiceHandler = null
                cancelConnectingTimer()
            }
            return
        }
        // Real stop: publishing ends, the user mute resets, and the overlay shows unmuted and
        // silent. When backgrounding, that is all, so isRunning, the session flag and the handler
        // survive for resumeGameVoice. A full stop also clears the session flag, hides the mic,
        // reports PUSH_ENDED, and clears the handler, isRunning and the watchdog, but leaves the
        // stored switch as it is.
        FigLogManager.info(TAG, "游戏语音终止 background=$isAppEnterBackground")
        DSPlayerManager.stopPublishMic()
        mMicMutedByUser = false
        mOverlayVolumeListener?.invoke(0)
        mMicOverlayMutedListener?.invoke(false)
        if (!isAppEnterBackground) {
            isVoiceUiEnabled = false
            // 收起上麦按钮
            FigConfigTransfer.hideGameVoiceMic()
            FigGamingRoomComponent.getGamingRoomModule()?.notifyGameVoiceOpenState(CGVoicePushState.PUSH_ENDED)
            mBeginVoiceHandler = null
            isRunning = false
            cancelConnectingTimer()
        }
    }

    fun showTurnOnSwitchTips() {
        val topActivity = FigLifecycleManager.gStack.topActivity()
        val hasExternalFloat = topActivity?: FigLifecycleManager.mContext
        val isFloatingShown = FloatingWindowManager.getInstance().isFloatingShown
        // Informational dialog with one labelled button; clicking it only closes it.
        CustomAlertView.Builder(hasExternalFloat)
            .setTitle2("下次可在悬浮菜单的【设置】中开启")
            .setMessage2("开启后才能语音开黑哦")
            .setPositive3("我知道了")
            .setNegative3("")
            .setFloating(isFloatingShown)
            .setOnClickListener2{ _, _ ->

            }.buildAndShow()
    }

    fun showGameVoiceSuccessTip() {
        val top = FigLifecycleManager.gStack.topActivity()
        val ctx = top ?: FigLifecycleManager.mContext
        LayoutInflater.from(ctx).inflate(R.layout.fig_game_voice_on, null, false)
        ToastUtil.showLong("已开启游戏语音")
    }

    /**
     * 按本地游戏语音开关同步语音状态（在主线程执行）
     */
    fun syncLocalVoiceSwitch() {
        // Called off the main thread, it re-posts itself, so the body always runs on the main
        // looper.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            FigLifecycleManager.runOnMainThread { syncLocalVoiceSwitch() }
            return
        }
        // The session flag is overwritten from the stored switch, so an enable held only in this
        // session is dropped here.
        isVoiceUiEnabled = FigGamingRoomConfig.isEnableGameVoice()
        FigLogManager.info(
            TAG,
            "syncLocalVoiceSwitch enabled=$isVoiceUiEnabled joined=${DSPlayerManager.isRtcChannelJoined()} publishing=${DSPlayerManager.isMicPublishing()}"
        )
        // Switch off: the pending start is dropped, and a live session is stopped; otherwise the
        // watchdog is cancelled, the mic hidden and the meter zeroed.
        if (!isVoiceUiEnabled) {
            mBeginVoiceHandler = null
            mPendingStreamName = null
            if (isRunning || DSPlayerManager.isMicPublishing()) {
                stopGameVoiceIfNeeded(isAppEnterBackground = false)
            } else {
                cancelConnectingTimer()
                FigConfigTransfer.hideGameVoiceMic()
                mOverlayVolumeListener?.invoke(0)
            }
            return
        }
        // Switch on: shows the overlay and starts or resumes with the silent handler, so a failure
        // is only logged and the switch stays on.
        applyMicOverlayVisibility()
        val streamName = GameConnectManager.getRoomId() ?: ""
        beginGameVoice(streamName, silentRestoreHandler)
    }

    fun restoreOverlayIfNeeded() {
        // Registers the player listeners again before syncing voice to the stored switch.
        ensureMicBridgeListeners()
        syncLocalVoiceSwitch()
    }

}
