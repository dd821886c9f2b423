/*
 * Interprets the server reply to a room enter request and either calls onResult with a
 * TogetherEnterResult or passes onResult on to enterExistingRoom. Replies are checked in order:
 * missing body, membership in another room, any other nonzero error, then success. On success it
 * applies the room, updates session and chat state, and reports the proxy when the join is not
 * pending. The action string labels every log entry and the proxy report.
 */
package com.torletra.cloudgame.home.together

import com.torletra.applibrary.http.entity.together.TogetherRoomRsp
import com.torletra.cloudgame.gamingroom.log.FigLogManager
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

internal class TogetherRoomManagerEnterRoomCallback(
    private val action: String,
    private val onResult: (TogetherEnterResult) -> Unit,
) : Callback<TogetherRoomRsp> {
    override fun onFailure(call: Call<TogetherRoomRsp>, t: Throwable?) {
        TogetherRoomManager.logNetworkError(action, t)
        onResult(TogetherEnterResult(errmsg = t?.message ?: "网络错误"))
    }

    override fun onResponse(call: Call<TogetherRoomRsp>, response: Response<TogetherRoomRsp>?) {
        val body = response?.body()
        if (body == null) {
            TogetherRoomManager.logBizError(action, response, null, "响应为空")
            onResult(TogetherEnterResult(errmsg = "响应为空"))
            return
        }
        val data = body.data
        // Checked before the generic error branch so these replies carry inOtherRoom and an
        // errcode that defaults to 11 when the server sends none.
        if (TogetherRoomManager.isInOtherRoom(body.errcode, data?.in_other_room == true)) {
            TogetherRoomManager.logBizError(action, response, body.errcode, body.errmsg)
            onResult(
                TogetherEnterResult(
                    errmsg = body.errmsg,
                    errcode = body.errcode ?: 11,
                    inOtherRoom = true,
                    existingRoomId = data?.room_id?.takeIf { it.isNotBlank() },
                ),
            )
            return
        }
        // Blank room ids become null in existingRoomId, as in the branch above.
        if (body.errcode != 0) {
            TogetherRoomManager.logBizError(action, response, body.errcode, body.errmsg)
            onResult(
                TogetherEnterResult(
                    errmsg = body.errmsg,
                    errcode = body.errcode ?: -1,
                    existingRoomId = data?.room_id?.takeIf { it.isNotBlank() },
                ),
            )
            return
        }
        // Let listeners know the join is still pending.
        if (data?.pending == true) {
            TogetherRoomManager.listeners.forEach { it.onJoinPending(data.room_id) }
        }
        if (data?.already_in_room == true) {
            FigLogManager.info("TogetherRoomManager", "$action already_in_room roomId=${data.room_id}")
            // Returning here skips the chat, apply and session steps below.
            TogetherRoomManager.enterExistingRoom(data, data.room_id, onResult)
            return
        }
        // With errcode 0, data can still be null; it is then passed through as is and the result
        // carries a null room.
        TogetherRoomManager.prepareChatForEnter(data?.room_id)
        TogetherRoomManager.applyRoom(data)
        TogetherRoomManager.updateSession("together_room", TogetherRoomManager.activeView)
        TogetherRoomManager.appendCivilVoiceTip()
        // The proxy report is skipped while the join is pending.
        if (data?.pending != true) {
            TogetherRoomManager.reportTogetherProxyIfReady(action)
        }
        onResult(TogetherEnterResult(room = data))
    }
}
