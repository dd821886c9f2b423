/*
 * Handles the gameduration route: a logged-in user is taken to the game-time page, anyone else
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
 * 游玩时长页面路由
 * path：/dsAction/gameduration
 * 参数：无
 */
@Route(path = "/dsAction/gameduration", name = "我的时长页面")
class FigGameTimeRouterAction : IRouterAction {
    override fun doAction(context: Context?, info: RouterActionInfo) {
        // Login state comes from the ILoginComponent looked up in ServiceCenter. The non-safe cast
        // throws if the lookup returns null or another type.
        if ((ServiceCenter.getService(ILoginComponent::class.java) as ILoginComponent).loginModule.isLogin) {
            // The application context is used, so the possibly null caller context is ignored.
            ARouter.getInstance().build("/figgametime/gametime").navigation(DSBaseApp.application)
        } else {
            ToastUtil.showToast("请先登录")
        }
    }
}
