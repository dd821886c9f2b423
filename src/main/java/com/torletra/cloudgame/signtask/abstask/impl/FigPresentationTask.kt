/*
 * Task step for the presentation panel. execute passes the same report code as
 * FigNewcomerBufferTask to the sign task module and reports no state to TaskChain. showTaskUI and
 * hideTaskUI open and close the panel after the base hooks run.
 */
package com.torletra.cloudgame.signtask.abstask.impl

import com.torletra.cloudgame.signtask.abstask.IAbsTask
import com.torletra.cloudgame.signtask.api.ISignTaskComponent
import com.teldevia.oak.componentkit.service.ServiceCenter

class FigPresentationTask : IAbsTask() {
    override fun execute() {
        super.execute()
        ServiceCenter.getService(ISignTaskComponent::class.java).module.reportRate(16)
    }

    override fun showTaskUI() {
        super.showTaskUI()
        ServiceCenter.getService(ISignTaskComponent::class.java).ui.showPresentationPanel()
    }

    override fun hideTaskUI() {
        super.hideTaskUI()
        ServiceCenter.getService(ISignTaskComponent::class.java).ui.hidePresentationPanel()
    }
}
