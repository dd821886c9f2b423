/*
 * Task step for the daily-login prompt. execute logs and passes a report code to the sign task
 * module, but reports no state to TaskChain itself. showTaskUI and hideTaskUI open and close the
 * daily-login panel after the base class hooks run.
 */
package com.torletra.cloudgame.signtask.abstask.impl

import com.torletra.cloudgame.signtask.abstask.IAbsTask
import com.torletra.cloudgame.signtask.api.ISignTaskComponent
import com.duowan.ark.util.KLog
import com.teldevia.oak.componentkit.service.ServiceCenter

class FigDailyLoginTask : IAbsTask() {
    override fun execute() {
        super.execute()

        KLog.info("SignTaskModule", "FigDailyLoginTask execute")
        ServiceCenter.getService(ISignTaskComponent::class.java).module.reportRate(23)

    }

    override fun hideTaskUI() {
        KLog.info("SignTaskModule", "FigDailyLoginTask hideTaskUI")
        super.hideTaskUI()
        ServiceCenter.getService(ISignTaskComponent::class.java).ui.hideDailyLoginPanel()
    }

    override fun showTaskUI() {
        KLog.info("SignTaskModule", "FigDailyLoginTask showTaskUI")
        super.showTaskUI()

        ServiceCenter.getService(ISignTaskComponent::class.java).ui.showDailyLoginPanel()
    }
}
