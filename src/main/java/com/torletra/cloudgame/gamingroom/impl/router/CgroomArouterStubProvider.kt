package com.torletra.cloudgame.gamingroom.impl.router

import android.content.Context
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.facade.template.IProvider

/**
 * Placeholder route provider for module: cgroom. It holds no logic.
 */
@Route(path = "/cgroom/__arouter_build_stub")
class CgroomArouterStubProvider : IProvider {

    /**
     * ARouter calls init once when the provider is first fetched; context may be null, so nothing
     * here touches it.
     */
    override fun init(context: Context?) {
        // no-op
    }
}
