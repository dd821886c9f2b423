/*
 * Handles the fig_message_notice_list route: a logged-in user is taken to the message notice list
 * page, anyone else sees a login prompt toast.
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
 * 我的消息页
 */
@Route(path = "/dsAction/fig_message_notice_list", name = "云电脑我的消息页面")
class FigMessageNoticeListRouterAction: IRouterAction {
    override fun doAction(context: Context?, info: RouterActionInfo) {
        // The login component is fetched from ServiceCenter on each call. A failed cast throws
        // here before any navigation.
        if ((ServiceCenter.getService(ILoginComponent::class.java) as ILoginComponent).loginModule.isLogin) {
            // Navigation starts from the application context, not the passed-in one.
            ARouter.getInstance().build("/figmessagelist/messagenoticelist").navigation(DSBaseApp.application)
        } else {
            ToastUtil.showToast("请先登录")
        }
    }
}
