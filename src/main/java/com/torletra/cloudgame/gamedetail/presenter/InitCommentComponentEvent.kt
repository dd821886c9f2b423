/*
 * Routes clicks inside one reply row of the comment detail list, choosing the action by the tapped
 * view's viewKey string. While the row's status extra is anything other than 1, only the
 * re-publish key gets through and every other tap is swallowed. The other keys open the reply box
 * and scroll the list, expand or collapse the reply text, show the author's user-info pop-up, open
 * the image preview at a fixed index, open the more-actions menu, or toggle a like. Every path
 * returns true, long clicks are also consumed, and binding does nothing.
 */
package com.torletra.cloudgame.gamedetail.presenter

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.view.animation.AlphaAnimation

import com.torletra.cloudgame.gamedetail.FigGameDetailCommentFragment
import com.torletra.cloudgame.gamedetail.IFigGameDetailCommentFragment
import com.torletra.cloudgame.gamedetail.bindphone.FigBindPhoneManager
import com.torletra.cloudgame.gamedetail.comment.FigCommentOperationManager
import com.torletra.cloudgame.gamedetail.component.FigGameCommentDetailReplyComponent
import com.torletra.cloudgame.userinfo.IFigUserInfoComponent
import com.dornezo.YYT.CloudGameMomentCommentItem
import com.teldevia.oak.componentkit.service.ServiceCenter

import kotlin.jvm.internal.Ref

