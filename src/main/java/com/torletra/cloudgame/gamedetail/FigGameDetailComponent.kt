/*
 * Opens the game detail and comment detail screens through ARouter. Both entry points share one
 * companion Interval, so a start is skipped unless its isDue check passes. startGameDetail
 * forwards to startGameDetailInner with no next action or content.
 */
package com.torletra.cloudgame.gamedetail

import android.app.Activity
import android.content.Context
import android.os.Bundle

import com.alibaba.android.arouter.launcher.ARouter
import com.dornezo.kkk.base.Interval
import com.teldevia.oak.componentkit.service.AbsXService

class FigGameDetailComponent : AbsXService(), IFigGameDetailComponent {
    override fun startGameDetail(context: Context, gameId: String, gameName: String, source: String) {
        startGameDetailInner(context, gameId, gameName, null, null, source)
    }


    companion object {
        /**
         * Shared by both start methods; a launch happens only while isDue is true.
         */
        private val mStartInterval = Interval(1000L, 257)

        fun startGameDetailInner(
            context: Context,
            gameId: String,
            gameName: String,
            nextAction: String? = null,
            content: String? = null,
            source: String? = "",
        ) {
            if (mStartInterval.isDue) {
                ARouter.getInstance()
                    .build("/dsgamedetail/gamedetail")
                    .with(Bundle().apply {
                        putString("game_id", gameId)
                        putString("game_name", gameName)
                        putString("next_action", nextAction)
                        putString("content", content)
                        putString("from_source", source)
                    })
                    .navigation(
                        context as? Activity,
                        9002
                    )
            }
        }

        // 跳转到评论详情
        fun startCommentDetailInner(
            context: Context,
            gameId: String,
            commentId: String,
            commentReplyId: String
        ) {
            if (mStartInterval.isDue) {
                // Only commentId is sent, as moment_id, with show_comment set to false.
                ARouter.getInstance()
                    .build("/feed/feed_detail_url")
                    .withString("moment_id", commentId)
                    .withBoolean("show_comment", false)
                    .navigation(context)
            }
        }
    }
}
