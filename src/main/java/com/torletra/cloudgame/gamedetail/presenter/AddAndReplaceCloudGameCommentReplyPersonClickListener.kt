/*
 * Handles a tap on a reply author by looking up the IFigUserInfoComponent service and asking its
 * ui to show the user-info pop-up under the FIG_GAME_COMMENT_DETAIL_POP tag.
 */
package com.torletra.cloudgame.gamedetail.presenter

import com.torletra.cloudgame.userinfo.IFigUserInfoComponent
import com.teldevia.oak.componentkit.service.ServiceCenter

class AddAndReplaceCloudGameCommentReplyPersonClickListener : FigGameDetailCommentPresenter.OnReplyPersonClickListener {

    /**
     * 用户点击昵称头像展示的点击事件
     *
     * @param lReplyUid      回复人的uid
     * @param sReplyNickName 回复人的昵称
     * @param sReplyAvatar   回复人的头像
     */
    override fun onPersonClick(lReplyUid: Long, sReplyNickName: String?, sReplyAvatar: String?) {
        // The service is fetched from ServiceCenter on every click instead of being held in a
        // field.
        ServiceCenter.getService(IFigUserInfoComponent::class.java).ui.showUserInfoPopUp(
                lReplyUid, sReplyNickName, sReplyAvatar, FigGameDetailCommentPresenter.FIG_GAME_COMMENT_DETAIL_POP)
    }
}
