/*
 * Stops a LAN game room. With a room id it sends a StopGame message of type 104 over the device's
 * open connection, or falls back to the WAN stop; without one it reports the disconnect and
 * destroys both the stream and control connections.
 */
package com.torletra.cloudgame

import com.torletra.cloudgame.connection.FigConnectionManager
import com.torletra.cloudgame.discovery.FigDeviceData
import com.torletra.cloudgame.gamingroom.impl.startup.GameConnectManager
import com.torletra.cloudgame.gamingroom.userid.UserIdGenerator
import com.dornezo.CloudGame.StopGame

internal fun stopLanSession(roomID: String?, device: FigDeviceData) {
    if (roomID != null) {
        if (FigConnectionManager.isConnected(device.ip(), device.port())) {
            FigConnectionManager.send(
                device.ip(), device.port(), 104, StopGame(
                    UserIdGenerator.getUid(), device.token(), roomID
                ).toByteArray()
            )
        } else {
            // With no open LAN connection, the stop goes through the WAN path with the same room
            // id.
            LocalStreamNetPresenter.stopWAN(roomID, device)
        }
    } else {
        // The null room id is passed on to disconnectSuccess as is.
        GameConnectManager.disconnectSuccess(roomID)
        FigConnectionManager.destroy(device.ip(), device.port())
        FigConnectionManager.destroy(device.controlIP, device.controlPort)
    }
}
