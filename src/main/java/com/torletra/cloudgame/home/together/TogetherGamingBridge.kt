/*
 * Coordinates a multi-player team room with the cloud game session: it writes channel credentials,
 * starts the game as host or enters it as a member, tears the member's game down when the team
 * ends or is left, and decides which resume dialog the home page shows. Shared state sits in four
 * volatile fields: playingTogetherGame, pendingMemberStream, enteringStreamKey and
 * returningToGame. Credentials reach GameConnectManager through applyStreamCredentials, and
 * onTogetherGameStarting runs before each start or entry path launches the game. While a 1v1
 * session runs in a different room, credential writes and stream-ready events are turned away, so
 * they cannot take over that session's channel.
 */
package com.torletra.cloudgame.home.together

import android.app.Activity
import com.torletra.applibrary.DSBaseApp
import com.torletra.applibrary.http.entity.together.TogetherRoom
import com.torletra.cloudgame.floating.FloatingWindowManager
import com.torletra.cloudgame.gamingroom.impl.FigGamingRoomComponent
import com.torletra.cloudgame.gamingroom.impl.FigGamingRoomModule
import com.torletra.cloudgame.gamingroom.impl.FigGamingRoomUI
import com.torletra.cloudgame.gamingroom.impl.FigGamingStatusManager
import com.torletra.cloudgame.gamingroom.impl.player.together.DSTogetherRtcGate
import com.torletra.cloudgame.gamingroom.impl.service.FigGamingRoomService
import com.torletra.cloudgame.gamingroom.impl.startup.FigStartGamePreprocessor
import com.torletra.cloudgame.gamingroom.impl.startup.FigStartGameProcessor
import com.torletra.cloudgame.gamingroom.impl.startup.GameConnectManager
import com.torletra.cloudgame.gamingroom.impl.startup.QueryUserGameStatusExtra
import com.torletra.cloudgame.gamingroom.impl.utils.ToastUtil
import com.torletra.cloudgame.gamingroom.log.FigLogManager
import com.torletra.cloudgame.gamingroom.userid.UserIdGenerator
import com.torletra.proto.DSCloudgameClientProto
import com.torletra.signal.DSSignal

/**
 * Together 1 vN 与游戏/SDK 侧衔接。
 */
object TogetherGamingBridge {

    private const val TAG = "TogetherGamingBridge"

    /** Query 入场协调，日志前缀固定 QueryGameStatus */
    private const val QUERY_STATUS_LOG = "QueryGameStatus"

    /** 首页恢复弹窗专用日志 */
    const val RESUME_PROMPT_LOG = "GameResumePrompt"

    /** 恢复弹窗：同一对话框内展示哪种模式 */
    enum class HomeResumeDialogMode {
        /**
         * NONE comes only from layer 2 when the HTTP check fails. SINGLE_1V1 comes only from layer
         * 1, when Query reports in-gaming without together_play. TOGETHER_1VN can come from either
         * layer.
         */
        NONE,
        TOGETHER_1VN,
        SINGLE_1V1,
    }

    /**
     * reason always begins with "layer1" or "layer2", so the log shows which check produced the
     * decision.
     */
    data class HomeResumePromptDecision(
        val mode: HomeResumeDialogMode,
        val reason: String,
    )

    /** 当前是否处于多人房游戏中 */
    @Volatile
    private var playingTogetherGame: Boolean = false

    /** 非房主待入场的流凭证缓存 */
    @Volatile
    var pendingMemberStream: TogetherStreamReadyEvent? = null
        /**
         * Only this object replaces the cache. applyGamingCredentials and the member branch of
         * onStreamReady write it; clearPendingMemberStream, onTogetherRoomSwitched,
         * onTogetherRoomCleared and a room mismatch in ensureMemberCredentials clear it.
         */
        private set

    /**
     * Holds the streamEntryKey of the member entry in flight, so a second stream-ready with the
     * same key is dropped. Every failed entry path sets it back to null so the next event can
     * retry.
     */
    @Volatile
    private var enteringStreamKey: String? = null

    /**
     * Re-entry guard shared by returnToGame and reenterMultiRoomAfterColdStart. It is cleared in
     * finally blocks once callbacks finish, when the activity is finishing, or 1000 ms after a
     * resume starts.
     */
    @Volatile
    private var returningToGame: Boolean = false

    fun isPlayingTogetherGame(): Boolean = playingTogetherGame

    /**
     * Compares against the same literal that applyGamingCredentials checks and that the cleanup
     * paths pass to updateSession.
     */
    fun isTogetherEntry(): Boolean =
        TogetherRoomManager.entrySource == "together_room"

    /**
     * 多人房入口、已在队伍中且非房主。
     */
    fun isTogetherNonHost(): Boolean {
        // A host, or a user with the right entry but no current room, gets false.
        if (!isTogetherEntry() || !TogetherRoomManager.isInTogetherRoom()) return false
        return !TogetherRoomManager.isHost()
    }

    /**
     * 以 Together 当前房间 ID 对齐当前游戏 [GameConnectManager.getRoomId()] 为准；游戏房间 ID 为空时视为一致。
     */
    fun isCurrentGameTogetherRoom(): Boolean {
        // Example: team room "A" with game room "B" gives false; team room "A" with a null game
        // room gives true; a null team room gives false even when the game has a room.
        val togetherRoomId = TogetherRoomManager.currentRoom?.room_id
        if (togetherRoomId.isNullOrBlank()) return false
        val gameRoomId = GameConnectManager.getRoomId()
        if (!gameRoomId.isNullOrBlank()) {
            return gameRoomId == togetherRoomId
        }
        return true
    }

