/*
 * Callback for one chat send that holds the message the caller composed. The message is added to
 * the local chat only after the server answers errcode 0, and onResult, if given, receives true or
 * false.
 */
package com.torletra.cloudgame.home.together

import com.torletra.applibrary.http.BaseRsp
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

internal class SendChatCallback(
    private val msgId: String,
    private val uid: Long,
    private val nickname: String,
    private val text: String,
    private val ts: Long,
    private val onResult: ((Boolean) -> Unit)?,
) : Callback<BaseRsp> {

    override fun onResponse(call: Call<BaseRsp>, response: Response<BaseRsp>?) {
        val rsp = response?.body()
        // A null body gives a null errcode, which is not 0, so it takes the failure branch.
        if (rsp?.errcode == 0) {
            TogetherRoomManager.appendChatMessage(
                TogetherChatMessage(
                    msgId = msgId,
                    fromUid = uid,
                    fromClientType = "android",
                    nickname = nickname,
                    text = text,
                    ts = ts,
                    isSelf = true,
                ),
            )
            onResult?.invoke(true)
        } else {
            TogetherRoomManager.logBizError("sendChat", response, rsp?.errcode, rsp?.errmsg)
            onResult?.invoke(false)
        }
    }

    override fun onFailure(call: Call<BaseRsp>, t: Throwable?) {
        TogetherRoomManager.logNetworkError("sendChat", t)
        // Transport failures report false just like server errors.
        onResult?.invoke(false)
    }
}
