package com.torletra.cloudgame.gamedetail.presenter

import android.app.Activity
import android.os.Bundle
import android.view.View
import com.alibaba.android.arouter.launcher.ARouter
import com.torletra.applibrary.DSBaseApp
import com.torletra.cloudgame.gamedetail.FigGameDetailCommentFragment
import com.torletra.cloudgame.gamedetail.bindphone.FigBindPhoneManager
import com.torletra.cloudgame.gamedetail.component.FigGameCommentDetailComponent
import com.torletra.cloudgame.userinfo.IFigUserInfoComponent
import com.dornezo.YYT.CloudGameMomentDetail
import com.teldevia.oak.componentkit.service.ServiceCenter
import kotlin.jvm.internal.Ref

/**
 * Handles taps on one comment-detail item. picLists is a shared reference, so the image taps read
 * whatever list it holds when tapped, not when this was built.
 */
internal class FigGameDetailCommentDetailEvent(
    private val viewObject: FigGameCommentDetailComponent.ViewObject,
    private val presenter: FigGameDetailCommentPresenter,
    private val gameId: String,
    private val cloudGameMomentDetail: CloudGameMomentDetail,
    private val picLists: Ref.ObjectRef<ArrayList<String>>
) : FigGameCommentDetailComponent.Event() {

    override fun onBindViewHolder(componentPosition: Int) {}

    override fun clickCallback(
        activity: Activity?,
        view: View?,
        viewKey: String?,
        bundle: Bundle,
        componentPosition: Int
    ): Boolean {
        // A null key has no matching branch; it is reported as handled like every other tap.
        if (viewKey == null) {
            return true
        }
        when (viewKey) {
            "FigGameCommentDetailComponent-TV_FIG_GAME_COMMENT_CONTENT",
            "FigGameCommentDetailComponent-GAME_COMMENT_CONTENT_MORE" -> {
                // Expand the collapsed content to its full length
                val mContent = viewObject.content
                // Four lines is the collapsed state and -1 the expanded one; the check makes
                // repeated taps on an already expanded comment do nothing.
                if (mContent.maxLines == 4) {
                    mContent.maxLines = -1
                    viewObject.contentMorePre.visibility = View.GONE
                    viewObject.contentMore.visibility = View.GONE
                    // The item is re-bound with a payload so the list keeps the new line limit and
                    // button visibility.
                    viewObject.replyCollapse.visibility = View.VISIBLE
                    (presenter.mIBaseListView as FigGameDetailCommentFragment).notifyItemChanged(
                        componentPosition,
                        0
                    )
                }
            }
            "FigGameCommentDetailComponent-LAYOUT_GAME_DETAIL_COMMENT_CONTAINER" -> {
                // Tapping the container opens the moment's feed detail with the comment area
                // shown, from the top activity rather than the passed one.
                ARouter.getInstance()
                    .build("/feed/feed_detail_url")
                    .withString("moment_id", cloudGameMomentDetail.sMomentId)
                    .withBoolean("show_comment", true)
                    .navigation(DSBaseApp.activityStack.currentActivity())
            }
            "FigGameCommentDetailComponent-IV_GAME_DETAIL_COMMENT_ICON" -> {
                // Liking needs a valid login; without one the tap is swallowed.
                if (!FigBindPhoneManager.validLogin(activity)) {
                    return true
                }
                // The icon's selected state is taken as the current like, so a selected icon sends
                // an unlike and an unselected one sends a like.
                if (viewObject.supportIcon.isSelected) {
                    presenter.operateComment(view, cloudGameMomentDetail, false)
                } else {
                    presenter.operateComment(view, cloudGameMomentDetail, true)
                }
            }
            "FigGameCommentDetailComponent-IMAGE_BUTTON_FIG_GAME_COMMENT_MORE" -> {
                // The game id is passed for both id parameters.
                presenter.onMoreAction(
                    activity ?: return true,
                    presenter.mAdmin,
                    gameId,
                    gameId,
                    cloudGameMomentDetail
                )
            }
            "FigGameCommentDetailComponent-TV_FIG_GAME_COMMENT_USER_NAME",
            "FigGameCommentDetailComponent-DRAW_VIEW_FIG_GAME_COMMENT_USER_AVATAR" -> {
                (ServiceCenter.getService(IFigUserInfoComponent::class.java) as IFigUserInfoComponent).getUI().showUserInfoPopUp(
                    cloudGameMomentDetail.lUid,
                    cloudGameMomentDetail.sNickName,
                    cloudGameMomentDetail.sAvatar,
                    FigGameDetailCommentPresenter.FIG_GAME_COMMENT_DETAIL_POP
                )
            }
            "FigGameCommentDetailComponent-DRAW_VIEW_FIG_GAME_COMMENT_CONTENT_IMAGE_ONE" -> {
                // The index is only checked against an empty list, so a list shorter than the
                // tapped slot still reaches the preview with that index.
                if (picLists.element != null && !picLists.element!!.isEmpty()) {
                    presenter.jumpImagePreview(activity, 0, picLists.element)
                }
            }
            "FigGameCommentDetailComponent-DRAW_VIEW_FIG_GAME_COMMENT_CONTENT_IMAGE_TWO" -> {
                if (picLists.element != null && !picLists.element!!.isEmpty()) {
                    presenter.jumpImagePreview(activity, 1, picLists.element)
                }
            }
            "FigGameCommentDetailComponent-DRAW_VIEW_FIG_GAME_COMMENT_CONTENT_IMAGE_THIRD" -> {
                if (picLists.element != null && !picLists.element!!.isEmpty()) {
                    presenter.jumpImagePreview(activity, 2, picLists.element)
                }
            }
            "FigGameCommentDetailComponent-GAME_COMMENT_CONTENT_REPLY_COLLAPSE" -> {
                // Collapse the content back to four lines
                val mContent = viewObject.content
                // Runs only from the expanded state, the reverse of the expand branch.
                if (mContent.maxLines == -1) {
                    mContent.maxLines = 4
                    viewObject.contentMorePre.visibility = View.VISIBLE
                    viewObject.contentMore.visibility = View.VISIBLE
                    viewObject.replyCollapse.visibility = View.GONE
                    (presenter.mIBaseListView as FigGameDetailCommentFragment).notifyItemChanged(
                        componentPosition,
                        0
                    )
                }
            }
            else -> {
            }
        }
        // Every key, known or not, reports the click as consumed.
        return true
    }

    override fun longClickCallback(
        viewKey: String?,
        bundle: Bundle,
        componentPosition: Int
    ): Boolean {
        // Long presses are consumed with no action.
        return true
    }
}
