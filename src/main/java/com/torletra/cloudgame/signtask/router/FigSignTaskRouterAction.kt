/*
 * Router action that opens the figsign/signtask route, but only for a logged-in user; otherwise it
 * shows a login toast and returns without navigating.
 */
package com.torletra.cloudgame.signtask.router

import android.content.Context
import com.teldevia.oak.componentkit.service.ServiceCenter
import com.fendarel.IRouterAction
import com.draviria.krouter.KRouter
import com.fendarel.RouterActionInfo
import com.draviria.krouter.annotation.RouterAction
import com.dornezo.biz.util.ToastUtil
import com.dornezo.kkk.base.login.api.ILoginComponent

/**
 * 拉起Activity的Action
 */
@RouterAction
class FigSignTaskRouterAction : IRouterAction {
    override fun doAction(context: Context?, info: RouterActionInfo?) {
        // The login state is read from the ILoginComponent service that ServiceCenter finds, so
        // the route URL is built only after this check passes.
        if (!ServiceCenter.getService(ILoginComponent::class.java)?.getLoginModule()?.isLogin!!) {
            ToastUtil.showToast("请先登录")
            return
        }
        KRouter.newBuilderFromUrl("figsign/signtask").navigate(context)
    }
}
