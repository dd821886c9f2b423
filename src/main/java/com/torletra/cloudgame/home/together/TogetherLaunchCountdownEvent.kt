package com.torletra.cloudgame.home.together

import kotlin.ranges.coerceAtLeast

/**
 * expireAt may be given in seconds or milliseconds; values above 1e12 are treated as milliseconds.
 * When expireAt is not set, the remaining time falls back to countdownSec.
 */
data class TogetherLaunchCountdownEvent(
    val roomId: String,
    val gameId: Int,
    val ownerUid: Long,
    val countdownSec: Int,
    val expireAt: Long,
    val reason: String,
) {
    fun remainingMillis(nowMs: Long = System.currentTimeMillis()): Long {
        if (expireAt <= 0L) {
            return countdownSec.coerceAtLeast(0) * 1000L
        }
        // The 1e12 threshold splits units, e.g. 1,700,000,000 is read as seconds and multiplied by
        // 1000, while 1,700,000,000,000 is already milliseconds.
        val expireMs = if (expireAt > 1_000_000_000_000L) expireAt else expireAt * 1000L
        return (expireMs - nowMs).coerceAtLeast(0L)
    }

    fun remainingSeconds(nowMs: Long = System.currentTimeMillis()): Int {
        val ms = remainingMillis(nowMs)
        // Rounds up, so 1 ms left reports 1 second and 1000 ms reports exactly 1.
        return ((ms + 999L) / 1000L).toInt().coerceAtLeast(0)
    }

    fun plusSeconds(extraSec: Int): TogetherLaunchCountdownEvent {
        if (extraSec <= 0) return this
        // The delta matches expireAt's unit: 5 extra seconds adds 5000 to a millisecond value but
        // 5 to a second value; an unset expireAt stays unset.
        val delta = if (expireAt > 1_000_000_000_000L) extraSec * 1000L else extraSec.toLong()
        return copy(
            countdownSec = countdownSec + extraSec,
            expireAt = if (expireAt > 0L) expireAt + delta else expireAt,
        )
    }
}
