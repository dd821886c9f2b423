package com.torletra.cloudgame.gamedetail.presenter

/**
 * Intentionally does nothing: profile taps from this list are ignored, while the other listener
 * opens the popup.
 */
class InitCommentComponentReplyPersonClickListener : FigGameDetailCommentPresenter.OnReplyPersonClickListener {

    /**
     * 用户点击昵称头像展示的点击事件
     *
     * @param lReplyUid      回复人的uid
     * @param sReplyNickName 回复人的昵称
     * @param sReplyAvatar   回复人的头像
     */
    override fun onPersonClick(lReplyUid: Long, sReplyNickName: String?, sReplyAvatar: String?) {
    }
}
