/*
 * Adapts the streaming session's effective frame rate to how well the hardware decoder keeps up,
 * and recreates the decoder when its queue grows too deep. handleInputQueueBacklogDrop reacts to a
 * backlog drop by deriving a lower rate from the input fill window. handlePipelineStats runs once
 * per stats tick and compares queue growth and one-second output against the current rate to step
 * down, recover, or step up. Each applied rate goes to setSessionEffectiveFps and the decoder's
 * setFrameRate, then to resendStreamParams. The reset and notification methods clear the per-tick
 * baselines so the next tick does not compare against samples from before a restart, recreation or
 * manual change.
 */
package com.torletra.cloudgame.gamingroom.impl.player

import android.os.SystemClock
import android.view.Surface
import com.torletra.cloudgame.gamingroom.impl.FigGamingRoomComponent
import com.torletra.cloudgame.gamingroom.impl.capture.FigGamingRoomAVCodec
import com.torletra.cloudgame.gamingroom.impl.player.decoder.HardwareVideoDecoder
import com.torletra.cloudgame.gamingroom.log.FigLogManager

/**
 * 动态 fps / 解码 backlog 应对层（无游戏/分辨率逻辑）。
 */
class DSDynamicAdaptiveFpsController(private val host: Host) {

    companion object {
        private const val TAG = "DSDynamicAdaptiveFps"
        /**
         * Floor for every rate computed here, and the starting value of the rate fields.
         */
        private const val ADAPTIVE_MIN_FPS = 10
        /**
         * Minimum gap between applied downward changes in handlePipelineStats.
         */
        private const val ADAPTIVE_RESEND_MIN_INTERVAL_MS = 1000L
        /**
         * Minimum gap between two decoder recreations triggered by queue depth.
         */
        private const val BACKLOG_RECREATE_MIN_INTERVAL_MS = 4000L
        // 解码队列积压丢弃时，由填充窗口推算帧率所需的最短窗口。
        private const val BACKLOG_FPS_FROM_FILL_MIN_WINDOW_MS = 80L
        // in1s 与 eff 连续相等达到拍数阈值后，按此倍数上调有效帧率。
        private const val ADAPTIVE_STABLE_UP_MULTIPLIER = 1.1
        /**
         * Number of consecutive ticks on which in1s must equal the effective rate before the 1.1x
         * step may apply.
         */
        private const val ADAPTIVE_STABLE_IN1_EQ_EFF_TICKS_FOR_UP_MULT = 10
        // 升档发包的最短间隔；降档为 [ADAPTIVE_RESEND_MIN_INTERVAL_MS]。
        private const val ADAPTIVE_RESEND_UP_MIN_INTERVAL_MS = 500L
        /**
         * Lower and upper bounds on each recovery step toward the config cap;
         * computeRecoverTowardConfigStepFps also caps the step at the gap.
         */
        private const val ADAPTIVE_RECOVER_STEP_MIN_FPS = 5
        private const val ADAPTIVE_RECOVER_STEP_MAX_FPS = 18
        /**
         * A backlog-driven drop of this many fps or fewer is ignored. For example, eff 30 with
         * squeeze target 25 is a drop of 5, so the rate is kept.
         */
        private const val ADAPTIVE_DOWN_NO_ADJUST_WITHIN_FPS = 5
    }

    /**
     * Callbacks into the owner. Only handlePipelineStats uses them; the backlog handler receives
     * its decoder as a parameter.
     */
    interface Host {
        fun externalDecoder(): HardwareVideoDecoder?
        fun currentDecodeOutputSurface(): Surface?
        fun recreateDecoder(
            surface: Surface,
            requireMatchCurrentOutputSurface: Boolean,
            outputSurfaceOwnedByApp: Boolean
        )
        fun decodeOutputSurfaceOwnedByApp(): Boolean
    }

    /**
     * When false, both handlers return before changing any rate. The backlog handler still logs
     * its warning first.
     */
    @Volatile
    var enabled: Boolean = false

