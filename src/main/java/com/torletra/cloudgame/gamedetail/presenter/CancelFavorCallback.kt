/*
 * Receives the reply to an unlike request and passes its count to the presenter, with the liked
 * flag set to false.
 */
package com.torletra.cloudgame.gamedetail.presenter

import android.view.View
import com.torletra.applibrary.DSBaseApp
import com.dornezo.YYT.CGFavorMomentRsp
import com.dornezo.YYT.CGMomentInfo

class CancelFavorCallback(private val presenter: FigGameDetailPresenter, private val view: View?, private val comment: CGMomentInfo) : IFavorMomentCallback {
    override fun onResult(rsp: CGFavorMomentRsp?) {
        // A null reply changes nothing on screen.
        rsp?.let {
            DSBaseApp.postToMain {
                presenter.updateCommentLike(view, comment.sMomentId, it.iCount, false)
            }
        }
    }
}
