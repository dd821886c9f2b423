/*
 * Runs a single multi-channel RTC session as a process-wide singleton: it creates the extended
 * engine, joins one channel, subscribes to and binds rendering for the remote GPU publisher's
 * video, and pushes microphone audio captured by the app itself. Channel callbacks and
 * render-frame reports feed into bindRemoteForUid and trySetForMultiChannelUserNow. These choose
 * the remote uid from boundRemoteUid or the gate's publisher uid, then apply it on the main thread
 * through doSetForMultiChannelUser. The object's fields are shared by SDK callback threads, the
 * main thread and the capture thread. The expected order is createEngine, then bindRemoteVideo and
 * joinChannel, and leaveAndRelease resets all per-join state.
 */
package com.torletra.cloudgame.gamingroom.impl.player.together

import android.Manifest
import android.annotation.SuppressLint
import android.content.pm.PackageManager
import android.media.AudioFormat
import android.media.AudioRecord
import android.media.MediaRecorder
import android.os.SystemClock
import android.view.SurfaceView

import androidx.core.content.ContextCompat

import com.torletra.cloudgame.gamingroom.lifecycle.FigLifecycleManager
import com.torletra.cloudgame.gamingroom.log.FigLogManager
import com.selranor.rtc.api.RtcEngineConfig
import com.selranor.rtc.base.IRtcEngine
import com.selranor.rtc.base.IRtcEngineEx
import com.selranor.transfer.api.IRtcEngineEventHandler
import com.selranor.transfer.multichannel.ILJChannelEventHandler
import com.selranor.transfer.multichannel.LJChannel
import com.selranor.transfer.upload.api.ChannelMediaOptions
import com.selranor.transfer.upload.api.MultiChannelBean
import com.selranor.transfer.upload.api.VideoMedia
import com.selranor.transfer.views.VideoViews

import java.util.concurrent.atomic.AtomicBoolean

import kotlin.math.abs

/**
 * 多频道（[IRtcEngineEx]）：
 * `CreateChannel` → `JoinChannel` → `SetForMultiChannelUser`。
 */
object DSTogetherMultiRtcSession : IDSTogetherRtcSession {
    private const val TAG = "DSTogetherMultiRtc"
    /**
     * Frame rate passed with every SetForMultiChannelUser call for the remote renderer.
     */
    private const val REMOTE_VIDEO_FPS = 120
    private const val MIC_SAMPLE_RATE = 48000
    /**
     * At 48 kHz mono 16-bit, 960 bytes is 480 samples, so each read and push carries 10 ms of
     * audio.
     */
    private const val MIC_FRAME_BYTES = 960
    /**
     * Minimum gap between mic volume callbacks, so at most about five updates per second reach the
     * listener.
     */
    private const val VOLUME_INTERVAL_MS = 200L

    /**
     * Engine made by createEngine; joinChannel and leaveAndRelease fall back to it when the engine
     * they are given is not an IRtcEngineEx.
     */
    private var engineEx: IRtcEngineEx? = null
    private var channel: LJChannel? = null
    /**
     * Connection of the joined channel, needed by every engine-level Ex call here: subscribe, push
     * video and audio frames, remove a user's renderer.
     */
    private var channelConnection: MultiChannelBean.LJRtcConnection? = null
    private var rtcEventHandler: IRtcEngineEventHandler? = null
    /**
     * Views supplied by bindRemoteVideo, which may arrive before or after the join; each binding
     * attempt reads them at run time, and leave clears them.
     */
    private var pendingViews: VideoViews? = null
    /**
     * When true, doSetForMultiChannelUser returns at once, so this class neither subscribes nor
     * binds a renderer.
     */
    private var pendingUseExternalSelfDecode = false
    private var audioRecord: AudioRecord? = null
    private var captureThread: Thread? = null
    /**
     * Loop condition of the capture thread; cleared both by stopAppMicCapture and by the loop's
     * own cleanup.
     */
    private val captureRunning = AtomicBoolean(false)

    @Volatile
    private var micVolumeListener: ((Int) -> Unit)? = null

    /**
     * Together with localMicMuted this gates each PushAudioFrameEx call in the capture loop.
     */
    @Volatile
    private var micPushEnabled = false

    /**
     * Starts true, so no captured audio is pushed until setLocalAudioMuted(false) is called.
     */
    @Volatile
    private var localMicMuted = true

    /**
     * Checked when extra remote users are unmuted, so they stay silent while remote audio is
     * muted.
     */
    @Volatile
    private var remoteAudioMuted = false