    private fun isSameRunningRoom(roomId: String?): Boolean {
        // A blank id never matches, even when the game room id is also null.
        if (roomId.isNullOrBlank()) return false
        return roomId == GameConnectManager.getRoomId()
    }

    /**
     * 有启动参数且会话已开始或排队中时，可恢复挂起的会话。
     */
    private fun canResumeSuspendedGame(): Boolean {
        // Without start-up args there is nothing to resume, whatever the status manager reports.
        if (GameConnectManager.mStartUpArgs == null) return false
        return FigGamingStatusManager.isStarted() || FigGamingStatusManager.isQueuing()
    }

    /**
     * Runs when no suspended session can resume. It refreshes the team session, then either
     * reconnects to get new channel credentials (team in game) or uses the cached room's
     * credentials, and then starts or enters the game.
     */
    private fun reenterMultiRoomAfterColdStart(activity: Activity) {
        if (returningToGame) {
            FigLogManager.info(TAG, "reenterMultiRoomAfterColdStart ignored, already in progress")
            return
        }
        returningToGame = true
        FigLogManager.info(
            TAG,
            "reenterMultiRoomAfterColdStart host=${TogetherRoomManager.isHost()} roomId=${TogetherRoomManager.currentRoom?.room_id}",
        )
        // The session callback may not arrive on the main thread, so activity and toast work is
        // posted to main.
        TogetherRoomManager.refreshCurrentSession { ok ->
            DSBaseApp.postToMain {
                // The flag is reset on every early exit; otherwise later returnToGame calls would
                // be ignored for good.
                if (activity.isFinishing) {
                    returningToGame = false
                    return@postToMain
                }
                // A failed refresh is tolerated as long as a room is still known locally.
                if (!ok && !TogetherRoomManager.isInTogetherRoom()) {
                    FigLogManager.error(TAG, "reenterMultiRoomAfterColdStart no session/room")
                    ToastUtil.showShort("未找到当前队伍")
                    returningToGame = false
                    return@postToMain
                }
                val currentRoom = TogetherRoomManager.currentRoom
                // room_phase 1 为游戏中
                val phaseInGame = currentRoom?.room_phase == 1
                val sessionGaming = TogetherRoomManager.sessionGaming
                // Either signal is enough to count as in game. With both false, the code falls
                // through to the cached room's credentials without reconnecting.
                if ((sessionGaming || phaseInGame) && TogetherRoomManager.isInTogetherRoom()) {
                    // 游戏进行中：先重连房间刷新进房凭证
                    FigLogManager.info(
                        TAG,
                        "reenter in-game, reconnect for channel roomId=${currentRoom?.room_id}",
                    )
                    TogetherRoomManager.reconnectRoom { reconnectOk, reconnectMsg ->
                        DSBaseApp.postToMain {
                            // The finally resets the flag on every outcome of the reconnect,
                            // including the finishing-activity return.
                            try {
                                if (activity.isFinishing) return@postToMain
                                if (!reconnectOk) {
                                    FigLogManager.error(
                                        TAG,
                                        "reenterMultiRoomAfterColdStart reconnect failed err=$reconnectMsg",
                                    )
                                    ToastUtil.showShort(reconnectMsg ?: "刷新进房凭证失败")
                                    return@postToMain
                                }
                                // proceedReenterAfterCredentials reads currentRoom again, so
                                // credentials refreshed by the reconnect are the ones applied.
                                proceedReenterAfterCredentials(activity)
                            } finally {
                                returningToGame = false
                            }
                        }
                    }
                    // Returns without resetting the flag; the reconnect callback above resets it
                    // when it finishes.
                    return@postToMain
                }
                try {
                    TogetherRoomManager.currentRoom?.let { applyCredentialsFromRoom(it) }
                    proceedReenterAfterCredentials(activity)
                } finally {
                    returningToGame = false
                }
            }
        }
    }

    /**
     * Game id comes from the pending stream first and then the room. A host starts a fresh
     * StartGame; a member goes through enterGameAsMember, which may reconnect again if credentials
     * are still not ready.
     */
    private fun proceedReenterAfterCredentials(activity: Activity) {
        TogetherRoomManager.currentRoom?.let { applyCredentialsFromRoom(it) }
        val gameId = resolveMemberGameId()
        if (gameId <= 0) {
            FigLogManager.error(TAG, "reenterMultiRoomAfterColdStart missing gameId")
            ToastUtil.showShort("缺少游戏信息")
            return
        }
        // Set before launching, so the 1v1 guards in applyGamingCredentials and onStreamReady no
        // longer block this team's room.
        onTogetherGameStarting()
        if (TogetherRoomManager.isHost()) {
            FigLogManager.info(TAG, "reenter as host startGame gameId=$gameId")
            FigStartGamePreprocessor.startGame(activity, gameId.toString(), true, true)
        } else {
            FigLogManager.info(TAG, "reenter as member enterGameAsMember gameId=$gameId")
            enterGameAsMember(activity)
        }
    }

