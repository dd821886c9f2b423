/*
 * Reduces the reply to a room-match request into a TogetherEnterResult. Room fields can sit in
 * three places (data, data.room and data.join.data), which are read in that order of preference.
 * The checks run in a fixed order: empty body, membership of another room, top-level errcode,
 * nested join errcode, a no_room result, an already joined room, and finally a fresh entry that
 * updates TogetherRoomManager. Each branch ends by reporting once, either directly or through
 * enterExistingRoom.
 */
package com.torletra.cloudgame.home.together

import com.torletra.applibrary.http.entity.together.TogetherMatchRsp
import com.torletra.cloudgame.gamingroom.log.FigLogManager
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class MatchRoomCallback(
    private val onResult: (TogetherEnterResult) -> Unit,
    private val gameId: Int,
) : Callback<TogetherMatchRsp> {
    override fun onFailure(call: Call<TogetherMatchRsp>, t: Throwable?) {
        TogetherRoomManager.logNetworkError("matchRoom", t)
        onResult(TogetherEnterResult(errmsg = t?.message ?: "网络错误"))
    }

    override fun onResponse(call: Call<TogetherMatchRsp>, response: Response<TogetherMatchRsp>?) {
        val rsp = response?.body()
        if (rsp == null) {
            TogetherRoomManager.logBizError("matchRoom", response, null, "响应为空")
            onResult(TogetherEnterResult(errmsg = "响应为空"))
            return
        }
        val data = rsp.data
        var join = data?.join
        // Flags from all three places are ORed for the top-level check, and the join's own errcode
        // and flag are checked separately, so either level can mark the user as in another room.
        val inOther =
            TogetherRoomManager.isInOtherRoom(rsp.errcode, data?.in_other_room == true || data?.room?.in_other_room == true || join?.data?.in_other_room == true) ||
            TogetherRoomManager.isInOtherRoom(join?.errcode, join?.data?.in_other_room == true)
        // The first non-blank room id among the three places; null when all are missing or blank.
        val inRoomId = data?.room_id?.takeIf { it.isNotBlank() }
            ?: data?.room?.room_id?.takeIf { it.isNotBlank() }
            ?: join?.data?.room_id?.takeIf { it.isNotBlank() }
        // This runs before the errcode check, so an in-other-room reply with a nonzero errcode is
        // reported with inOtherRoom set rather than as a plain failure.
        if (inOther) {
            TogetherRoomManager.logBizError("matchRoom", response, rsp.errcode, rsp.errmsg)
            onResult(
                TogetherEnterResult(
                    errmsg = rsp.errmsg ?: join?.errmsg,
                    // 11 is used when neither response carries an error code
                    errcode = rsp.errcode ?: join?.errcode ?: 11,
                    inOtherRoom = true,
                    existingRoomId = inRoomId,
                )
            )
            return
        }
        // A null top-level errcode also counts as failure and is reported as -1.
        if (rsp.errcode != 0) {
            TogetherRoomManager.logBizError("matchRoom", response, rsp.errcode, rsp.errmsg)
            onResult(
                TogetherEnterResult(
                    errmsg = rsp.errmsg,
                    errcode = rsp.errcode ?: -1,
                    existingRoomId = inRoomId,
                )
            )
            return
        }
        // Join errors are checked only after the top level succeeded; a join with a null errcode
        // counts as success.
        if (join != null && join.errcode != null && join.errcode != 0) {
            TogetherRoomManager.logBizError("matchRoom.join", response, join.errcode, join.errmsg)
            onResult(
                TogetherEnterResult(
                    errmsg = join.errmsg ?: "匹配失败",
                    errcode = join.errcode,
                    existingRoomId = inRoomId,
                )
            )
            return
        }
        if (data?.result == "no_room") {
            FigLogManager.info(
                "TogetherRoomManager",
                "matchRoom result=no_room gameId=$gameId"
            )
            // No room is applied; the result carries only the matchNoRoom flag.
            onResult(TogetherEnterResult(matchNoRoom = true))
            return
        }
        val alreadyInRoom = data?.already_in_room == true
            || data?.room?.already_in_room == true
            || join?.data?.already_in_room == true
        // Prefers data.room over join.data, and the room id falls back to inRoomId when that room
        // has none.
        val room = data?.room ?: join?.data
        val resolvedRoomId = room?.room_id?.takeIf { it.isNotBlank() } ?: inRoomId
        if (alreadyInRoom) {
            FigLogManager.info(
                "TogetherRoomManager",
                "matchRoom already_in_room roomId=$resolvedRoomId"
            )
            // enterExistingRoom receives onResult and reports through it, so this path returns
            // without calling it again.
            TogetherRoomManager.enterExistingRoom(room, resolvedRoomId, onResult)
            return
        }
        // Chat is prepared for the resolved id before the room is stored, then the tip and proxy
        // report follow; the room passed to onResult may be null.
        TogetherRoomManager.prepareChatForEnter(resolvedRoomId)
        TogetherRoomManager.applyRoom(room)
        TogetherRoomManager.appendCivilVoiceTip()
        TogetherRoomManager.reportTogetherProxyIfReady("matchRoom")
        onResult(TogetherEnterResult(room = room))
    }
}
