package com.torletra.cloudgame.home.bean

/**
 * Posted when a comment of a moment has been deleted.
 */
class DeletedCommentNotice(val momentId: String, val commentId: String)
