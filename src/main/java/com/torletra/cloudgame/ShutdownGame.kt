/*
 * Sends a StopGame request carrying the user id, device token and room id as packet type 1 over
 * WAN. A non-null reply clears the device's game type and room id and relaunches over WAN. A null
 * reply reports a connection failure.
 */
package com.torletra.cloudgame

import com.torletra.cloudgame.data.FigDataPacketizer
import com.torletra.cloudgame.discovery.FigDeviceData
import com.torletra.cloudgame.gamingroom.impl.startup.GameConnectManager
import com.torletra.cloudgame.gamingroom.userid.UserIdGenerator
import com.torletra.cloudgame.wan.FigWireGameRequest
import com.dornezo.CloudGame.StopGame
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

internal suspend fun CoroutineScope.shutdownGame(device: FigDeviceData) {
  val stopGame = async {
    val stopGame = StopGame(UserIdGenerator.uid, device.token(), device.machine.sRoomId)
    val packet = FigDataPacketizer.pack(1, stopGame.toByteArray())
    FigWireGameRequest.deliverUserInteractData(device.id, packet.toByteArray())
  }
  FigLocalStreamLog.info("发起断开游戏请求")
  val result = stopGame.await()
  FigLocalStreamLog.info("断开游戏请求返回 $result")
  if (result != null) {
    // The room state is reset before launchWAN is called, so the device carries no room id into
    // it.
    device.machine.gameType = 0
    device.machine.sRoomId = ""
    LocalStreamNetPresenter.launchWAN(device)
  } else {
    GameConnectManager.onConnectFail("", 0)
  }
}
