/*
 * Declares the comment operations of the game detail presenter: loading a game's comment list or
 * one comment's detail page, with optional reply id and reply flag, creating a comment from a
 * draft and status, and replying to a moment detail from an activity.
 */
package com.torletra.cloudgame.gamedetail.presenter

import android.app.Activity
import com.torletra.cloudgame.publisher.FigPublisherDraft
import com.dornezo.YYT.CloudGameMomentCommentItem
import com.dornezo.YYT.CloudGameMomentDetail
import com.dornezo.kkk.listframe.RefreshListener

interface IFigGameDetailCommentPresenter {

    /**
     * 根据游戏ID，获取云游戏评论列表
     */
    fun getCloudGameCommentList(gameId: String, commentId: String, commenReplytId: String?, showReply: Boolean, refreshMode: RefreshListener.RefreshMode?)

    /**
     * 创建评论
     */
    fun addAndReplaceCloudGameComment(commentInfo: CloudGameMomentCommentItem, draft: FigPublisherDraft, status: Int)

    /**
     * 获取评论详情页
     */
    fun getCloudGameMomentDetailPage(gameId: String, commentId: String, commenReplytId: String?, showReply: Boolean)

    /**
     * 回复评论
     */
    fun replyComment(activity: Activity, gameId: String, momentDetail: CloudGameMomentDetail)
}
