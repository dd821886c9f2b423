/*
 * Immutable carrier of one comment's id, like count and liked state.
 */
package com.torletra.cloudgame.home.circle.detail.event

data class CommentLikeEvent(
    val commentId: String,
    val likeCount: Int,
    val isLiked: Boolean
)
