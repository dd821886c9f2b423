/*
 * Opens the comment detail page from a router action. It reads the moment, game and reply ids from
 * the action's parameters, using keys taken from a CommentDetail instance. It then passes them to
 * FigGameDetailComponent with the activity on top of the app's activity stack.
 */
package com.torletra.cloudgame.gamedetail.router

import android.app.Activity
import android.content.Context
import com.alibaba.android.arouter.facade.annotation.Route
import com.torletra.applibrary.DSBaseApp
import com.torletra.cloudgame.gamedetail.FigGameDetailComponent
import com.duowan.ark.util.KLog
import com.fendarel.IRouterAction
import com.fendarel.RouterActionInfo

@Route(path = "/dsAction/fig_comment_detail", name = "评论详情")
class FigGameCommentDetailRouterAction : IRouterAction {
    override fun doAction(context: Context?, info: RouterActionInfo) {
        val commentDetail = CommentDetail()
        val momentId = info.getString(commentDetail.moment_id)
        val gameId = info.getString(commentDetail.game_id)
        val commentId = info.getString(commentDetail.reply_id)

        // Moment and game ids are required; the reply id is optional and is passed on as an empty
        // string when absent.
        if( momentId.isNullOrEmpty() || gameId.isNullOrEmpty())
        {
            KLog.info("FigGameCommentDetailRouterAction","跳转评论详情页参数异常")
            return
        }

        val activity = DSBaseApp.activityStack.currentActivity()
        // Nothing opens if there is no current activity or it is finishing.
        if (activity is Activity && !activity.isFinishing) {
            FigGameDetailComponent.startCommentDetailInner(activity, gameId!!, momentId!!, commentId.orEmpty())
        }
    }

}