    /**
     * Time of the last volume callback, used by the capture loop to throttle to
     * VOLUME_INTERVAL_MS.
     */
    @Volatile
    private var lastVolumeMs = 0L

    @Volatile
    private var lastDroppedFrameLogMs = 0L

    /**
     * Uid used for the current join, 0 after leave; the uid checks treat a value of 0 or below as
     * unknown and then accept any remote uid.
     */
    @Volatile
    var localUid: Long = 0L
        private set
    /**
     * Remote uid currently chosen for rendering, 0 when none; reset on create, join and leave, and
     * when that user goes offline.
     */
    @Volatile
    var boundRemoteUid: Long = 0L
        private set
    /**
     * Last uid and views pair actually applied, so repeated attempts with the same uid and the
     * same views instance do nothing.
     */
    @Volatile
    private var lastSetRemoteUid: Long = 0L
    private var lastSetViews: VideoViews? = null
    /**
     * Set at most once per join, by the decode callback or by hard-decode progress; it ends the
     * no-frame watch.
     */
    @Volatile
    var firstRemoteFrameSeen: Boolean = false
        private set

    private var joinedRoomId: String = ""
    /**
     * Generation counter that each join and each leave increments; delayed no-frame checks compare
     * the value they captured against it and stop if it has changed.
     */
    @Volatile
    private var joinWatchSeq = 0

    /**
     * True from createEngine until the engine is destroyed; while false, acceptRemoteVideoUid
     * ignores frame reports.
     */
    @Volatile
    var sessionActive: Boolean = false
        private set

    private var onJoined: (() -> Unit)? = null
    private var onBindRemoteVideo: (() -> Unit)? = null
    private var onNoRemoteFrame: ((Long) -> Unit)? = null

    /**
     * Only stores the callbacks; destroying the engine through the public leaveAndRelease clears
     * onJoined and onBindRemoteVideo, while onNoRemoteFrame stays set.
     */
    override fun attachCallbacks(
        onJoined: () -> Unit,
        onBindRemoteVideo: () -> Unit,
        onNoRemoteFrame: (Long) -> Unit,
    ) {
        this.onJoined = onJoined
        this.onBindRemoteVideo = onBindRemoteVideo
        this.onNoRemoteFrame = onNoRemoteFrame
    }

    override fun createEngine(config: RtcEngineConfig): IRtcEngine {
        // Tears down any earlier engine and channel but keeps the callbacks, so callbacks attached
        // before this call survive the re-create.
        leaveAndRelease(engineEx, destroyEngine = true, clearCallbacks = false)
        val ex = IRtcEngineEx.CreateRtcEngineEx(config)
        engineEx = ex
        sessionActive = true
        boundRemoteUid = 0L
        // A failure here is only logged and the engine is still returned.
        try {
            ex.enableVideo()
        } catch (e: Exception) {
            FigLogManager.warn(TAG, "enableVideo/Audio: ${e.message}")
        }
        // Registers the engine-level join handler once for this engine, because destroying the
        // engine cleared rtcEventHandler.
        ensureEngineHandler(ex)
        FigLogManager.info(TAG, "createEngine IRtcEngineEx (multi-channel demo aligned)")
        return ex
    }

    /**
     * Stores the views and mode, then tries to bind now; if the channel or the remote uid is not
     * yet known, the attempt is deferred and retried on join success or when users appear.
     */
    override fun bindRemoteVideo(views: VideoViews?, useExternalSelfDecode: Boolean) {
        pendingViews = views
        pendingUseExternalSelfDecode = useExternalSelfDecode
        trySetForMultiChannelUserNow("bindRemoteVideo")
    }

