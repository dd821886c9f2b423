/*
 * Holds one chat entry with its sender identity, text, timestamp, and system or self flags.
 */
package com.torletra.cloudgame.home.together

data class TogetherChatMessage(
    val msgId: String,
    val fromUid: Long,
    val fromClientType: String,
    val nickname: String,
    val text: String,
    val ts: Long,
    val isSystem: Boolean = false,
    val isSelf: Boolean = false,
)