    /**
     * Returns silently, leaving pendingMemberStream untouched, unless uid, appid, room_id and a
     * non-blank token are all present. A null gpu_uid or publisher_uid becomes 0, which
     * applyStreamCredentials treats as absent.
     */
    fun applyCredentialsFromRoom(room: TogetherRoom) {
        val token = room.channel_token.orEmpty()
        val uid = room.channel_uid ?: return
        val appId = room.channel_appid ?: return
        if (token.isBlank()) return
        val roomId = room.room_id ?: return
        applyGamingCredentials(
            roomId = roomId,
            gameId = room.game_id,
            channelAppId = appId,
            channelUid = uid,
            channelToken = token,
            ownerUid = room.owner_uid,
            activeClientType = room.active_client_type,
            gpuUid = room.gpu_uid ?: 0L,
            publisherUid = room.publisher_uid ?: 0L,
        )
    }

    /**
     * 多人房进房凭证写入；1v1 游戏进行中且非同房间时跳过（非房主当前队伍房间除外）。
     */
    fun applyGamingCredentials(
        roomId: String,
        gameId: Int,
        channelAppId: Int,
        channelUid: Int,
        channelToken: String,
        ownerUid: Long?,
        activeClientType: String?,
        gpuUid: Long = 0L,
        publisherUid: Long = 0L,
    ) {
        // A blank room or token writes nothing, not even the cache.
        if (roomId.isBlank() || channelToken.isBlank()) return
        // Example: 1v1 running in room "X", not playing together, incoming room "A". The write is
        // skipped unless this user is a non-host who entered from the team room and whose current
        // team room is "A".
        if (FigGamingStatusManager.isStarted() && !playingTogetherGame && !isSameRunningRoom(roomId)) {
            val staleForMember = !TogetherRoomManager.isHost() &&
                TogetherRoomManager.entrySource == "together_room" &&
                TogetherRoomManager.currentRoom?.room_id == roomId
            if (staleForMember) {
                FigLogManager.warn(
                    TAG,
                    "applyGamingCredentials replace stale 1v1 channel for together member roomId=$roomId",
                )
            } else {
                FigLogManager.info(TAG, "applyGamingCredentials skipped, 1v1 playing roomId=$roomId")
                return
            }
        }
        // A null ownerUid becomes 0 and a null activeClientType becomes an empty string.
        val event = TogetherStreamReadyEvent(
            roomId = roomId,
            gameId = gameId,
            channelAppId = channelAppId,
            channelUid = channelUid,
            channelToken = channelToken,
            ownerUid = ownerUid ?: 0L,
            activeClientType = activeClientType.orEmpty(),
            gpuUid = gpuUid,
            publisherUid = publisherUid,
        )
        // Cached before applying, so a later member entry can reuse it through
        // ensureMemberCredentials. enteringStreamKey is left as it is.
        pendingMemberStream = event
        applyStreamCredentials(event)
        FigLogManager.info(
            TAG,
            "applyGamingCredentials roomId=$roomId gameId=$gameId uid=$channelUid ownerUid=$ownerUid gpuUid=$gpuUid",
        )
    }

    /**
     * Example: room "r1", uid 42, token "t" gives "r1:42:" plus the hash of "t". A new token for
     * the same room and uid gives a different key, so refreshed credentials are not treated as a
     * duplicate.
     */
    private fun streamEntryKey(event: TogetherStreamReadyEvent): String =
        "${event.roomId}:${event.channelUid}:${event.channelToken.hashCode()}"

    fun clearPendingMemberStream() {
        // Both are cleared together, so a later stream-ready carrying the same key is not dropped
        // as a duplicate.
        pendingMemberStream = null
        enteringStreamKey = null
    }

    /**
     * 房间切换时，清除与新房间不匹配的缓存凭证。
     */
    fun onTogetherRoomSwitched(newRoomId: String) {
        // With nothing cached there is nothing to drop, and a cache for the same room is kept.
        val pending = pendingMemberStream ?: return
        if (pending.roomId != newRoomId) {
            FigLogManager.info(
                TAG,
                "onTogetherRoomSwitched clear pending stream old=${pending.roomId} new=$newRoomId",
            )
            pendingMemberStream = null
            enteringStreamKey = null
        }
    }

    /** 标记多人房游戏开始，切到多人 RTC 通道 */
    fun onTogetherGameStarting() {
        // This flag exempts the game from the 1v1 guards and marks it as local in onRoomDissolved.
        playingTogetherGame = true
        DSTogetherRtcGate.setPreferMultiChannel(true)
        TogetherTerminalActivity.finishIfAlive()
        FigLogManager.info(TAG, "onTogetherGameStarting")
    }

    /** 普通一对一开局：清除多人房游戏标记 */
    fun onNormalGameStarting() {
        if (playingTogetherGame) {
            FigLogManager.info(TAG, "onNormalGameStarting clear together play flag")
        }
        // Cleared unconditionally; the log line above is written only when the flag was set.
        playingTogetherGame = false
        DSTogetherRtcGate.setPreferMultiChannel(false)
        TogetherTerminalActivity.finishIfAlive()
        // Drops the game's room id only when it equals the current team room id, so a 1v1 start
        // does not keep pointing at the team room.
        GameConnectManager.clearRoomIdIfMatches(TogetherRoomManager.currentRoom?.room_id)
    }

