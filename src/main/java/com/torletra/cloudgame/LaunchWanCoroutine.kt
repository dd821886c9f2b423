/*
 * Picks the public-network connection path for a device. If the device reports local running with
 * a non-empty sRoomId, it hands off to the invalid-ip job, or to the recovery job when features is
 * 7 or more, or it clears gameType and sRoomId and calls launchWAN. Otherwise it waits for
 * launchWanJob. A non-null reply sets gameType to 2, adopts the reply's room id and caches a
 * connect session, while a null reply reports a connection failure.
 */
package com.torletra.cloudgame

import com.torletra.cloudgame.discovery.FigDeviceData
import com.torletra.cloudgame.gamingroom.impl.startup.GameConnectManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

/**
 * 公网连接
 *
 * 设备已在本地运行且带有 sRoomId 时，按 ip 与 features 决定后续流程；
 * 否则发起启动游戏请求，并缓存返回的连接会话。
 */
internal suspend fun launchWanCoroutine(scope: CoroutineScope, device: FigDeviceData) {
    if (device.isLocalRunning() && !device.machine.sRoomId.isNullOrEmpty()) {
        if (LocalStreamNetPresenter.isInValidIp(device)) {
            // Launched in a new Default-dispatcher scope rather than the passed scope, so the
            // function returns without waiting for the job.
            CoroutineScope(Dispatchers.Default).launch {
                launchWanInvalidIpJob(device)
            }
            return
        }
        //ver >= 7，走回连
        if (device.machine.features >= 7) {
            LocalStreamNetPresenter.mDeviceRecoverySessionCache = null
            LocalStreamNetPresenter.mDeviceRecoverySessionCache = DeviceRecoverySessionCache(device)
            CoroutineScope(Dispatchers.Default).launch {
                launchWanRecoveryJob(device)
            }
            return
        }

        device.machine.gameType = 0
        // 清空以前的 roomId。
        device.machine.sRoomId = ""
        LocalStreamNetPresenter.launchWAN(device)
    } else {
        val defer = scope.async {
            launchWanJob(device)
        }
        FigLocalStreamLog.info("发起启动游戏请求")
        // Suspends until launchWanJob finishes, and a null result is the only failure case handled
        // below.
        val rsp = defer.await()
        FigLocalStreamLog.info("启动游戏请求返回 $rsp")
        if (rsp != null) {
            device.machine.gameType = 2
            device.machine.sRoomId = rsp.sRoomId
            LocalStreamNetPresenter.mDeviceConnectSessionCache = null
            LocalStreamNetPresenter.mDeviceConnectSessionCache = DeviceConnectSessionCache(device, rsp)
        } else {
            FigLocalStreamLog.info("启动游戏请求返回失败，结果为空")
            GameConnectManager.onConnectFail("", 0)
        }
    }
}
