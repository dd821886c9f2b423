/*
 * Restores a room during recovery: when the server returns a valid room that isSelfStillInRoom
 * accepts, it sets the entry source, applies the room and reports true. A non-member result or an
 * error reply clears the local room and reports false. A network failure leaves local state alone
 * and reports whether a room is already held.
 */
package com.torletra.cloudgame.home.together

import com.torletra.applibrary.http.entity.together.TogetherRoomRsp
import com.torletra.cloudgame.gamingroom.log.FigLogManager
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

internal class TogetherRoomManagerFetchRoomDetailForRestoreCallback(
    private val roomId: String,
    private val onDone: ((Boolean) -> Unit)?,
) : Callback<TogetherRoomRsp> {
    override fun onFailure(call: Call<TogetherRoomRsp>, t: Throwable?) {
        TogetherRoomManager.logNetworkError("fetchRoomDetailForRestore", t)
        onDone?.invoke(TogetherRoomManager.currentRoom != null)
    }

    override fun onResponse(call: Call<TogetherRoomRsp>, response: Response<TogetherRoomRsp>?) {
        val body = response?.body()
        val data = body?.data
        // A valid reply needs errcode 0, non-null data and a non-blank room id.
        if (body?.errcode == 0 && data != null && !data.room_id.isNullOrBlank()) {
            if (TogetherRoomManager.isSelfStillInRoom(data)) {
                TogetherRoomManager.entrySource = "together_room"
                TogetherRoomManager.applyRoom(body.data)
                FigLogManager.info("TogetherRoomManager", "fetchRoomDetailForRestore ok roomId=$roomId")
                onDone?.invoke(true)
                return
            }
            FigLogManager.info("TogetherRoomManager", "fetchRoomDetailForRestore not a member roomId=$roomId")
        } else {
            TogetherRoomManager.logBizError("fetchRoomDetailForRestore", response, body?.errcode, body?.errmsg)
        }
        // Both the non-member and the error branches fall through to here.
        TogetherRoomManager.clearRoom()
        onDone?.invoke(false)
    }
}
