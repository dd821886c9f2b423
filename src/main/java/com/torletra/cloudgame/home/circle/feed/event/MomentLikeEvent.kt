package com.torletra.cloudgame.home.circle.feed.event

/**
 * Holds one moment's like count and liked flag, compared by value as a data class.
 */
data class MomentLikeEvent(
    val momentId: String,
    val likeCount: Int,
    val isLiked: Boolean
)
