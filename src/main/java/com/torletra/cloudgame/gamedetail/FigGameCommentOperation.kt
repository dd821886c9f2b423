/*
 * Implements the IFigGameCommentOperation service by passing each call to
 * FigCommentOperationManager and turning the manager's listener events into calls on the caller's
 * own callback types. operateComment maps the like flag to a numeric type. startOperate passes
 * every comment field through unchanged and relays each menu outcome. With a null callback, events
 * are dropped without error.
 */
package com.torletra.cloudgame.gamedetail

import android.app.Activity
import com.torletra.cloudgame.gamedetail.callback.FigGameCommentCallBack
import com.torletra.cloudgame.gamedetail.callback.FigLikeOperationListener
import com.torletra.cloudgame.gamedetail.comment.FigCommentOperationManager
import com.teldevia.oak.componentkit.service.AbsXService

class FigGameCommentOperation:AbsXService(), IFigGameCommentOperation {
    override fun operateComment(isLike: Boolean, id: String, callback: FigLikeOperationListener?) {
        // A like sends type 1 and anything else sends type 2. The response echoes the type, id and
        // success flag back to the caller.
        FigCommentOperationManager.operateComment(if (isLike) 1 else 2, id,
            object : FigCommentOperationManager.FigLikeOperationListener {
                override fun onResponse(type: Int, id: String, success: Boolean) {
                    callback?.onResponse(type, id, success)
                }
            })
    }

    override fun startOperate(
        activity: Activity?,
        floor: Int,
        admin: Boolean,
        gameId: String,
        parentId: String,
        id: String,
        content: String?,
        uid: Long,
        nickname: String,
        avatar: String,
        callback: FigGameCommentCallBack?
    ) {
        // Arguments are passed in the same order they were received. The wrapper listener below
        // adds nothing except the null-safe relay to callback.
        FigCommentOperationManager.startOperate(
            activity,
            floor,
            admin,
            gameId,
            parentId,
            id,
            content,
            uid,
            nickname,
            avatar,
            object : FigCommentOperationManager.FigGameCommentOperationListener {
                override fun onCancel() {
                    callback?.onCancel()
                }

                override fun onDelete(parentId: String, id: String) {
                    callback?.onDelete(parentId, id)
                }

                override fun onMute(type: Int) {
                    callback?.onMute(type)
                }

                override fun onRecommend(type: Int) {
                    callback?.onRecommend(type)
                }

                override fun onReply() {
                    callback?.onReply()
                }

                override fun onReport() {
                    callback?.onReport()
                }

                /**
                 * 回复前检查，此处始终返回 true
                 */
                override fun interceptReply(): Boolean {
                    return true
                }
            })
    }
}