class InitCommentComponentEvent(
    private val viewObject: FigGameCommentDetailReplyComponent.ViewObject,
    private val presenter: FigGameDetailCommentPresenter,
    private val comment: CloudGameMomentCommentItem,
    private val admin: Boolean,
    private val gameId: String,
    private val mommentId: String,
    private val picLists: Ref.ObjectRef<ArrayList<String>?>
) : FigGameCommentDetailReplyComponent.Event() {

    override fun clickCallback(
        activity: Activity?,
        view: View?,
        viewKey: String?,
        bundle: Bundle,
        componentPosition: Int
    ): Boolean {
        // A missing status defaults to 1, so such a row behaves normally. With status 0, a tap on
        // the reply container returns true at once and does nothing.
        if (viewObject.extras.getInt("status", 1) != 1) {
            if (viewKey != "FigGameCommentDetailReplyComponent-TV_GAME_DETAIL_COMMENT_REPLY_UPLOAD_SUCCESS") {
                return true
            }
        }
        when (viewKey) {
            "FigGameCommentDetailReplyComponent-LAYOUT_GAME_DETAIL_COMMENT_REPLY_CONTAINER",
            "FigGameCommentDetailReplyComponent-TV_FIG_GAME_COMMENT_REPLY_CONTENT" -> {
                // reply only runs when activity is non-null, but the scroll runs either way. The
                // scroll requires mIBaseListView to implement IFigGameDetailCommentFragment, or
                // the cast throws.
                activity?.let {
                    FigCommentOperationManager.reply(
                        activity, gameId, mommentId, comment.sCommentId, comment.lUid, comment.sNickName
                    )
                }
                (presenter.mIBaseListView as IFigGameDetailCommentFragment).scrollRecycleview(componentPosition)
                return true
            }
            "FigGameCommentDetailReplyComponent-GAME_COMMENT_CONTENT_REPLY_MORE" -> {
                val replyContent = viewObject.replyContent
                // A maxLines of 4 marks the collapsed state and -1 the expanded one. Expanding
                // only acts from 4, so tapping more while already expanded changes nothing, and
                // the row is refreshed with payload 0 through a cast to
                // FigGameDetailCommentFragment.
                if (replyContent.maxLines == 4) {
                    replyContent.maxLines = -1
                    viewObject.contentMorePre.visibility = View.GONE
                    viewObject.contentMore.visibility = View.GONE
                    viewObject.contentCollapse.visibility = View.VISIBLE
                    (presenter.mIBaseListView as FigGameDetailCommentFragment).notifyItemChanged(componentPosition, 0)
                }
                return true
            }
            "FigGameCommentDetailReplyComponent-GAME_COMMENT_CONTENT_REPLY_COLLAPSE" -> {
                val replyContent = viewObject.replyContent
                // Collapsing mirrors expanding: it only acts from -1, brings back the limit of 4
                // and the more links, and hides the collapse link.
                if (replyContent.maxLines == -1) {
                    replyContent.maxLines = 4
                    viewObject.contentMorePre.visibility = View.VISIBLE
                    viewObject.contentMore.visibility = View.VISIBLE
                    viewObject.contentCollapse.visibility = View.GONE
                    (presenter.mIBaseListView as FigGameDetailCommentFragment).notifyItemChanged(componentPosition, 0)
                }
                return true
            }
            "FigGameCommentDetailReplyComponent-TV_FIG_GAME_COMMENT_REPLY_USER_NAME" -> {
                // Tapping the user name and tapping the avatar both show the same pop-up for the
                // comment's author.
                ServiceCenter.getService(IFigUserInfoComponent::class.java).ui.showUserInfoPopUp(
                    comment.lUid, comment.sNickName, comment.sAvatar, FigGameDetailCommentPresenter.FIG_GAME_COMMENT_DETAIL_POP
                )
                return true
            }
            "FigGameCommentDetailReplyComponent-DRAW_VIEW_FIG_GAME_COMMENT_REPLY_CONTENT_IMAGE_ONE" -> {
                // picLists is a Ref read at tap time. A null or empty list consumes the tap
                // without opening a preview.
                if (picLists.element == null) return true
                if (picLists.element?.isNotEmpty() == true) {
                    presenter.jumpImagePreview(activity, 0, picLists.element)
                }
                return true
            }
            "FigGameCommentDetailReplyComponent-DRAW_VIEW_FIG_GAME_COMMENT_REPLY_CONTENT_IMAGE_TWO" -> {
                if (picLists.element == null) return true
                if (picLists.element?.isNotEmpty() == true) {
                    // The indices 1 and 2 are fixed positions for the second and third image
                    // slots, and only null and empty lists are filtered out before the call.
                    presenter.jumpImagePreview(activity, 1, picLists.element)
                }
                return true
            }
            "FigGameCommentDetailReplyComponent-DRAW_VIEW_FIG_GAME_COMMENT_REPLY_CONTENT_IMAGE_THIRD" -> {
                if (picLists.element == null) return true
                if (picLists.element?.isNotEmpty() == true) {
                    presenter.jumpImagePreview(activity, 2, picLists.element)
                }
                return true
            }
            "FigGameCommentDetailReplyComponent-DRAW_VIEW_FIG_GAME_COMMENT_REPLY_USER_AVATAR" -> {
                ServiceCenter.getService(IFigUserInfoComponent::class.java).ui.showUserInfoPopUp(
                    comment.lUid, comment.sNickName, comment.sAvatar, FigGameDetailCommentPresenter.FIG_GAME_COMMENT_DETAIL_POP
                )
                return true
            }
            "FigGameCommentDetailReplyComponent-LAYOUT_FIG_COMMENT_DETAIL_ITEM" -> {
                // Tapping the whole item acts like the reply container: it opens reply when there
                // is an activity, then scrolls to this position.
                activity?.let {
                    FigCommentOperationManager.reply(
                        activity,
                        gameId,
                        mommentId,
                        comment.sCommentId,
                        comment.lUid,
                        comment.sNickName
                    )
                }
                (presenter.mIBaseListView as IFigGameDetailCommentFragment).scrollRecycleview(componentPosition)
                return true
            }
            "FigGameCommentDetailReplyComponent-IMAGE_BUTTON_FIG_GAME_COMMENT_REPLY_MORE" -> {
                //点击更多
                comment.sCommentId = viewObject.extras.getString("commentId")
                // Just before this, the shared comment's sCommentId is overwritten from the row's
                // commentId extra, so onMoreAction receives that id. A null activity returns true
                // without opening anything.
                presenter.onMoreAction(activity ?: return true, admin, gameId, mommentId, comment)
                return true
            }
            "FigGameCommentDetailReplyComponent-TV_GAME_DETAIL_COMMENT_REPLY_UPLOAD_SUCCESS" -> {
                // This is the only key that gets through while status is not 1. It needs an
                // activity and re-publishes using the comment's stored sCommentId.
                activity ?: return true
                val sCommentId = comment.sCommentId
                //重新发布该评论
                FigCommentOperationManager.retryPublish(activity, gameId, mommentId, sCommentId)
                return true
            }
            "FigGameCommentDetailReplyComponent-LAYOUT_GAME_DETAIL_COMMENT_REPLY_SUPPORT_CONTAINER" -> {
                // The id is refreshed before the login check, so it is overwritten even when
                // validLogin fails and nothing else happens.
                comment.sCommentId = viewObject.extras.getString("commentId")
                if (FigBindPhoneManager.validLogin(activity)) {
                    //点赞
                    if (viewObject.supportIcon.isSelected) {
                        // When supportIcon is selected, likeOperation receives false and no
                        // animation plays. Otherwise the icon fades in over 2500 ms, the lottie
                        // like animation plays, and likeOperation receives true.
                        presenter.likeOperation(view ?: return true, comment, false)
                    } else {
                        val translateAnimation =
                            AlphaAnimation(0.0f, 1.0f).apply {
                                duration = 2500
                            }
                        viewObject.supportIcon.playAnimation(translateAnimation)
                        viewObject.supportLottie.setAnimation("anim/fig_game_detail_like_lottie_night.json")
                        viewObject.supportLottie.playAnimation()
                        // The animations start before the null view check, so a null view still
                        // plays them but skips likeOperation.
                        presenter.likeOperation(view ?: return true, comment, true)
                    }
                }
                return true
            }
            else -> return true
        }
    }

    override fun longClickCallback(viewKey: String?, bundle: Bundle, componentPosition: Int): Boolean {
        return true
    }

    override fun onBindViewHolder(componentPosition: Int) {

    }

}
