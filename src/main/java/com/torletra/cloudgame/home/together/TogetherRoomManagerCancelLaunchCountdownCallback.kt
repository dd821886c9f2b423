/*
 * Handles the reply to a request that cancels a room's launch countdown and reports the outcome to
 * an optional caller callback. Network failures and nonzero error codes are logged and passed on
 * with a message; only errcode 0 clears the countdown locally before success is reported.
 */
package com.torletra.cloudgame.home.together

import com.torletra.applibrary.http.BaseRsp
import com.torletra.cloudgame.gamingroom.log.FigLogManager
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

internal class TogetherRoomManagerCancelLaunchCountdownCallback(
    private val roomId: String,
    private val onResult: ((Boolean, String?) -> Unit)?,
) : Callback<BaseRsp> {
    override fun onFailure(call: Call<BaseRsp>, t: Throwable?) {
        TogetherRoomManager.logNetworkError("cancelLaunchCountdown", t)
        onResult?.invoke(false, t?.message ?: "取消启动失败")
    }

    override fun onResponse(call: Call<BaseRsp>, response: Response<BaseRsp>?) {
        val body = response?.body()
        // A null response or body also lands here, because a null errcode is not 0.
        if (body?.errcode != 0) {
            TogetherRoomManager.logBizError("cancelLaunchCountdown", response, body?.errcode, body?.errmsg)
            onResult?.invoke(false, body?.errmsg ?: "取消启动失败")
            return
        }
        FigLogManager.info("TogetherRoomManager", "TogetherLaunch HTTP /cancel-launch ok roomId=$roomId")
        TogetherRoomManager.applyLocalCancelLaunchCountdown()
        onResult?.invoke(true, null)
    }
}
