/*
 * Turns per-frame maps of timing keys into an average total pipeline delay for each window of at
 * least one second. Each non-empty map given to onFrameDelayData goes to parseDelayStatisticData.
 * That method pairs timestamps into stage delays and adds their sum to a running total. When a
 * window closes, it posts the window average to the main thread and clears the accumulators. The
 * extract flag and the sample count are cleared only by resetAfterDecoderPipelineStatsLog or
 * resetAll, and resetAll returns every field to its starting state.
 */
package com.torletra.cloudgame.gamingroom.impl.player

import android.os.SystemClock
import com.torletra.cloudgame.gamingroom.lifecycle.FigLifecycleManager

/**
 * C++ 侧延迟埋点 key 与统计累加。
 * [latestCxxStyleTotalDelayMs] 每个统计窗口结束后在主线程更新。
 */
class DSDelayStatisticCollector {

    companion object {
        private const val KEY_CAPTURE_TIME = 1L
        private const val KEY_END_PREPROCESS_TIME = 2L
        private const val KEY_END_ENCODE_TIME = 3L
        private const val KEY_REV_DATA_TIME = 6L
        private const val KEY_START_DECODE_TIME = 7L
        private const val KEY_END_DECODE_TIME = 8L
        private const val KEY_SEND_UDP_TIME = 5L
        private const val KEY_DECODE_CACHE_START = 100L
        private const val KEY_VIDEO_DECODE_CACHE_COUNT = 17L
        private const val KEY_TRANS_DELAY = 14L
        private const val KEY_START_ENCODE_TIME = 16L

        private const val DELAY_STAT_INTERVAL_MS = 1000L
    }

    /**
     * Volatile so readers on other threads see the last average applied on the main thread.
     */
    @Volatile
    var latestCxxStyleTotalDelayMs: Long = 0L
        private set

    @Volatile
    var delayMapExtractOkInLast1s: Boolean = false
        private set

    /**
     * Unlike delayStatSampleCount, this is not cleared when a window closes, only by the reset
     * methods.
     */
    @Volatile
    var delayMapSampleCountInLast1s: Int = 0
        private set

    /**
     * Of these accumulators, only the sample count and delayStatCxxTotalSumMs feed the published
     * average.
     */
    private var delayStatSampleCount = 0
    private var delayStatTransSumMs = 0L
    private var delayStatRecvSumMs = 0L
    private var delayStatSendSumMs = 0L
    private var delayStatEncodeSumMs = 0L
    private var delayStatDecodeCacheSumMs = 0L
    private var delayStatEncodeCacheSumMs = 0L
    private var delayStatCallbackCacheSumMs = 0L
    private var delayStatCxxTotalSumMs = 0L
    /**
     * Zero means no window is open, and the first parsed sample then sets it.
     */
    private var delayStatWindowStartMs = 0L

