/*
 * Pairs a FigDeviceData with a LaunchUserOnlineMachineRsp as two read-only properties set once at
 * construction.
 */
package com.torletra.cloudgame

import com.torletra.cloudgame.discovery.FigDeviceData
import com.dornezo.YYT.LaunchUserOnlineMachineRsp

class DeviceConnectSessionCache(device: FigDeviceData,
                                launchUserOnlineMachineRsp: LaunchUserOnlineMachineRsp
) {
    val device = device
    val launchUserOnlineMachineRsp = launchUserOnlineMachineRsp
}
