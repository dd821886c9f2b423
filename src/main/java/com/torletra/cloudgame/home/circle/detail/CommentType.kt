/*
 * Enumerates three comment types; NewCommentEvent carries one, possibly null.
 */
package com.torletra.cloudgame.home.circle.detail

enum class CommentType {
    MOMENT_TYPE,
    COMMENT_TYPE,
    COMMENT_TO_SUBCOMMENT
}
