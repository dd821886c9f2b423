/*
 * Applies the room returned by a room-detail refresh to TogetherRoomManager, or logs why it does
 * not. A result is applied only if its sequence number matches roomDetailRequestSeq, the current
 * room still has the requested id, and the returned room has that id too. Errors and failures are
 * only logged, so the current room stays as it was.
 */
package com.torletra.cloudgame.home.together

import com.torletra.applibrary.http.entity.together.TogetherRoomRsp
import com.torletra.cloudgame.gamingroom.log.FigLogManager
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

internal class RefreshRoomDetailCallback(
    private val requestSeq: Long,
    private val roomId: String,
) : Callback<TogetherRoomRsp> {

    override fun onResponse(call: Call<TogetherRoomRsp>, response: Response<TogetherRoomRsp>?) {
        val rsp = response?.body()
        if (rsp != null && rsp.errcode == 0) {
            val latest = rsp.data
            // This is read when the reply arrives, because currentRoom may have changed while the
            // request was pending.
            val stillViewingSameRoom = TogetherRoomManager.currentRoom?.room_id == roomId
            // Apply only the newest request's result for the room that is still current
            if (requestSeq == TogetherRoomManager.roomDetailRequestSeq.get() &&
                stillViewingSameRoom && latest?.room_id == roomId
            ) {
                TogetherRoomManager.applyRoom(latest)
            } else {
                // For example, a reply to request 3 that arrives after request 4 was issued is
                // ignored, even for the same room.
                FigLogManager.info(
                    "TogetherRoomManager",
                    "refreshRoomDetail ignore stale response roomId=$roomId seq=$requestSeq",
                )
            }
        } else {
            // A null body also lands here, with null errcode and errmsg.
            TogetherRoomManager.logBizError("refreshRoomDetail", response, rsp?.errcode, rsp?.errmsg)
        }
    }

    override fun onFailure(call: Call<TogetherRoomRsp>, t: Throwable?) {
        TogetherRoomManager.logNetworkError("refreshRoomDetail", t)
    }
}