    /**
     * Time of the last applied change, used to throttle handlePipelineStats. A value of 0 lets the
     * first change after a reset through at once, because elapsedRealtime is far larger than the
     * intervals.
     */
    @Volatile
    private var mLastAdaptiveResendMs: Long = 0L
    @Volatile
    private var mLastBacklogRecreateMs: Long = 0L
    @Volatile
    private var mConfigFps: Int = ADAPTIVE_MIN_FPS
    /**
     * The rate last pushed to the session and decoder. Every writer here floors it at
     * ADAPTIVE_MIN_FPS.
     */
    @Volatile
    private var mEffectiveFps: Int = ADAPTIVE_MIN_FPS
    /**
     * Queue depth and time of the previous stats tick. The values -1 and 0 mean no baseline, so
     * the first tick sees zero growth over an assumed 1000 ms.
     */
    private var mAdaptiveLastQueueDepth = -1
    private var mAdaptiveLastStatsAtMs = 0L
    /**
     * Line fps and config fps seen on the previous tick. The value -1 disables change detection
     * until one tick has recorded them.
     */
    private var mLastObservedLineFps = -1
    private var mLastObservedFpsFromConfig = -1
    /**
     * in1s 与 eff 相等的连续统计拍数，达到 [ADAPTIVE_STABLE_IN1_EQ_EFF_TICKS_FOR_UP_MULT] 后可按
     * [ADAPTIVE_STABLE_UP_MULTIPLIER] 上调一档（up_stable_in1_1p1）；其他分支清零。
     */
    private var mAdaptiveStableIn1EqEffTicks = 0
    /**
     * 积压丢弃时推算帧率所用时间窗的起点。
     */
    private var mInputQueueFillWindowStartElapsedMs = 0L

    /**
     * 解码输入队列积压丢弃时，按填充窗口推算目标帧率，下发编码参数并请求 I 帧。
     *
     * @param pending 丢弃时积压的输入数
     */
    fun handleInputQueueBacklogDrop(
        decoder: HardwareVideoDecoder,
        pending: Int,
        maxPending: Int,
        currentPacketEnqueued: Boolean
    ) {
        FigLogManager.warn(
            TAG,
            "[DecoderFeed] input queue backlog drop pending=$pending threshold=$maxPending currentPacketEnqueued=$currentPacketEnqueued"
        )
        if (!enabled) {
            FigLogManager.info(TAG, "[DecoderFeed] backlog drop: skip dynamic fps (enabled=false)")
            return
        }
        val nowElapsedMs = SystemClock.elapsedRealtime()
        // Floored at 1 ms so the divisions below never divide by zero.
        val windowMs = (nowElapsedMs - mInputQueueFillWindowStartElapsedMs).coerceAtLeast(1L)
        val fps = FigGamingRoomAVCodec.getFPS().coerceAtLeast(ADAPTIVE_MIN_FPS)
        val stackFps = decoder.inputQueueSize
        // Despite the log labels, stackFps is the decoder's input queue size, and inputSent is its
        // input frame count.
        val inputSent = decoder.inputFrameCount.coerceAtLeast(0L)
        // 窗口内积压的帧数折算为帧率，从当前帧率中扣除
        val fromFillQueue: Int? = if (pending > 0 && mInputQueueFillWindowStartElapsedMs > 0L && windowMs >= BACKLOG_FPS_FROM_FILL_MIN_WINDOW_MS) {
            (kotlin.math.floor(fps.toDouble() - pending * 1000.0 / windowMs)).toInt()
                .coerceIn(
                    ADAPTIVE_MIN_FPS,
                    fps,
                )
        } else {
            null
        }
        // The fill-window estimate needs a started window of at least 80 ms. For example, fps 60,
        // pending 12 and a 400 ms window give 60 - 30 = 30, clamped to [10, 60], so rawFps is 30.
        val rawFps = if (fromFillQueue != null) {
            fromFillQueue
        } else if (stackFps > 0) {
            // 无法由填充窗口推算时，退回解码器自身的统计
            stackFps.coerceIn(ADAPTIVE_MIN_FPS, fps)
        } else if (inputSent > 0) {
            (1000L / inputSent).toInt().coerceAtLeast(ADAPTIVE_MIN_FPS)
        } else {
            // No usable signal at all, so fall to the floor.
            ADAPTIVE_MIN_FPS
        }
        // 降档：在 rawFps 基础上再减 1 帧。
        val stepBase = rawFps - 1
        // For example, raw 30 gives 29, while raw 10 stays at 10 because of the floor.
        val targetCap: Int = stepBase
            .coerceAtLeast(ADAPTIVE_MIN_FPS)
        // Restarting the window means the next drop measures only the pending frames built up
        // since this one.
        mInputQueueFillWindowStartElapsedMs = nowElapsedMs
        mEffectiveFps = targetCap
        // Clearing the stable counter stops a 1.1x up-step from following right after this forced
        // drop.
        mAdaptiveStableIn1EqEffTicks = 0
        FigGamingRoomAVCodec.setSessionEffectiveFps(targetCap)
        decoder.setFrameRate(targetCap)
        FigLogManager.info(
            TAG,
            "[DecoderFeed] backlog drop -> targetFps=%d raw=%d buf=-1 (fromFill=%s windowMs=%d currentFps=%d pending=%d netStackFps~=%.1f decodeOut1s=%d latencyMs=%d), resend encode + I-frame",
            targetCap,
            rawFps,
            if (fromFillQueue != null) "yes" else "no",
            windowMs,
            fps,
            pending,
            if (pending > 0) pending * 1000.0 / windowMs else 0.0,
            stackFps,
            inputSent,
        )
        // Unlike handlePipelineStats, this path is not throttled and does not update
        // mLastAdaptiveResendMs, so a later tick may change the rate again immediately.
        FigGamingRoomComponent.resendStreamParams()
        FigGamingRoomComponent.getGamingRoomModule()?.forceIFrame()
    }

