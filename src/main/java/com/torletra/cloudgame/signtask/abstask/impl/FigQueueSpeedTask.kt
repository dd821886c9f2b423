/*
 * Task step for the queue-speed panel. execute reports EXECUTING_SUCCESS to TaskChain at once and
 * does no other work. showTaskUI and hideTaskUI open and close the panel through the sign task UI
 * after running the base class hooks.
 */
package com.torletra.cloudgame.signtask.abstask.impl

import com.torletra.cloudgame.signtask.abstask.IAbsTask
import com.torletra.cloudgame.signtask.abstask.TaskChain
import com.torletra.cloudgame.signtask.api.ISignTaskComponent
import com.teldevia.oak.componentkit.service.ServiceCenter

class FigQueueSpeedTask : IAbsTask() {
    override fun execute() {
        super.execute()

        TaskChain.done(FigQueueSpeedTask::class.java, AbsTaskState.EXECUTING_SUCCESS)
    }

    override fun showTaskUI() {
        super.showTaskUI()

        ServiceCenter.getService(ISignTaskComponent::class.java).ui.showQueueSpeedPanel()
    }

    override fun hideTaskUI() {
        super.hideTaskUI()
        ServiceCenter.getService(ISignTaskComponent::class.java).ui.hideQueueSpeedPanel()
    }

}
