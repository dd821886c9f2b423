/*
 * Task step for the newcomer buff panel. execute logs and passes a report code to the sign task
 * module, without reporting a state to TaskChain. showTaskUI opens the panel only when the
 * module's isNewUserSendTimeDialogShow flag is true, and hideTaskUI closes it.
 */
package com.torletra.cloudgame.signtask.abstask.impl

import com.torletra.cloudgame.signtask.abstask.IAbsTask
import com.torletra.cloudgame.signtask.api.ISignTaskComponent
import com.duowan.ark.util.KLog
import com.teldevia.oak.componentkit.service.ServiceCenter

class FigNewcomerBufferTask : IAbsTask() {
    override fun execute() {
        super.execute()

        KLog.info("SignTaskModule", "FigNewcomerBufferTask")
        ServiceCenter.getService(ISignTaskComponent::class.java).module.reportRate(16)

    }

    override fun showTaskUI() {
        super.showTaskUI()

        //新人送时长弹窗需要展示时才展示新人buff面板
        val newUserSendTimeDialogShow =
            ServiceCenter.getService(ISignTaskComponent::class.java).module.isNewUserSendTimeDialogShow
        // When the flag is false, nothing is shown and no state is reported here.
        if (newUserSendTimeDialogShow) {
            ServiceCenter.getService(ISignTaskComponent::class.java).ui.showNewcomerBufferPanel()
        }

    }

    override fun hideTaskUI() {
        super.hideTaskUI()
        ServiceCenter.getService(ISignTaskComponent::class.java).ui.hideNewcomerBufferPanel()
    }
}