    /**
     * 队伍解散：
     * - 1 v 1 游戏中：不显示，前台继续玩
     * - 其他：显示结束页；1 vN 游戏中的非房主同时收敛本地游戏
     */
    fun onRoomDissolved(reason: String?) {
        val message = reason ?: "队伍已结束"
        // Example: playing together but the game room is "B" while the team room is "A". Then
        // local is false, and if a game is started in1v1Playing becomes true, so nothing is shown.
        val local = playingTogetherGame && isCurrentGameTogetherRoom()
        val in1v1Playing = FigGamingStatusManager.isStarted() && !local
        FigLogManager.info(
            TAG,
            "onRoomDissolved playingTogether=$local in1v1=$in1v1Playing reason=$message",
        )
        // The two flags are computed before posting; the host check and the current activity are
        // read when the post runs.
        DSBaseApp.postToMain {
            if (in1v1Playing) return@postToMain
            val selfIsHost = TogetherRoomManager.isHost()
            val activity = DSBaseApp.activityStack.currentActivity()
            // Skipped when the terminal page is already on top, so it does not open over itself.
            if (activity != null && activity !is TogetherTerminalActivity) {
                TogetherTerminalActivity.start(activity, message)
            }
            // 1 vN 中的非房主：收敛本地游戏会话
            if (local && !selfIsHost) {
                cleanupMemberGameFully()
            }
        }
    }

    fun cleanupAfterLeaveSuccess() {
        cleanupMemberGameFully()
    }

    /**
     * Shows the terminal page and clears the room; the game session itself is not touched here.
     */
    fun exitGameAsHost() {
        FigLogManager.info(TAG, "exitGameAsHost")
        val activity = DSBaseApp.activityStack.currentActivity()
        if (activity != null) {
            TogetherTerminalActivity.start(activity, "游戏正常结束，已停止所有玩家计费")
        }
        TogetherRoomManager.clearRoom()
        TogetherRoomManager.updateSession("normal", "together_room")
    }

    /**
     * 非房主退出游戏；leaveTeam 为 true 时先离开队伍，成功后再收敛游戏并显示结束页。
     */
    fun exitGameAsMember(leaveTeam: Boolean) {
        FigLogManager.info(TAG, "exitGameAsMember leaveTeam=$leaveTeam")
        // Without leaving the team, only the local game is cleaned up and no terminal page is
        // shown.
        if (!leaveTeam) {
            cleanupMemberGameFully()
            return
        }
        // Captured before the asynchronous leave; if it is null then, the activity current when
        // the callback runs is used.
        val activity = DSBaseApp.activityStack.currentActivity()
        TogetherRoomManager.leaveRoom { success, message ->
            DSBaseApp.postToMain {
                FigLogManager.info(
                    TAG,
                    "exitGameAsMember leaveRoom ok=$success err=$message",
                )
                // On failure the game and team state are left as they were, and only a toast is
                // shown.
                if (!success) {
                    ToastUtil.showShort((message ?: "离开队伍失败") + "，稍后重试")
                    return@postToMain
                }
                cleanupMemberGameFully()
                val terminalActivity = activity ?: DSBaseApp.activityStack.currentActivity()
                if (terminalActivity != null) {
                    TogetherTerminalActivity.start(terminalActivity, "已离开队伍")
                }
            }
        }
    }

    /**
     * 多人房结束/退队后收敛游戏通道：
     * - FigGamingRoomUI.finishGamingRoomForTogetherMember 结束游戏页
     * - FigGamingRoomModule 时本地退出而不发停止请求，否则挂起云游戏并切回默认信令
     * - 清本地游戏会话、悬浮窗与通知，并回到 together_room
     */
    private fun cleanupMemberGameFully() {
        FigLogManager.info(TAG, "cleanupMemberGameFully")
        // The cache and dedupe key are cleared first, so a stream-ready arriving during teardown
        // cannot match an old key.
        clearPendingMemberStream()
        (FigGamingRoomComponent.getGamingRoomUI() as? FigGamingRoomUI)
            ?.finishGamingRoomForTogetherMember()
        val gamingRoomModule = FigGamingRoomComponent.getGamingRoomModule()
        if (gamingRoomModule is FigGamingRoomModule) {
            gamingRoomModule.exitCloudGameLocallyWithoutStop()
        } else {
            gamingRoomModule?.holdCloudGame()
            DSSignal.getInstance().switchToDefault()
            GameConnectManager.clearTakenOverByOtherClient()
        }
        // The local session is dropped in both branches, after the module has exited or held the
        // game.
        GameConnectManager.clearLocalGameSession()
        FloatingWindowManager.getInstance().destroySafely()
        FigGamingRoomService.removeNotification()
        // Resets the together flag and the RTC channel preference once the game is gone, then
        // moves the session view back.
        onTogetherRoomCleared()
        TogetherRoomManager.updateSession("normal", "together_room")
    }

    /**
     * returningToGame is not touched here.
     */
    fun onTogetherRoomCleared() {
        playingTogetherGame = false
        pendingMemberStream = null
        enteringStreamKey = null
        DSTogetherRtcGate.setPreferMultiChannel(false)
    }

