/*
 * Task step for the lottery panel. execute reports EXECUTING_SUCCESS straight away. showTaskUI
 * applies the same rule as FigDailyTask: it reports UI_WITHOUT instead of opening the panel when
 * the default_show_sign_lottery_panel switch is off (default false) and a newcomer buff is held.
 * hideTaskUI closes the panel.
 */
package com.torletra.cloudgame.signtask.abstask.impl

import com.torletra.applibrary.DSBaseApp
import com.torletra.cloudgame.signtask.abstask.IAbsTask
import com.torletra.cloudgame.signtask.abstask.TaskChain
import com.torletra.cloudgame.signtask.api.ISignTaskComponent
import com.teldevia.oak.componentkit.service.ServiceCenter
import com.dornezo.mtp.utils.Config

class FigLotteryTask : IAbsTask() {
    override fun execute() {
        super.execute()

        TaskChain.done(FigLotteryTask::class.java, AbsTaskState.EXECUTING_SUCCESS)
    }

    override fun showTaskUI() {
        super.showTaskUI()
        val config = Config.getInstance(DSBaseApp.application)

        //配置未开启时，已有新人buff则不展示抽奖面板
        if (!config.getBoolean("default_show_sign_lottery_panel", false)) {
            val newcomerBuffer = ServiceCenter.getService(ISignTaskComponent::class.java).module.getNewcomerBuffer()
            // With the switch turned on this check is skipped, and the lottery panel is always
            // shown.
            if (newcomerBuffer != null && newcomerBuffer.hasBuff) {
                TaskChain.done(FigLotteryTask::class.java, AbsTaskState.UI_WITHOUT)
                return
            }
        }
        ServiceCenter.getService(ISignTaskComponent::class.java).ui.showLotteryPanel()
    }

    override fun hideTaskUI() {
        super.hideTaskUI()
        ServiceCenter.getService(ISignTaskComponent::class.java).ui.hideLotteryPanel()
    }
}