    override fun joinChannel(engine: IRtcEngine, channelId: String, appId: Long, uid: Long, token: String) {
        val ex = (engine as? IRtcEngineEx) ?: engineEx
        if (ex == null) {
            FigLogManager.error(TAG, "joinChannel failed: engine is not IRtcEngineEx")
            return
        }

        // Leaves any earlier channel first, then resets per-join state so that bindings from the
        // previous room do not carry over.
        releaseChannelOnly(ex)
        boundRemoteUid = 0L
        lastSetRemoteUid = 0L
        lastSetViews = null
        localUid = uid
        firstRemoteFrameSeen = false
        joinedRoomId = channelId
        // The callbacks below capture this value, so that the no-frame checks of an older join
        // return early.
        joinWatchSeq++
        val watchSeq = joinWatchSeq
        val gpuUid = DSTogetherRtcGate.getGpuPublisherUid()
        FigLogManager.info(
            TAG,
            "TogetherVideo JOIN room=$channelId joinUid=$uid gpuUid=$gpuUid joinEqSubscribe=${uid == gpuUid} views=${pendingViews != null} tokenEmpty=${token.isEmpty()} appId=$appId",
        )

        // On null the method returns with channel still null, while the per-join reset above has
        // already happened.
        val ch = ex.CreateChannel(channelId, uid) ?: run {
            FigLogManager.error(TAG, "joinChannel failed: CreateChannel returned null")
            return
        }
        channel = ch
        channelConnection = ch.getConnection()

        ch.setRtcChannelEventHandler(object : ILJChannelEventHandler() {
            override fun onJoinChannelSuccess(channelId: String?, uid: Long, elapsed: Long) {
                FigLogManager.info(
                    TAG,
                    "TogetherVideo onJoinChannelSuccess uid=$uid channelId=$channelId elapsed=$elapsed gpuUid=${DSTogetherRtcGate.getGpuPublisherUid()} firstFrame=$firstRemoteFrameSeen",
                )
                // The channel now exists, so a binding deferred earlier can be applied; it also
                // starts the 5 s and 15 s no-frame checks for this join.
                sessionActive = true
                trySetForMultiChannelUserNow("onJoinChannelSuccess")
                notifyJoined()
                scheduleNoFrameWatch(watchSeq)
            }

            // A decoded frame proves which uid really publishes video, so bindRemoteForUid
            // overwrites the gate's publisher uid with it.
            override fun onFirstRemoteVideoFrameDecode(channel: LJChannel?, uid: Long, width: Int, height: Int, elapsed: Int) {
                markFirstRemoteFrame("onFirstRemoteVideoFrameDecode uid=$uid ${width}x$height elapsed=$elapsed")
                FigLogManager.info(
                    TAG,
                    "TogetherVideo onFirstRemoteVideoFrameDecode uid=$uid ${width}x$height elapsed=$elapsed",
                )
                bindRemoteForUid(uid, "onFirstRemoteVideoFrameDecode")
            }

            // The first user to join when no publisher is known becomes the publisher; later users
            // are only unmuted.
            override fun onUserJoined(channel: LJChannel?, uid: Long, elapsed: Int) {
                FigLogManager.info(
                    TAG,
                    "TogetherVideo onUserJoined uid=$uid elapsed=$elapsed localUid=$localUid gpuUid=${DSTogetherRtcGate.getGpuPublisherUid()}",
                )
                bindRemoteForUid(uid, "onUserJoined")
            }

            // Clears the binding only if it belongs to this uid; the gate's publisher uid is kept,
            // so a later attempt can bind it again.
            override fun onUserOffLine(channel: LJChannel?, uid: Long) {
                FigLogManager.info(
                    TAG,
                    "TogetherVideo onUserOffLine uid=$uid bound=$boundRemoteUid firstFrame=$firstRemoteFrameSeen",
                )
                unbindRemoteForUid(uid)
            }
        })

        // Camera and microphone tracks are off; audio reaches the channel only through the custom
        // track that readAndPushLoop fills.
        val mediaOptions = ChannelMediaOptions().apply {
            publishCameraTrack = false
            publishMicrophoneTrack = false
            publishCustomAudioTrack = true
            autoSubscribeAudio = true
            autoSubscribeVideo = true
            enableAudioRecordingOrPlayout = true
            // 关闭软解，远端画面走硬解
            disableSoftDecode = true
            isAudioFilterable = true
        }
        // Does nothing if a handler is already registered.
        ensureEngineHandler(ex)
        ch.JoinChannel(token, appId, uid, mediaOptions)
        // The channel's local audio stream starts muted right after the join; setLocalAudioMuted
        // later changes it.
        channelConnection?.let { ex.MuteLocalAudioStreamEx(true, it) }
        sessionActive = true

        // Covers the case where views and the publisher uid were both known before the join.
        trySetForMultiChannelUserNow("JoinChannel")
        FigLogManager.info(
            TAG,
            "TogetherVideo JoinChannel(multi) room_id=$channelId joinUid=$uid gpuUid=${DSTogetherRtcGate.getGpuPublisherUid()} views=${pendingViews != null}",
        )
    }

    /**
     * Registers at most one engine handler. Both this handler and onJoinChannelSuccess call
     * notifyJoined, so onJoined can fire twice for one join.
     */
    private fun ensureEngineHandler(ex: IRtcEngineEx) {
        if (rtcEventHandler != null) return
        val handler = object : IRtcEngineEventHandler() {
            override fun joinChannelSuccess(uid: Int) {
                FigLogManager.info(TAG, "engine joinChannelSuccess callbackUid=$uid actualLocalUid=$localUid")
                notifyJoined()
            }
        }
        rtcEventHandler = handler
        ex.addHandler(handler)
    }