    /** Together 流就绪：写入凭证；房主开局，非房主直接入场 */
    fun onStreamReady(event: TogetherStreamReadyEvent) {
        FigLogManager.info(
            TAG,
            "onStreamReady roomId=${event.roomId} gameId=${event.gameId} channelUid=${event.channelUid} host=${TogetherRoomManager.isHost()}",
        )
        // The same 1v1 guard as applyGamingCredentials, but with no exception for team members.
        if (FigGamingStatusManager.isStarted() && !playingTogetherGame && !isSameRunningRoom(event.roomId)) {
            FigLogManager.warn(TAG, "onStreamReady ignored, 1v1 playing roomId=${event.roomId}")
            return
        }
        // The flag and credentials are set before the host/member split and before any start, so
        // every path below uses multi-channel credentials.
        onTogetherGameStarting()
        applyStreamCredentials(event)
        // 非房主：进入游戏前先切换 proxy
        if (!TogetherRoomManager.isHost()) {
            GameConnectManager.sendProxyChange(
                event.roomId,
                event.gameId.takeIf { it > 0 }?.toString(),
            )
        }
        TogetherRoomManager.updateSession("together_room", "game")
        val dedupeKey = streamEntryKey(event)
        // When a game is already running, no new start is made. A member's duplicate event is
        // dropped; otherwise play restarts on the current game room id and the mid-join page is
        // closed.
        if (FigGamingStatusManager.isStarted()) {
            if (!TogetherRoomManager.isHost() && enteringStreamKey == dedupeKey) {
                FigLogManager.info(TAG, "duplicate stream ready ignored while started")
                TogetherMidJoinActivity.finishIfAlive("duplicate_stream_ready")
                return
            }
            GameConnectManager.getRoomId()?.let { roomId ->
                FigGamingRoomComponent.getGamingRoomModule()?.startPlay(roomId)
            }
            TogetherMidJoinActivity.finishIfAlive("already_started_on_stream_ready")
            return
        }
        if (!TogetherRoomManager.isHost()) {
            // The cache is refreshed even when the event turns out to be a duplicate.
            pendingMemberStream = event
            // The check and the set of the key run as one step, so when two events with the same
            // key race, only one goes on to enter.
            synchronized(this) {
                if (enteringStreamKey == dedupeKey) {
                    FigLogManager.info(TAG, "duplicate stream ready ignored")
                    return
                }
                enteringStreamKey = dedupeKey
            }
            FigLogManager.info(TAG, "non-host stream ready, enter game directly gameId=${event.gameId}")
            DSBaseApp.postToMain {
                val activity = DSBaseApp.activityStack.currentActivity()
                // No activity: the key is cleared so the next event can retry, and the cached
                // stream is kept.
                if (activity == null) {
                    FigLogManager.warn(TAG, "non-host enter skipped activity=$activity gameId=${event.gameId}")
                    enteringStreamKey = null
                    return@postToMain
                }
                // True also covers the asynchronous reconnect path; that path clears the key
                // itself if it later fails.
                if (enterGameAsMember(activity)) {
                    if (activity is TogetherMidJoinActivity) {
                        activity.finishAfterEntered("bridge_stream_ready")
                    } else {
                        TogetherMidJoinActivity.finishIfAlive("bridge_stream_ready")
                    }
                } else {
                    // Any refusal from enterGameAsMember clears the key so another stream-ready
                    // can try again.
                    enteringStreamKey = null
                }
            }
            return
        }
        DSBaseApp.postToMain {
            val activity = DSBaseApp.activityStack.currentActivity()
            // The event's positive game id wins; otherwise the room's positive game id. If neither
            // exists, or there is no activity, the host starts nothing.
            val gameId = event.gameId.takeIf { it > 0 }
                ?: TogetherRoomManager.currentRoom?.game_id?.takeIf { it > 0 }
            if (activity != null && gameId != null) {
                FigStartGamePreprocessor.startGame(
                    activity,
                    gameId.toString(),
                    true,
                    true,
                )
            }
        }
    }

    /**
     * 写入多人进房凭证：推流 uid 取 gpuUid、其次 publisherUid（不得为本人 uid），否则回落 channelUid。
     */
    private fun applyStreamCredentials(event: TogetherStreamReadyEvent) {
        // Example: local uid 7, gpuUid 0, publisherUid 7, channelUid 12. The candidate is 7, which
        // equals the local uid, so 12 is used. With channelUid also 7 the result is 0.
        val localUid = UserIdGenerator.getUid()
        val gpuUid = event.gpuUid.takeIf { it > 0L }
            ?: event.publisherUid.takeIf { it > 0L }
        val publisherUid = gpuUid?.takeIf { it != localUid }
            ?: event.channelUid.toLong().takeIf { it > 0L && it != localUid }
            ?: 0L
        FigLogManager.info(
            TAG,
            "TogetherVideo credentials roomId=${event.roomId} channelUid=${event.channelUid} " +
                "ownerUid=${event.ownerUid} gpuUid=${event.gpuUid} publisherUid=$publisherUid " +
                "joinEqSubscribe=${event.channelUid.toLong() == publisherUid}",
        )
        // 0 means no usable publisher, and the gate's publisher is then left unchanged.
        if (publisherUid > 0L) {
            DSTogetherRtcGate.setGpuPublisherUid(publisherUid)
        }
        // channelUid is passed as the joining uid whatever publisher was chosen.
        GameConnectManager.updateChannelCredentials(
            event.roomId,
            event.channelAppId,
            event.channelUid,
            event.channelToken,
            true,
        )
    }

    /** 多人房入口且当前视图为 together_room */
    fun shouldReturnTogetherRoom(): Boolean {
        // All three must hold: the team entry source, a current room, and the team-room view.
        if (!isTogetherEntry()) return false
        if (!TogetherRoomManager.isInTogetherRoom()) return false
        return TogetherRoomManager.activeView == "together_room"
    }

