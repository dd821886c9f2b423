/*
 * Receives a share request's result code, share code, URL and text, or its failure.
 */
package com.torletra.cloudgame.home.noisbn.module

/**
 * 分享游戏url
 */
interface FigGetShareGameUrlCallback {
    fun onGetUrlFinished(iCode: Int?, shareCode: String?, shareUrl: String?, shareContent: String?)

    fun onGetUrlFailed(error: Exception?)
}
