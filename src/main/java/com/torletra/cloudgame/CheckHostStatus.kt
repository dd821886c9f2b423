/*
 * Asks the host for the device's current room status by packing a RoomInfo with packet type 9 and
 * sending it over the WAN user-interact channel; a null reply is reported as a connection failure.
 */
package com.torletra.cloudgame

import com.torletra.cloudgame.data.FigDataPacketizer
import com.torletra.cloudgame.discovery.FigDeviceData
import com.torletra.cloudgame.gamingroom.impl.startup.GameConnectManager
import com.torletra.cloudgame.wan.FigWireGameRequest
import com.dornezo.CloudGame.RoomInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

internal suspend fun CoroutineScope.checkHostStatus(device: FigDeviceData) {
  // The async block is awaited right after one log line, so the query runs as a single sequential
  // step.
  val checkStatus = async {
    val roomInfo = RoomInfo(device.machine.sRoomId)
    val packet = FigDataPacketizer.pack(9, roomInfo.toByteArray())
    FigWireGameRequest.deliverUserInteractData(device.id, packet.toByteArray())
  }
  FigLocalStreamLog.info("发起恢复游戏查询主机状态请求")
  val result = checkStatus.await()
  FigLocalStreamLog.info("恢复游戏查询主机状态返回 $result")
  // Only a null result counts as an error; any non-null reply ends the function without further
  // action.
  if (result == null) {
    FigLocalStreamLog.info("恢复游戏查询主机状态返回错误")
    GameConnectManager.onConnectFail("", 0)
  }
}
