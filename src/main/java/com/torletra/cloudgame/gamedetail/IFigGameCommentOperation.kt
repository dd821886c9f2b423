/*
 * Declares two comment operations: startOperate takes a comment's floor, admin flag, ids, content
 * and author with a callback, and operateComment applies a like operation, chosen by isLike, to
 * one comment id.
 */
package com.torletra.cloudgame.gamedetail

import android.app.Activity

import com.torletra.cloudgame.gamedetail.callback.FigGameCommentCallBack
import com.torletra.cloudgame.gamedetail.callback.FigLikeOperationListener

interface IFigGameCommentOperation {
    fun startOperate(activity: Activity?, floor: Int, admin: Boolean, gameId: String, parentId: String, id: String, content: String?, uid: Long, nickname: String, avatar: String, callback: FigGameCommentCallBack?)
    fun operateComment(isLike: Boolean, id: String, callback: FigLikeOperationListener?)
}
