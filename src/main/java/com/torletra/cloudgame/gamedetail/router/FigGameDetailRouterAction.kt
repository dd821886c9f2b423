/*
 * Opens the game detail page from a router action. It reads the game id using a key taken from a
 * GameDetail instance, and only then reads the optional next action and content values. All three
 * go to FigGameDetailComponent with the current top activity.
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

@Route(path = "/dsAction/gamedetail", name = "云电脑详情")
class FigGameDetailRouterAction : IRouterAction {
    override fun doAction(context: Context?, info: RouterActionInfo) {
        val gameDetail = GameDetail()
        val gameId = info.getString(gameDetail.game_id)

        if( gameId.isNullOrEmpty())
        {
            KLog.info("FigGameDetailRouterAction","跳转详情页参数异常")
            return
        }

        val activity = DSBaseApp.activityStack.currentActivity()
        if (activity is Activity && !activity.isFinishing) {
            val nextAction = info.getString(gameDetail.next_action)
            // The content value is handed on as the moment id and may be null, whereas next_action
            // falls back to an empty string.
            val momentId = info.getString(gameDetail.content)
            FigGameDetailComponent.startGameDetailInner(activity, gameId, nextAction.orEmpty(), momentId)
        }
    }

}
