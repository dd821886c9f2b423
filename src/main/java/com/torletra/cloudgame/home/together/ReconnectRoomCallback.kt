/*
 * Handles the reply to reconnecting to a together room. On errcode 0 it marks the session as
 * gaming, stores the returned room, passes its channel credentials to TogetherGamingBridge and
 * reports true. Network failures, null bodies and other errcodes report false with the server or
 * throwable message, or a fixed fallback text.
 */
package com.torletra.cloudgame.home.together

import com.torletra.applibrary.http.entity.together.TogetherRoomRsp
import com.torletra.cloudgame.gamingroom.log.FigLogManager
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ReconnectRoomCallback(
    private val roomId: String,
    private val onResult: ((Boolean, String?) -> Unit)?
) : Callback<TogetherRoomRsp> {

    override fun onFailure(call: Call<TogetherRoomRsp>, t: Throwable?) {
        TogetherRoomManager.logNetworkError("reconnectRoom", t)
        onResult?.invoke(false, t?.message ?: "网络错误")
    }

    override fun onResponse(call: Call<TogetherRoomRsp>, response: Response<TogetherRoomRsp>?) {
        val rsp = response?.body()
        if (rsp?.errcode == 0) {
            // The flag is set before applyRoom, so the room is stored with the session already
            // marked as gaming.
            TogetherRoomManager.sessionGaming = true
            TogetherRoomManager.applyRoom(rsp.data)
            // Skipped when data is null, while applyRoom above still receives the null.
            rsp.data?.let { TogetherGamingBridge.applyCredentialsFromRoom(it) }
            FigLogManager.info(
                "TogetherRoomManager",
                "reconnectRoom ok roomId=$roomId uid=${rsp.data?.channel_uid} " +
                    "tokenEmpty=${rsp.data?.channel_token.isNullOrBlank()}"
            )
            onResult?.invoke(true, null)
        } else {
            TogetherRoomManager.logBizError("reconnectRoom", response, rsp?.errcode, rsp?.errmsg)
            onResult?.invoke(false, rsp?.errmsg ?: "重连失败")
        }
    }
}