    /**
     * 在主线程解析远端推流 uid，并绑定渲染。
     */
    private fun trySetForMultiChannelUserNow(reason: String) {
        // The whole body runs on the main thread and reads views, channel and uids when it runs,
        // not when it was scheduled.
        FigLifecycleManager.runOnMainThread {
            val views = pendingViews
            val ch = channel
            if (views == null) {
                FigLogManager.info(TAG, "TogetherVideo SetForMultiChannelUser defer: views null reason=$reason")
                return@runOnMainThread
            }
            if (ch == null) {
                FigLogManager.info(TAG, "SetForMultiChannelUser defer: channel null reason=$reason")
                return@runOnMainThread
            }
            val remoteUid = resolveGpuRemoteUid()
            if (remoteUid == 0L) {
                FigLogManager.info(
                    TAG,
                    "TogetherVideo defer subscribe reason=$reason joinUid=$localUid gate=${DSTogetherRtcGate.getGpuPublisherUid()} bound=$boundRemoteUid waiting remote stream",
                )
                return@runOnMainThread
            }
            // onBindRemoteVideo fires only when going from no bound uid to a bound one, not when
            // the uid is refreshed.
            val firstBind = boundRemoteUid == 0L
            boundRemoteUid = remoteUid
            doSetForMultiChannelUser(remoteUid)
            FigLogManager.info(
                TAG,
                "TogetherVideo SetForMultiChannelUser uid=$remoteUid fps=$REMOTE_VIDEO_FPS reason=$reason joinUid=$localUid firstBind=$firstBind",
            )
            if (firstBind) onBindRemoteVideo?.invoke()
        }
    }

    /** 返回远端 GPU 推流者 uid（不能是 localUid），没有则为 0 */
    private fun resolveGpuRemoteUid(): Long {
        // Prefers the current binding, then the gate uid, and skips either one if it equals
        // localUid. Example: with localUid 1001, bound 1001 and gate 2002 the result is 2002; if
        // the gate were also 1001 the result would be 0, meaning keep waiting.
        if (boundRemoteUid != 0L && (localUid <= 0L || boundRemoteUid != localUid)) {
            return boundRemoteUid
        }
        val gate = DSTogetherRtcGate.getGpuPublisherUid()
        if (gate != 0L && (localUid <= 0L || gate != localUid)) {
            return gate
        }
        return 0L
    }

    private fun doSetForMultiChannelUser(remoteUid: Long) {
        // Rendering is left to the external decoder, so this method does not subscribe here
        // either.
        if (pendingUseExternalSelfDecode) return
        val views = pendingViews ?: run {
            FigLogManager.warn(TAG, "SetForMultiChannelUser skip: views null uid=$remoteUid")
            return
        }
        val ch = channel ?: run {
            FigLogManager.warn(TAG, "SetForMultiChannelUser skip: channel null uid=$remoteUid")
            return
        }
        // Compares views by identity, so a new VideoViews instance for the same uid is applied
        // again.
        if (lastSetRemoteUid == remoteUid && lastSetViews === views) return

        // Subscribes and unmutes remote video before choosing how to render, so the SurfaceView
        // path still receives the stream.
        subscribeChannelVideo(remoteUid)
        // SurfaceView 由硬解占用：只订阅流，不再 SetForMultiChannelUser
        if (views.view is SurfaceView) {
            // Recorded as applied, so later attempts for the same uid and views skip straight to
            // the early return above.
            lastSetRemoteUid = remoteUid
            lastSetViews = views
            FigLogManager.info(
                TAG,
                "TogetherVideo skip SetFor on SurfaceView uid=$remoteUid, hard decode owns surface, SubscriberVideoStream only",
            )
            return
        }

        ch.SetForMultiChannelUser(views, remoteUid, REMOTE_VIDEO_FPS)
        lastSetRemoteUid = remoteUid
        lastSetViews = views
        FigLogManager.info(TAG, "TogetherVideo SetForMultiChannelUser remoteUid=$remoteUid fps=$REMOTE_VIDEO_FPS")
    }

