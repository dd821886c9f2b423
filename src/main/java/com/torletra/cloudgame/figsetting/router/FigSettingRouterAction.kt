/*
 * Router action that opens the settings screen from the activity on top of the stack and requests
 * a result with code 1001; the passed context is unused.
 */
package com.torletra.cloudgame.figsetting.router

import android.content.Context
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.torletra.applibrary.DSBaseApp
import com.fendarel.IRouterAction
import com.fendarel.RouterActionInfo

@Route(path = "/dsAction/fig_setting", name = "云电脑设置页面")
class FigSettingRouterAction : IRouterAction {

    override fun doAction(context: Context?, info: RouterActionInfo) {
        ARouter.getInstance()
            .build("/figsetting/setting")
            .navigation(DSBaseApp.activityStack.currentActivity(), 1001)
    }
}
