/*
 * Notified when the stream server connects or disconnects; the disconnect may carry a null roomId.
 */
package com.torletra.cloudgame.gamingroom.impl.startup

interface ILocalStreamSeverConnectListener {
    /** 流服务器连接成功 */
    fun onConnect()

    /** 流服务器连接断开 */
    fun onDisconnect(roomId: String?)
}
