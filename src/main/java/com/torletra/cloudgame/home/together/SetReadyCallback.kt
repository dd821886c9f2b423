/*
 * Handles the reply to a ready-state change. errcode 0 applies the returned room and reports
 * (true, null). Any other outcome logs and reports false with the server errmsg or the throwable
 * message, and either may be null.
 */
package com.torletra.cloudgame.home.together

import com.torletra.applibrary.http.entity.together.TogetherRoomRsp
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

internal class SetReadyCallback(
    private val onResult: ((Boolean, String?) -> Unit)?,
) : Callback<TogetherRoomRsp> {

    override fun onResponse(call: Call<TogetherRoomRsp>, response: Response<TogetherRoomRsp>?) {
        val rsp = response?.body()
        if (rsp?.errcode == 0) {
            // The returned room is applied even if it is null.
            TogetherRoomManager.applyRoom(rsp.data)
            onResult?.invoke(true, null)
        } else {
            TogetherRoomManager.logBizError("setReady", response, rsp?.errcode, rsp?.errmsg)
            onResult?.invoke(false, rsp?.errmsg)
        }
    }

    override fun onFailure(call: Call<TogetherRoomRsp>, t: Throwable?) {
        TogetherRoomManager.logNetworkError("setReady", t)
        onResult?.invoke(false, t?.message)
    }
}
