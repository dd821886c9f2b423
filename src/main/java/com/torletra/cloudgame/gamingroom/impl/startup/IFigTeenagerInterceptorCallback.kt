/*
 * Tells the caller that an interceptor's check passed and game start may continue.
 */
package com.torletra.cloudgame.gamingroom.impl.startup

internal interface IFigTeenagerInterceptorCallback {

    fun onInterceptorResult()

}
