/*
 * Listener told, per game package name, whether deletion succeeded.
 */
package com.torletra.cloudgame.home.noisbn.module

/**
 * 删除游戏接口回调
 */
interface FigDeleteGameCallback {
    fun onDeleteGame(gamePackage: String, result: Boolean)
}
