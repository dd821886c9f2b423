/*
 * Task step for the daily sign-in. execute asks the sign task module to sign only when
 * isFirstDoSign is true, and otherwise reports EXECUTING_FAILED to TaskChain. showTaskUI can skip
 * the sign panel by reporting UI_WITHOUT when a config switch is off and a newcomer buff is
 * already held.
 */
package com.torletra.cloudgame.signtask.abstask.impl

import com.torletra.applibrary.DSBaseApp
import com.torletra.cloudgame.signtask.abstask.IAbsTask
import com.torletra.cloudgame.signtask.abstask.TaskChain
import com.torletra.cloudgame.signtask.api.ISignTaskComponent
import com.teldevia.oak.componentkit.service.ServiceCenter
import com.dornezo.mtp.utils.Config

class FigDailyTask : IAbsTask() {
    override fun execute() {
        super.execute()
        if (ServiceCenter.getService(ISignTaskComponent::class.java).module.isFirstDoSign) {
            //判断是否是首次每日签到
            ServiceCenter.getService(ISignTaskComponent::class.java).module.doSign()
        } else {
            // With no first sign of the day there is nothing to do, so the failure is reported at
            // once.
            TaskChain.done(
                FigDailyTask::class.java,
                AbsTaskState.EXECUTING_FAILED
            )
        }
    }

    override fun showTaskUI() {
        super.showTaskUI()
        val config = Config.getInstance(DSBaseApp.application)

        //配置未开启时，已有新人buff则不展示签到面板
        if (!config.getBoolean("default_show_sign_lottery_panel", false)) {
            val newcomerBuffer = ServiceCenter.getService(ISignTaskComponent::class.java).module.getNewcomerBuffer()
            // Example: with the switch false and getNewcomerBuffer() returning an object whose
            // hasBuff is true, the step ends here. A null buffer or hasBuff false falls through to
            // showSignPanel.
            if (newcomerBuffer != null && newcomerBuffer.hasBuff) {
                TaskChain.done(FigDailyTask::class.java, AbsTaskState.UI_WITHOUT)
                return
            }
        }
        ServiceCenter.getService(ISignTaskComponent::class.java).ui.showSignPanel()

    }

    override fun hideTaskUI() {
        super.hideTaskUI()
        ServiceCenter.getService(ISignTaskComponent::class.java).ui.hideSignPanel()
    }
}