    /**
     * 根据解码管线统计调整有效帧率，持续积压时重建解码器。
     */
    fun handlePipelineStats(
        stats: HardwareVideoDecoder.DecoderPipelineStats,
        decoderOneFrameDelayMs: Long,
    ) {
        // The clock is read before the enabled check; the value is used only after it.
        val nowElapsedMs = SystemClock.elapsedRealtime()
        if (!enabled) return
        val configFps = FigGamingRoomAVCodec.getSelectedCodecConfigFps().coerceAtLeast(ADAPTIVE_MIN_FPS)
        mConfigFps = configFps
        if (mEffectiveFps <= 0) mEffectiveFps = configFps
        // 线路帧率或配置上限变化时，直接同步有效帧率。
        val lineFps = FigGamingRoomAVCodec.getFPS().coerceAtLeast(ADAPTIVE_MIN_FPS)
        // Both previous values must be recorded, so the first tick after a reset or recreation
        // only stores them.
        val dimChanged = mLastObservedLineFps >= 0 && mLastObservedFpsFromConfig >= 0 && (
            lineFps != mLastObservedLineFps || configFps != mLastObservedFpsFromConfig
        )
        if (dimChanged) {
            val cappedChanged = kotlin.math.min(lineFps, configFps).coerceAtLeast(ADAPTIVE_MIN_FPS)
            mEffectiveFps = cappedChanged
            mAdaptiveStableIn1EqEffTicks = 0
            // Marking this as a resend starts the throttle window, so a different target chosen
            // later in this same tick waits 500 or 1000 ms.
            mLastAdaptiveResendMs = nowElapsedMs
            FigGamingRoomAVCodec.setSessionEffectiveFps(cappedChanged)
            host.externalDecoder()?.setFrameRate(cappedChanged)
            FigLogManager.info(
                TAG,
                "[AdaptiveFps] line_or_cap_changed line %d->%d cap %d->%d sync eff=%d",
                mLastObservedLineFps,
                lineFps,
                mLastObservedFpsFromConfig,
                configFps,
                cappedChanged,
            )
            FigGamingRoomComponent.resendStreamParams()
        }
        mLastObservedLineFps = lineFps
        mLastObservedFpsFromConfig = configFps
        val lineFpsCapSoft = kotlin.math.min(lineFps, configFps).coerceAtLeast(ADAPTIVE_MIN_FPS)
        val effectiveFps = mEffectiveFps.coerceAtLeast(ADAPTIVE_MIN_FPS)
        val in1s = stats.outputsPerSecond
        // Measures the gap since the previous tick, and assumes 1000 ms when there is no baseline.
        val qElapsedMs = if (mAdaptiveLastStatsAtMs > 0L) (nowElapsedMs - mAdaptiveLastStatsAtMs).coerceAtLeast(1L) else 1000L
        // This is growth in queue depth. A shrinking queue gives a negative value, which is
        // clamped to 0 below. For example, depth 4 to 10 over 500 ms gives qStackFps 12.
        val queueDrop = if (mAdaptiveLastQueueDepth >= 0) (stats.queueSize - mAdaptiveLastQueueDepth) else 0
        val qStackFps = (queueDrop * 1000.0 / qElapsedMs).coerceAtLeast(0.0)
        mAdaptiveLastQueueDepth = stats.queueSize
        mAdaptiveLastStatsAtMs = nowElapsedMs
        // 队列增长速率折算的帧率从线路帧率中扣除，得到可承受的档位。
        val squeezeRaw = kotlin.math.floor(lineFps.toDouble() - qStackFps).toInt()
        val resendIntervalMs = ADAPTIVE_RESEND_MIN_INTERVAL_MS
        // Backlog counts as present when the queue grows by at least one frame per second or holds
        // more than 5 entries.
        val downByBacklog = qStackFps >= 1.0 || stats.queueSize > 5
        val squeezeRawCount = squeezeRaw
        // Example: lineFps 60, config 60 and qStackFps 12 give squeezeRaw 48, clamped to 48, then
        // stepped to 47.
        val squeezeClamped = squeezeRawCount.coerceIn(ADAPTIVE_MIN_FPS, kotlin.math.min(lineFps, configFps))
        // squeeze 结果再降 1 帧作为降档目标。
        val squeezeStepped = (squeezeClamped - 1).coerceAtLeast(ADAPTIVE_MIN_FPS)
        val fsize = stats.queueSize
        val target: Int
        val reason: String
        if (downByBacklog) {
            mAdaptiveStableIn1EqEffTicks = 0
            // With eff 60 and squeezeStepped 47, the target is 47 and the drop is 13, which
            // exceeds 5, so the rate steps down to 47.
            val squeezeTarget = kotlin.math.min(effectiveFps, squeezeStepped)
            val dropAmount = effectiveFps - squeezeTarget
            // 降幅不超过阈值时不调整
            if (dropAmount > ADAPTIVE_DOWN_NO_ADJUST_WITHIN_FPS) {
                target = squeezeTarget
                reason = "down_by_squeeze_thpt"
            } else {
                target = effectiveFps
                reason = "keep"
            }
        } else {
            // Example: eff 30, in1s 45, queue 2 and config 60 give target 45. A queue of 4 gives
            // 44. The coerceAtLeast(effectiveFps + 1) guarantees a real increase.
            if (in1s > effectiveFps) {
                mAdaptiveStableIn1EqEffTicks = 0
                // 解码输出高于 eff 时尝试升档（不超过配置上限）；队列稍深时少升 1 帧。
                val upCodecRate = if (fsize <= 3) in1s else (in1s - 1).coerceAtLeast(ADAPTIVE_MIN_FPS)
                val upGate = kotlin.math.min(upCodecRate, configFps)
                if (upGate.coerceAtLeast(ADAPTIVE_MIN_FPS) <= effectiveFps) {
                    target = effectiveFps
                    reason = "keep"
                } else {
                    target = upGate.coerceAtLeast(effectiveFps + 1)
                    reason = "upgrade_by_codec_in1"
                }
            } else if (
                effectiveFps < configFps && in1s < effectiveFps && in1s >= effectiveFps - 2
            ) {
                // This branch applies when output runs 1 or 2 below eff under the cap. For
                // example, eff 30 and config 60 give a gap of 30 and a step of min(max(5, 18), 18,
                // 30) = 18, so recoverTo is 48.
                mAdaptiveStableIn1EqEffTicks = 0
                val recoverTo = (effectiveFps + computeRecoverTowardConfigStepFps(effectiveFps, configFps))
                    .coerceAtMost(configFps)
                if (recoverTo > effectiveFps) {
                    target = recoverTo
                    reason = "recover_toward_config_cap"
                } else {
                    target = effectiveFps
                    reason = "keep"
                }
            } else if (
                effectiveFps < configFps && in1s == effectiveFps
            ) {
                // The counter saturates at the threshold and stays there until a stable step
                // applies or another branch clears it.
                if (mAdaptiveStableIn1EqEffTicks < ADAPTIVE_STABLE_IN1_EQ_EFF_TICKS_FOR_UP_MULT) {
                    mAdaptiveStableIn1EqEffTicks += 1
                }
                if (mAdaptiveStableIn1EqEffTicks >= ADAPTIVE_STABLE_IN1_EQ_EFF_TICKS_FOR_UP_MULT) {
                    // Example: eff 25 with a soft cap of 60 gives ceil(27.5) = 28, and this is
                    // then capped at configFps.
                    val upTarget = kotlin.math
                        .ceil(kotlin.math
                            .min(effectiveFps, lineFpsCapSoft)
                            .toDouble() * ADAPTIVE_STABLE_UP_MULTIPLIER)
                        .toInt()
                        .coerceAtMost(configFps)
                    // When a low line or cap keeps the 1.1x result at or below eff, the rate is
                    // kept.
                    if (upTarget > effectiveFps) {
                        target = upTarget
                        reason = "up_stable_in1_1p1"
                    } else {
                        target = effectiveFps
                        reason = "keep"
                    }
                } else {
                    target = effectiveFps
                    reason = "keep"
                }
            } else {
                mAdaptiveStableIn1EqEffTicks = 0
                target = effectiveFps
                reason = "keep"
            }
        }
        // Increases may apply every 500 ms, while decreases wait 1000 ms.
        val intervalReq = if (target > effectiveFps) ADAPTIVE_RESEND_UP_MIN_INTERVAL_MS else resendIntervalMs
        if (target != effectiveFps && nowElapsedMs - mLastAdaptiveResendMs >= intervalReq) {
            mLastAdaptiveResendMs = nowElapsedMs
            mEffectiveFps = target
            // The counter is cleared only when the stable step actually applies. If throttled, it
            // stays saturated, so the step is retried on the next tick.
            if (reason == "up_stable_in1_1p1") {
                mAdaptiveStableIn1EqEffTicks = 0
            }
            FigGamingRoomAVCodec.setSessionEffectiveFps(target)
            host.externalDecoder()?.setFrameRate(target)
            FigLogManager.info(
                TAG,
                "[AdaptiveFps] apply reason=%s direction=%s lineFps=%d in1s=%d queue=%d qStackFps=%.1f squeezeRaw=%d target=%d eff:%d->%d fpsCfg=%d dec1fMs=%d",
                reason,
                if (target > effectiveFps) "up" else "down",
                lineFps,
                in1s,
                stats.queueSize,
                qStackFps,
                squeezeRaw,
                squeezeStepped,
                effectiveFps,
                target,
                configFps,
                decoderOneFrameDelayMs,
            )
            FigGamingRoomComponent.resendStreamParams()
        } else if (target != effectiveFps) {
            // The log reports how long remains before the throttle would allow this change.
            val waitMs = (intervalReq - (nowElapsedMs - mLastAdaptiveResendMs)).coerceAtLeast(0L)
            FigLogManager.info(
                TAG,
                "[AdaptiveFps] skip_throttle reason=%s lineFps=%d in1s=%d queue=%d qStackFps=%.1f squeezeRaw=%d target=%d eff=%d waitMs=%d",
                reason,
                lineFps,
                in1s,
                stats.queueSize,
                qStackFps,
                squeezeRaw,
                squeezeStepped,
                effectiveFps,
                waitMs,
            )
        }
        // 队列深度超过约 2 秒的帧量时重建解码器（有最短间隔）。
        val backlogThreshold = maxOf(
            in1s,
            squeezeClamped,
            ADAPTIVE_MIN_FPS,
        ) * 2
        // The threshold is about two seconds of frames. For example, in1s 30 and squeezeClamped 47
        // give 94, so a depth of 100 recreates the decoder if at least 4000 ms have passed since
        // the last recreation.
        if (stats.queueSize <= backlogThreshold || nowElapsedMs - mLastBacklogRecreateMs < BACKLOG_RECREATE_MIN_INTERVAL_MS) return
        // The timestamp is set before the surface check, so a missing surface still starts the 4 s
        // cooldown.
        mLastBacklogRecreateMs = nowElapsedMs
        FigLogManager.warn(
            TAG,
            "[AdaptiveFps] backlog>2s, recreate decoder. " +
                "queue=${stats.queueSize} threshold=$backlogThreshold in1s=$in1s squeezeClamped=$squeezeClamped effectiveFps=$effectiveFps",
        )
        // Without a valid current output surface, recreation is skipped.
        val surface = host.currentDecodeOutputSurface()?.takeIf { it.isValid } ?: return
        host.recreateDecoder(
            surface = surface,
            requireMatchCurrentOutputSurface = true,
            outputSurfaceOwnedByApp = host.decodeOutputSurfaceOwnedByApp(),
        )
    }

