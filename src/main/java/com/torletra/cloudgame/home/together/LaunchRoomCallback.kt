/*
 * Turns the Retrofit reply to a together-room launch request into a single TogetherLaunchResult
 * passed to onResult. A network failure, or any errcode other than 0, 2 or 3, gives a failed
 * result carrying the server or throwable message, or a fixed fallback text. errcode 0 builds a
 * countdown event from the reply data through TogetherRoomManager.fromLaunchData and
 * applyLaunchCountdown, logs it, and reports success. errcodes 3 and 2 are flagged as notHost and
 * alreadyStarted, so callers can tell them apart from generic failures. Every path calls onResult
 * exactly once.
 */
package com.torletra.cloudgame.home.together

import com.torletra.applibrary.http.entity.together.TogetherLaunchRsp
import com.torletra.applibrary.http.entity.together.TogetherRoom
import com.torletra.cloudgame.gamingroom.log.FigLogManager
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class LaunchRoomCallback(
    private val roomId: String,
    private val room: TogetherRoom,
    private val onResult: (TogetherLaunchResult) -> Unit
) : Callback<TogetherLaunchRsp> {

    override fun onFailure(call: Call<TogetherLaunchRsp>, t: Throwable?) {
        TogetherRoomManager.logNetworkError("launchRoom", t)
        onResult(TogetherLaunchResult(false, t?.message ?: "启动校验失败"))
    }

    override fun onResponse(call: Call<TogetherLaunchRsp>, response: Response<TogetherLaunchRsp>?) {
        val rsp = response?.body()
        // A null response or body leaves errcode null, which falls to the else branch; inside the
        // 0, 3 and 2 branches rsp is known to be non-null.
        when (val errcode = rsp?.errcode) {
            0 -> {
                // The event can be null, which the log below prints as null.
                val event = TogetherRoomManager.applyLaunchCountdown(
                    TogetherRoomManager.fromLaunchData(rsp.data, roomId, room.owner_uid, room.game_id)
                )
                FigLogManager.info(
                    "TogetherRoomManager",
                    "TogetherLaunch HTTP /launch ok roomId=" + roomId +
                        " gameId=" + rsp.data?.game_id +
                        " expireAt=" + event?.expireAt +
                        " remain=" + event?.remainingSeconds() + "s"
                )
                onResult(
                    TogetherLaunchResult(
                        ok = true,
                        gameId = rsp.data?.game_id?.takeIf { it > 0 } ?: room.game_id,
                        countdown = event
                    )
                )
            }
            3 -> {
                TogetherRoomManager.logBizError("launchRoom", response, errcode, rsp.errmsg)
                onResult(
                    TogetherLaunchResult(
                        ok = false,
                        errmsg = rsp.errmsg ?: "只有房主可以启动",
                        notHost = true
                    )
                )
            }
            2 -> {
                TogetherRoomManager.logBizError("launchRoom", response, errcode, rsp.errmsg)
                onResult(
                    TogetherLaunchResult(
                        ok = false,
                        errmsg = rsp.errmsg ?: "房间已开局",
                        gameId = rsp.data?.game_id?.takeIf { it > 0 } ?: room.game_id,
                        alreadyStarted = true
                    )
                )
            }
            else -> {
                // rsp may be null here, hence the safe call.
                TogetherRoomManager.logBizError("launchRoom", response, errcode, rsp?.errmsg)
                onResult(TogetherLaunchResult(false, rsp?.errmsg ?: "启动校验失败"))
            }
        }
    }
}
