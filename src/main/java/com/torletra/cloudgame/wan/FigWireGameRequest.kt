/*
 * Wraps three calls to the "cloudgameui" WUP service, each sent with a fresh UserId built from
 * UserIdGenerator. The machine-list call turns each returned item into a FigDeviceData; the other
 * two calls return the response message or the raw response. Whenever callWup yields null, the
 * function returns null too.
 */
package com.torletra.cloudgame.wan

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
import com.dornezo.biz.wup.callWup

object FigWireGameRequest {
    /**
     * Returns null when the call or its vMachineList is null. Items whose vBizData parses to null
     * are dropped rather than failing the whole list.
     */
    suspend fun getUserOnlineMachineList(): List<FigDeviceData>? =
        callWup(GetUserOnlineMachineListReq(userId(), 0), "cloudgameui", "getUserOnlineMachineList",
            GetUserOnlineMachineListRsp())?.vMachineList?.mapNotNull { item ->
            // Each machine's own record travels JCE-encoded in vBizData.
            FigGamingProtocolUtil.parseJceResponse(item.vBizData, LocalMachine::class.java)
                ?.let { machine -> FigDeviceData(item.sMachineId, machine) }
        }

    suspend fun deliverUserInteractData(
        deviceId: String,
        byteArray: ByteArray?
    ): String? =
        callWup(DeliverUserInteractDataReq(userId(), deviceId, byteArray), "cloudgameui", "deliverUserInteractData",
            DeliverUserInteractDataRsp())?.sMsg

    suspend fun launchUserOnlineMachine(
        device: FigDeviceData,
        byteArray: ByteArray?
    )
            : LaunchUserOnlineMachineRsp? =
        callWup(LaunchUserOnlineMachineReq(userId(), device.id, byteArray, 0), "cloudgameui", "launchUserOnlineMachine",
            LaunchUserOnlineMachineRsp())

    /**
     * A new UserId is built on every request, so the uid is read at send time and not cached.
     */
    private fun userId() = UserId().apply { lUid = UserIdGenerator.getUid() }
}