    /** 绑定远端 uid 的渲染；非视频帧来源时学习或核对 GPU 推流 uid */
    fun bindRemoteForUid(uid: Long, reason: String) {
        // Rejects uid 0, negative uids and the local uid, which are never valid render targets.
        if (uid <= 0L || (localUid > 0L && uid == localUid)) {
            FigLogManager.warn(TAG, "TogetherVideo bindRemoteForUid skip uid=$uid localUid=$localUid reason=$reason")
            return
        }
        val gate = DSTogetherRtcGate
        // The gate's publisher uid, or 0 when it is unset or equals the local uid.
        val requiredUid = gate.getGpuPublisherUid().takeIf { it > 0L && it != localUid } ?: 0L
        when {
            // Frame sources are authoritative: a mismatching gate uid is overwritten and binding
            // continues with this uid.
            reason == "onFirstRemoteVideoFrameDecode" || reason == "onRenderVideoFrame" -> {
                if (requiredUid != uid) {
                    FigLogManager.info(
                        TAG,
                        "bindRemoteForUid calibrate gpuUid from video: expected=$requiredUid actual=$uid reason=$reason",
                    )
                    gate.setGpuPublisherUid(uid)
                }
            }
            requiredUid == 0L -> {
                FigLogManager.info(TAG, "bindRemoteForUid learned gpuUid=$uid reason=$reason")
                gate.setGpuPublisherUid(uid)
            }
            // A second non-publisher user is only unmuted for video, and for audio unless remote
            // audio is muted. It never replaces the bound renderer.
            uid != requiredUid -> {
                FigLogManager.info(
                    TAG,
                    "bindRemoteForUid extra uid=$uid channelUid=$requiredUid already=$boundRemoteUid reason=$reason → subscribe only",
                )
                channel?.MuteRemoteVideoStream(uid, false)
                if (!remoteAudioMuted) channel?.MuteRemoteAudioStream(uid, false)
                return
            }
        }
        // Unlike trySetForMultiChannelUserNow, a switch between uids also counts as a first bind.
        // Example: bound is 2002 and a frame arrives from 3003, so the gate becomes 3003 and
        // onBindRemoteVideo fires again.
        val firstBind = boundRemoteUid == 0L || boundRemoteUid != uid
        boundRemoteUid = uid
        FigLogManager.info(TAG, "bindRemoteForUid uid=$uid reason=$reason firstBind=$firstBind")
        // Renderer work is posted to the main thread, while boundRemoteUid is updated at once on
        // the calling thread.
        FigLifecycleManager.runOnMainThread {
            doSetForMultiChannelUser(uid)
            if (firstBind) onBindRemoteVideo?.invoke()
        }
    }

    /**
     * Clears only the state that matches uid; the renderer mapping for uid is removed even if it
     * was not the bound one.
     */
    fun unbindRemoteForUid(uid: Long) {
        if (uid == boundRemoteUid) boundRemoteUid = 0L
        if (uid == lastSetRemoteUid) {
            lastSetRemoteUid = 0L
            lastSetViews = null
        }
        try {
            channelConnection?.let { conn ->
                engineEx?.removeForMultiChannelUser(conn, uid)
            }
        } catch (e: Exception) {
            FigLogManager.warn(TAG, "removeForMultiChannelUser: ${e.message}")
        }
    }

    /**
     * Every branch returns true. The uid is compared with the localUid parameter, not with the
     * field, and binding happens only for frame reports while the session is active.
     */
    override fun acceptRemoteVideoUid(uid: Long, localUid: Long, fromVideoFrame: Boolean): Boolean {
        if (!sessionActive) return true
        if (uid == 0L || uid == localUid) return true
        if (fromVideoFrame) {
            bindRemoteForUid(uid, "onRenderVideoFrame")
        }
        return true
    }

    /**
     * Runs once per join because join and leave reset the flag; later calls return before logging.
     */
    fun markFirstRemoteFrame(detail: String) {
        if (firstRemoteFrameSeen) return
        firstRemoteFrameSeen = true
        FigLogManager.info(TAG, "TogetherVideo FIRST_FRAME $detail")
    }

    /**
     * Schedules two independent checks; each reports its own delay, so a stream that never shows a
     * frame triggers onNoRemoteFrame with 5000 and then with 15000.
     */
    fun scheduleNoFrameWatch(seq: Int) {
        checkNoFrameWatch(seq, 5_000L)
        checkNoFrameWatch(seq, 15_000L)
    }

    private fun checkNoFrameWatch(seq: Int, delayMs: Long) {
        // Delayed post; it returns if a later join or leave changed joinWatchSeq, or if the
        // session ended, before the delay ran out.
        FigLifecycleManager.runOnMainThread({
            if (seq != joinWatchSeq || !sessionActive) return@runOnMainThread
            if (firstRemoteFrameSeen) return@runOnMainThread
            FigLogManager.warn(
                TAG,
                "TogetherVideo NO_FRAME after ${delayMs}ms room=$joinedRoomId joinUid=$localUid gpuUid=${DSTogetherRtcGate.getGpuPublisherUid()} bound=$boundRemoteUid views=${pendingViews != null} channel=${channel != null}",
            )
            onNoRemoteFrame?.invoke(delayMs)
        }, delayMs)
    }

