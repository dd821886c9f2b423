/*
 * Once the teenager interceptor reports its result, starts queuing with the args captured at
 * construction.
 */
package com.torletra.cloudgame.gamingroom.impl.startup

import com.torletra.cloudgame.gamingroom.api.GameStartArgs

/**
 * 青少年拦截器回调
 */
internal class TeenagerInterceptCallback(private val startUpArgs: GameStartArgs) : IFigTeenagerInterceptorCallback {
    override fun onInterceptorResult() {
        FigStartGameProcessor.startQueuing(startUpArgs)
    }
}
