/*
 * Defines what a socket implementation provides: connecting with a room id, server address and
 * optional signal info; reconnecting, disconnecting or destroying the connection; sending raw
 * packets; and registering listeners for incoming messages and address changes.
 */
package com.torletra.cloudgame.gamingroom.impl.socket

import com.dornezo.YYT.CloudGameSignalInfo
import java.util.ArrayList

/**
 *    desc   :socket模块必须实现的接口
 */
interface IFigSocketItem {

    val serverIp: String

    /**
     * 连接云游服务
     * @param roomId    打包要用的重要数据
     * @param serverIP  Socket的ip地址需要连接的
     * @param serverPort    socket端口号
     */
    fun connect(
        roomId: String,
        serverIP: String,
        serverPort: Int,
        signalInfo: ArrayList<CloudGameSignalInfo>?
    )

    fun destroy()

    fun disconnect()

    fun isDestroyed(): Boolean

    fun reConnect()

    fun sendMsgPacket(msg: ByteArray)

    fun registerSocketAddressChanged(listener: FigGamingRoomSocket.SocketAddressChangedCallback?)

    fun registerSocketMessage(listener: FigGamingRoomSocket.GamingRoomSocketCallback?)

    fun notifyGatewayChangeSuccess(ip:String,msg:String)

    fun initCloudSocket()
}
