/*
 * Routes a local-stream server's connect and disconnect callbacks for one device to
 * LocalStreamNetPresenter, choosing a WAN or LAN start, relaunch or stop path. On connect, the
 * device's running mode and whether its clientDevId matches this client's unique id pick the path.
 * On disconnect, isLANDevice picks the stop call, and then the presenter's game list and launching
 * game are cleared.
 */
package com.torletra.cloudgame

import com.torletra.cloudgame.discovery.FigDeviceData
import com.torletra.cloudgame.gamingroom.impl.socket.FigGamingRoomSocket
import com.torletra.cloudgame.gamingroom.impl.startup.ILocalStreamSeverConnectListener
import com.torletra.cloudgame.gamingroom.impl.utils.UniqueIdUtil

class StartUpConnectListener(private val device: FigDeviceData) : ILocalStreamSeverConnectListener {
    override fun onConnect() {
        if (device.isWANRunning()) {
            val clientDevId = device.clientDevId()
            FigLocalStreamLog.info("device.clientDevId=$clientDevId UniqueIdUtil.getUniqueId=${UniqueIdUtil.getUniqueId()}")
            // A running WAN session whose clientDevId equals this client's id is relaunched
            // through launchWAN; a null or different id starts a fresh WAN session instead.
            if (clientDevId != null && clientDevId == UniqueIdUtil.getUniqueId()) {
                FigLocalStreamLog.info("走公网重连的逻辑")
                LocalStreamNetPresenter.launchWAN(device)
            } else {
                FigLocalStreamLog.info("走公网开始连接的逻辑")
                LocalStreamNetPresenter.startWANModel(device)
            }
        } else {
            if (device.isLANRunning()) {
                val clientDevId = device.clientDevId()
                FigLocalStreamLog.info("isLANRunning device.clientDevId=$clientDevId UniqueIdUtil.getUniqueId=${UniqueIdUtil.getUniqueId()}")
                // A LAN session tagged with another client's id switches to the cloud socket and
                // starts WAN mode, and the return skips launchLAN; a null or matching id falls
                // through to launchLAN.
                if (clientDevId != null && clientDevId != UniqueIdUtil.getUniqueId()) {
                    FigLocalStreamLog.info("isLANRunning 走公网开始连接的逻辑")
                    FigGamingRoomSocket.change2CloudSocket()
                    LocalStreamNetPresenter.startWANModel(device)
                    return
                }
            }
            LocalStreamNetPresenter.launchLAN(device)
        }
    }

    override fun onDisconnect(roomId: String?) {
        if (device.isLANDevice()) {
            LocalStreamNetPresenter.stopLAN(roomId, device)
        } else {
            LocalStreamNetPresenter.stopWAN(roomId, device)
        }
        // Both fields are cleared after either stop call, so the next connect starts without
        // cached games.
        LocalStreamNetPresenter.mGameLists = null
        LocalStreamNetPresenter.mLaunchingGame = null
    }
}
