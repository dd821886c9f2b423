/*
 * Router action that opens the peripherals screen by its route, navigating with whatever context
 * the caller passes in.
 */
package com.torletra.cloudgame.figsetting.router

import android.content.Context
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.fendarel.IRouterAction
import com.fendarel.RouterActionInfo

@Route(path = "/dsAction/fig_peripherals", name = "连接外设页面")
class FigPeripheralsRouterAction : IRouterAction {

    override fun doAction(context: Context?, info: RouterActionInfo) {
        ARouter.getInstance().build("/figsetting/peripherals").navigation(context)
    }
}
