package com.torletra.cloudgame.figsetting.router

import android.content.Context
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.torletra.applibrary.DSBaseApp
import com.fendarel.IRouterAction
import com.fendarel.RouterActionInfo

@Route(path = "/dsAction/nativefeedback", name = "云电脑反馈页面")
class FigFeedbackRouterAction : IRouterAction {

    override fun doAction(context: Context?, info: RouterActionInfo) {
        // Uses the top activity, not the passed context, so the result of request 1001 returns to
        // that activity.
        val activity = DSBaseApp.activityStack.currentActivity()
        // With no activity on the stack, navigation gets null and then has no activity to return a
        // result to.
        ARouter.getInstance().build("/figsetting/feedback").navigation(activity, 1001)
    }
}
