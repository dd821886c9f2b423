/*
 * Asks the WAN service to launch an online machine for a device and, when it answers, stores the
 * room on the device and a fresh session cache in the presenter. requestLaunchMachine builds the
 * appended data with a session id, this client's unique id and compatibility 1. startWANModel
 * awaits that request and either records the result or reports a connect failure.
 */
package com.torletra.cloudgame

import android.text.TextUtils

import com.torletra.cloudgame.discovery.FigDeviceData
import com.torletra.cloudgame.gamingroom.impl.startup.GameConnectManager
import com.torletra.cloudgame.gamingroom.impl.utils.UniqueIdUtil
import com.torletra.cloudgame.gamingroom.userid.UserIdGenerator
import com.torletra.cloudgame.wan.FigWireGameRequest
import com.dornezo.CloudGame.LaunchMachineAppendedData
import com.dornezo.YYT.LaunchUserOnlineMachineRsp

import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope

internal suspend fun requestLaunchMachine(device: FigDeviceData): LaunchUserOnlineMachineRsp? {
    val appendedData = LaunchMachineAppendedData()
    // An existing sessionId is reused; an empty or null one becomes a guid, "_" and the current
    // milliseconds, and is written back to the device so later requests carry the same id.
    if (TextUtils.isEmpty(device.sessionId)) {
        val newSessionId = "${UserIdGenerator.getGuid()}_${System.currentTimeMillis()}"
        appendedData.sSessionId = newSessionId
        device.sessionId = newSessionId
    } else {
        appendedData.sSessionId = device.sessionId
    }
    appendedData.clientDevId = UniqueIdUtil.getUniqueId()
    appendedData.compatibility = 1
    return FigWireGameRequest.launchUserOnlineMachine(device, appendedData.toByteArray())
}

internal suspend fun startWANModel(device: FigDeviceData) {
    coroutineScope {
        // Since await follows async at once, the request runs in sequence; coroutineScope waits
        // for it and rethrows any failure to the caller.
        val responseDeferred = async { requestLaunchMachine(device) }
        FigLocalStreamLog.info("发起启动游戏请求")
        val response = responseDeferred.await()
        FigLocalStreamLog.info("启动游戏请求返回 $response")
        if (response != null) {
            device.machine.gameType = 2
            device.machine.sRoomId = response.sRoomId
            // The old cache is dropped before the new one is built from the device, whose machine
            // now holds gameType 2 and the returned room id.
            LocalStreamNetPresenter.mDeviceConnectSessionCache = null
            LocalStreamNetPresenter.mDeviceConnectSessionCache = DeviceConnectSessionCache(device, response)
        } else {
            FigLocalStreamLog.info("启动游戏请求返回失败，结果为空")
            // A null reply reports failure with an empty message and code 0, and no room or cache
            // is stored.
            GameConnectManager.onConnectFail("", 0)
        }
    }
}