    /**
     * 游戏页退出至 together_room：切换会话视图、挂起游戏并打开队伍页。
     */
    fun openTogetherRoomFromGame(activity: Activity) {
        // The session view is switched before the game is suspended and the prep page opens.
        TogetherRoomManager.updateSession("together_room", "together_room")
        FigGamingRoomComponent.getGamingRoomUI()?.suspendGame()
        TogetherPrepActivity.start(activity)
    }

    /** Together 房间页主动开局 → StartGameReq */
    fun startTogetherGame(
        activity: Activity,
        gameId: Int,
        onResult: ((String?) -> Unit)? = null,
    ) {
        // Precedence: a positive countdown game id, then a positive argument, then the room's game
        // id, else 0. Example: countdown 0 and argument 5 give 5.
        val launchGameId = TogetherRoomManager.launchCountdown?.gameId
            ?.takeIf { it > 0 }
            ?: gameId.takeIf { it > 0 }
            ?: TogetherRoomManager.currentRoom?.game_id
            ?: 0
        val gameIdStr = launchGameId.toString()
        if (gameIdStr == "0") {
            FigLogManager.error(TAG, "startTogetherGame missing gameId")
            onResult?.invoke("缺少游戏信息")
            return
        }

        // The subscribe uid is synced only when the room has a positive channel uid.
        TogetherRoomManager.currentRoom?.channel_uid?.toLong()?.takeIf { it > 0L }?.let {
            DSTogetherRtcGate.syncSubscribeUidFromChannelUid(it)
        }
        TogetherRoomManager.updateSession("together_room", "game")
        // Setting the game room id to the team room id makes isCurrentGameTogetherRoom and
        // isSameRunningRoom match this game.
        TogetherRoomManager.currentRoom?.room_id?.let { GameConnectManager.updateRoomId(it) }
        onTogetherGameStarting()

        try {
            FigLogManager.info(TAG, "TogetherLaunch startTogetherGame StartGameReq gameId=$gameIdStr")
            FigStartGamePreprocessor.startGame(
                activity,
                gameIdStr,
                true,
                true,
            )
            // null only means startGame returned without throwing; the game may not have started
            // yet.
            onResult?.invoke(null)
        } catch (e: Throwable) {
            FigLogManager.error(TAG, "startTogetherGame startGame exception gameId=$gameIdStr", e)
            onResult?.invoke(e.message ?: "启动失败")
        }
    }

    fun returnToGame(activity: Activity) {
        // Dropped while a resume or cold-start re-entry is still in progress.
        if (returningToGame) {
            FigLogManager.info(TAG, "returnToGame ignored, already in progress")
            return
        }
        TogetherRoomManager.updateSession("together_room", "game")
        // Both paths below run with the session view and together flag already switched.
        onTogetherGameStarting()
        if (canResumeSuspendedGame()) {
            returningToGame = true
            FigLogManager.info(TAG, "returnToGame resume suspended session")
            // A team non-host rejoins as a member; any other user resumes the queue or the game.
            if (isTogetherNonHost()) {
                FigStartGameProcessor.joinTogetherMemberGame()
            } else {
                FigStartGameProcessor.resumeQueueOrGame()
            }
            // The flag is released after a fixed 1000 ms, not when the resume completes.
            DSBaseApp.postToMainDelayed({ returningToGame = false }, 1000L)
            return
        }
        // The cold-start path sets and clears the flag itself.
        reenterMultiRoomAfterColdStart(activity)
    }

    /**
     * 已废弃，始终返回 false。
     */
    fun shouldQueryInGamingUseTogetherRecovery(
        queryRoomId: String?,
        queryGameId: Long = 0L,
    ): Boolean {
        FigLogManager.warn(
            QUERY_STATUS_LOG,
            "shouldQueryInGamingUseTogetherRecovery(roomId) deprecated queryRoom=$queryRoomId gameId=$queryGameId",
        )
        return false
    }

    /**
     * Query 响应中 together_play 命中多人房 → Together 恢复弹窗。
     */
    fun shouldRecoverInGamingFromQuery(res: DSCloudgameClientProto.QueryUserGameStatusRes): Boolean {
        // The raw together_play value is logged with the decision, or "missing" when it is absent.
        val together = QueryUserGameStatusExtra.isTogetherPlayRoom(res)
        FigLogManager.info(
            RESUME_PROMPT_LOG,
            "layer1 queryInGaming together=$together together_play=${QueryUserGameStatusExtra.readTogetherPlayRaw(res) ?: "missing"}" +
                " query=${formatQueryResForResumeLog(res)}",
        )
        return together
    }

    /**
     * 不依赖 Query：是否启用「多人对局恢复」弹窗，详见 [explainHttpTogetherResumePrompt]。
     */
    fun shouldShowTogetherResumePromptWithoutQuery(): Boolean = hasHttpTogetherInGameSession()

    /**
     * Uses only the boolean half of the pair; the reason string goes to logs.
     */
    fun hasHttpTogetherInGameSession(): Boolean = explainHttpTogetherResumePrompt().first

