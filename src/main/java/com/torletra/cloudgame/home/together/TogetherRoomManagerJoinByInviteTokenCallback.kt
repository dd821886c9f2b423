/*
 * Resolves an invite token reply into a room id and then joins that room through
 * TogetherRoomManager.joinRoom, passing the join's room and error message back to onResult. An
 * invalid reply or a network failure ends with a null room and a message.
 */
package com.torletra.cloudgame.home.together

import com.torletra.applibrary.http.entity.together.TogetherInviteParseRsp
import com.torletra.applibrary.http.entity.together.TogetherRoom
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

internal class TogetherRoomManagerJoinByInviteTokenCallback(
    private val onResult: (TogetherRoom?, String?) -> Unit,
) : Callback<TogetherInviteParseRsp> {
    override fun onFailure(call: Call<TogetherInviteParseRsp>, t: Throwable?) {
        TogetherRoomManager.logNetworkError("joinByInviteToken", t)
        onResult(null, t?.message)
    }

    override fun onResponse(call: Call<TogetherInviteParseRsp>, response: Response<TogetherInviteParseRsp>?) {
        val body = response?.body()
        val roomId = body?.data?.room_id
        // Either a nonzero error code or a blank room id fails here, with the invalid-invite
        // message used when errmsg is null.
        if (body?.errcode != 0 || roomId.isNullOrBlank()) {
            TogetherRoomManager.logBizError("joinByInviteToken", response, body?.errcode, body?.errmsg)
            onResult(null, body?.errmsg ?: "邀请无效")
            return
        }
        // A non-positive game id means no game is attached to the invite.
        val gameId = body.data?.game_id?.takeIf { it > 0 }
        TogetherRoomManager.joinRoom(roomId, null, gameId) { result ->
            onResult(result.room, result.errmsg)
        }
    }
}
