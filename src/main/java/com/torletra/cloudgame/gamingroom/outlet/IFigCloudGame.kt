/*
 * Public contract of the cloud game SDK, implemented by the FigCloudGame object. An app
 * initializes it once with its Application and callback, then starts, ends or resumes games and
 * reads status through it.
 */
package com.torletra.cloudgame.gamingroom.outlet

import android.app.Activity
import android.app.Application
import com.torletra.cloudgame.gamingroom.api.FigGamingStatus
import com.torletra.cloudgame.gamingroom.api.IFigInitCallback
import com.torletra.cloudgame.gamingroom.log.IFigLogApi

interface IFigCloudGame {
    /**
     * 初始化云游戏SDK
     */
    fun initSDK(
        context: Application,
        isTestEnv: Boolean,
        debuggable: Boolean,
        hotFixVersionCode: Int,
        callback: IFigInitCallback
    )

    /**
     * 获取游戏状态
     */
    val gameStatus: FigGamingStatus

    /**
     * 注册日志输出
     */
    fun registerLogApi(api: IFigLogApi)

    /**
     * 开始游戏
     *
     * @param gameId 游戏Id
     */
    fun startGame(activity: Activity, gameId: String)

    /**
     * 结束游戏
     */
    fun endGame()


    /**
     * In FigCloudGame this forwards to the gaming room UI's resumeGame.
     */
    fun resumeGame()
}
