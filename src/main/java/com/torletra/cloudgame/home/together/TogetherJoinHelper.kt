/*
 * Joins a room from a room id or a room summary, then opens the screen that fits the room's phase.
 * join first checks whether the current room already has this id, then may ask for a password,
 * then calls doJoin. doJoin asks TogetherRoomManager to join and hands the result to
 * TogetherEnterHelper on the main thread. Navigation uses the phase of the joined room, with the
 * caller's phase as fallback.
 */
package com.torletra.cloudgame.home.together

import android.content.Context

import com.torletra.applibrary.DSBaseApp
import com.torletra.applibrary.http.entity.together.TogetherRoomSummary

object TogetherJoinHelper {

    /**
     * If the current room already has this id, it navigates straight there and no join request is
     * sent.
     */
    private fun tryEnterExistingRoom(context: Context, roomId: String, roomPhase: Int): Boolean {
        val cur = TogetherRoomManager.currentRoom ?: return false
        if (cur.room_id != roomId) return false
        navigateAfterJoin(context, cur.room_phase, roomPhase)
        return true
    }

    /**
     * When a current room exists, TogetherEnterHelper decides the screen. Otherwise phase 1 from
     * either source opens the mid-join screen, and any other phase opens the prep screen.
     */
    private fun navigateAfterJoin(context: Context, resolvedPhase: Int, fallbackPhase: Int) {
        val room = TogetherRoomManager.currentRoom
        if (room != null) {
            TogetherEnterHelper.navigateAfterEnter(context, room, fallbackPhase)
            return
        }
        if (resolvedPhase == 1 ||
            fallbackPhase == 1
        ) {
            TogetherMidJoinActivity.start(context)
        } else {
            TogetherPrepActivity.start(context)
        }
    }

    fun join(context: Context, roomId: String, gameId: Int, hasPassword: Boolean,
             roomPhase: Int, ownerUid: Long = 0L) {
        if (tryEnterExistingRoom(context, roomId, roomPhase)) return
        // ownerUid defaults to 0 when the caller does not know the owner, and it is passed on to
        // decide whether to prompt.
        if (TogetherRoomDisplayHelper.shouldPromptPassword(hasPassword, ownerUid)) {
            TogetherPasswordDialog.show(context) { password ->
                doJoin(context, roomId, password, gameId, roomPhase)
            }
        } else {
            doJoin(context, roomId, null, gameId, roomPhase)
        }
    }

    fun join(context: Context, summary: TogetherRoomSummary) {
        join(
            context,
            summary.room_id,
            summary.game_id,
            TogetherRoomDisplayHelper.isPasswordRequired(summary),
            summary.room_phase,
            summary.owner_uid,
        )
    }

    /**
     * The callback is moved to the main thread before any UI work. Retry repeats the join with the
     * same password.
     */
    private fun doJoin(context: Context, roomId: String, password: String?, gameId: Int, roomPhase: Int) {
        TogetherRoomManager.joinRoom(roomId, password, gameId) { result ->
            DSBaseApp.postToMain {
                TogetherEnterHelper.handle(
                    context = context,
                    action = TogetherEnterAction.JOIN,
                    result = result,
                    retry = { doJoin(context, roomId, password, gameId, roomPhase) },
                    onSuccess = { room -> navigateAfterJoin(context, room.room_phase, roomPhase) },
                )
            }
        }
    }
}
