/*
 * Handles the fig_play_time_detail route. It sends a logged-in user to the same /playdetail/ page
 * that the recordlist route opens, and shows a login prompt toast otherwise.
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
 * 云电脑玩过的游戏页面路由
 * path：/dsAction/fig_play_time_detail
 * 参数：无
 */
@Route(path = "/dsAction/fig_play_time_detail", name = "云电脑玩过的游戏页面")
class FigPlayTimeDetailRouterAction: IRouterAction {
    override fun doAction(context: Context?, info: RouterActionInfo) {
        // The login state is read from the ServiceCenter login component. A null or mismatched
        // service makes the cast throw.
        if ((ServiceCenter.getService(ILoginComponent::class.java) as ILoginComponent).loginModule.isLogin) {
            // Navigation uses the application context, so a null caller context does not matter.
            ARouter.getInstance().build("/playdetail/").navigation(DSBaseApp.application)
        } else {
            ToastUtil.showToast("请先登录")
        }
    }
}
