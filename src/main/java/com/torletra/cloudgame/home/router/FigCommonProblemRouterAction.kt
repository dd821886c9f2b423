/*
 * Handles the fig_common_problem route by opening the /figsetting/help_center page through
 * ARouter.
 */
package com.torletra.cloudgame.home.router

import android.content.Context
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.fendarel.IRouterAction
import com.fendarel.RouterActionInfo

/**
 * 常见问题页面路由
 * path：/dsAction/fig_common_problem
 * 参数：无
 */
@Route(path = "/dsAction/fig_common_problem", name = "常见问题页面")
class FigCommonProblemRouterAction : IRouterAction {
    override fun doAction(context: Context?, info: RouterActionInfo) {
        // The route info is not read. The nullable context goes straight to navigation.
        ARouter.getInstance().build("/figsetting/help_center").navigation(context)
    }
}
