/*
 * Implements the local-network socket item by passing connect, send, close and state calls to
 * FigConnectionManager, keyed by the address saved in connect. The socket listener registered in
 * the private connect forwards to the callback set through registerSocketMessage. A new connection
 * yields a "socket_connected" response, and incoming frames are decoded by FigDataUnpacker. A
 * close triggers a reconnect, and an error triggers a destroy followed by a reconnect. connect
 * must run before the other address-based calls, or they use the initial address and port.
 */
package com.torletra.cloudgame.connection

import com.torletra.applibrary.socket.ISocketListener
import com.torletra.applibrary.socket.SocketClient
import com.torletra.cloudgame.FigLocalStreamLog
import com.torletra.cloudgame.data.FigDataUnpacker
import com.torletra.cloudgame.gamingroom.impl.socket.FigGamingRoomSocket
import com.torletra.cloudgame.gamingroom.impl.socket.IFigSocketItem
import com.dornezo.CloudGame.LocalSocketPacket
import com.dornezo.YYT.CloudGameSignalInfo
import java.nio.ByteBuffer
import java.util.ArrayList

class FigLocalSocketItem(private val token: String) : IFigSocketItem {
    /**
     * Set only by connect; destroy, disconnect, isDestroyed, reConnect and sendMsgPacket pass this
     * pair to FigConnectionManager to select the connection.
     */
    private var mServerIP: String = ""
    private var mServerPort: Int = 0

    /**
     * Read each time a socket callback fires, so registering or clearing it later changes where
     * already-open connections deliver responses.
     */
    private var mListener: FigGamingRoomSocket.GamingRoomSocketCallback? = null

    /**
     * @param roomId 房间号
     * @param serverIP 服务器IP
     * @param serverPort 服务器端口
     * @param signalInfo 多点服务器列表
     */
    override fun connect(roomId: String, serverIP: String, serverPort: Int, signalInfo: ArrayList<CloudGameSignalInfo>?) {
        mServerIP = serverIP
        mServerPort = serverPort
        // Only the address and this item's token reach the connection.
        connect(mServerIP, mServerPort, token)
    }

    override fun initCloudSocket() {
    }

    /**
     * 销毁
     */
    override fun destroy() {
        // Cleared before the connection is torn down, so responses still arriving afterwards find
        // no listener and are dropped.
        mListener = null
        FigConnectionManager.destroy(mServerIP, mServerPort)
    }

    override fun disconnect() {
        FigConnectionManager.disconnect(mServerIP, mServerPort)
    }

    override val serverIp: String get() {
        return mServerIP
    }

    override fun isDestroyed(): Boolean {
        return FigConnectionManager.isDestroyed(mServerIP, mServerPort)
    }

    /**
     * 重联
     */
    override fun reConnect() {
        FigConnectionManager.reconnect(mServerIP, mServerPort)
    }

    /**
     * 注册用户响应
     */
    override fun registerSocketMessage(listener: FigGamingRoomSocket.GamingRoomSocketCallback?) {
        mListener = listener
    }

    /**
     * 用户切换服务器成功,通知串流服务器切流
     */
    override fun notifyGatewayChangeSuccess(ip: String, msg: String) {

    }

    /**
     * 注册切流成功回调
     */
    override fun registerSocketAddressChanged(listener: FigGamingRoomSocket.SocketAddressChangedCallback?) {
    }

    /**
     * 发送数据包
     */
    override fun sendMsgPacket(msg: ByteArray) {
        FigConnectionManager.send(mServerIP, mServerPort, msg)
    }

    /**
     * 打开操控连接
     */
    private fun connect(ip: String, port: Int, token: String) {
        FigLocalStreamLog.info("局域网模式操控连接开始: [$ip:$port]")
        FigConnectionManager.connect(ip, port, object : ISocketListener {
            override fun onConnected(socket: SocketClient) {
                FigLocalStreamLog.info("局域网模式操控连接成功: [$ip:$port]")
                // An empty packet marks the new connection under the command "socket_connected".
                mListener?.onResponse("socket_connected", LocalSocketPacket())
            }

            override fun onMessage(byteBuffer: ByteBuffer) {
                // When no listener is set as the frame arrives, the fallback goes through
                // onControlMessage, which reads mListener again once the frame is decoded on the
                // handler thread, so a listener registered in the meantime still gets it.
                FigDataUnpacker.unPack(byteBuffer, mListener ?: object : FigGamingRoomSocket.GamingRoomSocketCallback {
                    override fun onResponse(command: String, jceStruct: Any) {
                        onControlMessage(ip, port, token, command, jceStruct)
                    }
                })
            }

            override fun onClose(code: Int, reason: String, remote: Boolean, socket: SocketClient) {
                FigLocalStreamLog.info("局域网模式操控连接断开: [$ip:$port]")
                FigConnectionManager.reconnect(ip, port)
            }

            override fun onError(ex: Throwable, socket: SocketClient) {
                FigLocalStreamLog.error("局域网模式操控连接错误: [$ip:$port], ", ex)
                // The connection is destroyed before a reconnect is requested, while onClose
                // reconnects directly.
                FigConnectionManager.destroy(ip, port)
                FigConnectionManager.reconnect(ip, port)
            }
        })
    }

    /**
     * 将控制消息转交给当前监听
     */
    internal fun onControlMessage(ip: String, port: Int, token: String?, protocolId: String?, obj: Any) {
        // A null protocol id is passed on as an empty command string.
        mListener?.onResponse(protocolId.orEmpty(), obj)
    }
}
