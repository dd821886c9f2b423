/*
 * Stops a WAN game room by sending the room id, packed as a type-1 RoomInfo packet, through the
 * WAN user-interaction request addressed by the device id. stopWanSession awaits that request
 * inside coroutineScope and reports the disconnect only when a reply arrives.
 */
package com.torletra.cloudgame

import com.torletra.cloudgame.data.FigDataPacketizer
import com.torletra.cloudgame.discovery.FigDeviceData
import com.torletra.cloudgame.gamingroom.impl.startup.GameConnectManager
import com.torletra.cloudgame.wan.FigWireGameRequest
import com.dornezo.CloudGame.RoomInfo

import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope

internal suspend fun deliverRoomStop(roomID: String, device: FigDeviceData): String? {
    val packet = FigDataPacketizer.pack(1, RoomInfo(roomID).toByteArray())
    return FigWireGameRequest.deliverUserInteractData(device.id, packet.toByteArray())
}

internal suspend fun stopWanSession(roomID: String, device: FigDeviceData) {
    coroutineScope {
        val deferred = async { deliverRoomStop(roomID, device) }
        FigLocalStreamLog.info("发起断开游戏请求")
        val response = deferred.await()
        FigLocalStreamLog.info("断开游戏请求返回 $response")
        // Only a non-null reply marks the room disconnected; a null one is logged and nothing else
        // happens, so the caller's state stays as it was.
        if (response != null) {
            GameConnectManager.disconnectSuccess(roomID)
        }
    }
}
