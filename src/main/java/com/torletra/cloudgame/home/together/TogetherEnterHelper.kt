/*
 * Turns the outcome of a create, join or match request into the next screen or prompt. handle
 * checks the result in a fixed order: a returned room goes to onSuccess, and a match with no room
 * shows a toast. Membership in another room opens a confirm dialog, and anything else is logged
 * and toasted. Confirming leaves the other room and reruns the request through leaveThenRetry,
 * while cancelling opens that room through openExistingRoom, which may first fetch the room or
 * refresh the session. navigateAfterEnter separately picks the activity to open for a room by its
 * phase.
 */
package com.torletra.cloudgame.home.together

import android.app.Activity
import android.content.Context
import com.torletra.applibrary.DSBaseApp
import com.torletra.applibrary.http.entity.together.TogetherRoom
import com.torletra.cloudgame.gamingroom.impl.utils.ToastUtil
import com.torletra.cloudgame.gamingroom.log.FigLogManager

/**
 * 进入房间（创建/加入/匹配）结果的公共处理：
 * - 成功时回调，匹配无房时提示
 * - 已在其他房间时，确认后退出再重试，或回到现有房间
 */
object TogetherEnterHelper {
    private const val TAG = "TogetherEnterHelper"

    /**
     * Uses room.room_phase when it is 1, otherwise fallbackPhase. Phase 1 opens
     * TogetherMidJoinActivity and any other value opens TogetherPrepActivity. With room_phase 0
     * and fallbackPhase 1 the mid-join screen opens; with the default argument the room's own
     * phase decides.
     */
    fun navigateAfterEnter(context: Context, room: TogetherRoom, fallbackPhase: Int = room.room_phase) {
        val phase = if (room.room_phase == 1) {
            room.room_phase
        } else {
            fallbackPhase
        }
        if (phase == 1) {
            TogetherMidJoinActivity.start(context)
        } else {
            TogetherPrepActivity.start(context)
        }
    }

    fun handle(
        context: Context,
        action: TogetherEnterAction,
        result: TogetherEnterResult,
        retry: () -> Unit,
        onGoExistingRoom: (() -> Unit)? = null,
        onSuccess: (TogetherRoom) -> Unit
    ) {
        val room = result.room
        if (room != null) {
            onSuccess.invoke(room)
            return
        }
        if (result.matchNoRoom) {
            ToastUtil.showShort("暂时没有可加入房间")
            return
        }
        if (result.inOtherRoom) {
            val title: String
            val message: String
            // CREATE falls into the else branch, which gives the create-a-new-room wording.
            when (action) {
                TogetherEnterAction.JOIN -> {
                    title = "已在其他游戏房间"
                    message = "你当前已在其他游戏房间中，是否退出后再加入？"
                }
                TogetherEnterAction.MATCH -> {
                    title = "已在其他游戏房间"
                    message = "你当前已在其他游戏房间中，是否退出后再匹配？"
                }
                else -> {
                    title = "已在其他游戏房间"
                    message = "你当前已在其他游戏房间中，是否退出后再创建新房间？"
                }
            }
            TogetherConfirmDialog.show(
                context = context,
                title = title,
                message = message,
                cancelText = "取消",
                confirmText = "继续",
                onCancel = {
                    openExistingRoom(context, result.existingRoomId, onGoExistingRoom)
                },
                onConfirm = {
                    leaveThenRetry(context, result.existingRoomId, retry)
                }
            )
            return
        }
        val code = result.errcode
        val msg = result.errmsg
        FigLogManager.error(TAG, "enter failed action=$action errcode=$code err=$msg")
        // errmsg is shown when present; otherwise the action picks a generic failure text.
        val fallback = when (action) {
            TogetherEnterAction.JOIN -> "加入失败"
            TogetherEnterAction.MATCH -> "匹配失败"
            TogetherEnterAction.CREATE -> "创建失败"
        }
        ToastUtil.showShort(msg ?: fallback)
    }

