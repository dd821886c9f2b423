/*
 * Builds the extra launch data for a device (session id, client device id and a compatibility
 * value) and requests the online-machine launch over WAN, returning the response or null.
 */
package com.torletra.cloudgame

import android.text.TextUtils
import com.torletra.cloudgame.discovery.FigDeviceData
import com.torletra.cloudgame.gamingroom.impl.utils.UniqueIdUtil
import com.torletra.cloudgame.gamingroom.userid.UserIdGenerator
import com.torletra.cloudgame.wan.FigWireGameRequest
import com.dornezo.CloudGame.LaunchMachineAppendedData
import com.dornezo.YYT.LaunchUserOnlineMachineRsp

suspend fun launchUserOnline(device: FigDeviceData): LaunchUserOnlineMachineRsp? {
  val launchData = LaunchMachineAppendedData()
  // generate session ID if absent, generate Client Device ID
  if (TextUtils.isEmpty(device.sessionId)) {
    // For example, guid "abc" at millisecond time 123 gives "abc_123".
    val sessionId = "${UserIdGenerator.guid}_${System.currentTimeMillis()}"
    launchData.setSSessionId(sessionId)
    // Stored back on the device so later launches reuse the same session id.
    device.sessionId = sessionId
  } else {
    launchData.setSSessionId(device.sessionId)
  }

  val uniqueId = UniqueIdUtil.getUniqueId()
  launchData.setClientDevId(uniqueId)

  launchData.setCompatibility(1)
  return FigWireGameRequest.launchUserOnlineMachine(device, launchData.toByteArray())
}
