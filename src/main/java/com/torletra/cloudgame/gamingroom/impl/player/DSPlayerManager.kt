/*
 * Plays a remote cloud-game video stream. It creates an RTC engine, either directly or through the
 * multi-channel together session when the gate enables it, and places an engine-made SurfaceView
 * or TextureView in a caller-supplied container. It joins the channel only once setup, surface and
 * decoder are ready. It reacts to decoder callbacks by rebuilding the render path, turning low
 * delay off, or falling back to soft decode. All state lives in this object's fields, shared
 * between SDK callback threads and the main thread, and most view work is moved to the main thread
 * first. The usual call order is setupRemoteUi (container and error callback), then
 * startPullStream (credentials), then stopPullStream; a black mask covers the container until the
 * first decoded frame.
 */
package com.torletra.cloudgame.gamingroom.impl.player

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.os.Build
import android.os.Looper
import android.os.SystemClock
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.WindowManager
import android.widget.FrameLayout

import com.torletra.applibrary.DSArkValue
import com.torletra.applibrary.DSBaseApp
import com.torletra.cloudgame.gamingroom.impl.FigGamingRoomComponent
import com.torletra.cloudgame.gamingroom.impl.capture.FigGamingRoomAVCodec
import com.torletra.cloudgame.gamingroom.impl.config.FigGamingRoomConfig
import com.torletra.cloudgame.gamingroom.impl.gamevoice.FigGamingVoiceManager
import com.torletra.cloudgame.gamingroom.impl.player.together.DSTogetherMultiRtcSession
import com.torletra.cloudgame.gamingroom.impl.player.together.DSTogetherRtcGate
import com.torletra.cloudgame.gamingroom.impl.player.together.IDSTogetherRtcSession
import com.torletra.cloudgame.gamingroom.impl.startup.GameConnectManager
import com.torletra.cloudgame.gamingroom.impl.utils.DependencyUtil
import com.torletra.cloudgame.gamingroom.impl.utils.ToastUtil
import com.torletra.cloudgame.gamingroom.lifecycle.FigLifecycleManager
import com.torletra.cloudgame.gamingroom.log.FigLogManager
import com.torletra.cloudgame.gamingroom.userid.UserIdGenerator
import com.duowan.ark.bind.DependencyProperty
import com.duowan.ark.bind.ViewBinder
import com.duowan.ark.util.KLogMgr
import com.selranor.rtc.LJRtcEngine
import com.selranor.rtc.api.ChannelConfig
import com.selranor.rtc.api.RtcEngineConfig
import com.selranor.rtc.base.IRtcEngine
import com.selranor.rtc.log.LJLogImpl
import com.selranor.sdk.LJSDK
import com.selranor.sdk.LJSDKConfig
import com.selranor.sdk.api.DecoderSelectionInfo
import com.selranor.sdk.api.DelayData
import com.selranor.sdk.api.EncodeRecommendInfo
import com.selranor.sdk.api.IDecodeObserver
import com.selranor.sdk.api.log.IJLog
import com.selranor.sdk.api.log.JLog
import com.selranor.transfer.api.IRtcEngineEventHandler
import com.selranor.transfer.views.RenderSurfaceView
import com.selranor.transfer.views.RenderTextureView
import com.selranor.transfer.views.VideoViews
import com.dornezo.mtp.utils.Config

import java.util.concurrent.atomic.AtomicInteger

import kotlin.math.max

/**
 * 云游戏拉流播放管理：RTC 引擎、渲染视图绑定与解码恢复
 */
@SuppressLint("StaticFieldLeak")
object DSPlayerManager {

    private const val TAG = "DSPlayerManager"

    /**
     * Separate log tag used by flowEnter and the recoverLog/recoverWarn/recoverError helpers, so
     * the decode and recovery trace can be filtered apart from the general TAG logs.
     */
    private const val FLOW_TAG = "MediaDecoder"

    /**
     * Counter stamped into every flowEnter line; incrementAndGet gives each entry a unique ordinal
     * even when callbacks arrive on different threads.
     */
    private val flowSeq = AtomicInteger(0)
    /**
     * Identity marker set as the view tag of render views this object creates or adopts;
     * findOwnedRenderView compares it with ===, so only this exact instance matches.
     */
    private val PLAYER_VIEW_TAG = Any()
    /**
     * How long handleRenderRecover stays in RECOVERING before its delayed check resets the state
     * to IDLE and sets renderRecoverTimedOut.
     */
    private const val RENDER_RECOVER_TIMEOUT_MS = 4000L
    /**
     * Minimum spacing between forceIFrame sends in requestForceIFrame; a request within 2000 ms of
     * the previous send is dropped.
     */
    private const val FORCE_IFRAME_CALLBACK_MIN_INTERVAL_MS = 2000L
    /**
     * Preference key used by getVideoRenderMode and setVideoRenderMode to persist the render mode;
     * a missing value reads as 2.
     */
    private const val KEY_RENDER_MORE = "DSPlayer_Render_Mode"
    /**
     * Delay after a plain joinChannel before onJoinChannelTimeout checks whether
     * joinChannelSuccess arrived.
     */
    private val JOIN_CHANNEL_TIMEOUT_MS = 2000L
    private const val DEBUG_SIMULATE_DECODER_STALL_1S = false
    private const val DEBUG_SIMULATE_DECODE_ERROR = false
    private const val DEBUG_SIMULATE_CALLBACK_DELAY_MS = 3000L
    /**
     * Refresh-rate cut-off for the view kind: 120 Hz or more picks a SurfaceView, anything lower a
     * TextureView. For example 144 Hz gives SurfaceView, 90 Hz gives TextureView, and an unknown
     * rate of 0 gives TextureView.
     */
    private const val SURFACE_VIEW_REFRESH_THRESHOLD_HZ = 120f

    private fun recoverLog(msg: String) = FigLogManager.info(FLOW_TAG, msg)

    private fun recoverWarn(msg: String) = FigLogManager.warn(FLOW_TAG, msg)

    private fun recoverError(msg: String) = FigLogManager.error(FLOW_TAG, msg)

    /**
     * Logs an entry line with a sequence number, the optional detail and a recoverState snapshot.
     * Every call therefore also walks the container's view tree and checks surface validity.
     */
    internal fun flowEnter(name: String, detail: String = "") {
        // The space before the detail is added only when there is a detail, so flowEnter("x") logs
        // just the name with no trailing blank.
        val tail = if (detail.isEmpty()) "" else " $detail"
        recoverLog("enter#${flowSeq.incrementAndGet()} $name$tail ${recoverState()}")
    }


    /**
     * Binding lifecycle of the render view. IDLE means nothing is bound or a recovery timed out;
     * BINDING means a new view is being created; BOUND means setupRemoteVideo was called for the
     * view; RECOVERING means handleRenderRecover is rebuilding the decoder path, and
     * bindRenderView will neither create nor wrap views until it ends.
     */
    enum class RenderBindState {
        IDLE,
        BINDING,
        BOUND,
        RECOVERING,
    }

    /**
     * Observable buffer value in ms, starting at 20, that bindDelayStatics exposes to UI binders;
     * onDelayStaticsEvent sets it to half the total delay, with a floor of 10.
     */
    private var mReceiveDelay = DependencyProperty(20)
    /**
     * Last computed total delay in ms, clamped to be non-negative; stopPullStream resets it to 0.
     */
    @Volatile
    private var mTotalDelay: Int = 20
    /**
     * Current engine: null before initRtcEngine and after destroyRtcEngineInternal. Most engine
     * calls go through ?., so they do nothing while it is null.
     */
    private var mRtcEngine: IRtcEngine? = null
    /**
     * Frame size taken from decoded output; startPullStream passes it to adaptStreamSize as the
     * lowest-priority source.
     */
    internal var mVideoFrameWidth = 0
    internal var mVideoFrameHeight = 0
    /**
     * Size from onServerVideoSizeChanged; adaptStreamSize uses it only when the decoded size is
     * not yet known.
     */
    @Volatile
    internal var serverVideoWidth = 0
    @Volatile
    internal var serverVideoHeight = 0
    /** SDK 解码输出尺寸 */
    @Volatile
    private var decodedVideoWidth = 0
    @Volatile
    private var decodedVideoHeight = 0
    /**
     * True once a join counts as done. It is set by joinChannelSuccess, by the together session's
     * first callback, or right after a together join; joinRtcChannelWithSavedPullParams and
     * startPublishMic branch on it.
     */
    @Volatile
    internal var mRtcJoinedChannel = false
    /**
     * Saved pull parameters from startPullStream. A join is attempted only when the id and token
     * are non-empty and the uid and app id are non-zero; stopPullStream clears all four.
     */
    internal var mChannelId: String = ""
    private var mChannelToken = ""
    internal var mChannelUid: Long = 0L
    private var mChannelAppId: Long = 0L
    @Volatile
    private var mRtcEventHandler: IRtcEngineEventHandler? = null
    /**
     * Records that publishing was requested but not started, because the channel was not joined or
     * the together push failed; it is cleared when publishing starts or is stopped.
     */
    @Volatile
    private var mPendingStartMic = false
    @Volatile
    private var mMicPublishing = false
    /**
     * Wanted mute state. It is applied when publishing starts and on setMicMuted while publishing,
     * and stopPublishMic resets it to false.
     */
    @Volatile
    private var mMicMuted = false
    /**
     * When false, onDecodeError logs and returns before any state change, recovery or fallback.
     */
    @Volatile
    private var appInForeground: Boolean = true
    /**
     * Receives mic volume from the together custom push; each value is posted to the main thread
     * before the listener runs.
     */
    @Volatile
    internal var mMicVolumeListener: ((Int) -> Unit)? = null
    /**
     * Invoked after every successful doStartPublishMic, on the thread that started publishing.
     */
    @Volatile
    private var mOnMicPublishStarted: (() -> Unit)? = null
    /**
     * Set by the first sign of output: the first remote frame, a decoded output size, or a stats
     * event with fps above 0. It is cleared by setup, start, recovery and teardown, and decides
     * whether the black mask is shown or hidden.
     */
    @Volatile
    internal var firstKeyFrameDecoded = false
    @Volatile
    internal var firstRenderFrameLogged = false
    /**
     * Set in onDecoderSelected and cleared on decode error, recovery and teardown, and in
     * startPullStream when no view is set up. It is one of the three join preconditions and is
     * required before forced I-frame requests.
     */
    @Volatile
    private var decoderReady = false
    @Volatile
    private var renderBindState = RenderBindState.IDLE
    /**
     * True from the start of a recovery until output resumes, a decoder is selected or the
     * recovery timeout fires; while set, further recovery calls are skipped as reentrant.
     */
    @Volatile
    private var decoderResetInFlight = false
    /**
     * Set when a recovery reached its timeout without output. The next onDecodeError then skips
     * render recovery and goes straight to the low-delay or soft-decode fallback;
     * finishRenderRecover clears it.
     */
    @Volatile
    private var renderRecoverTimedOut = false
    /**
     * Whether a join is waiting for its preconditions. The 50 ms poll and flushPendingJoinIfReady
     * both check it, and clearing it ends the poll at its next tick.
     */
    @Volatile
    private var joinWaitScheduled = false
    /**
     * True once setupRemoteVideo was called for the current decode view. Creating a view or
     * starting a recovery clears it, which makes the next setup run again.
     */
    @Volatile
    private var remoteVideoSetupDone = false
    /**
     * The VideoViews wrapper last given to the engine. attachDecodeView reuses it when it wraps
     * the same view, and the together session's rebind callback passes it again.
     */
    private var currentVideoViews: VideoViews? = null