    /** 硬解有帧时记为首帧到达 */
    override fun onHardDecodeProgress(fps: Int, detail: String) {
        // Progress at 0 fps or below is not counted as a frame.
        if (fps <= 0) return
        markFirstRemoteFrame("hardDecode fps=$fps $detail")
    }

    /**
     * Needs the engine, the connection and a non-zero uid; otherwise it only logs the skip.
     */
    private fun subscribeChannelVideo(remoteUid: Long) {
        val ex = engineEx
        val conn = channelConnection
        if (ex != null && conn != null && remoteUid != 0L) {
            ex.SubscriberVideoStream(conn, remoteUid)
            channel?.MuteRemoteVideoStream(remoteUid, false)
            FigLogManager.info(TAG, "TogetherVideo SubscriberVideoStream uid=$remoteUid")
            return
        }
        FigLogManager.warn(
            TAG,
            "TogetherVideo SubscriberVideoStream skip uid=$remoteUid engine=${ex != null} conn=${conn != null}",
        )
    }

    /**
     * Returns -1 while no channel or engine exists; otherwise it returns the SDK's result
     * unchanged.
     */
    override fun pushVideoCaptureFrame(frame: VideoMedia.CaptureVideoFrame): Int {
        val conn = channelConnection ?: return -1
        val ex = engineEx ?: return -1
        return ex.PushVideoCaptureFrameEx(conn, frame)
    }

    /**
     * Both must hold; a read failure makes the capture thread's cleanup clear both, so this flips
     * to false on its own.
     */
    override val isCustomMicPushEnabled: Boolean get() = micPushEnabled && captureRunning.get()

    /**
     * The connection, engine and permission are checked before any state changes, so an early
     * false leaves the state as it was.
     */
    override fun startCustomMicPush(onVolume: (Int) -> Unit): Boolean {
        val conn = channelConnection ?: run {
            FigLogManager.error(TAG, "startCustomMicPush skipped: channel not ready")
            return false
        }
        val ex = engineEx ?: run {
            FigLogManager.error(TAG, "startCustomMicPush skipped: channel not ready")
            return false
        }
        if (!hasRecordPermission()) {
            FigLogManager.error(TAG, "startCustomMicPush skipped: RECORD_AUDIO not granted")
            return false
        }
        micVolumeListener = onVolume
        micPushEnabled = true
        // 多频道需主动 mute 本地采集；麦开关只控「是否推流」（PushAudioFrameEx）
        ex.muteLocalAudioStream(true)
        // On failure micPushEnabled is rolled back, while the volume listener set above stays
        // stored.
        if (!startAppMicCapture()) {
            micPushEnabled = false
            FigLogManager.error(TAG, "startCustomMicPush AudioRecord failed")
            return false
        }
        FigLogManager.info(TAG, "PushAudioFrameEx armed key=${conn.key} muted=$localMicMuted")
        return true
    }

    /**
     * Each step tolerates missing state, so this also runs when capture never started, as
     * leaveAndRelease relies on.
     */
    override fun stopCustomMicPush() {
        micPushEnabled = false
        micVolumeListener = null
        stopAppMicCapture()
        engineEx?.muteLocalAudioStream(true)
    }

    /**
     * The capture loop reads the flag for every frame, so muting stops pushes within about one 10
     * ms read, and the channel stream is muted as well.
     */
    override fun setLocalAudioMuted(muted: Boolean) {
        localMicMuted = muted
        channel?.MuteLocalAudioStream(muted)
    }

    /**
     * Without a channel it returns before storing the flag, so a mute requested before the join is
     * not remembered.
     */
    override fun setRemoteAudioMuted(muted: Boolean) {
        val ch = channel ?: return
        remoteAudioMuted = muted
        ch.MuteAllRemoteAudioStreams(muted)
        if (!muted && boundRemoteUid != 0L) {
            ch.MuteRemoteAudioStream(boundRemoteUid, false)
        }
    }

    /**
     * The public overload always clears the join and bind callbacks when the engine is destroyed.
     */
    override fun leaveAndRelease(engine: IRtcEngine?, destroyEngine: Boolean) {
        leaveAndRelease(engine, destroyEngine, clearCallbacks = true)
    }

