/*
 * Handles the taggames route by validating a tag id and opening the shared common game list page,
 * configured through module_fragment to show the /fig/tag_game list for that tag.
 */
package com.torletra.cloudgame.home.router

import android.content.Context
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.torletra.applibrary.DSBaseApp
import com.duowan.ark.util.KLog
import com.fendarel.IRouterAction
import com.fendarel.RouterActionInfo
import com.fendarel.withCustomClass

/**
 * 标签游戏列表路由
 * path：/dsAction/taggames
 */
@Route(path = "/dsAction/taggames", name = "云电脑标签游戏列表")
class FigTagGamesRouterAction : IRouterAction {
    override fun doAction(context: Context?, info: RouterActionInfo) {
        val games = TagGames()
        val tagId = info.getInt(games.tag_id)
        // A tag id of zero or below is logged and nothing opens. For example, tag_id -1 stops
        // here, while 5 goes on.
        if (tagId <= 0) {
            KLog.info("FigTagGamesRouterAction", "跳转标签游戏列表参数异常")
            return
        }
        val tagName = info.getString(games.tag_name)
        // The tag id and name travel under module_id and module_title, the same keys the top games
        // route uses for this page. The page starts with request code 1001.
        ARouter.getInstance().build("/figgamelist/commongamelist")
            .withCustomClass("module_fragment", "/fig/tag_game")
            .withInt("module_id", tagId)
            .withString("module_title", tagName)
            .navigation(DSBaseApp.activityStack.currentActivity(), 1001)
    }
}
