/*
 * Opens a socket connection to one LAN device through FigConnectionManager, using the device's ip
 * and port, and logs each stage of it. A successful connect writes true to the device's LAN
 * parameter in FigDeviceDataManager, while an error writes false and destroys that connection.
 * Incoming bytes go to FigDataUnpacker.unPackLocal with one shared callback object. Cancelling
 * destroys the connection for the same ip and port pair.
 */
package com.torletra.cloudgame.auth

import com.torletra.applibrary.socket.ISocketListener
import com.torletra.applibrary.socket.SocketClient
import com.torletra.cloudgame.FigLocalStreamLog
import com.torletra.cloudgame.connection.FigConnectionManager
import com.torletra.cloudgame.data.FigDataUnpacker
import com.torletra.cloudgame.discovery.FigDeviceData
import com.torletra.cloudgame.discovery.FigDeviceDataManager
import com.torletra.cloudgame.gamingroom.impl.socket.FigGamingRoomSocket
import java.nio.ByteBuffer

/**
 * 局域网授权
 */
object FigAuthorizer {

    /**
     * One instance is shared by the message handler of every device connection opened below.
     */
    private val mCallback = object : FigGamingRoomSocket.GamingRoomSocketCallback {
        override fun onResponse(command: String, jceStruct: Any) {}
    }

    fun authorize(devices: List<FigDeviceData>) {
    }

    fun cancelAuthorize(devices: List<FigDeviceData>) {
    }


    private fun authorize(device: FigDeviceData) {
        FigLocalStreamLog.info("开始本地授权连接: ${device.name()}, [${device.ip()}:${device.port()}]")

        // Each call builds its own listener, which captures the device so that every log line and
        // LAN update names the right one.
        FigConnectionManager.connect(device.ip(), device.port(), object : ISocketListener {
            override fun onClose(code: Int, reason: String, remote: Boolean, socket: SocketClient) {
                FigLocalStreamLog.info("本地授权连接断开: ${device.name()}, [${device.ip()}:${device.port()}]")
            }

            override fun onConnected(socket: SocketClient) {
                FigLocalStreamLog.info("本地授权连接成功: ${device.name()}, [${device.ip()}:${device.port()}]")
                // The LAN parameter is only set to true once the socket has actually connected,
                // not when the connection is requested.
                FigDeviceDataManager.updateLANParam(device.id, true)
            }

            override fun onError(ex: Throwable, socket: SocketClient) {
                FigLocalStreamLog.error("本地授权连接失败: ${device.name()}, [${device.ip()}:${device.port()}]", ex)
                FigDeviceDataManager.updateLANParam(device.id, false)
                // The same ip and port that were passed to connect identify which connection is
                // torn down.
                FigConnectionManager.destroy(device.ip(), device.port())
            }

            override fun onMessage(byteBuffer: ByteBuffer) = FigDataUnpacker.unPackLocal(byteBuffer, mCallback)

        })
    }


    private fun cancelAuthorize(device: FigDeviceData) {
        FigLocalStreamLog.info("断开本地授权连接: ${device.name()}, [${device.ip()}:${device.port()}]")
        // This destroys the connection by the same ip and port key that authorize used to open it.
        FigConnectionManager.destroy(device.ip(), device.port())
    }


}
