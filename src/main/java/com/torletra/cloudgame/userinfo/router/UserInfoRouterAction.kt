package com.torletra.cloudgame.userinfo.router

import android.content.Context
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.torletra.applibrary.DSBaseApp
import com.fendarel.IRouterAction
import com.fendarel.RouterActionInfo

/**
 * The "fig_user_info_setting" action (UserInfoSetting): opens the user's own profile page.
 */
@Route(path = "/dsAction/fig_user_info_setting", name = "个人资料")
class UserInfoRouterAction : IRouterAction {

    override fun doAction(context: Context?, info: RouterActionInfo) {
        ARouter.getInstance().build("/figuserinfo/userinfo")
            .navigation(DSBaseApp.activityStack.currentActivity() ?: context)
    }
}
