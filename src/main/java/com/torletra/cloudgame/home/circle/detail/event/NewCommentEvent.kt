/*
 * Immutable pairing of a new CGCommentInfo with its CommentType, which may be null.
 */
package com.torletra.cloudgame.home.circle.detail.event

import com.torletra.cloudgame.home.circle.detail.CommentType
import com.dornezo.YYT.CGCommentInfo

data class NewCommentEvent(
    val commentType: CommentType?,
    val commentInfo: CGCommentInfo
)
