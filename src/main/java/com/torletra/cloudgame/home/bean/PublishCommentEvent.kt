/*
 * Event payload with a moment id and its comment count.
 */
package com.torletra.cloudgame.home.bean

data class PublishCommentEvent(
    val momentId: String?,
    val count: Int?
)
