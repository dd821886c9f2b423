package com.torletra.cloudgame.gamedetail.presenter

import android.app.Activity
import android.os.Bundle
import android.view.View
import com.alibaba.android.arouter.launcher.ARouter
import com.torletra.applibrary.DSBaseApp
import com.torletra.cloudgame.gamedetail.bindphone.FigBindPhoneManager
import com.torletra.cloudgame.gamedetail.comment.FigCommentOperationManager
import com.torletra.cloudgame.gamedetail.component.FigGameCommentComponent
import com.torletra.cloudgame.gamedetail.module.FigGameDetailModule
import com.torletra.cloudgame.userinfo.IFigUserInfoComponent
import com.dornezo.YYT.CGMomentInfo
import com.teldevia.oak.componentkit.service.ServiceCenter

class CommentClickEvent(private val viewObject: FigGameCommentComponent.ViewObject, private val comment: CGMomentInfo, private val presenter: FigGameDetailPresenter,private val gameId:String,private val picLists:ArrayList<String>?) :FigGameCommentComponent.Event(){
    override fun onBindViewHolder(componentPosition: Int) {

    }

    override fun longClickCallback(viewKey: String?, bundle: Bundle, componentPosition: Int): Boolean {

        return true
    }

    override fun clickCallback(activity: Activity?, view: View?, viewKey: String?, bundle: Bundle, componentPosition: Int): Boolean {

        // 状态不为1时只处理重新发布的点击
        if (viewObject.extras.getInt("status", 1) != 1 && viewKey != "FigGameCommentComponent-TV_GAME_DETAIL_COMMENT_UPLOAD_SUCCESS") {
            return true
        }

        when (viewKey) {
            /*************************************************************
             * 点击以下区域进入游戏评论详情页面    start
             **************************************************************/
            "FigGameCommentComponent-LAYOUT_FIG_GAME_DETAIL_ITEM",
            "FigGameCommentComponent-LAYOUT_FIG_GAME_COMMENT_HEADER",
            "FigGameCommentComponent-COMMENT_CONTENT",
            "FigGameCommentComponent-GAME_COMMENT_CONTENT_MORE" -> {
                // The moment id is refreshed from the bound extras before use, so the shared
                // comment object follows the current row.
                comment.sMomentId = viewObject.extras.getString("commentId")
                presenter.jumpCommentDetail(activity, comment.sMomentId.toString(), gameId)
            }

            /*************************************************************
             * 点击评论区域 end
             **************************************************************/



            /************************************************************
             * 点击以下区域弹出个人信息  start
             ****************************************************************/
            "FigGameCommentComponent-USER_AVATAR",
            "FigGameCommentComponent-USER_NAME" -> {
                ServiceCenter.getService(IFigUserInfoComponent::class.java).getUI()
                    .showUserInfoPopUp(comment.lUid, comment.tUserInfo.sNickName, comment.tUserInfo.sAvatarUrl, FigGameDetailPresenter.FIG_GAME_DETAIL_POP)
            }
            /************************************************************
             * 点击以下区域弹出个人信息  end
             ****************************************************************/


            "FigGameCommentComponent-TV_GAME_DETAIL_COMMENT_UPLOAD_SUCCESS" -> {
                activity?.let {
                    // The game id is passed for both of the first two arguments.
                    FigCommentOperationManager.retryPublish(it,gameId, gameId,
                        comment.sMomentId)
                }
                // Returns at once, though the result is the same true as the shared return below.
                return true
            }


            "FigGameCommentComponent-DRAW_VIEW_FIG_GAME_COMMENT_CONTENT_IMAGE_ONE" -> {
                // Each image key opens the preview at a fixed index (0, 1 or 2); a null or empty
                // list does nothing.
                picLists?.takeIf { it.isNotEmpty() }?.let {
                    presenter.jumpImagePreview(activity, 0, it)
                }
            }

            "FigGameCommentComponent-DRAW_VIEW_FIG_GAME_COMMENT_CONTENT_IMAGE_TWO" -> {
                picLists?.takeIf { it.isNotEmpty() }?.let {
                    presenter.jumpImagePreview(activity, 1, it)
                }
            }

            "FigGameCommentComponent-DRAW_VIEW_FIG_GAME_COMMENT_CONTENT_IMAGE_THIRD" -> {
                picLists?.takeIf { it.isNotEmpty() }?.let {
                    presenter.jumpImagePreview(activity, 2, it)
                }
            }





            /**
             * 点赞
             */
            "FigGameCommentComponent-LAYOUT_GAME_DETAIL_SUPPORT_CONTAINER" -> {
                // The id is set before the login check, so it changes even when the user is not
                // logged in.
                comment.sMomentId = viewObject.extras.getString("commentId")
                if (FigBindPhoneManager.validLogin(activity)) {
                    // The selected icon means already liked, so type 0 unlikes and type 1 likes.
                    if (viewObject.ivGameDetailSupportIcon.isSelected) {
                        FigGameDetailModule.favorCGMoment(0, comment.sMomentId, 0,
                            CancelFavorCallback(presenter, view, comment))
                    } else {
                        FigGameDetailModule.favorCGMoment(1, comment.sMomentId, 0,
                            FavorCallback(presenter, view, comment))
                    }
                }
            }

            /**
             * 进入评论详情
             */
            "FigGameCommentComponent-LAYOUT_GAME_DETAIL_COMMENT_CONTAINER" -> {
                if (FigBindPhoneManager.validLogin(activity)) {
                    // Here the id is set only after the login check passes.
                    comment.sMomentId = viewObject.extras.getString("commentId")
                    ARouter.getInstance().build("/feed/feed_detail_url")
                        .withString("moment_id", comment.sMomentId)
                        .withBoolean("show_comment", true)
                        .navigation(DSBaseApp.activityStack.currentActivity())
                }
            }

            /**
             * 评论列表更多
             */
            "FigGameCommentComponent-COMMENT_MORE" -> {
                comment.sMomentId = viewObject.extras.getString("commentId")
                if (FigBindPhoneManager.validLogin(activity)) {
                    FigGameDetailModule.getCGMomUserPrivilege(CommentMoreCallback(comment, presenter))
                }
            }
        }

        // Every click is reported as handled, whether or not a key matched.
        return true
    }

}