    /** HTTP 进房 + 进行中判定 */
    fun explainHttpTogetherResumePrompt(): Pair<Boolean, String> {
        if (!TogetherRoomManager.isInTogetherRoom()) {
            return false to "http no together room"
        }
        val phase = TogetherRoomManager.currentRoom?.room_phase
        val sessionGaming = TogetherRoomManager.sessionGaming
        // Example: in a room with phase 0 and sessionGaming false gives false; phase 1 or
        // sessionGaming true gives true.
        if (!sessionGaming && phase != 1) {
            return false to "http together room but not in-game phase=$phase sessionGaming=$sessionGaming"
        }
        return true to "http together in-game sessionGaming=$sessionGaming phase=$phase roomId=${TogetherRoomManager.currentRoom?.room_id}"
    }

    /**
     * 首页恢复点综合判定：两层顺序（见 [RESUME_PROMPT_LOG]）。
     *
     * 1. Query in_gaming：带 together_play → 多人恢复对话框，否则单机恢复对话框
     * 2. HTTP together + 游戏进行中 → 多人恢复对话框，否则不展示
     */
    fun evaluateHomeResumePrompt(
        trigger: String,
        queryRes: DSCloudgameClientProto.QueryUserGameStatusRes? = null,
    ): HomeResumePromptDecision {
        // The client state is logged before either layer decides.
        logResumePromptClientState("evaluate trigger=$trigger")

        // Layer 1: 仅 Query proto together_play 字段
        if (queryRes != null && queryRes.errcode == 0 &&
            QueryUserGameStatusExtra.isInGaming(queryRes)
        ) {
            return if (shouldRecoverInGamingFromQuery(queryRes)) {
                HomeResumePromptDecision(
                    HomeResumeDialogMode.TOGETHER_1VN,
                    "layer1 query extra together=true",
                )
            } else {
                HomeResumePromptDecision(
                    HomeResumeDialogMode.SINGLE_1V1,
                    "layer1 query extra together=false",
                )
            }
        }

        // Layer 2: HTTP together 队伍游戏中
        return evaluateHttpTogetherResumePrompt(trigger, queryRes)
    }

    /** Layer2：仅 HTTP 判定，Query 只用于日志 */
    fun evaluateHttpTogetherResumePrompt(
        trigger: String,
        queryRes: DSCloudgameClientProto.QueryUserGameStatusRes? = null,
    ): HomeResumePromptDecision {
        // Only the HTTP check decides; the Query response is read only for the log line.
        val (show, reason) = explainHttpTogetherResumePrompt()
        FigLogManager.info(
            RESUME_PROMPT_LOG,
            "layer2 httpTogether trigger=$trigger show1vn=$show explain=$reason" +
                " queryNotInRoom=${if (queryRes != null) !QueryUserGameStatusExtra.isUserInRoom(queryRes) else "noQuery"}" +
                " query=${formatQueryResForResumeLog(queryRes)}",
        )
        return if (show) {
            HomeResumePromptDecision(HomeResumeDialogMode.TOGETHER_1VN, "layer2 $reason")
        } else {
            HomeResumePromptDecision(HomeResumeDialogMode.NONE, "layer2 $reason")
        }
    }

    /**
     * Read-only snapshot; it calls isTogetherNonHost and isCurrentGameTogetherRoom but changes no
     * state.
     */
    fun logResumePromptClientState(step: String) {
        val room = TogetherRoomManager.currentRoom
        FigLogManager.info(
            RESUME_PROMPT_LOG,
            "clientState step=$step entrySource=${TogetherRoomManager.entrySource}" +
                " inTogether=${TogetherRoomManager.isInTogetherRoom()} host=${TogetherRoomManager.isHost()}" +
                " nonHost=${isTogetherNonHost()} sessionGaming=${TogetherRoomManager.sessionGaming} roomPhase=${room?.room_phase}" +
                " togetherRoomId=${room?.room_id} gameRoomId=${GameConnectManager.getRoomId()}" +
                " gameStarted=${FigGamingStatusManager.isStarted()} playingTogether=$playingTogetherGame" +
                " pendingStream=${pendingMemberStream != null}" +
                " isTogetherGameRoom=${isCurrentGameTogetherRoom()}",
        )
    }

    /**
     * Reads three settings keys; an absent together_play is logged as "missing->0".
     */
    fun formatQueryResForResumeLog(queryRes: DSCloudgameClientProto.QueryUserGameStatusRes?): String {
        if (queryRes == null) return "null"
        val hold = queryRes.gameSettingsMap["hold_game"]
        val trail = queryRes.gameSettingsMap["game_trail"]
        val together = queryRes.gameSettingsMap["together_play"]
        return "err=${queryRes.errcode} gameId=${queryRes.gameId} status=${queryRes.status}" +
            " room=${queryRes.roomId} queuingIndex=${queryRes.queuingIndex}" +
            " hold_game=$hold game_trail=$trail together_play=${together ?: "missing->0"}"
    }

    private fun resolveMemberGameId(): Int {
        // A positive cached game id wins without checking that its room is the current one;
        // otherwise the room's game id, or 0 with no room.
        pendingMemberStream?.gameId?.takeIf { it > 0 }?.let { return it }
        return TogetherRoomManager.currentRoom?.game_id ?: 0
    }

