/*
 * Handles the reply to the current-session query and rebuilds the together-room state kept in
 * TogetherRoomManager from it. Every reply and failure first passes isSessionResponseCurrent with
 * the epoch captured for this request, and is dropped here if that returns false. A missing body,
 * a nonzero errcode or a network failure goes to keepCurrentRoomOnQueryMiss, while a successful
 * reply without a room goes to keepOrClearWhenSessionHasNoRoom. A successful reply with a room
 * sets entrySource, sessionGaming and possibly activeView and gaming credentials. It then applies
 * the room body, or fetches the detail by id, passing onDone on to whichever helper handles that
 * branch.
 */
package com.torletra.cloudgame.home.together

import com.torletra.applibrary.http.entity.together.TogetherSessionRsp
import com.torletra.cloudgame.gamingroom.log.FigLogManager
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

internal class RefreshCurrentSessionCallback(
    private val epoch: Long,
    private val onDone: ((Boolean) -> Unit)?,
) : Callback<TogetherSessionRsp> {

    override fun onResponse(call: Call<TogetherSessionRsp>, response: Response<TogetherSessionRsp>?) {
        // The check receives onDone too, so when it rejects this reply nothing below runs and no
        // manager field is touched here.
        if (!TogetherRoomManager.isSessionResponseCurrent(epoch, onDone)) return
        val rsp = response?.body()
        if (rsp == null) {
            FigLogManager.error("TogetherRoomManager", "refreshCurrentSession error body=null http=${response?.code()}")
            // The response itself may be null, so the logged HTTP code can be null as well.
            TogetherRoomManager.keepCurrentRoomOnQueryMiss(onDone)
            return
        }
        if (rsp.errcode != 0) {
            TogetherRoomManager.logBizError("refreshCurrentSession", response, rsp.errcode, rsp.errmsg)
            TogetherRoomManager.keepCurrentRoomOnQueryMiss(onDone)
            return
        }
        val data = rsp.data
        if (data == null) {
            FigLogManager.info("TogetherRoomManager", "refreshCurrentSession empty data")
            // Missing data is not an error: it takes the same path as a session that has no room,
            // not the query-miss path used above.
            TogetherRoomManager.keepOrClearWhenSessionHasNoRoom(onDone)
            return
        }
        val roomBody = data.room
        // A non-blank top-level room_id wins and a blank one falls back to the room body's id,
        // e.g. "" and "r1" give "r1", while two blanks give null.
        val restoredRoomId = data.room_id?.takeIf { it.isNotBlank() }
            ?: roomBody?.room_id?.takeIf { it.isNotBlank() }

        // Only the case with neither an id nor a body stops here; a body with a blank id continues
        // and updates the session fields first.
        if (restoredRoomId.isNullOrBlank() && roomBody == null) {
            FigLogManager.info(
                "TogetherRoomManager",
                "refreshCurrentSession ok but no room entrySource=${data.entry_source} keep roomId=${TogetherRoomManager.currentRoom?.room_id}",
            )
            TogetherRoomManager.keepOrClearWhenSessionHasNoRoom(onDone)
            return
        }

        // A null entry_source becomes "normal", which the room branch below may still turn into
        // "together_room".
        TogetherRoomManager.entrySource = data.entry_source ?: "normal"
        TogetherRoomManager.sessionGaming = data.isGaming()
        if (TogetherRoomManager.sessionGaming) {
            // The view switches to "game" whenever the session reports gaming, even if gamingInfo
            // is null or the credentials below are incomplete.
            TogetherRoomManager.activeView = "game"
            data.gamingInfo()?.let { gi ->
                val gRoomId = gi.room_id?.takeIf { it.isNotBlank() } ?: data.room_id
                val token = gi.channel_token
                val appid = gi.channel_appid
                val uid = gi.channel_uid
                // The first positive id among the gaming info and data wins, then the room body's
                // id is taken as is, even if zero, e.g. 0, null and 12 give 12; with no body the
                // result is 0.
                val gameId = gi.game_id.takeIf { it > 0 }
                    ?: data.game_id?.takeIf { it > 0 }
                    ?: roomBody?.game_id
                    ?: 0
                val gRoomBody = roomBody
                // Credentials are applied only with a non-blank room id and token and non-null
                // appid and uid; otherwise nothing is applied and nothing is logged. Owner and
                // client type fall back to the room body.
                if (!gRoomId.isNullOrBlank() && !token.isNullOrBlank() && appid != null && uid != null) {
                    TogetherGamingBridge.applyGamingCredentials(
                        roomId = gRoomId,
                        gameId = gameId,
                        channelAppId = appid,
                        channelUid = uid,
                        channelToken = token,
                        ownerUid = gi.owner_uid ?: gRoomBody?.owner_uid,
                        activeClientType = gi.active_client_type ?: gRoomBody?.active_client_type,
                    )
                    FigLogManager.info(
                        "TogetherRoomManager",
                        "refreshCurrentSession apply gaming credentials roomId=$gRoomId uid=$uid gameId=$gameId",
                    )
                }
            }
        }

        val gamingOut = data.gamingInfo()
        FigLogManager.info(
            "TogetherRoomManager",
            "refreshCurrentSession ok source=HTTP/sessions/current " +
                "isGaming=${TogetherRoomManager.sessionGaming} entrySource=${TogetherRoomManager.entrySource} " +
                "dataRoomId=${data.room_id} gamingRoomId=${gamingOut?.room_id} gamingGameId=${gamingOut?.game_id} " +
                "roomPhase=${roomBody?.room_phase} resolvedRoomId=$restoredRoomId",
        )
        // The same resolved fields are logged again under the resume-prompt tag, so both log tags
        // show this server session.
        FigLogManager.info(
            "GameResumePrompt",
            "serverSession source=HTTP/sessions/current err=0 isGaming=${TogetherRoomManager.sessionGaming} " +
                "entrySource=${TogetherRoomManager.entrySource} dataRoomId=${data.room_id} " +
                "gamingRoomId=${gamingOut?.room_id} gamingGameId=${gamingOut?.game_id} " +
                "roomPhase=${roomBody?.room_phase} resolvedRoomId=$restoredRoomId",
        )

        val roomDetail = roomBody
        when {
            roomDetail != null && !roomDetail.room_id.isNullOrBlank() -> {
                // Only the default source is upgraded; a non-"normal" source sent by the server is
                // kept.
                if (TogetherRoomManager.entrySource == "normal") {
                    TogetherRoomManager.entrySource = "together_room"
                }
                TogetherRoomManager.applyRoom(roomDetail)
                // A body with no members or with a game id of zero or less counts as incomplete,
                // so a detail refresh is started, but onDone(true) is called without waiting for
                // it.
                if (roomDetail.members.isNullOrEmpty() || roomDetail.game_id <= 0) {
                    TogetherRoomManager.refreshRoomDetail(roomDetail.room_id)
                }
                onDone?.invoke(true)
            }
            !restoredRoomId.isNullOrBlank() -> {
                FigLogManager.info("TogetherRoomManager", "refreshCurrentSession room_id=$restoredRoomId without room body, fetch detail")
                // Completion is reported by the fetch, which receives onDone.
                TogetherRoomManager.fetchRoomDetailForRestore(restoredRoomId, onDone)
            }
            else -> {
                // Reached when the body's id is blank and data.room_id is blank or null, so there
                // is no id to fetch.
                FigLogManager.info("TogetherRoomManager", "refreshCurrentSession no room body, keep memory")
                TogetherRoomManager.keepOrClearWhenSessionHasNoRoom(onDone)
            }
        }
    }

    override fun onFailure(call: Call<TogetherSessionRsp>, t: Throwable?) {
        if (!TogetherRoomManager.isSessionResponseCurrent(epoch, onDone)) return
        TogetherRoomManager.logNetworkError("refreshCurrentSession", t)
        // Transport failures use the same epoch check and keep path as a missing body.
        TogetherRoomManager.keepCurrentRoomOnQueryMiss(onDone)
    }
}
