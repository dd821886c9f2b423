/*
 * Keeps one FigVipUserInfoModule for the component's lifetime, subscribes it to the Ark event bus
 * in onStart and unsubscribes it in onStop. getModule hands out the same instance, so callers
 * reach it even while it is not subscribed.
 */
package com.torletra.cloudgame.userinfo.impl

import com.torletra.cloudgame.userinfo.IFigVipUserInfoComponent
import com.torletra.cloudgame.userinfo.IFigVipUserInfoModule
import com.duowan.ark.ArkUtils
import com.duowan.ark.util.KLog
import com.teldevia.oak.componentkit.service.AbsXService

class FigVipUserInfoComponent: AbsXService(), IFigVipUserInfoComponent {
    val TAG = "FigUserInfoComponent"
    val mFigUserInfoModule = FigVipUserInfoModule()

    override fun onStart() {
        super.onStart()
        KLog.info(TAG, "ArkUtils.register(mFigUserInfoModule)")
        ArkUtils.registerEventBus(mFigUserInfoModule)
    }

    override fun onStop() {
        super.onStop()
        KLog.info(TAG, "ArkUtils.unregister(mFigUserInfoModule)")
        ArkUtils.unregisterEventBus(mFigUserInfoModule)
    }

    override fun getModule(): IFigVipUserInfoModule {
        return mFigUserInfoModule
    }
}
