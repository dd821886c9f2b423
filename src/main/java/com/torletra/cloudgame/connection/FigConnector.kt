package com.torletra.cloudgame.connection

import com.torletra.applibrary.socket.ISocketListener
import com.torletra.applibrary.socket.SocketClient
import com.torletra.cloudgame.gamingroom.log.FigLogManager

class FigConnector(val ip: String, val port: Int) {
    private var socketClient: SocketClient? = SocketClient("Connector")

    companion object {
        private const val TAG = "FigConnector"
    }
    /**
     *  连接服务，已连接时直接回调监听
     */
    fun connect(listener: ISocketListener? = null) {
        FigLogManager.info(TAG, "开始连接0")
        // The listener is attached before connect2, so a connect that fails at once still reaches
        // it; a null listener keeps whatever listener the client already had.
        listener?.let {
            socketClient?.setListener(it)
        }
        if (!isConnected()) {
            FigLogManager.info(TAG, "开始连接1")
            // When not yet connected, onConnected is not called here; the listener set above
            // receives it from the socket.
            socketClient?.connect2(ip, port)
        } else {
            FigLogManager.info(TAG, "开始连接2")
            listener?.onConnected(socketClient)
        }
    }

    /**
     *  销毁连接
     */
    fun destroy() {
        FigLogManager.info(TAG,"销毁连接")
        socketClient?.close()
    }

    /**
     * 断开
     */
    fun disconnect() {
        FigLogManager.info(TAG,"断开连接")
        socketClient?.close()
    }

    /**
     * 判断socket 是否连接 已连接
     */
    fun isConnected() = socketClient?.isConnected ?: false

    /**
     * 发送数据包
     */
    fun send(byteArray: ByteArray) {
        // Data sent while disconnected is dropped silently, not queued.
        if (isConnected()) {
            socketClient?.send(byteArray)
        }
    }
}