    private fun parseDelayStatisticData(delayMap: Map<Long, Long>) {
        // elapsedRealtime is monotonic, so wall-clock changes do not stretch or shrink a window.
        val nowMs = SystemClock.elapsedRealtime()
        if (delayStatWindowStartMs == 0L) {
            delayStatWindowStartMs = nowMs
        }

        // A missing transfer delay counts as 0, and its absolute value keeps a negative entry from
        // lowering the total.
        val transDelay = delayMap[KEY_TRANS_DELAY] ?: 0L
        val transDelayAbs = kotlin.math.abs(transDelay)
        val endDecodeTime = delayMap[KEY_END_DECODE_TIME]
        val startDecodeTime = delayMap[KEY_START_DECODE_TIME]
        val recvDataForDecode = delayMap[KEY_REV_DATA_TIME]
        // Each stage delay is the absolute gap between two timestamps and falls back to 0 when
        // either key is absent: end decode 1050 and received 1020 give 30.
        val recvDelay = if (endDecodeTime != null && recvDataForDecode != null) {
            kotlin.math.abs(endDecodeTime - recvDataForDecode)
        } else 0L

        val revDataTime = delayMap[KEY_REV_DATA_TIME]
        val sendUdpTime = delayMap[KEY_SEND_UDP_TIME]
        val captureTime = delayMap[KEY_CAPTURE_TIME]
        val sendDelay = if (revDataTime != null && sendUdpTime != null) {
            kotlin.math.abs(revDataTime - sendUdpTime)
        } else 0L

        val startEncodeTime = delayMap[KEY_START_ENCODE_TIME]
        val endEncodeTime = delayMap[KEY_END_ENCODE_TIME]
        val endPreprocessTime = delayMap[KEY_END_PREPROCESS_TIME]
        // Start-encode is preferred only when present and non-zero; with start 0, preprocess end
        // 500 and encode end 512, the second branch gives 12.
        val encodeDelay = when {
            startEncodeTime != null && startEncodeTime != 0L && endEncodeTime != null ->
                kotlin.math.abs(endEncodeTime - startEncodeTime)
            endEncodeTime != null && endPreprocessTime != null ->
                kotlin.math.abs(endEncodeTime - endPreprocessTime)
            else -> 0L
        }

        val decodeCacheDelay = if (startDecodeTime != null && recvDataForDecode != null) {
            kotlin.math.abs(startDecodeTime - recvDataForDecode)
        } else 0L

        val encodeCacheDelay = if (endPreprocessTime != null && captureTime != null) {
            kotlin.math.abs(endPreprocessTime - captureTime)
        } else 0L

        val bufferDelay = delayMap[KEY_DECODE_CACHE_START]
        val renderDelay = if (endDecodeTime != null && bufferDelay != null) {
            kotlin.math.abs(bufferDelay - endDecodeTime)
        } else 0L

        val decodeFps = delayMap[KEY_VIDEO_DECODE_CACHE_COUNT] ?: 0L

        delayStatSampleCount++
        delayMapSampleCountInLast1s++

        delayStatTransSumMs += transDelayAbs
        delayStatRecvSumMs += recvDelay
        delayStatSendSumMs += sendDelay
        delayStatEncodeSumMs += encodeDelay
        delayStatDecodeCacheSumMs += decodeCacheDelay
        delayStatEncodeCacheSumMs += encodeCacheDelay
        delayStatCallbackCacheSumMs += renderDelay

        val currentSampleTotal = transDelayAbs + encodeDelay + decodeCacheDelay +
                encodeCacheDelay + renderDelay + sendDelay + recvDelay
        delayStatCxxTotalSumMs += currentSampleTotal
        val cxxStyleTotal = delayStatCxxTotalSumMs

        val elapsedMs = nowMs - delayStatWindowStartMs
        // The count is at least 1 here because it was just incremented, so the division below
        // never divides by zero.
        if (elapsedMs >= DELAY_STAT_INTERVAL_MS && delayStatSampleCount > 0) {
            // Integer average over the window: 40 samples summing to 2400 give 60.
            val capturedAvg = cxxStyleTotal / delayStatSampleCount
            // The next window starts at this sample's time. After a gap with no frames, the next
            // sample closes its window on its own.
            delayStatWindowStartMs = nowMs
            delayStatSampleCount = 0
            delayStatTransSumMs = 0
            delayStatRecvSumMs = 0
            delayStatSendSumMs = 0
            delayStatEncodeSumMs = 0
            delayStatDecodeCacheSumMs = 0
            delayStatEncodeCacheSumMs = 0
            delayStatCallbackCacheSumMs = 0
            delayStatCxxTotalSumMs = 0L

            // The average is copied into a local first, so clearing the accumulators cannot change
            // the value the main thread applies.
            FigLifecycleManager.runOnMainThread {
                latestCxxStyleTotalDelayMs = capturedAvg
            }
        }
    }

    fun onFrameDelayData(delayMap: Map<Long, Long>?) {
        // Null or empty maps are ignored and leave all state untouched.
        if (delayMap != null && delayMap.isNotEmpty()) {
            delayMapExtractOkInLast1s = true
            parseDelayStatisticData(delayMap)
        }
    }

    /**
     * Window accumulators and the published average are kept.
     */
    fun resetAfterDecoderPipelineStatsLog() {
        delayMapSampleCountInLast1s = 0
        delayMapExtractOkInLast1s = false
    }

    /**
     * Also zeroes the window start, so the next sample opens a fresh window.
     */
    fun resetAll() {
        latestCxxStyleTotalDelayMs = 0L
        delayMapExtractOkInLast1s = false
        delayMapSampleCountInLast1s = 0
        delayStatSampleCount = 0
        delayStatTransSumMs = 0L
        delayStatRecvSumMs = 0L
        delayStatSendSumMs = 0L
        delayStatEncodeSumMs = 0L
        delayStatDecodeCacheSumMs = 0L
        delayStatEncodeCacheSumMs = 0L
        delayStatCallbackCacheSumMs = 0L
        delayStatCxxTotalSumMs = 0L
        delayStatWindowStartMs = 0L
    }
}