    /**
     * Either 0 or 1: onJoinChannelTimeout retries the plain join once, then gives up.
     */
    @Volatile
    internal var mJoinRetryCount = 0
    /**
     * Wall-clock time of the last throttled delay-stats log; 0 means nothing has been logged yet.
     */
    @Volatile
    private var lastDelayStatsLogMs = 0L
    private var mJoinTimeoutRunnable: Runnable? = null
    /**
     * Host layout for the render view, also read by LayoutListener; null until setupRemoteUi and
     * again after stopPullStream.
     */
    internal var mVideoContainer: FrameLayout? = null
    /**
     * Simple class name of the adopted render view, used only in logs; "none" after teardown.
     */
    @Volatile
    internal var renderViewKind = "none"
    /**
     * The view bound, or about to be bound, to the decoder. When it is null, lookups fall back to
     * scanning the container with findOwnedRenderView.
     */
    private var decodeRenderView: View? = null
    /**
     * Cached choice between SurfaceView and TextureView. It is computed once from the refresh rate
     * and kept until teardown, so bindRenderView and findOwnedRenderView agree on what counts as
     * preferred.
     */
    private var sessionPreferSurfaceView: Boolean? = null
    /**
     * Process-wide cache of the persisted render mode, filled on the first getVideoRenderMode.
     */
    private var renderMode: Int? = null

    /**
     * The view that currently carries drawSizeListener; the two are always set and cleared
     * together.
     */
    private var drawSizeListenView: View? = null
    private var drawSizeListener: View.OnLayoutChangeListener? = null
    /**
     * Allows at most one posted layout check from scheduleBindAfterLayout at a time.
     */
    @Volatile
    private var pendingBindAfterLayout = false
    /**
     * Layout listener waiting for the container to get a size; teardown unregisters it.
     */
    internal var pendingLayoutListener: ViewTreeObserver.OnGlobalLayoutListener? = null

    /**
     * Bumped by each recovery start and by teardown. The delayed recovery-timeout check compares
     * the value it captured, so an older timeout cannot reset a newer recovery.
     */
    @Volatile
    private var renderResetSeq = 0
    /**
     * Notified when onDecodeError turns low delay off.
     */
    @Volatile
    private var mStreamDecodeErrorCallback: StreamDecodeErrorCallback? = null
    /**
     * Holds the decode observer registered with the current engine until teardown.
     */
    private var decodeObserver: LJDecodeObserver? = null

    private var firstFrameMaskView: View? = null
    /**
     * True while the fade-out runs, so a second hide does not start another animation; show and
     * remove reset it.
     */
    private var maskHiding = false

    @Volatile
    private var debugSimulateTimerToken: Any? = null
    @Volatile
    private var debugSimulateArmed = false
    /**
     * elapsedRealtime of the last forceIFrame send. A value of 0 means none has been sent yet, and
     * the first request then skips the interval check.
     */
    @Volatile
    private var mLastForceIFrameCallbackMs = 0L

