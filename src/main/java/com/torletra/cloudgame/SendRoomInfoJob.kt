/*
 * Wraps the current room id from GameConnectManager in a RoomInfo and packs it. It delivers the
 * bytes to the device by id, and the function yields whatever deliverUserInteractData returns.
 */
package com.torletra.cloudgame

import com.torletra.cloudgame.data.FigDataPacketizer
import com.torletra.cloudgame.discovery.FigDeviceData
import com.torletra.cloudgame.gamingroom.impl.startup.GameConnectManager
import com.torletra.cloudgame.wan.FigWireGameRequest
import com.dornezo.CloudGame.RoomInfo

/**
 * 向云端发送 RoomInfo（消息 ID 8）。
 */
internal suspend fun sendRoomInfoJob(device: FigDeviceData) = run {
    val roomInfo = RoomInfo(GameConnectManager.getRoomId())
    val socketPack = FigDataPacketizer.pack(
        8,
        roomInfo.toByteArray()
    )
    FigWireGameRequest.deliverUserInteractData(device.id, socketPack.toByteArray())
}
