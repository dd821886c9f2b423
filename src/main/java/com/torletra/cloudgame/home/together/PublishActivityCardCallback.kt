/*
 * Handles the reply to publishing a room's activity card. On errcode 0 it sets both published
 * flags on TogetherRoomManager.currentRoom, which does nothing when there is no current room, and
 * reports true. Otherwise it logs and reports false with the server or throwable message.
 */
package com.torletra.cloudgame.home.together

import com.torletra.applibrary.http.BaseRsp
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class PublishActivityCardCallback(
    private val onResult: ((Boolean, String?) -> Unit)?
) : Callback<BaseRsp> {
    override fun onFailure(call: Call<BaseRsp>, t: Throwable?) {
        TogetherRoomManager.logNetworkError("publishActivityCard", t)
        onResult?.invoke(false, t?.message)
    }

    override fun onResponse(call: Call<BaseRsp>, response: Response<BaseRsp>?) {
        val rsp = response?.body()
        if (rsp?.errcode == 0) {
            // Flags are set before onResult, so the callback reads the updated room.
            TogetherRoomManager.currentRoom?.activity_published = true
            TogetherRoomManager.currentRoom?.activity_card_ever_published = true
            onResult?.invoke(true, null)
        } else {
            TogetherRoomManager.logBizError("publishActivityCard", response, rsp?.errcode, rsp?.errmsg)
            onResult?.invoke(false, rsp?.errmsg)
        }
    }
}