    private fun leaveThenRetry(context: Context, existingRoomId: String?, retryEnter: () -> Unit) {
        // Host status is read before the leave request, and the post-leave cleanup below runs only
        // when the user was not host at that moment.
        val restoreCleanupOnLeaveFailure = TogetherRoomManager.isHost()
        val leaveAndRetry = Runnable {
            // An explicit room id from the result takes priority over the locally known current
            // room.
            val roomId = existingRoomId ?: TogetherRoomManager.currentRoom?.room_id
            TogetherRoomManager.leaveRoom(roomId) { ok: Boolean, err: String? ->
                DSBaseApp.postToMain {
                    // A failed leave shows a toast and stops, and the entry request is not
                    // retried.
                    if (!ok) {
                        ToastUtil.showShort((err ?: "退出失败") + "，稍后重试")
                        return@postToMain
                    }
                    if (!restoreCleanupOnLeaveFailure) {
                        TogetherGamingBridge.cleanupAfterLeaveSuccess()
                    }
                    // The retry is skipped when the context is an activity that is finishing or
                    // destroyed.
                    if (!isContextInvalid(context)) {
                        retryEnter()
                    }
                }
            }
        }
        // When neither a local room nor a room id is known, the session is refreshed first. If the
        // refresh reveals a room, the user leaves it; otherwise the request is retried at once.
        if (TogetherRoomManager.currentRoom != null || !existingRoomId.isNullOrBlank()) {
            leaveAndRetry.run()
        } else {
            TogetherRoomManager.refreshCurrentSession { ok: Boolean ->
                DSBaseApp.postToMain {
                    if (ok && TogetherRoomManager.currentRoom != null) {
                        leaveAndRetry.run()
                    } else {
                        retryEnter()
                    }
                }
            }
        }
    }

    private fun openExistingRoom(context: Context, existingRoomId: String?, onGoExistingRoom: (() -> Unit)? = null) {
        val cur = TogetherRoomManager.currentRoom
        // A matching local room, or a local room with no id given, opens the prep screen directly
        // without any request.
        if (cur != null && (existingRoomId.isNullOrBlank() || cur.room_id == existingRoomId)) {
            TogetherPrepActivity.start(context)
            onGoExistingRoom?.invoke()
            return
        }
        val roomId = existingRoomId ?: cur?.room_id
        if (roomId.isNullOrBlank()) {
            restoreSessionThenOpen(context, null, onGoExistingRoom)
            return
        }
        // Loads the named room. On failure, the session-refresh path gets the error text to show
        // if it also finds no room.
        TogetherRoomManager.fetchAndApplyRoom(roomId) { info, err ->
            DSBaseApp.postToMain {
                if (info != null) {
                    startExistingRoom(context)
                    onGoExistingRoom?.invoke()
                } else {
                    restoreSessionThenOpen(context, err, onGoExistingRoom)
                }
            }
        }
    }

    private fun restoreSessionThenOpen(context: Context, err: String?, onGoExistingRoom: (() -> Unit)? = null) {
        TogetherRoomManager.refreshCurrentSession { ok: Boolean ->
            DSBaseApp.postToMain {
                if (ok && TogetherRoomManager.currentRoom != null) {
                    startExistingRoom(context)
                } else {
                    ToastUtil.showShort(err ?: "暂无法进入当前房间")
                }
                // onGoExistingRoom runs whether or not a room could be opened.
                onGoExistingRoom?.invoke()
            }
        }
    }

    private fun startExistingRoom(context: Context) {
        // A finishing or destroyed activity is replaced by the current activity from the app's
        // stack. If there is none, nothing starts.
        val ctx = if (isContextInvalid(context)) {
            DSBaseApp.activityStack.currentActivity()
        } else {
            context
        }
        if (ctx != null) {
            TogetherPrepActivity.start(ctx)
        }
    }

    private fun isContextInvalid(context: Context): Boolean {
        // Contexts that are not activities always count as valid.
        val activity = context as? Activity
        return activity != null && (activity.isFinishing || activity.isDestroyed)
    }
}
