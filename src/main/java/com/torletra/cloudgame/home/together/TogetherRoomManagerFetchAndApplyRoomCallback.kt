/*
 * For a reply with errcode 0 and a room id, applies the room through TogetherRoomManager,
 * refreshes the session and returns the room to onDone; every other outcome returns a null room
 * and an error message.
 */
package com.torletra.cloudgame.home.together

import com.torletra.applibrary.http.entity.together.TogetherRoom
import com.torletra.applibrary.http.entity.together.TogetherRoomRsp
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

internal class TogetherRoomManagerFetchAndApplyRoomCallback(
    private val onDone: (TogetherRoom?, String?) -> Unit,
) : Callback<TogetherRoomRsp> {
    override fun onFailure(call: Call<TogetherRoomRsp>, t: Throwable?) {
        TogetherRoomManager.logNetworkError("fetchAndApplyRoom", t)
        onDone(null, t?.message ?: "网络错误")
    }

    override fun onResponse(call: Call<TogetherRoomRsp>, response: Response<TogetherRoomRsp>?) {
        val body = response?.body()
        // A zero error code with a missing or blank room id is treated as failure, and the
        // fallback message is used when errmsg is null.
        if (body?.errcode != 0 || body.data?.room_id.isNullOrBlank()) {
            TogetherRoomManager.logBizError("fetchAndApplyRoom", response, body?.errcode, body?.errmsg)
            onDone(null, body?.errmsg ?: "获取房间失败")
            return
        }
        TogetherRoomManager.applyRoom(body.data)
        TogetherRoomManager.updateSession("together_room", TogetherRoomManager.activeView)
        onDone(body.data, null)
    }
}