    /**
     * Runs the block at once on the main looper, otherwise posts it. When called from a background
     * thread, the block may not have run yet when this returns.
     */
    private fun runOnMainNow(block: () -> Unit) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            block()
        } else {
            FigLifecycleManager.runOnMainThread(block)
        }
    }

    /**
     * Creates the mask on first use and reuses it after that. It cancels any fade in progress,
     * resets alpha and visibility, and makes the mask the top child of the container. The mask is
     * not shown once a frame has been decoded.
     */
    private fun showFirstFrameMask(reason: String) {
        runOnMainNow {
            // Checked inside the posted block, so a frame that arrives between posting and running
            // keeps the mask hidden.
            if (firstKeyFrameDecoded) return@runOnMainNow
            val container = mVideoContainer ?: return@runOnMainNow
            val context = container.context ?: return@runOnMainNow
            maskHiding = false
            val mask = firstFrameMaskView ?: View(context).apply {
                setBackgroundColor(Color.BLACK)
                isClickable = false
                isFocusable = false
            }
            firstFrameMaskView = mask
            mask.animate().cancel()
            mask.alpha = 1f
            mask.visibility = View.VISIBLE
            // A mask still held by an earlier container (for example after reattachRemoteUi) is
            // moved to this one; if it is already here it is only raised above the render view.
            if (mask.parent !== container) {
                (mask.parent as? ViewGroup)?.removeView(mask)
                container.addView(mask, FrameLayout.LayoutParams(-1, -1))
            } else {
                mask.bringToFront()
            }
            FigLogManager.info(TAG, "FirstFrameMask show reason=$reason")
        }
    }

    /**
     * Fades the mask out over 150 ms, then detaches it. The end action runs only if the fade is
     * not cancelled, so a show during the fade keeps the mask. The end action clears
     * firstFrameMaskView only if it still points at this mask, because removeFirstFrameMask may
     * have cleared or replaced it.
     */
    internal fun hideFirstFrameMask(reason: String) {
        // Checked on the calling thread before posting, so a call made before a frame is flagged
        // is dropped rather than deferred.
        if (!firstKeyFrameDecoded) return
        runOnMainNow {
            val mask = firstFrameMaskView ?: return@runOnMainNow
            if (maskHiding) return@runOnMainNow
            maskHiding = true
            FigLogManager.info(TAG, "FirstFrameMask hide reason=$reason")
            try {
                mask.animate().alpha(0f).setDuration(150L).withEndAction {
                    (mask.parent as? ViewGroup)?.removeView(mask)
                    if (firstFrameMaskView === mask) {
                        firstFrameMaskView = null
                    }
                    maskHiding = false
                }.start()
            } catch (e: Throwable) {
                (mask.parent as? ViewGroup)?.removeView(mask)
                if (firstFrameMaskView === mask) {
                    firstFrameMaskView = null
                }
                maskHiding = false
            }
        }
    }

    /**
     * Immediate removal used at stop and teardown, with no fade. The field is cleared first, so an
     * end action from an earlier hide leaves it untouched.
     */
    private fun removeFirstFrameMask() {
        runOnMainNow {
            maskHiding = false
            val mask = firstFrameMaskView
            firstFrameMaskView = null
            if (mask != null) {
                mask.animate().cancel()
                (mask.parent as? ViewGroup)?.removeView(mask)
            }
        }
    }

    /**
     * Picks each dimension separately from the first source above 1: decoded output, then the
     * server-reported size, then the argument, else 0. For example, decoded 0x0, server 1920x1080
     * and arguments 1280x720 give 1920x1080, while decoded 1280x0 with server 1920x1080 gives
     * 1280x1080.
     */
    internal fun adaptStreamSize(videoFrameWidth: Int, videoFrameHeight: Int) = let {
        val w = when {
            decodedVideoWidth > 1 -> decodedVideoWidth
            serverVideoWidth > 1 -> serverVideoWidth
            videoFrameWidth > 1 -> videoFrameWidth
            else -> 0
        }
        val h = when {
            decodedVideoHeight > 1 -> decodedVideoHeight
            serverVideoHeight > 1 -> serverVideoHeight
            videoFrameHeight > 1 -> videoFrameHeight
            else -> 0
        }
        intArrayOf(w, h)
    }

    /**
     * Returns the multi-channel session object only while the gate enables multi-channel. The
     * object may still have no active session, so callers that need one also check
     * isSessionActive.
     */
    internal fun togetherRtcOrNull(): IDSTogetherRtcSession? =
        DSTogetherMultiRtcSession.takeIf { DSTogetherRtcGate.shouldUseMultiChannel() }

    /**
     * Implemented by the UI; called on each onDecodeError that turns low delay off.
     */
    interface StreamDecodeErrorCallback {
        fun onStreamDecodeError()
    }

    /**
     * Engine event handler; ensureRtcEventHandlerRegistered adds one per engine. Both callbacks
     * move to the main thread before touching state.
     */
    internal class RtcEventHandler : IRtcEngineEventHandler() {
        /**
         * Treats the first remote frame as proof of output: it records the frame size, hides the
         * mask and ends any pending recovery.
         */
        override fun onFirstRemoteVideoFrame(uid: Int, width: Int, height: Int, elapsed: Int) {
            super.onFirstRemoteVideoFrame(uid, width, height, elapsed)
            flowEnter("onFirstRemoteVideoFrame", "uid=$uid ${width}x$height elapsed=${elapsed}ms")
            FigLifecycleManager.runOnMainThread {
                applyDecodedOutputSize(width, height)
                if (!firstKeyFrameDecoded) {
                    firstKeyFrameDecoded = true
                    hideFirstFrameMask("firstRemoteFrame")
                }
                finishRenderRecover("firstRemoteFrame")
                recoverLog("step=firstRenderFrame uid=$uid ${width}x$height elapsed=${elapsed}ms")
            }
        }

        /**
         * join 成功：取消超时检查并同步语音开关
         */
        override fun joinChannelSuccess(mediaSessionID: Int) {
            super.joinChannelSuccess(mediaSessionID)
            flowEnter("joinChannelSuccess")
            FigLogManager.info(TAG, "joinChannelSuccess, cancel join timeout")
            FigLifecycleManager.runOnMainThread {
                // Cancelling first stops the pending timeout from retrying a join that has just
                // succeeded; resetting the count allows one retry on a later join.
                cancelJoinChannelTimeoutCheck()
                mJoinRetryCount = 0
                mRtcJoinedChannel = true
                FigLogManager.info(TAG, "joinChannelSuccess: joined, sync voice switch")
                FigGamingVoiceManager.syncLocalVoiceSwitch()
            }
        }
    }

    /**
     * Decode observer created in initRtcEngine. Its fps and soft-decode fields come from the
     * latest delay stats and decide how onDecodeLag reacts.
     */
    class LJDecodeObserver : IDecodeObserver() {

        private var isSoftDecode = false
        /**
         * Frame rate from the last stats event. It is 0 before any stats, so onDecodeLag treats
         * such a stream as running below 40 fps.
         */
        private var mfps = 0
        /**
         * Kept per observer instance, so each new engine logs its first output again.
         */
        private var firstOutputLogged = false

        /**
         * 解码失败：先尝试恢复渲染，恢复不可用时关闭低延迟或切换软解
         */
        override fun onDecodeError(code: Int) {
            flowEnter("onDecodeError", "code=$code(${decodeErrorName(code)})")
            super.onDecodeError(code)
            // While in the background the error leaves decoderReady and every fallback untouched.
            if (!appInForeground) {
                recoverLog("step=onDecodeError background skip recover code=$code(${decodeErrorName(code)}) ${recoverState()}")
                return
            }
            recoverError("step=onDecodeError code=$code(${decodeErrorName(code)}) ${recoverState()}")
            // Cleared before any fallback, so forced I-frame requests are refused until a decoder
            // is selected again.
            decoderReady = false
            // Fallback order: recover the render path first. If that is unavailable, or an earlier
            // recovery timed out without output, turn off low delay. Only when low delay is already
            // off, drop to soft decode. The stream parameters are resent because the decode mode
            // changed.
            if (!renderRecoverTimedOut && handleRenderRecover("onDecodeError:$code")) {
                return
            }
            if (FigGamingRoomAVCodec.getIsLowDelay()) {
                FigGamingRoomAVCodec.setIsLowDelay(false, true)
                FigLogManager.error(TAG, "DSPlayerManager onDecodeError，switch to disable low delay")
                mRtcEngine?.setDecodeLowLatency(false)
                mStreamDecodeErrorCallback?.onStreamDecodeError()
            } else {
                // Soft decode is written to the codec config first, the stream parameters are
                // resent, and changeHardDecode(false) then sets decode type 2 on the engine.
                FigGamingRoomAVCodec.setIsHardDecode(false)
                FigGamingRoomComponent.resendStreamParams()
                changeHardDecode(false)
            }
        }


        /**
         * 解码lag
         */
        override fun onDecodeLag(msg: String?) {
            // Only hardware decode reacts, and only below 40 fps. Low latency is then turned off
            // on the engine alone, without changing the codec config, and render recovery starts.
            // Example: hard decode at 30 fps triggers recovery, while 60 fps or soft decode only
            // logs.
            flowEnter("onDecodeLag", "msg=$msg fps=$mfps")
            super.onDecodeLag(msg)
            recoverLog("step=onDecodeLag msg=$msg fps=$mfps ${recoverState()}")
            if (!isSoftDecode) {
                if (mfps < 40) {
                    if (FigGamingRoomAVCodec.getIsLowDelay()) {
                        FigLogManager.warn(TAG, "Change low delay to false DSPlayerManager onDecodeLag:$msg")
                        mRtcEngine?.setDecodeLowLatency(false)
                    }
                    handleRenderRecover("onDecodeLag")
                }
            }
        }


        /**
         * 延迟状态变化，更新延迟显示与缓冲
         */
        override fun onDelayStaticsEvent(delayData: DelayData) {
            // Derives the total delay and the buffer, updates the UI value and the player buffer,
            // and treats any fps above 0 as proof that output is flowing.
            super.onDelayStaticsEvent(delayData)
            if (shouldLogDelayStatsEvent(delayData)) {
                FigLogManager.info(TAG, "DSPlayerManager onDelayStaticsEvent:$delayData")
            }
            // A non-positive totalDelay is replaced by the largest of receive delay, decode plus
            // decode-cache delay, and transfer plus send delay. Example: total 0, receive 30,
            // decode 8 plus cache 12 (20), transfer 15 plus send 10 (25) gives max(30, 20, 25) =
            // 30.
            val totalDelay = delayData.totalDelay.takeIf { it > 0 } ?: max(
                delayData.receiveDelay,
                max(
                    delayData.decodeDelay + delayData.decodeCacheDelay,
                    delayData.transferDelay + delayData.sendDelay
                )
            )
            mTotalDelay = totalDelay.coerceAtLeast(0)
            mfps = delayData.mFps
            isSoftDecode = delayData.isSoftDecode
            // Half the total delay, at least 10 ms: a total of 30 gives 15, 12 gives 10, and 0 or
            // a negative total also gives 10.
            val bufferMs = (totalDelay / 2).coerceAtLeast(10)
            mReceiveDelay.set(bufferMs)
            FigGamingRoomPlayerParam.updateBuffer(bufferMs.toLong())
            // Positive fps hides the mask, reports progress to the together session and closes any
            // recovery in flight through finishRenderRecover.
            if (delayData.mFps > 0) {
                if (!firstKeyFrameDecoded) {
                    firstKeyFrameDecoded = true
                    hideFirstFrameMask("delayStats:fps=${delayData.mFps}")
                }
                if (!firstOutputLogged) {
                    firstOutputLogged = true
                    flowEnter("onDelayStaticsEvent", "fps=${delayData.mFps}")
                    armDebugSimulateAfterFirstStats(delayData.mFps)
                }
                togetherRtcOrNull()?.onHardDecodeProgress(delayData.mFps, "delayStats")
                if (decoderResetInFlight || renderBindState == RenderBindState.RECOVERING) {
                    recoverLog("step=outputResume fps=${delayData.mFps} ${recoverState()}")
                }
                finishRenderRecover("delayStats fps=${delayData.mFps}")
            }
        }


        /**
         * 逐帧延迟统计数据
         */
        override fun onDelayStatisticData(
            frameId: Int,
            extraData: ByteArray?,
            delayMap: Map<Long, Long>?
        ) {
            super.onDelayStatisticData(frameId, extraData, delayMap)
        }

        /**
         * 解码器选定后标记就绪，并尝试加入等待中的频道
         */
        override fun onDecoderSelected(info: DecoderSelectionInfo) {
            flowEnter("onDecoderSelected", "name=${info.decoderName} ${info.width}x${info.height}")
            recoverLog("step=onDecoderSelected name=${info.decoderName} ${info.width}x${info.height} joined=$mRtcJoinedChannel ${recoverState()}")
            FigGamingRoomAVCodec.updateDecoderSelection(info)
            // Ready is set and reset-in-flight cleared before finishRenderRecover moves RECOVERING
            // or BINDING to BOUND. flushPendingJoinIfReady then joins only if a join was waiting
            // and setup and surface are also ready.
            decoderReady = true
            decoderResetInFlight = false
            finishRenderRecover("onDecoderSelected")
            recoverLog("step=onDecoderSelected wait first frame ${recoverState()}")
            flushPendingJoinIfReady()
        }

        /**
         * SDK 请求强制关键帧
         */
        override fun onForceIFrameRequest() {
            flowEnter("onForceIFrameRequest")
            // Requests that arrive before a decoder is selected, including during recovery, are
            // ignored; the rest pass through the 2 s throttle in requestForceIFrame.
            if (!decoderReady) {
                recoverLog("step=forceIFrameRequest skip decoder not ready ${recoverState()}")
                return
            }
            requestForceIFrame("nativeNoChannel")
        }

        /**
         * 解码器输出分辨率变化
         */
        override fun onDecodedOutputSizeChanged(width: Int, height: Int) {
            flowEnter("onDecodedOutputSizeChanged", "${width}x${height}")
            applyDecodedOutputSize(width, height)
        }

        /**
         * Writes the SDK's recommendation into the codec config, then reapplies decode type and
         * low delay so the engine matches the new config.
         */
        override fun onEncodeRecommended(info: EncodeRecommendInfo) {
            flowEnter("onEncodeRecommended", info.toString())
            FigLogManager.info(TAG, "onEncodeRecommended: $info")
            FigGamingRoomAVCodec.applyEncodeRecommend(info)
            setHardDecode()
            setLowDelay()
        }
    }

    /**
     * Starts playback with channel credentials. It saves the parameters, resets first-frame and
     * join-wait state, shows the mask, and publishes any stream size already known. It then makes
     * sure an engine and a bound view exist, and either joins at once or starts the 50 ms poll
     * that waits for the decoder.
     */
    fun startPullStream(
        channelAppId: Long,
        channelId: String,
        channelToken: String,
        channelUid: Long,
    ) {
        flowEnter("startPullStream", "uid=$channelUid room=$channelId")
        FigGamingRoomAVCodec.clearSessionH265Disabled()
        FigGamingRoomAVCodec.clearSessionEffectiveFps()
        mChannelAppId = channelAppId
        mChannelId = channelId
        mChannelToken = channelToken
        mChannelUid = channelUid
        // Runs before any join so the together gate subscribes to the right uid.
        syncTogetherSubscribeUidFromPullParams(channelUid)
        firstKeyFrameDecoded = false
        showFirstFrameMask("startPullStream")
        firstRenderFrameLogged = false
        decoderResetInFlight = false
        joinWaitScheduled = false
        cancelDebugSimulateTimer()
        // decoderReady survives a restart only while a view is already set up, so a second start
        // on the same view can join without waiting for a new decoder selection.
        if (!remoteVideoSetupDone || decodeRenderView == null) {
            decoderReady = false
        }
        val together = DSTogetherRtcGate.shouldUseMultiChannel()
        val gpuUid = DSTogetherRtcGate.getGpuPublisherUid()
        val joinEqGpu = channelUid == DSTogetherRtcGate.getGpuPublisherUid()
        val viewW = mVideoContainer?.width ?: -1
        val viewH = mVideoContainer?.height ?: -1
        val tokenEmpty = channelToken.isEmpty()
        FigLogManager.info(
            TAG,
            "TogetherVideo startPullStream together=$together room=$channelId joinUid=$channelUid gpuUid=$gpuUid joinEqSubscribe=$joinEqGpu container=${viewW}x$viewH tokenEmpty=$tokenEmpty",
        )
        FigLogManager.info(TAG, "DSPlayerManager.startPullStream channelAppId:$channelAppId channelId:$channelId channelUid:$channelUid")
        // The stream size is published only if the server or frame size is known in both
        // dimensions; otherwise layout waits for a later size event.
        if ((serverVideoWidth > 1 && serverVideoHeight > 1) || (mVideoFrameWidth > 1 && mVideoFrameHeight > 1)) {
            FigGamingRoomPlayerParam.onStreamSizeChanged(adaptStreamSize(mVideoFrameWidth, mVideoFrameHeight), GameConnectManager.mStartUpArgs)
        } else {
            FigLogManager.info(
                TAG,
                "startPullStream skip created encode size ${FigGamingRoomAVCodec.getWidth()}x${FigGamingRoomAVCodec.getHeight()}, wait AVREADY/decode",
            )
        }
        // setupRemoteUi normally creates the engine; this covers a start without it.
        if (mRtcEngine == null) {
            initRtcEngine()
        }
        ensureRenderViewBound()
        joinAfterDecoderReady()
    }

    /**
     * Called from the decoder callback. It clears joinWaitScheduled so the poll loop ends, then
     * posts the join to the main thread.
     */
    private fun flushPendingJoinIfReady() {
        if (joinWaitScheduled && isPullJoinPreconditionsMet()) {
            joinWaitScheduled = false
            recoverLog("step=join onDecoderSelected ${recoverState()}")
            FigLifecycleManager.runOnMainThread { joinRtcChannelWithSavedPullParams() }
        }
    }

    /**
     * Joins now if setup, surface and decoder are all ready. Otherwise it starts one poll loop,
     * and a further call while that loop is pending is ignored.
     */
    private fun joinAfterDecoderReady() {
        flowEnter("joinAfterDecoderReady")
        if (isPullJoinPreconditionsMet()) {
            recoverLog("step=join decoderReady ${recoverState()}")
            joinRtcChannelWithSavedPullParams()
            return
        }
        if (joinWaitScheduled) {
            recoverLog("step=joinWait already ${recoverState()}")
            return
        }
        joinWaitScheduled = true
        recoverLog("step=joinWaitDecoder setupDone=$remoteVideoSetupDone ready=$decoderReady ${recoverState()}")
        joinAfterDecoderReadyCheck(0)
    }

    private fun isPullJoinPreconditionsMet(): Boolean =
        remoteVideoSetupDone && isDecodeSurfaceReady() && decoderReady

    /**
     * Uses the saved decode view, or else a render view found in the container; false when neither
     * exists.
     */
    private fun isDecodeSurfaceReady(): Boolean {
        val view = decodeRenderView ?: mVideoContainer?.let { findOwnedRenderView(it) } ?: return false
        return isViewSurfaceReady(view)
    }

    /**
     * The SDK view types are matched first, so for them their own render surface must be valid and
     * not just available. Any other view type counts as not ready.
     */
    private fun isViewSurfaceReady(view: View): Boolean =
        when (view) {
            is RenderTextureView -> view.isAvailable && view.renderSurface?.isValid == true
            is android.view.TextureView -> view.isAvailable
            is RenderSurfaceView -> view.surface?.isValid == true
            is android.view.SurfaceView -> view.holder.surface?.isValid == true
            else -> false
        }

    // 每 50ms 检查一次，最多 80 次后无论如何加入频道
    private fun joinAfterDecoderReadyCheck(attempt: Int) {
        // A flush or teardown that clears joinWaitScheduled ends this loop at its next tick.
        if (!joinWaitScheduled) return
        if (isPullJoinPreconditionsMet()) {
            joinWaitScheduled = false
            recoverLog("step=join after decoderReady attempt=$attempt ${recoverState()}")
            joinRtcChannelWithSavedPullParams()
            return
        }
        // 80 attempts at 50 ms is about 4 s; the join then proceeds even if the decoder or surface
        // is still not ready.
        if (attempt >= 80) {
            joinWaitScheduled = false
            recoverWarn("step=joinTimeout attempt=$attempt join anyway ${recoverState()}")
            joinRtcChannelWithSavedPullParams()
            return
        }
        FigLifecycleManager.runOnMainThread({ joinAfterDecoderReadyCheck(attempt + 1) }, 50L)
    }

    /**
     * Full teardown. It cancels the join timeout, stops the mic while the engine still exists,
     * clears credentials and every stored size, destroys the engine and forgets the container, so
     * setupRemoteUi must run again before the next start.
     */
    fun stopPullStream() {
        flowEnter("stopPullStream")
        FigLogManager.info(TAG, "DSPlayerManager.stopPullStream")
        cancelJoinChannelTimeoutCheck()
        mJoinRetryCount = 0
        firstKeyFrameDecoded = false
        removeFirstFrameMask()
        firstRenderFrameLogged = false
        stopPublishMic()
        mRtcJoinedChannel = false
        mChannelAppId = 0
        mChannelUid = 0
        mChannelId = ""
        mChannelToken = ""
        FigGamingRoomAVCodec.clearSessionEffectiveFps()
        mTotalDelay = 0
        mVideoFrameWidth = 0
        mVideoFrameHeight = 0
        serverVideoWidth = 0
        serverVideoHeight = 0
        decodedVideoWidth = 0
        decodedVideoHeight = 0
        destroyRtcEngineInternal()
        mVideoContainer = null
    }

    /**
     * Resets every render, decode and join flag, removes listeners and the event handler, and
     * releases the engine. It goes through the together session when that session is active,
     * otherwise it leaves the channel and destroys the engine.
     */
    private fun destroyRtcEngineInternal() {
        flowEnter("destroyRtcEngineInternal")
        firstKeyFrameDecoded = false
        removeFirstFrameMask()
        // With no engine and no active together session only the first-frame flag and the mask are
        // reset.
        if (mRtcEngine == null && !DSTogetherMultiRtcSession.isSessionActive) return
        currentVideoViews = null
        renderBindState = RenderBindState.IDLE
        // Bumping the sequence cancels the effect of any pending recovery timeout.
        renderResetSeq++
        pendingBindAfterLayout = false
        // The layout listener is removed only while the container's observer is still alive.
        pendingLayoutListener?.let { listener ->
            mVideoContainer?.viewTreeObserver?.takeIf { it.isAlive }
                ?.removeOnGlobalLayoutListener(listener)
        }
        pendingLayoutListener = null
        clearRenderViewDrawSizeListener()
        renderViewKind = "none"
        firstRenderFrameLogged = false
        decoderReady = false
        decoderResetInFlight = false
        renderRecoverTimedOut = false
        mLastForceIFrameCallbackMs = 0L
        decodeObserver = null
        decodeRenderView = null
        remoteVideoSetupDone = false
        sessionPreferSurfaceView = null
        joinWaitScheduled = false
        cancelJoinChannelTimeoutCheck()
        mJoinRetryCount = 0
        cancelDebugSimulateTimer()
        // The handler is removed before remote video is cleared and the channel is left, so no
        // further events reach this object.
        mRtcEventHandler?.let { handler ->
            mRtcEngine?.removeHandler(handler)
        }
        mRtcEventHandler = null
        mRtcEngine?.clearRemoteVideo()
        mRtcEngine?.registerVideoFrameObserver(null)
        if (DSTogetherMultiRtcSession.isSessionActive) {
            DSTogetherMultiRtcSession.leaveAndRelease(mRtcEngine, true)
        } else {
            mRtcEngine?.leaveChannel()
            mRtcEngine?.destroy()
        }
        mRtcEngine = null
        mRtcJoinedChannel = false
        firstRenderFrameLogged = false
    }

    /**
     * Replaces any pending timeout with a fresh 2000 ms one; only the plain join path schedules
     * it.
     */
    private fun scheduleJoinChannelTimeoutCheck() {
        cancelJoinChannelTimeoutCheck()
        val runnable = Runnable { onJoinChannelTimeout() }
        mJoinTimeoutRunnable = runnable
        FigLifecycleManager.runOnMainThread(runnable, JOIN_CHANNEL_TIMEOUT_MS)
    }

    /**
     * Runs when the join has not succeeded in time. The first timeout rejoins once with the saved
     * parameters and starts a new timer; a second timeout, or a missing engine or parameter, shows
     * a failure toast. Example: join at 0 s, no success by 2 s so it retries, no success by 4 s so
     * the toast appears.
     */
    private fun onJoinChannelTimeout() {
        mJoinTimeoutRunnable = null
        if (mRtcJoinedChannel) return
        val engine = mRtcEngine
        if (mJoinRetryCount == 0 && engine != null
            && mChannelId.isNotEmpty() && mChannelToken.isNotEmpty()
            && mChannelUid != 0L && mChannelAppId != 0L
        ) {
            mJoinRetryCount = 1
            mRtcJoinedChannel = false
            FigLogManager.warn(
                TAG,
                "joinChannel timeout ${JOIN_CHANNEL_TIMEOUT_MS}ms without joinChannelSuccess, retry join once",
            )
            val channelConfig = ChannelConfig()
            channelConfig.appID = mChannelAppId
            channelConfig.userID = mChannelUid
            channelConfig.channelID = mChannelId
            channelConfig.token = mChannelToken
            engine.joinChannel(channelConfig)
            scheduleJoinChannelTimeoutCheck()
        } else {
            mRtcJoinedChannel = false
            FigLogManager.error(TAG, "joinChannel retry timeout ${JOIN_CHANNEL_TIMEOUT_MS}ms again, join channel failed, prompt user")
            FigLifecycleManager.runOnMainThread { ToastUtil.showLong("进房失败，请重试") }
        }
    }

    internal fun cancelJoinChannelTimeoutCheck() {
        mJoinTimeoutRunnable?.let { FigLifecycleManager.removeOnMainThread(it) }
        mJoinTimeoutRunnable = null
    }

    /**
     * Adds the render view to the container, filling it and centred, keeps the screen on and keeps
     * the mask above the view until a frame decodes. It then refreshes currentVideoViews, reusing
     * it if it wraps this view, and binds it to the together session.
     */
    private fun attachDecodeView(
        container: ViewGroup,
        renderView: View,
        layoutParams: ViewGroup.LayoutParams? = null,
    ) {
        flowEnter("attachDecodeView", "view=${renderView.javaClass.simpleName}")
        val params = layoutParams ?: FrameLayout.LayoutParams(-1, -1, Gravity.CENTER)
        // A view already in this container returns here, so screen-on and the together bind are
        // not repeated.
        if (renderView.parent === container) return
        (renderView.parent as? ViewGroup)?.removeView(renderView)
        container.addView(renderView, params)
        renderView.keepScreenOn = true
        container.setBackgroundColor(Color.BLACK)
        if (!firstKeyFrameDecoded) {
            firstFrameMaskView?.bringToFront()
        }
        val views = currentVideoViews?.takeIf { it.view === renderView }
            ?: VideoViews(renderView, getVideoRenderMode(), 0)
        currentVideoViews = views
        togetherRtcOrNull()?.bindRemoteVideo(views, false)
        recoverLog("step=viewAttached ${renderView.javaClass.simpleName} container=${container.width}x${container.height}")
    }

    /**
     * Binds the saved view to the decoder, ideally before its surface callbacks fire. Without
     * force, a finished setup is not redone and a detached view is only re-added. With a ready
     * surface, or with force, an attached view is removed, bound and added back with its old
     * layout params, so the platform creates its surface again after setupRemoteVideo.
     */
    private fun setupRemoteVideoBeforeSurface(reason: String, force: Boolean) {
        flowEnter("setupRemoteVideoBeforeSurface", "reason=$reason force=$force")
        val renderView = decodeRenderView ?: return
        val container = mVideoContainer ?: return
        if (remoteVideoSetupDone && !force) {
            recoverLog("step=setupRemoteVideo skip already reason=$reason ${recoverState()}")
            if (renderView.parent == null) {
                attachDecodeView(container, renderView)
            }
            return
        }
        val surfaceReady = isViewSurfaceReady(renderView)
        if (renderView.parent === container && (surfaceReady || force)) {
            val layoutParams = renderView.layoutParams
            container.removeView(renderView)
            recoverLog("step=detachView reason=$reason surfaceReady=$surfaceReady")
            bindSavedViewToDecoder(renderView, reason, force)
            attachDecodeView(container, renderView, layoutParams)
            return
        }
        bindSavedViewToDecoder(renderView, reason, force)
        if (renderView.parent == null) {
            attachDecodeView(container, renderView)
        }
    }

    /**
     * Used by the together session's rebind callback: it binds through the session when that is
     * active, else through the plain engine.
     */
    private fun bindRemoteVideoViews(views: VideoViews?) {
        if (views == null) return
        val together = togetherRtcOrNull()
        if (together != null && together.isSessionActive) {
            together.bindRemoteVideo(views, false)
        } else {
            mRtcEngine?.setupRemoteVideo(views)
        }
    }

    /**
     * Stores the host container and error callback, makes sure an engine exists, pushes decode
     * settings, shows the mask and starts binding a render view. Views are touched directly here.
     */
    fun setupRemoteUi(context: Context?, group: FrameLayout, callback: StreamDecodeErrorCallback) {
        flowEnter("setupRemoteUi", "container=${group.width}x${group.height}")
        mVideoContainer = group
        group.setBackgroundColor(Color.BLACK)
        firstKeyFrameDecoded = false
        showFirstFrameMask("setupRemoteUi")
        if (mRtcEngine == null) {
            initRtcEngine()
        }
        mStreamDecodeErrorCallback = callback
        setHardDecode()
        setLowDelay()
        mRtcEngine?.enableLocalPlayer(true)
        FigLogManager.info(
            TAG,
            "RenderView setupRemoteUi together=${togetherRtcOrNull() != null} multiChannel=${DSTogetherRtcGate.shouldUseMultiChannel()} " +
                "container=${group.width}x${group.height} gpuUid=${DSTogetherRtcGate.getGpuPublisherUid()} refresh=${displayRefreshRate()}Hz " +
                "preferSurface=${shouldUseSurfaceView()} state=$renderBindState",
        )
        bindRenderView("setupRemoteUi", false)
    }

    /**
     * Moves playback into a new container. The engine reattaches its remote video, bindRenderView
     * reuses or creates a view there, and the mask is shown again if no frame has decoded.
     */
    fun reattachRemoteUi(newContainer: FrameLayout) {
        runOnMainNow {
            FigLogManager.info(TAG, "DSPlayerManager.reattachRemoteUi state=$renderBindState")
            mVideoContainer = newContainer
            newContainer.setBackgroundColor(Color.BLACK)
            mRtcEngine?.reattachRemoteVideo(newContainer)
            bindRenderView("reattachRemoteUi", false)
            if (!firstKeyFrameDecoded) {
                showFirstFrameMask("reattachRemoteUi")
            }
        }
    }

    /**
     * Makes sure the container holds one render view of the preferred kind, bound to the decoder.
     * The checks run in this order: skip while BINDING; reuse an existing preferred view unless
     * recreation is allowed, but not during recovery; refuse to create while RECOVERING; otherwise
     * create a view under BINDING and wrap it.
     */
    internal fun bindRenderView(
        reason: String,
        allowRecreate: Boolean,
    ) {
        flowEnter("bindRenderView", "reason=$reason allowRecreate=$allowRecreate")
        // View work must run on the main thread, so a call from elsewhere is re-posted and
        // returns.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            FigLifecycleManager.runOnMainThread { bindRenderView(reason, allowRecreate) }
            return
        }
        val container = mVideoContainer ?: return
        container.setBackgroundColor(Color.BLACK)
        val existing = findOwnedRenderView(container)
        // preferred requires the kind to match the session choice. A leftover TextureView while
        // SurfaceView is preferred is not reused; a new view replaces it, and
        // wrapAndSubscribeRenderView prunes the old one.
        val preferred = existing != null && isPreferredRenderView(existing)
        if (renderBindState == RenderBindState.BINDING) {
            FigLogManager.info(TAG, "RenderView bind skip inFlight state=$renderBindState reason=$reason")
            return
        }
        // An existing view of the preferred kind is reused unless recreation is allowed. Recreating
        // it during a recovery would race the decoder rebuild.
        if (preferred && existing != null && !allowRecreate) {
            if (decoderResetInFlight || renderBindState == RenderBindState.RECOVERING) {
                FigLogManager.info(TAG, "RenderView bind skip wrap while recovering view=$renderViewKind reason=$reason")
                return
            }
            wrapAndSubscribeRenderView(existing, reason)
            // Moves IDLE to BOUND here only when the surface is already valid; otherwise
            // bindSavedViewToDecoder sets the state.
            if (renderBindState == RenderBindState.IDLE && isDecodeSurfaceReady()) {
                renderBindState = RenderBindState.BOUND
            }
            return
        }
        if (renderBindState == RenderBindState.RECOVERING) {
            FigLogManager.info(TAG, "RenderView bind skip create while recovering reason=$reason")
            return
        }
        // Set before creation, so a reentrant call is skipped at the BINDING check.
        renderBindState = RenderBindState.BINDING
        val created = createAndAttachPreferredRenderView(container)
        // Creation fails when there is no engine or the SDK returns null. The bind is retried
        // after layout only while the container has no size yet.
        if (created == null) {
            renderBindState = RenderBindState.IDLE
            FigLogManager.warn(TAG, "RenderView create failed reason=$reason")
            if (container.width <= 0 || container.height <= 0) {
                scheduleBindAfterLayout(reason, false)
            }
            return
        }
        wrapAndSubscribeRenderView(created, reason)
    }

    /**
     * Creates a renderer view (SurfaceView path) or a texture view from the engine according to
     * the session preference. It marks the view as owned and clears remoteVideoSetupDone so the
     * next setup binds it. The view is not added here; attachDecodeView does that after binding.
     */
    private fun createAndAttachPreferredRenderView(container: FrameLayout): View? {
        flowEnter("createAndAttachPreferredRenderView")
        val engine = mRtcEngine ?: return null
        val preferSurface = resolvePreferSurfaceViewForSession()
        val renderView: View? = if (preferSurface) {
            engine.CreateRendererView(container.context)
        } else {
            engine.CreateTextureView(container.context)
        }
        if (renderView == null) {
            FigLogManager.warn(TAG, "RenderView create failed preferSurface=$preferSurface")
            return null
        }
        decodeRenderView = renderView
        remoteVideoSetupDone = false
        if (renderView is android.view.TextureView) {
            renderView.isOpaque = true
        }
        if (renderView is android.view.SurfaceView) {
            // A media-overlay z-order places this surface above a regular SurfaceView in the same
            // window.
            renderView.setZOrderMediaOverlay(true)
        }
        renderView.layoutParams = FrameLayout.LayoutParams(-1, -1, Gravity.CENTER)
        renderView.tag = PLAYER_VIEW_TAG
        container.setBackgroundColor(Color.BLACK)
        recoverLog("step=createView ${renderView.javaClass.simpleName} preferSurface=$preferSurface refresh=${displayRefreshRate()}Hz")
        return renderView
    }

    /**
     * Adopts a view as the decode view. It removes every other TextureView or SurfaceView in the
     * container tree, tags the view, starts draw-size reporting and runs
     * setupRemoteVideoBeforeSurface without force.
     */
    private fun wrapAndSubscribeRenderView(renderView: View, reason: String) {
        flowEnter("wrapAndSubscribeRenderView", "reason=$reason view=${renderView.javaClass.simpleName}")
        (mVideoContainer)?.let { container ->
            pruneOtherRenderViews(container, renderView)
            container.setBackgroundColor(Color.BLACK)
        }
        renderView.tag = PLAYER_VIEW_TAG
        renderViewKind = renderView.javaClass.simpleName
        decodeRenderView = renderView
        listenRenderViewDrawSize(renderView)
        FigLogManager.info(
            TAG,
            "RenderView saved $renderViewKind refresh=${displayRefreshRate()}Hz preferSurface=${shouldUseSurfaceView()} " +
                "together=${togetherRtcOrNull() != null} container=${mVideoContainer?.width}x${mVideoContainer?.height} reason=$reason",
        )
        recoverLog("step=viewSaved setupRemoteVideo before surface callback reason=$reason ${recoverState()}")
        setupRemoteVideoBeforeSurface(reason, false)
    }

    /**
     * Wraps the view with the current render mode and hands it to the engine. remoteVideoSetupDone
     * is set whatever the engine returns, even with no engine. RECOVERING is left as it is; only
     * decoder selection, output or the timeout end it.
     */
    private fun bindSavedViewToDecoder(renderView: View, reason: String, force: Boolean) {
        flowEnter("bindSavedViewToDecoder", "reason=$reason force=$force")
        val views = VideoViews(renderView, getVideoRenderMode(), 0)
        currentVideoViews = views
        val ret = mRtcEngine?.setupRemoteVideo(views)
        remoteVideoSetupDone = true
        if (renderBindState == RenderBindState.BINDING || renderBindState == RenderBindState.IDLE) {
            renderBindState = RenderBindState.BOUND
        }
        val attached = renderView.parent != null
        recoverLog("step=setupRemoteVideo ret=$ret force=$force reason=$reason attached=$attached ${recoverState()}")
    }

    /**
     * Skips binding only when setup is done, the decoder is ready, the surface is valid and a view
     * can be found; otherwise it calls bindRenderView without recreation.
     */
    private fun ensureRenderViewBound() {
        flowEnter("ensureRenderViewBound")
        if (remoteVideoSetupDone && decoderReady && isDecodeSurfaceReady()) {
            val existing = decodeRenderView ?: mVideoContainer?.let { findOwnedRenderView(it) }
            if (existing != null) {
                decodeRenderView = existing
                recoverLog("step=ensureRenderViewBound skip reuse ${existing.javaClass.simpleName} ${recoverState()}")
                return
            }
        }
        bindRenderView("startPullStream", allowRecreate = false)
    }

    /**
     * Posts a check to the container. If the container still has no size then, a global layout
     * listener retries the bind once it has one. The check is dropped if the container was
     * replaced in the meantime.
     */
    private fun scheduleBindAfterLayout(reason: String, allowRecreate: Boolean) {
        flowEnter("scheduleBindAfterLayout", "reason=$reason")
        val container = mVideoContainer ?: return
        if (pendingBindAfterLayout) return
        pendingBindAfterLayout = true
        container.post {
            pendingBindAfterLayout = false
            val current = mVideoContainer ?: return@post
            if (current !== container) return@post
            if (current.width <= 0 || current.height <= 0) {
                val listener = LayoutListener(reason, allowRecreate)
                pendingLayoutListener = listener
                current.viewTreeObserver.addOnGlobalLayoutListener(listener)
                return@post
            }
            bindRenderView("layout:$reason", allowRecreate)
        }
    }

    /**
     * Walks the tree depth first, and later matches overwrite earlier ones. The result is the
     * preferred-kind surface view if any, else the tagged view if it is a TextureView or
     * SurfaceView, else any surface view, else null.
     */
    private fun findOwnedRenderView(group: ViewGroup): View? {
        var playerViewByTag: View? = null
        var anySurface: View? = null
        var preferredSurface: View? = null
        fun walk(container: ViewGroup) {
            for (index in 0 until container.childCount) {
                val child = container.getChildAt(index)
                if (child.tag === PLAYER_VIEW_TAG) {
                    playerViewByTag = child
                }
                when (child) {
                    is android.view.TextureView,
                    is android.view.SurfaceView,
                    -> {
                        anySurface = child
                        if (isPreferredRenderView(child)) {
                            preferredSurface = child
                        }
                    }
                    is ViewGroup -> walk(child)
                    else -> Unit
                }
            }
        }
        walk(group)
        preferredSurface?.let { return it }
        val tagged = playerViewByTag
        if (tagged is android.view.TextureView || tagged is android.view.SurfaceView) {
            return tagged
        }
        return anySurface
    }

    /**
     * Calling this fixes the session preference if it has not been computed yet.
     */
    private fun isPreferredRenderView(view: View): Boolean {
        val preferSurface = resolvePreferSurfaceViewForSession()
        return if (preferSurface) {
            view is android.view.SurfaceView
        } else {
            view is android.view.TextureView
        }
    }

    /**
     * Visits children from last to first, so removeViewAt does not shift indexes still to be
     * visited. It descends into other groups, but never removes or descends into the kept view.
     */
    private fun pruneOtherRenderViews(container: ViewGroup, keep: View) {
        fun walk(group: ViewGroup) {
            val count = group.childCount
            for (index in count - 1 downTo 0) {
                val child = group.getChildAt(index)
                val isRenderSurface = child is android.view.TextureView || child is android.view.SurfaceView
                if (isRenderSurface && child !== keep) {
                    FigLogManager.warn(
                        TAG,
                        "RenderView prune stacked ${child.javaClass.simpleName} keep=${keep.javaClass.simpleName}",
                    )
                    group.removeViewAt(index)
                    continue
                }
                if (child is ViewGroup && child !== keep) {
                    walk(child)
                }
            }
        }
        walk(container)
    }

    /**
     * Keeps one layout listener at a time. For the same view it only reports the size again; for a
     * new view it moves the listener, then reports on every size change and once at once.
     */
    private fun listenRenderViewDrawSize(renderView: View) {
        if (drawSizeListenView === renderView && drawSizeListener != null) {
            reportRenderViewDrawSize(renderView)
            return
        }
        clearRenderViewDrawSizeListener()
        val listener = View.OnLayoutChangeListener { view, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom ->
            val newW = right - left
            val newH = bottom - top
            val oldW = oldRight - oldLeft
            val oldH = oldBottom - oldTop
            if (newW != oldW || newH != oldH) {
                reportRenderViewDrawSize(view)
            }
        }
        drawSizeListener = listener
        drawSizeListenView = renderView
        renderView.addOnLayoutChangeListener(listener)
        reportRenderViewDrawSize(renderView)
    }

    private fun clearRenderViewDrawSizeListener() {
        val view = drawSizeListenView
        val listener = drawSizeListener
        if (view != null && listener != null) {
            view.removeOnLayoutChangeListener(listener)
        }
        drawSizeListenView = null
        drawSizeListener = null
    }

    /**
     * Sizes of 0 (before layout) are not reported.
     */
    private fun reportRenderViewDrawSize(renderView: View) {
        val drawWidth = renderView.width
        val drawHeight = renderView.height
        if (drawWidth > 0 && drawHeight > 0) {
            FigLogManager.info(TAG, "RenderView drawSize ${renderView.javaClass.simpleName} ${drawWidth}x$drawHeight")
            FigGamingRoomPlayerParam.onDrawSizeChanged(drawWidth, drawHeight)
        }
    }

    /**
     * Tries the container's display, then on API 30 and above the context's display, then the
     * default display from WindowManager. Values of 0 or less from the first two are skipped, and
     * the result is 0 if nothing is available.
     */
    private fun displayRefreshRate(): Float {
        val container = mVideoContainer
        container?.display?.refreshRate?.takeIf { it > 0f }?.let { return it }
        val context = container?.context ?: DSBaseApp.application ?: return 0f
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            context.display?.refreshRate?.takeIf { it > 0f }?.let { return it }
        }
        @Suppress("DEPRECATION")
        val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as? WindowManager ?: return 0f
        @Suppress("DEPRECATION")
        return windowManager.defaultDisplay?.refreshRate ?: 0f
    }

    private fun shouldUseSurfaceView(): Boolean = resolvePreferSurfaceViewForSession()

    /**
     * Computed once per session. Teardown clears it, so a new engine may pick the other kind if
     * the refresh rate changed.
     */
    private fun resolvePreferSurfaceViewForSession(): Boolean {
        sessionPreferSurfaceView?.let { return it }
        val prefer = displayRefreshRate() >= SURFACE_VIEW_REFRESH_THRESHOLD_HZ
        sessionPreferSurfaceView = prefer
        return prefer
    }

    /**
     * Called on any sign that the decode path works. It moves RECOVERING or BINDING to BOUND and
     * leaves other states alone. It always clears reset-in-flight and the timed-out flag, so a
     * later decode error tries render recovery again.
     */
    internal fun finishRenderRecover(reason: String) {
        if (renderBindState == RenderBindState.RECOVERING || renderBindState == RenderBindState.BINDING) {
            flowEnter("finishRenderRecover", "reason=$reason")
            recoverLog("step=recoverDone reason=$reason ${recoverState()}")
            renderBindState = RenderBindState.BOUND
        }
        decoderResetInFlight = false
        renderRecoverTimedOut = false
    }

    /**
     * Returns false only when there is neither an engine nor a container. Otherwise it returns
     * true, even when the work is posted, skipped as reentrant, or falls back to a fresh bind, and
     * onDecodeError then skips its low-delay and soft-decode fallbacks.
     */
    fun handleRenderRecover(reason: String = "decodeError"): Boolean {
        flowEnter("handleRenderRecover", "reason=$reason")
        if (mRtcEngine == null && mVideoContainer == null) return false
        if (Looper.myLooper() != Looper.getMainLooper()) {
            FigLifecycleManager.runOnMainThread { handleRenderRecover(reason) }
            return true
        }
        // A recovery starts only when no reset is in flight and no bind or recovery is running.
        if (!decoderResetInFlight && renderBindState != RenderBindState.BINDING &&
            renderBindState != RenderBindState.RECOVERING
        ) {
            // Readiness and setup are cleared so the forced setupRemoteVideo rebinds the view and
            // the join preconditions must be met again; the mask covers the container until output
            // returns.
            decoderReady = false
            decoderResetInFlight = true
            remoteVideoSetupDone = false
            renderBindState = RenderBindState.RECOVERING
            firstKeyFrameDecoded = false
            showFirstFrameMask("handleRenderRecover:$reason")
            renderResetSeq++
            val seq = renderResetSeq
            recoverLog("step=recoverStart seq=$seq reason=$reason noForceIFrame ${recoverState()}")
            val renderView = decodeRenderView ?: mVideoContainer?.let { findOwnedRenderView(it) }
            // Without a view the state returns to IDLE so bindRenderView may create one; the
            // timeout below then finds no RECOVERING state and does nothing.
            if (renderView == null) {
                recoverWarn("step=recoverViewMissing seq=$seq ${recoverState()}")
                decoderResetInFlight = false
                renderBindState = RenderBindState.IDLE
                bindRenderView("recover-missingView:$reason", false)
            } else {
                decodeRenderView = renderView
                recoverLog("step=recreateDecoder seq=$seq reason=$reason ${recoverState()}")
                setupRemoteVideoBeforeSurface("recover:$reason", true)
            }
            // 超时仍未恢复则回到 IDLE，允许再次触发恢复
            FigLifecycleManager.runOnMainThread({
                // Stale timeout: for example, a recovery with sequence 3 starts at 0 s, teardown
                // at 1 s makes it 4, and the check at 4 s sees 3 differs from 4 and returns.
                if (seq != renderResetSeq) return@runOnMainThread
                if (renderBindState == RenderBindState.RECOVERING) {
                    decoderResetInFlight = false
                    renderRecoverTimedOut = true
                    renderBindState = RenderBindState.IDLE
                    recoverWarn("step=recoverTimeout seq=$seq ${recoverState()}")
                }
            }, RENDER_RECOVER_TIMEOUT_MS)
            return true
        }
        recoverLog("step=recoverSkipReentrant reason=$reason ${recoverState()}")
        return true
    }

    /**
     * Builds the state snapshot added to recovery logs; each call scans the container and checks
     * surface validity.
     */
    private fun recoverState(): String {
        val view = mVideoContainer?.let { findOwnedRenderView(it) }
        val kind = view?.javaClass?.simpleName ?: "none"
        val width = view?.width ?: 0
        val height = view?.height ?: 0
        return "ready=$decoderReady inFlight=$decoderResetInFlight state=$renderBindState view=$kind " +
            "${width}x$height surfaceReady=${isDecodeSurfaceReady()}"
    }

    /**
     * Maps decode error codes to names for logs only; any other code logs as UNKNOWN.
     */
    private fun decodeErrorName(code: Int): String = when (code) {
        0 -> "HARD_DECODE_ERROR"
        3 -> "HARD_DECODE_NOSUPPORT"
        1 -> "HARD_DECODE_CLOSE"
        2 -> "HARD_DECODE_RELEASE"
        100 -> "SOFT_DECODE_NOSUPPORT"
        200 -> "HARD_HEVC_DECODE_ERROR"
        201 -> "HARD_HEVC_DECODE_BEFORE_ERROR"
        202 -> "HARD_HEVC_DECODE_AFTER_ERROR"
        203 -> "HARD_HEVC_DECODE_NOSUPPORT"
        204 -> "SOFT_HEVC_DECODE_NOSUPPORT"
        -999 -> "MEDIA_CODEC_EXCEPTION"
        1000 -> "CODEC_EXCEPTION"
        else -> "UNKNOWN"
    }

    /**
     * Recomputes the same total as onDelayStaticsEvent. A buffer of 100 ms or more (total of at
     * least 200) always logs; smaller buffers log at most once every 10 s. Example: a total of 150
     * gives a buffer of 75, logged only if 10 s have passed since the last log.
     */
    private fun shouldLogDelayStatsEvent(delayData: DelayData): Boolean {
        var totalDelay = delayData.totalDelay
        if (totalDelay <= 0) {
            totalDelay = max(
                delayData.receiveDelay,
                max(
                    delayData.decodeDelay + delayData.decodeCacheDelay,
                    delayData.transferDelay + delayData.sendDelay
                )
            )
        }
        val bufferMs = if (totalDelay > 0) max(10, totalDelay / 2) else 0
        if (bufferMs >= 100) return true
        // 低延迟时最多每 10 秒打印一次
        val now = System.currentTimeMillis()
        if (lastDelayStatsLogMs > 0L && now - lastDelayStatsLogMs < 10000L) return false
        lastDelayStatsLogMs = now
        return true
    }

    /**
     * Needs an engine, and makes sure the event handler is registered. With an active together
     * session it applies the mute state and starts the custom mic push; if that fails the request
     * stays pending and false is returned. Otherwise it enables audio on the plain engine.
     */
    private fun doStartPublishMic(): Boolean {
        val engine = mRtcEngine ?: return false
        ensureRtcEventHandlerRegistered()
        val together = togetherRtcOrNull()
        if (together?.isSessionActive == true) {
            together.setLocalAudioMuted(mMicMuted)
            if (!together.startCustomMicPush { volume ->
                    mMicVolumeListener?.let { listener ->
                        FigLifecycleManager.runOnMainThread { listener(volume) }
                    }
                }
            ) {
                mPendingStartMic = true
                FigLogManager.error(TAG, "startPublishMic together PushAudioFrameEx failed, pending")
                return false
            }
        } else {
            engine.enableAudio()
            engine.enableAudioVolumeIndication(200, 3, true)
            engine.enableLocalAudio(true)
            engine.muteLocalAudioStream(mMicMuted)
        }
        mMicPublishing = true
        mPendingStartMic = false
        FigLogManager.info(TAG, "startPublishMic ok muted=$mMicMuted together=${together?.isSessionActive == true}")
        mOnMicPublishStarted?.invoke()
        return true
    }

    /**
     * Checks the voice switch first, and stops any publishing when it is off. While already
     * publishing it returns true, except that it restarts the together custom push if that push is
     * no longer enabled. Before the channel is joined the request is only marked pending.
     */
    fun startPublishMic(): Boolean {
        if (!FigGamingRoomConfig.isEnableGameVoice()) {
            mPendingStartMic = false
            if (mMicPublishing) {
                stopPublishMic()
            }
            FigLogManager.info(TAG, "startPublishMic skipped: local voice switch off")
            return false
        }
        if (mMicPublishing) {
            val together = togetherRtcOrNull()
            if (together != null && together.isSessionActive && !together.isCustomMicPushEnabled) {
                FigLogManager.info(TAG, "startPublishMic re-arm together PushAudioFrameEx")
                return doStartPublishMic()
            }
            return true
        }
        if (!mRtcJoinedChannel) {
            mPendingStartMic = true
            FigLogManager.info(TAG, "startPublishMic: channel not joined, pending")
            return false
        }
        return doStartPublishMic()
    }

    /**
     * Registers at most one handler per engine. Teardown clears the field, so the next engine gets
     * a new handler.
     */
    private fun ensureRtcEventHandlerRegistered() {
        val engine = mRtcEngine ?: return
        if (mRtcEventHandler != null) return
        val handler = RtcEventHandler()
        mRtcEventHandler = handler
        engine.addHandler(handler)
    }

    /**
     * Creates the engine through the together session when the gate allows it, wiring its
     * callbacks, or else directly. It then sets the client role, turns local video off, applies
     * decode settings and fps, registers the frame and decode observers and the event handler, and
     * asks for an encode recommendation. Any exception is printed and swallowed.
     */
    private fun initRtcEngine() {
        flowEnter("initRtcEngine")
        try {
            val together = togetherRtcOrNull()
            FigLogManager.info(
                TAG,
                "DSPlayerManager.initRtcEngine together=${together != null} multiChannel=${DSTogetherRtcGate.shouldUseMultiChannel()} " +
                    "isHard:" + FigGamingRoomAVCodec.getIsHardDecode() + " isLowDelay:" + FigGamingRoomAVCodec.getIsLowDelay() + " useSdkDecode=true",
            )
            val config = RtcEngineConfig()
            // Aligns the engine's debug environment with the app before the engine is created.
            ensureDebugEnvAligned()
            mRtcEngine = if (together != null) {
                val engine = together.createEngine(config)
                // Of the three callbacks, the first marks the channel joined and syncs voice, and
                // the second passes currentVideoViews again. The third receives an elapsed time:
                // at 15000 ms or more it rebuilds the view with recreation allowed, and it always
                // requests recovery, which is skipped while one is in flight.
                together.attachCallbacks(
                    {
                        mRtcJoinedChannel = true
                        FigGamingVoiceManager.syncLocalVoiceSwitch()
                    },
                    { bindRemoteVideoViews(currentVideoViews) },
                    { elapsed ->
                        if (elapsed >= 15_000L) bindRenderView("noFrame15s", allowRecreate = true)
                        handleRenderRecover("noFrame$elapsed")
                    },
                )
                engine
            } else {
                IRtcEngine.create(config)
            }
            // A new engine always starts unjoined.
            mRtcJoinedChannel = false
            mRtcEngine?.setClientRole(1)
            mRtcEngine?.enableLocalVideo(false)
            mRtcEngine?.muteLocalVideoStream(true)
            setHardDecode()
            setLowDelay()
            val fps = FigGamingRoomAVCodec.getFPS()
            FigLogManager.info(TAG, "initRtcEngine setTargetFrameRate=$fps")
            mRtcEngine?.setTargetFrameRate(fps)
            mRtcEngine?.enableLocalPlayer(true)
            mRtcEngine?.registerVideoFrameObserver(DSPlayerRenderFrameObserver())
            val observer = LJDecodeObserver()
            mRtcEngine?.registerDecodeObserver(observer)
            decodeObserver = observer
            ensureRtcEventHandlerRegistered()
            refreshEncodeRecommendation()
            FigLogManager.info(TAG, "DSPlayerManager using SDK built-in decode + POSITION_PRE_RENDERER")
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Asks the engine for a recommendation and allows HEVC only when policy does; without an
     * engine nothing happens.
     */
    fun refreshEncodeRecommendation() {
        flowEnter("refreshEncodeRecommendation")
        val allowHevc = FigGamingRoomAVCodec.isHevcAllowedByPolicy()
        val result = mRtcEngine?.requestEncodeRecommendation(allowHevc)
        FigLogManager.info(TAG, "refreshEncodeRecommendation allowHevc=$allowHevc result=$result")
    }

    fun refreshRenderLayoutAfterIme() {
        FigLogManager.info(TAG, "refreshRenderLayoutAfterIme (SDK layout listener)")
    }

    private fun cancelDebugSimulateTimer() {
        debugSimulateTimerToken = null
        debugSimulateArmed = false
    }

    private fun armDebugSimulateAfterFirstStats(fps: Int) {
        // 调试模拟开关关闭，无需处理
    }

    /**
     * Throttles on the main thread using elapsedRealtime. With the last send at 10000 ms, a
     * request at 11500 ms (elapsed 1500) is skipped, while one at 12100 ms is sent. The first
     * request after teardown always sends.
     */
    private fun requestForceIFrame(reason: String) {
        flowEnter("requestForceIFrame", "reason=$reason")
        FigLifecycleManager.runOnMainThread {
            val now = SystemClock.elapsedRealtime()
            val elapsed = now - mLastForceIFrameCallbackMs
            if (mLastForceIFrameCallbackMs != 0L && elapsed < FORCE_IFRAME_CALLBACK_MIN_INTERVAL_MS) {
                recoverWarn("step=forceIFrame skip elapsed=${elapsed}ms ${recoverState()}")
                return@runOnMainThread
            }
            mLastForceIFrameCallbackMs = now
            recoverLog("step=forceIFrame send reason=$reason ${recoverState()}")
            FigGamingRoomComponent.getGamingRoomModule()?.forceIFrame()
        }
    }

    /**
     * Decode type 1 for hard decode, 2 otherwise; setHardDecode and changeVideoDecodeType use the
     * same mapping.
     */
    fun changeHardDecode(isHardDecode: Boolean) {
        flowEnter("changeHardDecode", "hard=$isHardDecode")
        if (isHardDecode) {
            mRtcEngine?.setDecodeType(1)
            FigLogManager.info(TAG, "setHardDecode true")
        } else {
            mRtcEngine?.setDecodeType(2)
            FigLogManager.info(TAG, "setHardDecode false")
        }
    }

    /**
     * Reads the codec config and passes it through the engine's changeVideoDecodeType rather than
     * setDecodeType.
     */
    fun changeVideoDecodeType() {
        flowEnter("changeVideoDecodeType", "hard=${FigGamingRoomAVCodec.getIsHardDecode()}")
        if (FigGamingRoomAVCodec.getIsHardDecode()) {
            mRtcEngine?.changeVideoDecodeType(1)
            FigLogManager.info(TAG, "setHardDecode true")
        } else {
            mRtcEngine?.changeVideoDecodeType(2)
            FigLogManager.info(TAG, "setHardDecode false")
        }
    }

    /**
     * Pushes the codec config's hard-decode choice to the engine; called at engine creation, UI
     * setup and after an encode recommendation.
     */
    private fun setHardDecode() {
        flowEnter("setHardDecode", "hard=${FigGamingRoomAVCodec.getIsHardDecode()}")
        if (FigGamingRoomAVCodec.getIsHardDecode()) {
            mRtcEngine?.setDecodeType(1)
            FigLogManager.info(TAG, "setHardDecode true")
        } else {
            mRtcEngine?.setDecodeType(2)
            FigLogManager.info(TAG, "setHardDecode false")
        }
    }

    /**
     * Pushes the codec config's low-delay choice to the engine alongside setHardDecode.
     */
    private fun setLowDelay() {
        flowEnter("setLowDelay", "lowDelay=${FigGamingRoomAVCodec.getIsLowDelay()}")
        if (FigGamingRoomAVCodec.getIsLowDelay()) {
            mRtcEngine?.setDecodeLowLatency(true)
            FigLogManager.info(TAG, "setLowDelay true")
        } else {
            mRtcEngine?.setDecodeLowLatency(false)
            FigLogManager.info(TAG, "setLowDelay false")
        }
    }

    /**
     * Ignores sizes of 1 or less. Any valid size counts as the first frame. A changed size updates
     * the decoded and frame sizes, publishes the stream size, reports progress to the together
     * session, and refreshes draw size and layout; a repeated size returns after the first-frame
     * check.
     */
    private fun applyDecodedOutputSize(width: Int, height: Int) {
        if (width <= 1 || height <= 1) return
        runOnMainNow {
            if (!firstKeyFrameDecoded) {
                firstKeyFrameDecoded = true
                hideFirstFrameMask("decodedOutputSize:${width}x${height}")
            }
            if (decodedVideoWidth == width && decodedVideoHeight == height) return@runOnMainNow
            FigLogManager.info(TAG, "applyDecodedOutputSize ${decodedVideoWidth}x$decodedVideoHeight -> ${width}x$height")
            decodedVideoWidth = width
            decodedVideoHeight = height
            mVideoFrameWidth = width
            mVideoFrameHeight = height
            FigGamingRoomPlayerParam.onStreamSizeChanged(intArrayOf(width, height), GameConnectManager.mStartUpArgs)
            togetherRtcOrNull()?.onHardDecodeProgress(1, "decodedOutput ${width}x$height")
            val renderView = mVideoContainer?.let { findOwnedRenderView(it) }
            renderView?.let { reportRenderViewDrawSize(it) }
            FigGamingRoomPlayerParam.refreshStreamLayout()
        }
    }

    /**
     * The stored size ranks below the decoded output in adaptStreamSize. For example, with
     * 1280x720 already decoded, a server size of 1920x1080 still publishes 1280x720.
     */
    fun onServerVideoSizeChanged(width: Int, height: Int) {
        if (width > 1 && height > 1) {
            if (serverVideoWidth == width && serverVideoHeight == height) return
            FigLogManager.info(
                TAG,
                "onServerVideoSizeChanged ${serverVideoWidth}x$serverVideoHeight -> ${width}x$height",
            )
            serverVideoWidth = width
            serverVideoHeight = height
            FigGamingRoomPlayerParam.onStreamSizeChanged(adaptStreamSize(width, height), GameConnectManager.mStartUpArgs)
        }
    }

    /**
     * Applies the codec's current fps to the engine.
     */
    fun onUserManualFpsChanged() {
        val fps = FigGamingRoomAVCodec.getFPS()
        FigLogManager.info(TAG, "onUserManualFpsChanged fps=$fps")
        mRtcEngine?.setTargetFrameRate(fps)
    }

    /**
     * The flag controls onDecodeError recovery, and the engine is told as well.
     */
    fun onAppForeground(foreground: Boolean) {
        appInForeground = foreground
        FigLogManager.info(TAG, "onAppForeground=$foreground stallMonitor=${if (foreground) "resumed" else "paused"}")
        mRtcEngine?.onAppForeground(foreground)
    }

    /**
     * Reads the persisted mode once, with a default of 2, and caches it for the process.
     */
    fun getVideoRenderMode(): Int {
        if (renderMode == null) {
            renderMode = Config.getInstance(DSBaseApp.application).getInt(KEY_RENDER_MORE, 2)
        }
        return renderMode!!
    }

    /**
     * Persists and caches the mode and applies it to the engine; views wrapped later pick it up
     * through getVideoRenderMode.
     */
    fun setVideoRenderMode(mode: Int) {
        Config.getInstance(DSBaseApp.application).setInt(KEY_RENDER_MORE, mode)
        renderMode = mode
        mRtcEngine?.setRemoteRenderMode(mode)
        FigGamingRoomPlayerParam.refreshStreamLayout()
    }

    /**
     * Mutes remote audio through the together session when it is active, otherwise for the saved
     * uid on the engine.
     */
    fun disableAudio() {
        val together = togetherRtcOrNull()
        if (together != null && together.isSessionActive) {
            together.setRemoteAudioMuted(true)
        } else {
            mRtcEngine?.muteRemoteAudioStream(mChannelUid.toInt(), true)
        }
    }

    fun enableAudio() {
        val together = togetherRtcOrNull()
        if (together != null && together.isSessionActive) {
            together.setRemoteAudioMuted(false)
        } else {
            mRtcEngine?.muteRemoteAudioStream(mChannelUid.toInt(), false)
        }
    }

    /**
     * The state is always stored but applied only while publishing; otherwise doStartPublishMic
     * applies it when publishing starts.
     */
    fun setMicMuted(muted: Boolean) {
        mMicMuted = muted
        if (mMicPublishing) {
            val together = togetherRtcOrNull()
            if (together != null && together.isSessionActive) {
                together.setLocalAudioMuted(muted)
            } else {
                mRtcEngine?.muteLocalAudioStream(muted)
            }
        }
    }

    fun isMicMuted(): Boolean = mMicMuted

    fun isMicPublishing(): Boolean = mMicPublishing

    fun isRtcChannelJoined(): Boolean = mRtcJoinedChannel

    fun bindMicVolumeListener(mMicVolumeListener: ((Int) -> Unit)?) {
        this.mMicVolumeListener = mMicVolumeListener
    }

    fun setOnMicPublishStartedListener(mOnMicPublishStarted: (() -> Unit)?) {
        this.mOnMicPublishStarted = mOnMicPublishStarted
    }

    /**
     * Binds the UI target to the buffer value that onDelayStaticsEvent updates.
     */
    fun <V> bindDelayStatics(v: V, viewBinder: ViewBinder<V, Int>) {
        DependencyUtil.bind(v, mReceiveDelay, viewBinder)
    }

    fun <V> unbindDelayStatics(v: V) {
        DependencyUtil.unbind(v, mReceiveDelay)
    }

    fun unregisterStreamDecodeErrorCallback() {
        mStreamDecodeErrorCallback = null
    }

    fun setDebugAsyncExternalDecodeEnabled(enabled: Boolean) {
        FigLogManager.info(TAG, "debug external decode ignored, SDK owns decoder enabled=$enabled")
    }

    fun isDebugAsyncExternalDecodeEnabled(): Boolean = true

    /**
     * Clears any pending request. With nothing published and no engine it only resets the mute
     * flag. Otherwise it stops and mutes the together push, or mutes and disables local audio on
     * the engine. Mute is reset to false, so a later start publishes unmuted unless setMicMuted is
     * called again.
     */
    fun stopPublishMic() {
        mPendingStartMic = false
        if (!mMicPublishing && mRtcEngine == null) {
            mMicMuted = false
            return
        }
        val together = togetherRtcOrNull()
        if (together?.isSessionActive == true) {
            together.stopCustomMicPush()
            together.setLocalAudioMuted(true)
        } else {
            mRtcEngine?.muteLocalAudioStream(true)
            mRtcEngine?.enableLocalAudio(false)
        }
        mMicPublishing = false
        mMicMuted = false
        FigLogManager.info(TAG, "stopPublishMic")
    }

    /**
     * Initialises the SDK with debug mode and test environment tied to the app's test-environment
     * flag and with a logger in the app log directory, then aligns the engine debug environment
     * and turns on system logging.
     */
    fun initLJSDK() {
        val sdkDebug = useLjSdkDebugEnv()
        FigLogManager.info(TAG, "DSPlayerManager.initLJSDK sdkDebug=$sdkDebug")
        val config = LJSDKConfig.Builder().setAppId("YOUR_APP_ID")
            .setDebugMode(sdkDebug)
            .setAppUa("test&1.1.0&offical")
            .setJLog(initLogger(FigLifecycleManager.mContext))
            .setTestEv(sdkDebug)
            .build()
        LJSDK.instance().init(FigLifecycleManager.mContext, config, null)
        ensureDebugEnvAligned()
        JLog.setSysLogEnabled(true)
    }

    /**
     * 同步 SDK 调试环境开关
     */
    private fun ensureDebugEnvAligned() {
        // Failures are logged and ignored, so SDK and engine setup carry on.
        val sdkDebug = useLjSdkDebugEnv()
        try {
            LJRtcEngine.setDebugEnv(sdkDebug)
            FigLogManager.info(TAG, "ensureDebugEnvAligned setDebugEnv=$sdkDebug")
        } catch (t: Throwable) {
            FigLogManager.warn(TAG, "ensureDebugEnvAligned ignored: ${t.message}")
        }
    }

    private fun useLjSdkDebugEnv(): Boolean =
        DSArkValue.isTestEnvironment()

    /**
     * Only in multi-channel mode. When the join uid is the local user's own uid and a GPU
     * publisher uid is already known, that uid is kept; otherwise the subscribe uid follows the
     * join uid.
     */
    private fun syncTogetherSubscribeUidFromPullParams(joinUid: Long) {
        if (!DSTogetherRtcGate.shouldUseMultiChannel()) return
        val selfUid = UserIdGenerator.getUid()
        val gpuUid = DSTogetherRtcGate.getGpuPublisherUid()
        if (joinUid == selfUid && gpuUid > 0L) {
            FigLogManager.info(TAG, "syncTogetherSubscribeUidFromPullParams keep currentGpuUid=$gpuUid")
            return
        }
        DSTogetherRtcGate.syncSubscribeUidFromChannelUid(joinUid)
    }

    /**
     * Builds the SDK logger, writing under the app's log directory.
     */
    private fun initLogger(context: Context): IJLog {
        val logDir = KLogMgr.getLogDir()
        val LJLog = LJLogImpl()
        LJLog.init(context, "LJSDK", logDir, true)
        return LJLog
    }

    /**
     * Joins at most once. When already joined it only resyncs voice, and a missing engine or
     * parameter returns after a log. The together path joins, binds the current views and marks
     * the channel joined at once, with no timeout. The plain path waits for joinChannelSuccess and
     * arms the 2 s timeout and retry.
     */
    fun joinRtcChannelWithSavedPullParams() {
        flowEnter("joinRtcChannelWithSavedPullParams", "joined=$mRtcJoinedChannel")
        if (mRtcJoinedChannel) {
            FigLogManager.info(TAG, "joinRtcChannelWithSavedPullParams skipped: already joined, sync voice switch")
            FigGamingVoiceManager.syncLocalVoiceSwitch()
            return
        }
        val engine = mRtcEngine
        if (engine == null) {
            FigLogManager.info(TAG, "joinRtcChannelWithSavedPullParams skipped: engine null")
            return
        }
        if (mChannelId.isEmpty() || mChannelToken.isEmpty() || mChannelUid == 0L || mChannelAppId == 0L) {
            FigLogManager.info(
                TAG,
                "joinRtcChannelWithSavedPullParams skipped: params not ready appId=$mChannelAppId " +
                    "channelIdEmpty=${mChannelId.isEmpty()} tokenEmpty=${mChannelToken.isEmpty()} uid=$mChannelUid",
            )
            return
        }
        engine.setClientRole(1)
        val together = togetherRtcOrNull()
        if (together != null) {
            syncTogetherSubscribeUidFromPullParams(mChannelUid)
            FigLogManager.info(
                TAG,
                "TogetherVideo JoinChannelEx room=$mChannelId joinUid=$mChannelUid gpuUid=${DSTogetherRtcGate.getGpuPublisherUid()} joinEqSubscribe=${mChannelUid == DSTogetherRtcGate.getGpuPublisherUid()} views=${currentVideoViews != null}",
            )
            together.joinChannel(engine, mChannelId, mChannelAppId, mChannelUid, mChannelToken)
            together.bindRemoteVideo(currentVideoViews, false)
            mRtcJoinedChannel = true
            FigLogManager.info(TAG, "joinRtcChannelWithSavedPullParams: together JoinChannelEx uid=$mChannelUid room_id=$mChannelId")
            FigGamingVoiceManager.syncLocalVoiceSwitch()
            return
        }
        val channelConfig = ChannelConfig()
        channelConfig.appID = mChannelAppId
        channelConfig.channelID = mChannelId
        channelConfig.userID = mChannelUid
        channelConfig.token = mChannelToken
        FigLogManager.info(TAG, "joinRtcChannelWithSavedPullParams: joinChannel(1V1) appID=$mChannelAppId userID=$mChannelUid channelID=$mChannelId")
        engine.joinChannel(channelConfig)
        FigLogManager.info(TAG, "joinRtcChannelWithSavedPullParams: joinChannel called, waiting for joinChannelSuccess callback")
        scheduleJoinChannelTimeoutCheck()
    }
}


/**
 * One-shot global layout listener from scheduleBindAfterLayout. It waits until the current
 * container has a non-zero size, unregisters itself, clears the pending reference if it still
 * points here, and retries bindRenderView. It reads the container at layout time, so it acts on
 * whatever container is current then.
 */
internal class LayoutListener(
    private val reason: String,
    private val allowRecreate: Boolean
) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        val container = DSPlayerManager.mVideoContainer ?: return
        if (container.width <= 0 || container.height <= 0) return
        container.viewTreeObserver?.removeOnGlobalLayoutListener(this)
        if (DSPlayerManager.pendingLayoutListener === this) {
            DSPlayerManager.pendingLayoutListener = null
        }
        DSPlayerManager.bindRenderView(reason, allowRecreate)
    }
}
