package com.torletra.cloudgame.wan

import com.torletra.cloudgame.discovery.FigDeviceData
import com.dornezo.YYT.LaunchUserOnlineMachineRsp
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Suspending wrappers for WAN machine requests; each call suspends its caller until the
 * continuation resumes or the coroutine is cancelled.
 */
object FigWireGameRequest {
    suspend fun getUserOnlineMachineList() =
        suspendCancellableCoroutine<List<FigDeviceData>?> {  }

    suspend fun deliverUserInteractData(
        deviceId: String,
        byteArray: ByteArray?
    ): String =
        suspendCancellableCoroutine {  }

    suspend fun launchUserOnlineMachine(
        device: FigDeviceData,
        byteArray: ByteArray?
    )
            : LaunchUserOnlineMachineRsp =
        suspendCancellableCoroutine {  }
}
