/*
 * Service that creates one FigUserInfoModule and one FigUserInfoUI and exposes them as its module
 * and ui for its whole lifetime.
 */
package com.torletra.cloudgame.userinfo.impl

import com.torletra.cloudgame.userinfo.IFigUserInfoComponent
import com.torletra.cloudgame.userinfo.IFigUserInfoModule
import com.torletra.cloudgame.userinfo.IFigUserInfoUI
import com.duowan.ark.ArkUtils
import com.duowan.ark.util.KLog
import com.teldevia.oak.componentkit.service.AbsXService

class FigUserInfoComponent : AbsXService(),IFigUserInfoComponent {

    val TAG: String = "FigUserInfoComponent"
    val mFigUserInfoModule: FigUserInfoModule = FigUserInfoModule()
    val mFigUserInfoUI: FigUserInfoUI = FigUserInfoUI()
    override val module: IFigUserInfoModule
        get() = mFigUserInfoModule

    override val ui: IFigUserInfoUI
        get() = mFigUserInfoUI

    override fun onStart() {
        super.onStart()
        KLog.info(TAG, "ArkUtils.register(mFigUserInfoModule)")
        // Registers after the base start and unregisters in onStop, so the module's login
        // subscribers run only while the service is started.
        ArkUtils.registerEventBus(mFigUserInfoModule)
    }

    override fun onStop() {
        super.onStop()
        KLog.info(TAG, "ArkUtils.unregister(mFigUserInfoModule)")
        ArkUtils.unregisterEventBus(mFigUserInfoModule)
    }
}
