/*
 * For a logged-in user, opens the coupon page by handing ARouter a full http URL. The URL is
 * chosen by whether the app runs in the test environment. Anyone else gets a login prompt toast.
 */
package com.torletra.cloudgame.home.router

import android.content.Context
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.torletra.applibrary.DSArkValue
import com.fendarel.IRouterAction
import com.fendarel.RouterActionInfo
import com.dornezo.biz.util.ToastUtil
import com.dornezo.kkk.base.login.api.ILoginComponent
import com.teldevia.oak.componentkit.service.ServiceCenter

/**
 * 兑换码页面路由
 * path：/dsAction/fig_redemption_code
 * 参数：无
 */
@Route(path = "/dsAction/fig_redemption_code", name = "兑换码页面")
class FigRedemptionCodeRouterAction : IRouterAction {
    override fun doAction(context: Context?, info: RouterActionInfo) {
        if ((ServiceCenter.getService(ILoginComponent::class.java) as ILoginComponent).loginModule.isLogin) {
            // The test environment selects the test host, otherwise the regular host is used. Both
            // URLs pass showShareButton=0 as a query parameter.
            val url = if (DSArkValue.isTestEnvironment()) {
                "http://test-m-coupon.example/coupon.html?showShareButton=0"
            } else {
                "http://m-coupon.example/coupon.html?showShareButton=0"
            }
            // Unlike the other login-gated routes, this navigates with the caller's context, which
            // may be null.
            ARouter.getInstance().build(url).navigation(context)
        } else {
            ToastUtil.showToast("请先登录")
        }
    }
}
