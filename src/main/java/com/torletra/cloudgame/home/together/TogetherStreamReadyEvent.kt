/*
 * An immutable payload for a together room whose stream is ready. gpuUid and publisherUid default
 * to 0 when not given.
 */
package com.torletra.cloudgame.home.together

data class TogetherStreamReadyEvent(
    val roomId: String,
    val gameId: Int,
    val channelAppId: Int,
    val channelUid: Int,
    val channelToken: String,
    val ownerUid: Long,
    val activeClientType: String,
    val gpuUid: Long = 0L,
    val publisherUid: Long = 0L
)
