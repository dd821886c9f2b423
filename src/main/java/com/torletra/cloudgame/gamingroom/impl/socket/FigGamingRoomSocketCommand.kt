/*
 * Lists the command strings carried in each packet's sCommand; FigGamingRoomProtocolMapper uses
 * them as keys to pair commands with message classes.
 */
package com.torletra.cloudgame.gamingroom.impl.socket

object FigGamingRoomSocketCommand {

    const val csCommandUserLogin: String = "userlogin"

    const val csCommandUserLoginNotify: String = "userloginnotify"

    const val csCommandServerLogin: String = "serverlogin"

    /**
     * Maps to ProtocolPacket, the same class as csCommandControl.
     */
    const val csCommandProxy: String = "proxy"

    //游戏内控制信息
    const val csCommandControl: String = "control"

    //心跳包发送
    const val csCommandHeartbeat: String = "heartbeat"

    /**
     * Paired with the DisconnectNotify message in the mapper.
     */
    const val csCommandDisconnectNotify: String = "disconnectnotify"

    const val csCommandError: String = "error"

    //云端心跳
    const val CommandPing = "ping"

    // Socket已连接
    const val SOCKET_CONNECTED = "socket_connected"
}
