/*
 * Handles the fig_search route by reading a keyword and placeholder text from the route info and
 * opening the search page with them.
 */
package com.torletra.cloudgame.home.router

import android.content.Context
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.torletra.applibrary.DSBaseApp
import com.fendarel.IRouterAction
import com.fendarel.RouterActionInfo

/**
 * 搜路由
 * path：/dsAction/fig_search
 */
@Route(path = "/dsAction/fig_search", name = "云电脑搜索页面")
class FigSearchRouterAction : IRouterAction {
    override fun doAction(context: Context?, info: RouterActionInfo) {
        // A fresh Search instance supplies the key names used to read values from info.
        val search = Search()
        val keyword = info.getString(search.keyword)
        val hintSearch = info.getString(search.placeholder)
        // The values are forwarded as keyword and hint_search. The page starts from the current
        // top activity with request code 1001.
        ARouter.getInstance()
            .build("/figsearch/search")
            .withString("keyword", keyword)
            .withString("hint_search", hintSearch)
            .navigation(DSBaseApp.activityStack.currentActivity(), 1001)
    }
}
