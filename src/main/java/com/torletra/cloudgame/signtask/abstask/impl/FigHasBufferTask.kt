/*
 * Task step that makes sure newcomer buff data has been requested. execute reports UI_WITHOUT when
 * the sign task module already holds a buffer or the user is not logged in. Otherwise it starts
 * bufferRequest and reports no state itself. showTaskUI only runs the base hook, and hideTaskUI
 * logs whatever buffer the module holds at that point.
 */
package com.torletra.cloudgame.signtask.abstask.impl

import com.torletra.cloudgame.signtask.abstask.IAbsTask
import com.torletra.cloudgame.signtask.abstask.TaskChain
import com.torletra.cloudgame.signtask.api.ISignTaskComponent
import com.duowan.ark.util.KLog
import com.teldevia.oak.componentkit.service.ServiceCenter
import com.dornezo.kkk.base.login.api.ILoginComponent

class FigHasBufferTask : IAbsTask() {
    val TAG = "FigHasBufferTask"

    override fun execute() {
        super.execute()
        //判断新人buff是否已经请求过
        //如果有,则跳过
        var newcomerBuffer = ServiceCenter.getService(ISignTaskComponent::class.java).module.getNewcomerBuffer()
        // Any non-null buffer counts as already requested, even one whose hasBuff is false.
        if (newcomerBuffer != null) {
            KLog.info(TAG, "已经请求过新人buffer $newcomerBuffer")
            TaskChain.done(FigHasBufferTask::class.java, AbsTaskState.UI_WITHOUT)
        } else {
            //已登录时请求新人buff信息
            KLog.info(TAG, "请求新人buffer")
            if (ServiceCenter.getService(ILoginComponent::class.java).getLoginModule().isLogin) {
                // This branch reports no state to TaskChain.
                ServiceCenter.getService(ISignTaskComponent::class.java).module.bufferRequest()
            } else {
                TaskChain.done(FigHasBufferTask::class.java, AbsTaskState.UI_WITHOUT)
            }
        }
    }

    override fun showUIInFragmentActivity(): Boolean {
        return super.showUIInFragmentActivity()
    }

    override fun showTaskUI() {
        super.showTaskUI()
    }

    override fun hideTaskUI() {
        super.hideTaskUI()
        val newcomerBuffer = ServiceCenter.getService(ISignTaskComponent::class.java).module.getNewcomerBuffer()
        KLog.info(TAG, "新人buffer请求成功 $newcomerBuffer")

    }
}
