package com.torletra.cloudgame.gamedetail.router

/**
 * Parameter names of the "/dsAction/fig_comment_detail" action.
 */
class CommentDetail {
    val moment_id = "moment_id"
    val game_id = "game_id"
    val reply_id = "reply_id"
}
