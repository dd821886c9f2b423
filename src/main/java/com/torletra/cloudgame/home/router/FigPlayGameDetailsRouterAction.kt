/*
 * Handles the recordlist route: a logged-in user is taken to the /playdetail/ page, anyone else
 * sees a login prompt toast.
 */
package com.torletra.cloudgame.home.router

import android.content.Context
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.torletra.applibrary.DSBaseApp
import com.fendarel.IRouterAction
import com.fendarel.RouterActionInfo
import com.dornezo.biz.util.ToastUtil
import com.dornezo.kkk.base.login.api.ILoginComponent
import com.teldevia.oak.componentkit.service.ServiceCenter

/**
 * 玩过的游戏页面路由
 * path：/dsAction/recordlist
 * 参数：无
 */
@Route(path = "/dsAction/recordlist", name = "玩过的游戏")
class FigPlayGameDetailsRouterAction: IRouterAction {
    override fun doAction(context: Context?, info: RouterActionInfo) {
        // Login is checked through the ServiceCenter login component. A null or mismatched service
        // makes the cast throw.
        if ((ServiceCenter.getService(ILoginComponent::class.java) as ILoginComponent).loginModule.isLogin) {
            // The same /playdetail/ destination is built from the application context.
            ARouter.getInstance().build("/playdetail/").navigation(DSBaseApp.application)
        } else {
            ToastUtil.showToast("请先登录")
        }
    }
}