    private fun leaveAndRelease(engine: IRtcEngine?, destroyEngine: Boolean, clearCallbacks: Boolean) {
        FigLogManager.info(
            TAG,
            "TogetherVideo LEAVE room=$joinedRoomId joinUid=$localUid gpuUid=${DSTogetherRtcGate.getGpuPublisherUid()} bound=$boundRemoteUid firstFrame=$firstRemoteFrameSeen destroyEngine=$destroyEngine",
        )
        // Stops mic capture first, so the capture thread stops pushing before the connection is
        // dropped.
        stopCustomMicPush()
        val ex = (engine as? IRtcEngineEx) ?: engineEx
        if (ex != null) {
            releaseChannelOnly(ex)
        } else {
            channel = null
            channelConnection = null
        }
        boundRemoteUid = 0L
        lastSetRemoteUid = 0L
        lastSetViews = null
        localUid = 0L
        firstRemoteFrameSeen = false
        joinedRoomId = ""
        // Moves to a new generation so pending no-frame checks from this join do nothing.
        joinWatchSeq++
        pendingViews = null
        // Without destroyEngine the engine, its handler and sessionActive stay as they are, ready
        // for another joinChannel.
        if (destroyEngine) {
            try {
                val handler = rtcEventHandler
                if (handler != null && ex != null) {
                    try {
                        // The handler is removed before destroy, and rtcEventHandler is cleared so
                        // the next engine registers a new one.
                        ex.removeHandler(handler)
                    } catch (e: Exception) {
                        FigLogManager.warn(TAG, "removeHandler: ${e.message}")
                    }
                }
                rtcEventHandler = null
                ex?.destroy()
            } catch (e: Exception) {
                FigLogManager.warn(TAG, "destroy Ex: ${e.message}")
            }
            engineEx = null
            sessionActive = false
            if (clearCallbacks) {
                onJoined = null
                onBindRemoteVideo = null
            }
        }
        FigLogManager.info(TAG, "leaveAndRelease destroyEngine=$destroyEngine")
    }

    override val isSessionActive: Boolean get() = sessionActive

    private fun notifyJoined() = onJoined?.invoke()

    /**
     * Tries the channel's own leave and release first; if that throws, it falls back to leaving
     * and releasing through the engine by connection or by channel id and uid, ignoring further
     * errors. The fields are cleared in every case.
     */
    private fun releaseChannelOnly(ex: IRtcEngineEx) {
        val ch = channel
        try {
            ch?.LeaveChannel()
            ch?.ReleaseChannel()
        } catch (e: Exception) {
            FigLogManager.warn(TAG, "Leave/ReleaseChannel: ${e.message}")
            channelConnection?.let { conn ->
                try {
                    ex.LeaveChannelEx(conn)
                } catch (_: Exception) {
                }
            }
            try {
                if (ch != null) {
                    ex.ReleaseChannel(ch.getChannelId(), ch._uid)
                } else {
                    channelConnection?.let { conn ->
                        ex.ReleaseChannel(conn.channelId, conn.localUid)
                    }
                }
            } catch (_: Exception) {
            }
        }
        channel = null
        channelConnection = null
    }

    /**
     * Checks RECORD_AUDIO against the context held by FigLifecycleManager.
     */
    private fun hasRecordPermission(): Boolean =
        ContextCompat.checkSelfPermission(FigLifecycleManager.mContext, Manifest.permission.RECORD_AUDIO) ==
            PackageManager.PERMISSION_GRANTED

    @SuppressLint("MissingPermission")
    private fun startAppMicCapture(): Boolean {
        // Stops any earlier capture so only one recorder and one thread exist.
        stopAppMicCapture()
        val minBuf = AudioRecord.getMinBufferSize(
            MIC_SAMPLE_RATE,
            AudioFormat.CHANNEL_IN_MONO,
            AudioFormat.ENCODING_PCM_16BIT,
        )
        // A size of 0 or less is an error code from AudioRecord, not a buffer size.
        if (minBuf <= 0) {
            FigLogManager.error(TAG, "AudioRecord getMinBufferSize=$minBuf")
            return false
        }
        val record = try {
            AudioRecord(
                MediaRecorder.AudioSource.VOICE_COMMUNICATION,
                MIC_SAMPLE_RATE,
                AudioFormat.CHANNEL_IN_MONO,
                AudioFormat.ENCODING_PCM_16BIT,
                minBuf * 2,
            )
        } catch (e: SecurityException) {
            FigLogManager.error(TAG, "AudioRecord security: ${e.message}")
            return false
        } catch (e: IllegalArgumentException) {
            FigLogManager.error(TAG, "AudioRecord invalid: ${e.message}")
            return false
        }
        // Each failure path releases the recorder it created before returning false.
        if (record.state != AudioRecord.STATE_INITIALIZED) {
            record.release()
            FigLogManager.error(TAG, "AudioRecord not initialized")
            return false
        }
        try {
            record.startRecording()
        } catch (e: IllegalStateException) {
            record.release()
            FigLogManager.error(TAG, "AudioRecord startRecording: ${e.message}")
            return false
        }
        if (record.recordingState != AudioRecord.RECORDSTATE_RECORDING) {
            record.release()
            FigLogManager.error(TAG, "AudioRecord not recording after permission grant")
            return false
        }
        audioRecord = record
        captureRunning.set(true)
        captureThread = Thread(
            { readAndPushLoop(record) },
            "together-mic",
        ).apply { start() }
        return true
    }

