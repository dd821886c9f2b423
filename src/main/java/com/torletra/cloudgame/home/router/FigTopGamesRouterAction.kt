/*
 * Handles the topgames route by validating a module id and opening the shared common game list
 * page, configured through module_fragment to show the /fig/top_game ranking for that module.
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
 * 热度榜单路由
 * path：/dsAction/topgames
 */
@Route(path = "/dsAction/topgames", name = "云电脑热度榜单")
class FigTopGamesRouterAction : IRouterAction {
    override fun doAction(context: Context?, info: RouterActionInfo) {
        val games = TopGames()
        val moduleId = info.getInt(games.module_id)
        // A module id of zero or below is logged and the route ends without navigating. For
        // example, 0 stops here, while 8 proceeds.
        if (moduleId <= 0) {
            KLog.info("FigTopGamesRouterAction", "跳转热度榜单页参数异常")
            return
        }
        val moduleTitle = info.getString(games.module_title)
        // This is the same page and keys as the tag games route. Only the module_fragment value
        // differs, and the page is launched from the current top activity with request code 1001.
        ARouter.getInstance().build("/figgamelist/commongamelist")
            .withCustomClass("module_fragment", "/fig/top_game")
            .withInt("module_id", moduleId)
            .withString("module_title", moduleTitle)
            .navigation(DSBaseApp.activityStack.currentActivity(), 1001)
    }

}
