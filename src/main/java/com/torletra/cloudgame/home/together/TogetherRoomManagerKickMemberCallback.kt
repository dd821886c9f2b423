/*
 * Handles the reply to a kick-member request: on success it applies the returned room, or the
 * current room when none is returned, removes the target locally and reports true. On a network or
 * business error it logs and reports false with a message.
 */
package com.torletra.cloudgame.home.together

import com.torletra.applibrary.http.entity.together.TogetherRoomRsp
import com.torletra.cloudgame.gamingroom.log.FigLogManager
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

internal class TogetherRoomManagerKickMemberCallback(
    private val targetUid: Long,
    private val targetClientType: String,
    private val onResult: ((Boolean, String?) -> Unit)?,
) : Callback<TogetherRoomRsp> {
    override fun onFailure(call: Call<TogetherRoomRsp>, t: Throwable?) {
        TogetherRoomManager.logNetworkError("kickMember", t)
        onResult?.invoke(false, t?.message)
    }

    override fun onResponse(call: Call<TogetherRoomRsp>, response: Response<TogetherRoomRsp>?) {
        val body = response?.body()
        if (body?.errcode != 0) {
            TogetherRoomManager.logBizError("kickMember", response, body?.errcode, body?.errmsg)
            onResult?.invoke(false, body?.errmsg)
            return
        }
        val memberCount = body.data?.members?.size
        FigLogManager.info("TogetherRoomManager", "kickMember ok targetUid=$targetUid dataMembers=$memberCount")
        // When the reply has no data, the current room is applied again instead.
        TogetherRoomManager.applyRoom(body.data ?: TogetherRoomManager.currentRoom)
        // Called after applyRoom on every success path, including when the fallback current room
        // was applied.
        TogetherRoomManager.removeMemberLocally(targetUid, targetClientType)
        onResult?.invoke(true, null)
    }
}
