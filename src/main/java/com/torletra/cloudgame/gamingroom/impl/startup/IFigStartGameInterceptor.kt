/*
 * A check that runs before a game starts; the shown implementation calls the callback once the
 * check passes.
 */
package com.torletra.cloudgame.gamingroom.impl.startup

import android.app.Activity

import com.torletra.cloudgame.gamingroom.api.GameStartArgs

internal interface IFigStartGameInterceptor {

    fun onVerify(activity: Activity, startUpArgs: GameStartArgs, callback: IFigTeenagerInterceptorCallback)

    fun verifyResult(success: Boolean)

}
