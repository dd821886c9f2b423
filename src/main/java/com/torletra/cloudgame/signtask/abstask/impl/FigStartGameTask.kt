/*
 * Task step that hands control to the gaming room. execute reports EXECUTING_SUCCESS at once.
 * showTaskUI shows no panel of its own but passes the current login state to the gaming room UI.
 */
package com.torletra.cloudgame.signtask.abstask.impl

import com.torletra.cloudgame.gamingroom.impl.FigGamingRoomComponent
import com.torletra.cloudgame.signtask.abstask.IAbsTask
import com.torletra.cloudgame.signtask.abstask.TaskChain
import com.teldevia.oak.componentkit.service.ServiceCenter
import com.dornezo.kkk.base.login.api.ILoginComponent

class FigStartGameTask : IAbsTask() {
    override fun execute() {
        super.execute()
        TaskChain.done(FigStartGameTask::class.java, AbsTaskState.EXECUTING_SUCCESS)
    }


    override fun showTaskUI() {
        super.showTaskUI()
        // SHOW_UI_DONE is reported before onLoginResult runs, so TaskChain gets this step's state
        // first.
        TaskChain.done(FigStartGameTask::class.java, AbsTaskState.SHOW_UI_DONE)
        val gamingRoomUI = FigGamingRoomComponent.getGamingRoomUI()
        gamingRoomUI.onLoginResult(ServiceCenter.getService(ILoginComponent::class.java).getLoginModule().isLogin)
    }

    override fun hideTaskUI() {
        super.hideTaskUI()
    }
}
