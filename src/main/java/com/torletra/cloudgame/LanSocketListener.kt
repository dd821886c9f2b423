/*
 * Handles socket events for one device's LAN connection. When it connects and no room is active,
 * it marks the device as reachable over LAN and sends a LocalLogin identifying the user. If the
 * connection fails, it reverses that: it marks LAN unavailable, destroys the connection, switches
 * the gaming-room socket to cloud and relaunches over WAN. Incoming bytes are unpacked and each
 * response is passed with this device to the presenter's authorization handling. Closing only
 * logs.
 */
package com.torletra.cloudgame

import com.torletra.applibrary.socket.ISocketListener
import com.torletra.applibrary.socket.SocketClient
import com.torletra.cloudgame.connection.FigConnectionManager
import com.torletra.cloudgame.data.FigDataUnpacker
import com.torletra.cloudgame.discovery.FigDeviceData
import com.torletra.cloudgame.discovery.FigDeviceDataManager
import com.torletra.cloudgame.gamingroom.impl.socket.FigGamingRoomSocket
import com.torletra.cloudgame.gamingroom.impl.startup.GameConnectManager
import com.torletra.cloudgame.gamingroom.userid.UserIdGenerator
import com.dornezo.CloudGame.LocalLogin
import java.nio.ByteBuffer

internal class LanSocketListener(
  private val device: FigDeviceData
) : ISocketListener {
  override fun onClose(code: Int, reason: String, remote: Boolean, socket: SocketClient) {
    FigLocalStreamLog.info("局域网模式连接断开: ${device.name()}, [${device.ip()}:${device.port()}]")
  }

  override fun onConnected(socket: SocketClient) {
    FigLocalStreamLog.info("局域网模式连接成功: ${device.name()}, [${device.ip()}:${device.port()}]")
    // A null or empty room id means no game is in progress; otherwise the LAN flag is left
    // unchanged and no login is sent.
    if (GameConnectManager.getRoomId().isNullOrEmpty()) {
      // 更新状态
      FigDeviceDataManager.updateLANParam(device.id, true)
      // 确认身份
      val localLogin = LocalLogin(UserIdGenerator.uid, device.id, device.token())
      // The login goes through FigConnectionManager by ip and port as packet type 100, not through
      // the socket argument.
      FigConnectionManager.send(device.ip(), device.port(), 100, localLogin.toByteArray())
    }
  }

  override fun onError(ex: Throwable, socket: SocketClient) {
    FigLocalStreamLog.error("局域网模式连接错误: ${device.name()}, [${device.ip()}:${device.port()}] ", ex)
    // The LAN flag is cleared and the connection destroyed before switching to the cloud socket
    // and starting WAN.
    FigDeviceDataManager.updateLANParam(device.id, false)
    FigConnectionManager.destroy(device.ip(), device.port())
    FigGamingRoomSocket.change2CloudSocket()
    LocalStreamNetPresenter.launchWAN(device)
  }

  override fun onMessage(byteBuffer: ByteBuffer) {
    FigDataUnpacker.unPackLocal(byteBuffer, object : FigGamingRoomSocket.GamingRoomSocketCallback {
      override fun onResponse(command: String, jceStruct: Any) {
        LocalStreamNetPresenter.onAuthorizeMessage(device, command, jceStruct)
      }
    })
  }
}
