/*
 * Handles the specialsubject route by validating the module id from the route info and opening the
 * special subject page with that id and its title.
 */
package com.torletra.cloudgame.home.router

import android.content.Context
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.torletra.applibrary.DSBaseApp
import com.duowan.ark.util.KLog
import com.fendarel.IRouterAction
import com.fendarel.RouterActionInfo

/**
 * 专题路由
 * path：/dsAction/specialsubject
 */
@Route(path = "/dsAction/specialsubject", name = "云电脑专题")
class FigSpecialSubjectRouterAction : IRouterAction {
    override fun doAction(context: Context?, info: RouterActionInfo) {
        val subject = SpecialSubject()
        val moduleId = info.getInt(subject.module_id)
        // An id of zero or below is logged and the navigation dropped. For example, module_id 0
        // returns here, while 12 continues.
        if (moduleId <= 0) {
            KLog.info("FigSpecialSubjectRouterAction", "跳转专题页参数异常")
            return
        }
        val moduleTitle = info.getString(subject.module_title)

        // The id and title are passed as module_id and module_title. The page starts from the
        // current top activity with request code 1001.
        ARouter.getInstance().build("/figsubject/specialsubject")
            .withInt("module_id", moduleId)
            .withString("module_title", moduleTitle)
            .navigation(DSBaseApp.activityStack.currentActivity(), 1001)
    }
}
