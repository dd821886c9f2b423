/*
 * Applies the result of a like or unlike request on the moment itself. On success it posts to the
 * main thread, changes the moment's like count by one, then reports the moment id, new count and
 * direction to the presenter through updateReplyLike. The response's type and id are ignored, and
 * a failure leaves the count unchanged.
 */
package com.torletra.cloudgame.gamedetail.presenter

import android.view.View
import com.torletra.applibrary.DSBaseApp
import com.torletra.cloudgame.gamedetail.comment.FigCommentOperationManager
import com.dornezo.YYT.CloudGameMomentDetail

internal class FigGameDetailCommentOperateListener(
    private val isLike: Boolean,
    private val cloudGameMomentDetail: CloudGameMomentDetail,
    private val presenter: FigGameDetailCommentPresenter,
    private val view: View
) :
    FigCommentOperationManager.FigLikeOperationListener {

    override fun onResponse(type: Int, id: String, success: Boolean) {
        if (success) {

            DSBaseApp.postToMain {

                // The decrement floors at zero, so unliking a moment with count 1 gives 0 and with
                // count 0 still gives 0.
                if (isLike) {
                    cloudGameMomentDetail.iLikeCount += 1
                } else cloudGameMomentDetail.iLikeCount =
                    if (cloudGameMomentDetail.iLikeCount > 0) {
                        cloudGameMomentDetail.iLikeCount - 1
                    } else 0

                // The moment id is what the presenter receives as the id of the updated item.
                val id: String = cloudGameMomentDetail.sMomentId
                presenter.updateReplyLike(
                    view, id, cloudGameMomentDetail.iLikeCount,
                    isLike
                )
            }
        }
    }
}
