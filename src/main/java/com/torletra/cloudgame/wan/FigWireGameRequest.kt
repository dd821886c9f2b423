package com.torletra.cloudgame.wan

import com.torletra.applibrary.http.HttpRequestImpl
import com.torletra.cloudgame.discovery.FigDeviceData
import com.torletra.cloudgame.gamingroom.impl.utils.FigGamingProtocolUtil
import com.torletra.cloudgame.gamingroom.userid.UserIdGenerator
import com.dornezo.CloudGame.LocalMachine
import com.dornezo.YYT.DeliverUserInteractDataReq
import com.dornezo.YYT.DeliverUserInteractDataRsp
import com.dornezo.YYT.GetUserOnlineMachineListReq
import com.dornezo.YYT.GetUserOnlineMachineListRsp
import com.dornezo.YYT.LaunchUserOnlineMachineReq
import com.dornezo.YYT.LaunchUserOnlineMachineRsp
import com.dornezo.YYT.UserId
import com.dornezo.mtp.data.exception.DataException
import com.duowan.ark.http.v2.wup.WupFunction
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

/**
 * Suspending wrappers for WAN machine requests; each call suspends its caller until the
 * continuation resumes or the coroutine is cancelled.
 */
object FigWireGameRequest {
    suspend fun getUserOnlineMachineList() =
        suspendCancellableCoroutine<List<FigDeviceData>?> {
            WireGameFunction(GetUserOnlineMachineListReq(userId(), 0), "getUserOnlineMachineList",
                GetUserOnlineMachineListRsp(), it) { rsp ->
                // Each machine's own record travels JCE-encoded in vBizData.
                rsp.vMachineList?.mapNotNull { item ->
                    FigGamingProtocolUtil.parseJceResponse(item.vBizData, LocalMachine::class.java)
                        ?.let { machine -> FigDeviceData(item.sMachineId, machine) }
                }
            }.execute()
        }

    suspend fun deliverUserInteractData(
        deviceId: String,
        byteArray: ByteArray?
    ): String? =
        suspendCancellableCoroutine {
            WireGameFunction(DeliverUserInteractDataReq(userId(), deviceId, byteArray), "deliverUserInteractData",
                DeliverUserInteractDataRsp(), it) { rsp -> rsp.sMsg }.execute()
        }

    suspend fun launchUserOnlineMachine(
        device: FigDeviceData,
        byteArray: ByteArray?
    )
            : LaunchUserOnlineMachineRsp? =
        suspendCancellableCoroutine {
            WireGameFunction(LaunchUserOnlineMachineReq(userId(), device.id, byteArray, 0), "launchUserOnlineMachine",
                LaunchUserOnlineMachineRsp(), it) { rsp -> rsp }.execute()
        }

    private fun userId() = UserId().apply { lUid = UserIdGenerator.getUid() }

    /**
     * One call to the backend's cloud game servant (FigWireGameApi's "tReq"/"tRsp" keys); the
     * answer is mapped and resumes the caller, a failure resumes it with null.
     */
    private class WireGameFunction<Req, Rsp, T>(
        req: Req,
        private val function: String,
        private val response: Rsp,
        private val continuation: CancellableContinuation<T?>,
        private val map: (Rsp) -> T?
    ) : WupFunction<Req, Rsp>(req) {
        override fun getUrl(): String = HttpRequestImpl.getBaseUrl()
        override fun getServantName(): String = "cloudgameui"
        override fun getFunctionName(): String = function
        override fun createResponse(): Rsp = response

        @Suppress("UNCHECKED_CAST")
        override fun onResult(result: Any?, fromCache: Boolean) {
            if (continuation.isActive) continuation.resume(map(result as Rsp))
        }

        override fun onError(error: DataException) {
            if (continuation.isActive) continuation.resume(null)
        }
    }
}
