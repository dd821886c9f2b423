/*
 * Handles the reply to a leave-room request. Only errcode 0 clears the locally held room and
 * reports true. A network failure, a null body or any other errcode is logged and reports false
 * with the server or throwable message, which may be null. onResult is optional.
 */
package com.torletra.cloudgame.home.together

import com.torletra.applibrary.http.entity.together.TogetherRoomRsp
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class LeaveRoomCallback(
    private val onResult: ((Boolean, String?) -> Unit)?
) : Callback<TogetherRoomRsp> {
    override fun onFailure(call: Call<TogetherRoomRsp>, t: Throwable?) {
        TogetherRoomManager.logNetworkError("leaveRoom", t)
        onResult?.invoke(false, t?.message)
    }

    override fun onResponse(call: Call<TogetherRoomRsp>, response: Response<TogetherRoomRsp>?) {
        val rsp = response?.body()
        if (rsp?.errcode == 0) {
            // The room is cleared before onResult runs, so the callback already sees no current
            // room.
            TogetherRoomManager.clearRoom()
            onResult?.invoke(true, null)
        } else {
            TogetherRoomManager.logBizError("leaveRoom", response, rsp?.errcode, rsp?.errmsg)
            onResult?.invoke(false, rsp?.errmsg)
        }
    }
}
