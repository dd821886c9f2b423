/*
 * Reacts to choices in the comment more-actions menu. After a delete it finishes the held activity
 * on the main thread; report, cancel, mute and recommend do nothing.
 */
package com.torletra.cloudgame.gamedetail.presenter

import android.app.Activity
import com.torletra.applibrary.DSBaseApp
import com.torletra.cloudgame.gamedetail.comment.FigCommentOperationManager

internal class FigGameDetailCommentMoreActionListener(private val activity: Activity?) :
    FigCommentOperationManager.FigGameCommentOperationListener {

    override fun onReport() {}

    override fun onDelete(parentId: String, id: String) {
        DSBaseApp.postToMain {
            // With a null activity the delete leaves the screen open.
            activity?.finish()
        }
    }

    override fun onCancel() {
    }

    override fun onMute(type: Int) {}

    override fun onRecommend(type: Int) {}
}