    /**
     * Restarts the fill window and clears the tick baselines so the new decoder's first stats are
     * not compared with the old queue; the effective rate is kept.
     */
    fun onExternalDecoderRecreated() {
        mInputQueueFillWindowStartElapsedMs = SystemClock.elapsedRealtime()
        mAdaptiveLastQueueDepth = -1
        mAdaptiveLastStatsAtMs = 0L
        mAdaptiveStableIn1EqEffTicks = 0
        mLastObservedLineFps = -1
        mLastObservedFpsFromConfig = -1
    }

    /**
     * Seeding the observed line and config values with the current ones keeps the next tick from
     * treating the manual change as a line or cap change.
     */
    fun onUserManualFpsChanged() {
        // 用户显式改帧率后给解码统计一个缓冲窗口，避免下一拍立刻按新档反压。
        mLastAdaptiveResendMs = SystemClock.elapsedRealtime()
        mEffectiveFps = FigGamingRoomAVCodec.getFPS().coerceAtLeast(ADAPTIVE_MIN_FPS)
        mAdaptiveStableIn1EqEffTicks = 0
        mLastObservedLineFps = mEffectiveFps
        mLastObservedFpsFromConfig = FigGamingRoomAVCodec.getSelectedCodecConfigFps().coerceAtLeast(ADAPTIVE_MIN_FPS)
        FigLogManager.info(
            TAG,
            "[AdaptiveFps] manual_fps_changed effectiveFps=%d cooldownMs=%d",
            mEffectiveFps,
            ADAPTIVE_RESEND_MIN_INTERVAL_MS,
        )
    }

