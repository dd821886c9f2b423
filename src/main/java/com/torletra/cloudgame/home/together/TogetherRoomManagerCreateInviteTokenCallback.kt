/*
 * Turns the reply to an invite-token request into one onResult call: the token with a null message
 * on success, otherwise a null token and whatever error message is available.
 */
package com.torletra.cloudgame.home.together

import com.torletra.applibrary.http.entity.together.TogetherInviteTokenRsp
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

internal class TogetherRoomManagerCreateInviteTokenCallback(
    private val onResult: (String?, String?) -> Unit,
) : Callback<TogetherInviteTokenRsp> {
    override fun onFailure(call: Call<TogetherInviteTokenRsp>, t: Throwable?) {
        TogetherRoomManager.logNetworkError("createInviteToken", t)
        onResult(null, t?.message)
    }

    override fun onResponse(call: Call<TogetherInviteTokenRsp>, response: Response<TogetherInviteTokenRsp>?) {
        val body = response?.body()
        val token = body?.data?.token
        // A zero error code without a token still counts as failure, so the success call never
        // passes a null token.
        if (body?.errcode != 0 || token == null) {
            TogetherRoomManager.logBizError("createInviteToken", response, body?.errcode, body?.errmsg)
            onResult(null, body?.errmsg ?: "生成邀请失败")
            return
        }
        onResult(token, null)
    }
}