    /**
     * The fields are cleared first, so the loop's finally sees that audioRecord is no longer its
     * record and leaves the release to this method.
     */
    private fun stopAppMicCapture() {
        captureRunning.set(false)
        val thread = captureThread
        captureThread = null
        val record = audioRecord
        audioRecord = null
        try {
            // Stopping the recorder also unblocks a read the thread may be waiting in.
            if (record?.recordingState == AudioRecord.RECORDSTATE_RECORDING) {
                record.stop()
            }
        } catch (e: Exception) {
            FigLogManager.warn(TAG, "AudioRecord stop: ${e.message}")
        }
        // Skips the join when called from the capture thread itself, which would otherwise wait on
        // itself; the wait is capped at 500 ms.
        if (thread != null && thread !== Thread.currentThread()) {
            thread.interrupt()
            try {
                thread.join(500)
            } catch (_: InterruptedException) {
                Thread.currentThread().interrupt()
            }
        }
        record?.release()
    }

    private fun readAndPushLoop(record: AudioRecord) {
        // One buffer is reused for every read; each push gets its own copy of only the bytes that
        // were read.
        val frame = ByteArray(MIC_FRAME_BYTES)
        try {
            while (captureRunning.get() && !Thread.currentThread().isInterrupted) {
                val read = try {
                    record.read(frame, 0, frame.size)
                } catch (e: Exception) {
                    FigLogManager.error(TAG, "AudioRecord read: ${e.message}")
                    break
                }
                // A negative result is an error code and ends the loop.
                if (read < 0) {
                    FigLogManager.error(TAG, "AudioRecord read failed code=$read")
                    break
                }
                if (read == 0) continue
                // Audio is still read and discarded while muted or disarmed, so the recorder keeps
                // draining.
                if (!micPushEnabled || localMicMuted) continue

                // Frames are dropped while no channel or engine exists.
                val conn = channelConnection ?: continue
                val ex = engineEx ?: continue
                val payload = frame.copyOf(read)
                // 单声道，16 位采样
                ex.PushAudioFrameEx(
                    conn,
                    payload,
                    MIC_SAMPLE_RATE,
                    1,
                    2,
                )
                // Volume is measured only on frames that were pushed, so the listener gets no
                // updates while muted.
                val now = SystemClock.elapsedRealtime()
                if (now - lastVolumeMs >= VOLUME_INTERVAL_MS) {
                    lastVolumeMs = now
                    micVolumeListener?.invoke(pcmPeakVolume(payload, read))
                }
            }
        } finally {
            // Cleans up only if stopAppMicCapture has not already taken the record, as after a
            // read error; resetting the flags makes isCustomMicPushEnabled read false.
            if (audioRecord === record) {
                audioRecord = null
                captureThread = null
                captureRunning.set(false)
                micPushEnabled = false
                try {
                    if (record.recordingState == AudioRecord.RECORDSTATE_RECORDING) {
                        record.stop()
                    }
                } catch (_: Exception) {
                }
                record.release()
            }
        }
    }

    /**
     * Reads little-endian 16-bit samples and scales the peak to 0..255. The loop bound size - 1
     * ignores an odd trailing byte.
     */
    private fun pcmPeakVolume(pcm: ByteArray, size: Int): Int {
        var peak = 0
        var i = 0
        while (i < size - 1) {
            val sample = ((pcm[i].toInt() and 0xff) or (pcm[i + 1].toInt() shl 8)).toShort()
            val amp = abs(sample.toInt())
            if (amp > peak) peak = amp
            i += 2
        }
        // Example: a peak of 16384 gives 16384 * 255 / 32768 = 127, and a sample of -32768 gives
        // 255.
        return (peak * 255 / 32768).coerceIn(0, 255)
    }
}