    /**
     * Starts the effective rate at the line fps and zeroes both timestamps so the first change or
     * recreation is not throttled. The fill window is left as is, so after a stop it stays 0 until
     * a drop or recreation starts it.
     */
    fun resetOnStartPullStream() {
        mConfigFps = FigGamingRoomAVCodec.getSelectedCodecConfigFps().coerceAtLeast(ADAPTIVE_MIN_FPS)
        mEffectiveFps = FigGamingRoomAVCodec.getFPS().coerceAtLeast(ADAPTIVE_MIN_FPS)
        mLastAdaptiveResendMs = 0L
        mLastBacklogRecreateMs = 0L
        mAdaptiveLastQueueDepth = -1
        mAdaptiveLastStatsAtMs = 0L
        mAdaptiveStableIn1EqEffTicks = 0
        mLastObservedLineFps = -1
        mLastObservedFpsFromConfig = -1
    }

    /**
     * Returns every field to its initial value; this also disables the fill-window estimate.
     */
    fun resetOnStopPullStream() {
        mConfigFps = ADAPTIVE_MIN_FPS
        mEffectiveFps = ADAPTIVE_MIN_FPS
        mLastAdaptiveResendMs = 0L
        mLastBacklogRecreateMs = 0L
        mInputQueueFillWindowStartElapsedMs = 0L
        mAdaptiveLastQueueDepth = -1
        mAdaptiveLastStatsAtMs = 0L
        mAdaptiveStableIn1EqEffTicks = 0
        mLastObservedLineFps = -1
        mLastObservedFpsFromConfig = -1
    }

    /**
     * 向配置上限恢复时每拍的步进：
     * - 约为缺口的一半再加 3，至少 ADAPTIVE_RECOVER_STEP_MIN_FPS
     * - 至多 ADAPTIVE_RECOVER_STEP_MAX_FPS，且不超过缺口
     */
    private fun computeRecoverTowardConfigStepFps(
        effectiveFps: Int,
        fpsFromConfig: Int,
    ): Int {
        // A rate at or above the cap needs no step.
        if (fpsFromConfig <= effectiveFps) return 0
        val d = fpsFromConfig - effectiveFps
        // Example: a gap of 4 gives max(5, 2 + 3) = 5, then min with 18 and with the gap 4 gives a
        // step of 4.
        var st = kotlin.math.max(
            ADAPTIVE_RECOVER_STEP_MIN_FPS,
            (d + 1) / 2 + 3,
        )
        st = kotlin.math.min(st, ADAPTIVE_RECOVER_STEP_MAX_FPS)
        st = kotlin.math.min(st, d)
        return st
    }
}
