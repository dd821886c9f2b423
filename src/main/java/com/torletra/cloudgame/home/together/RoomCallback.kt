/*
 * Shared callback for room actions, with action used as the log label. It turns each result into
 * onResult(room, error): on success it updates the manager first and passes the room with a null
 * error; otherwise it passes a null room and a message.
 */
package com.torletra.cloudgame.home.together

import com.torletra.applibrary.http.entity.together.TogetherRoom
import com.torletra.applibrary.http.entity.together.TogetherRoomRsp
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

internal class RoomCallback(
    private val action: String,
    private val onResult: (TogetherRoom?, String?) -> Unit,
) : Callback<TogetherRoomRsp> {

    override fun onResponse(call: Call<TogetherRoomRsp>, response: Response<TogetherRoomRsp>?) {
        val rsp = response?.body()
        if (rsp == null) {
            // A null body is logged and reported with the same fixed message, and no errcode.
            TogetherRoomManager.logBizError(action, response, null, "响应为空")
            onResult(null, "响应为空")
            return
        }
        if (rsp.errcode != 0) {
            TogetherRoomManager.logBizError(action, response, rsp.errcode, rsp.errmsg)
            onResult(null, rsp.errmsg)
        } else {
            val room = rsp.data
            if (room != null && room.pending == true) {
                // A pending room notifies every listener with its id before the room is applied; a
                // pending value of null or false skips this.
                TogetherRoomManager.listeners.forEach { it.onJoinPending(room.room_id) }
            }
            // rsp.data is applied even when null, and the session is then marked "together_room"
            // with the current activeView, all before onResult sees the room.
            TogetherRoomManager.applyRoom(rsp.data)
            TogetherRoomManager.updateSession("together_room", TogetherRoomManager.activeView)
            onResult(rsp.data, null)
        }
    }

    override fun onFailure(call: Call<TogetherRoomRsp>, t: Throwable?) {
        TogetherRoomManager.logNetworkError(action, t)
        // A fixed fallback text is used when the throwable or its message is null.
        onResult(null, t?.message ?: "网络错误")
    }
}
