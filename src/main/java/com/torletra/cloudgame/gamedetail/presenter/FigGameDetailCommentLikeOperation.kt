/*
 * Applies the result of a like or unlike request on a reply comment. On success it posts to the
 * main thread, changes the comment's like count by one, then passes the comment id, new count and
 * direction to the presenter's updateReplyLike for the held view. A failed response changes
 * nothing.
 */
package com.torletra.cloudgame.gamedetail.presenter

import android.view.View
import com.torletra.applibrary.DSBaseApp
import com.torletra.cloudgame.gamedetail.comment.FigCommentOperationManager
import com.dornezo.YYT.CloudGameMomentCommentItem

internal class FigGameDetailCommentLikeOperation(
    private val isLike: Boolean,
    private val comment: CloudGameMomentCommentItem,
    private val presenter: FigGameDetailCommentPresenter,
    private val view: View
) : FigCommentOperationManager.FigLikeOperationListener {

    override fun onResponse(type: Int, id: String, success: Boolean) {
        // The response's type and id are not used; the comment held by this object is the one
        // updated.
        if (success) {
            DSBaseApp.postToMain {

                // Unlike never drops below zero: a count of 3 becomes 2, while a count of 0 stays
                // 0.
                if (isLike) {
                    comment.iLikeCount += 1
                } else comment.iLikeCount = if (comment.iLikeCount > 0) {
                    comment.iLikeCount - 1
                } else 0

                val sCommentId: String = comment.sCommentId
                presenter.updateReplyLike(
                    view,
                    sCommentId,
                    comment.iLikeCount,
                    isLike
                )
            }

        }
    }

}
