/*
 * Applies a successful like or unlike to the local comment. On the main thread it adjusts the
 * favor count by one and passes the new count to the presenter; failures change nothing.
 */
package com.torletra.cloudgame.gamedetail.presenter

import android.view.View
import com.torletra.applibrary.DSBaseApp
import com.torletra.cloudgame.gamedetail.comment.FigCommentOperationManager
import com.dornezo.YYT.CGMomentInfo

class LikeOperationCallback(
    private val isLike: Boolean,
    private val comment: CGMomentInfo,
    private val presenter: FigGameDetailPresenter,
    private val view: View?
) : FigCommentOperationManager.FigLikeOperationListener {
    override fun onResponse(type: Int, id: String, success: Boolean) {
        if (success) {
            DSBaseApp.postToMain {
                if (isLike) {
                    comment.iFavorCount++
                } else {
                    // Unliking never takes the count below zero: 3 becomes 2, 0 stays 0.
                    comment.iFavorCount =
                        if (comment.iFavorCount > 0) comment.iFavorCount - 1 else 0
                }

                presenter.updateCommentLike(
                    view, comment.sMomentId,
                    comment.iFavorCount, isLike
                )
            }
        }
    }
}
