/*
 * Cloud-game entry interface whose default methods hand SDK initialisation, status reads and log
 * registration straight to the FigCloudGame singleton. Implementers only need to supply startGame.
 */
package com.torletra.cloudgame.cgsupport

import android.app.Activity
import android.app.Application
import com.torletra.cloudgame.gamingroom.api.FigGamingStatus
import com.torletra.cloudgame.gamingroom.api.GameStartArgs
import com.torletra.cloudgame.gamingroom.api.IFigInitCallback
import com.torletra.cloudgame.gamingroom.log.IFigLogApi
import com.torletra.cloudgame.gamingroom.outlet.FigCloudGame
import com.torletra.cloudgame.gamingroom.outlet.IFigCloudGame

interface IFigCloudGameWrapper : IFigCloudGame {

    override fun initSDK(
        context: Application,
        isTestEnv: Boolean,
        debuggable: Boolean,
        hotFixVersionCode: Int,
        callback: IFigInitCallback,
    ) {
        FigCloudGame.initSDK(
            context,
            isTestEnv,
            debuggable,
            hotFixVersionCode,
            callback
        )
    }

    /**
     * Abstract: each implementation decides how a game is launched from the given activity and
     * start arguments.
     */
    fun startGame(activity: Activity, startUpArgs: GameStartArgs)

    override val gameStatus: FigGamingStatus
        get() = FigCloudGame.gameStatus

    override fun registerLogApi(api: IFigLogApi) {
        FigCloudGame.registerLogApi(api)
    }
}
