package com.torletra.cloudgame.userinfo.router

import android.content.Context
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.torletra.applibrary.DSBaseApp

import com.fendarel.IRouterAction
import com.fendarel.RouterActionInfo

/**
 * The "userhomepage" action: opens the personal homepage of the action's "uid", or the signed-in
 * user's own when the action names none.
 */
@Route(path = "/dsAction/userhomepage", name = "个人主页")
class FigMineInfoPageRouterAction : IRouterAction {

    override fun doAction(context: Context?, info: RouterActionInfo) {
        val postcard = ARouter.getInstance().build("/figuserinfo/personalhomepage")
        info.getString("uid").toLongOrNull()?.let { postcard.withLong("uid", it) }
        postcard.navigation(DSBaseApp.activityStack.currentActivity() ?: context)
    }
}
