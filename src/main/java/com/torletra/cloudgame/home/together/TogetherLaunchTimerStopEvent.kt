/*
 * Event that stops a room's launch timer; its reason string decides which of the two flags reads
 * true.
 */
package com.torletra.cloudgame.home.together

data class TogetherLaunchTimerStopEvent(
    val roomId: String,
    val gameId: Int,
    val ownerUid: Long,
    val reason: String
) {
    val isGameStarted: Boolean
        get() = reason == "game_started"

    /**
     * Both flags read false for any other reason, since matching is exact and case-sensitive.
     */
    val isTimerStop: Boolean
        get() = reason == "timer_stop"
}
