/*
 * Router action for real-name verification. It acts only when the top activity exists and is not
 * finishing. A logged-out user is sent to the login page instead, and otherwise verification
 * starts through FigTeenagerVerifiedManager with the flag true.
 */
package com.torletra.cloudgame.figsetting.router

import android.app.Activity
import android.content.Context
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.torletra.applibrary.DSBaseApp
import com.torletra.cloudgame.gamingroom.teenager.FigTeenagerVerifiedManager
import com.fendarel.IRouterAction
import com.fendarel.RouterActionInfo
import com.dornezo.kkk.base.login.api.ILoginComponent
import com.teldevia.oak.componentkit.service.ServiceCenter

@Route(path = "/dsAction/certification", name = "实名认证")
class FigTeenagerVerifiedRouterAction : IRouterAction {

    override fun doAction(context: Context?, info: RouterActionInfo?) {
        val activity = DSBaseApp.activityStack.currentActivity()
        if (activity != null && activity is Activity && !activity.isFinishing) {
            // Returns right after routing to login, so verification only starts on a later call
            // made while logged in.
            if (!ServiceCenter.getService(ILoginComponent::class.java).getLoginModule().isLogin) {
                ARouter.getInstance().build("/login/newLoginPage").navigation(activity)
                return
            }
            FigTeenagerVerifiedManager.startVerify(activity, true)
        }
    }
}
