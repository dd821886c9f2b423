package com.torletra.cloudgame.home.noisbn.module

/**
 * 转存游戏接口回调
 */
interface FigSetupShareGameCallback {
    /**
     * 转存完成
     */
    fun onSetupFinished(result: Boolean)

    /**
     * 转存失败回调
     */
    fun onSetupFailed(error: Exception?)
}
