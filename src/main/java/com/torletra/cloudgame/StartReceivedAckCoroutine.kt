/*
 * Starts sendRoomInfoJob in the given scope and logs the request. It then suspends until the job
 * finishes and logs its result, returning nothing to the caller.
 */
package com.torletra.cloudgame

import com.torletra.cloudgame.discovery.FigDeviceData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

/**
 * 发起 START_RECEIVED_ACK 请求并记录返回结果。
 */
internal suspend fun startReceivedAckCoroutine(scope: CoroutineScope, device: FigDeviceData) {
    val defer = scope.async {
        sendRoomInfoJob(device)
    }
    FigLocalStreamLog.info("发起START_RECEIVED_ACK请求")
    val rsp = defer.await()
    FigLocalStreamLog.info("START_RECEIVED_ACK请求返回 $rsp")
}