    /**
     * 优先使用与当前队伍房间一致的缓存流凭证，否则回落到当前队伍房间信息。
     */
    private fun ensureMemberCredentials() {
        // Example: cache room "A" and current "A" apply the cache; a blank current room also
        // applies the cache; current "B" drops the cache and applies room B's credentials.
        val roomId = TogetherRoomManager.currentRoom?.room_id
        val pending = pendingMemberStream
        if (pending != null) {
            if (roomId.isNullOrBlank() || pending.roomId == roomId) {
                applyStreamCredentials(pending)
                return
            }
            FigLogManager.info(
                TAG,
                "ensureMemberCredentials drop stale pending room=${pending.roomId} current=$roomId",
            )
            pendingMemberStream = null
        }
        TogetherRoomManager.currentRoom?.let { applyCredentialsFromRoom(it) }
    }

    /**
     * A cached stream for this room with a token is enough on its own. Otherwise
     * GameConnectManager must hold a token, the same room id, a uid and an appid.
     */
    fun memberChannelCredentialsReady(togetherRoomId: String): Boolean {
        if (togetherRoomId.isBlank()) return false
        pendingMemberStream?.takeIf { it.roomId == togetherRoomId && it.channelToken.isNotBlank() }?.let { return true }
        if (GameConnectManager.getChannelToken().isNullOrBlank()) return false
        if (GameConnectManager.getRoomId() != togetherRoomId) return false
        return GameConnectManager.getChannelUid() != null && GameConnectManager.getChannelAppId() != null
    }

    private fun refreshMemberCredentialsThenEnter(
        activity: Activity,
        togetherRoomId: String,
        gameId: Int,
    ) {
        // Reconnects to get fresh credentials, then repeats the readiness check before launching.
        TogetherRoomManager.reconnectRoom { reconnectOk, reconnectMsg ->
            DSBaseApp.postToMain {
                // If the original activity is finishing, the current activity is used instead.
                val launchActivity = if (activity.isFinishing) {
                    DSBaseApp.activityStack.currentActivity()
                } else {
                    activity
                }
                // Every failure exit below clears enteringStreamKey, so a later stream-ready can
                // retry.
                if (launchActivity == null || launchActivity.isFinishing) {
                    enteringStreamKey = null
                    return@postToMain
                }
                if (!reconnectOk) {
                    FigLogManager.error(TAG, "enterGameAsMember reconnect failed err=$reconnectMsg")
                    ToastUtil.showShort(reconnectMsg ?: "刷新进房凭证失败")
                    enteringStreamKey = null
                    return@postToMain
                }
                ensureMemberCredentials()
                if (!memberChannelCredentialsReady(togetherRoomId)) {
                    FigLogManager.error(TAG, "enterGameAsMember still missing credentials after reconnect")
                    ToastUtil.showShort("暂无进房凭证，请稍后重试")
                    enteringStreamKey = null
                    return@postToMain
                }
                if (!launchMemberCloudGame(launchActivity, gameId, togetherRoomId)) {
                    enteringStreamKey = null
                }
            }
        }
    }

    /**
     * Checks readiness again because both the direct path and the reconnect path call it. It sets
     * the session and together flag before starting, then closes the mid-join page.
     */
    private fun launchMemberCloudGame(activity: Activity, gameId: Int, togetherRoomId: String): Boolean {
        if (!memberChannelCredentialsReady(togetherRoomId)) {
            FigLogManager.error(
                TAG,
                "launchMemberCloudGame credentials not ready roomId=$togetherRoomId",
            )
            ToastUtil.showShort("暂无进房凭证，请稍后重试")
            return false
        }
        TogetherRoomManager.updateSession("together_room", "game")
        onTogetherGameStarting()
        FigLogManager.info(TAG, "enterGameAsMember gameId=$gameId roomId=${GameConnectManager.getRoomId()}")
        FigStartGamePreprocessor.startTogetherMemberGame(activity, gameId.toString())
        if (activity is TogetherMidJoinActivity) {
            activity.finishAfterEntered("enterGameAsMember")
        } else {
            TogetherMidJoinActivity.finishIfAlive("enterGameAsMember")
        }
        return true
    }

    fun enterGameAsMember(activity: Activity): Boolean {
        // Hosts never enter through the member path.
        if (TogetherRoomManager.isHost()) {
            FigLogManager.warn(TAG, "enterGameAsMember ignored for host")
            return false
        }
        val roomId = TogetherRoomManager.currentRoom?.room_id?.takeIf { it.isNotBlank() }
        if (roomId == null) {
            FigLogManager.error(TAG, "enterGameAsMember missing together roomId")
            ToastUtil.showShort("暂无队伍信息")
            return false
        }
        // Checked before any credential work, so a missing game id never triggers a reconnect.
        val gameId = resolveMemberGameId()
        if (gameId <= 0) {
            FigLogManager.error(TAG, "enterGameAsMember missing gameId")
            ToastUtil.showShort("缺少游戏信息")
            return false
        }

        // Cached or room credentials are applied first. Only when they still do not match this
        // room does it go on to reconnect.
        ensureMemberCredentials()
        if (!memberChannelCredentialsReady(roomId)) {
            FigLogManager.info(
                TAG,
                "enterGameAsMember stale or missing credentials, reconnect roomId=$roomId " +
                    "localRoom=${GameConnectManager.getRoomId()} tokenEmpty=${GameConnectManager.getChannelToken().isNullOrBlank()}",
            )
            refreshMemberCredentialsThenEnter(activity, roomId, gameId)
            // true here means entry is pending on the reconnect, not that the game has started.
            return true
        }
        return launchMemberCloudGame(activity, gameId, roomId)
    }
}
