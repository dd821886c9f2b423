/*
 * Keeps this client's view of one multiplayer room: the current room snapshot, the local chat
 * list, the launch countdown and the session flags. Room actions go out as HTTP requests whose
 * callback classes receive the results. Incoming game-room events are parsed in
 * handleGameRoomEvent, and init registers the signal listener for that event type. Both paths end
 * in applyRoom or clearRoom, which replace the shared state, bump sessionEpoch when the room id
 * changes, keep GameConnectManager's room id in step and notify every registered listener. A
 * stream-ready event that arrives before any room is applied is held in pendingStreamReady and
 * dispatched once applyRoom sees the same room id.
 */
package com.torletra.cloudgame.home.together

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.torletra.applibrary.http.IHttpRequest
import com.torletra.applibrary.http.entity.together.TogetherGame
import com.torletra.applibrary.http.entity.together.TogetherLaunchData
import com.torletra.applibrary.http.entity.together.TogetherMember
import com.torletra.applibrary.http.entity.together.TogetherRoom
import com.torletra.cloudgame.gamingroom.impl.FigGamingStatusManager
import com.torletra.cloudgame.gamingroom.impl.player.together.DSTogetherRtcGate
import com.torletra.cloudgame.gamingroom.impl.startup.GameConnectManager
import com.torletra.cloudgame.gamingroom.log.FigLogManager
import com.torletra.cloudgame.gamingroom.userid.UserIdGenerator
import com.torletra.proto.DSCloudgameClientProto
import com.torletra.proto.DSCommandIDProto
import com.torletra.signal.DSSignal
import com.teldevia.oak.componentkit.service.ServiceCenter
import retrofit2.Response
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong

/**
 * 多人房间管理
 */
object TogetherRoomManager {

    private const val TAG = "TogetherRoomManager"

    /**
     * The single room snapshot, null when no room is held. applyRoom replaces it and clearRoom
     * nulls it. parseRoster, removeMemberLocally, applyMemberReadyChanged,
     * applyCachedMaxMembersIfNeeded and appendSystemChatFromReason edit the same object in place,
     * so listeners holding it see those edits.
     */
    @Volatile
    var currentRoom: TogetherRoom? = null
        internal set

    /**
     * Starts as "normal". updateSession and dispatchStreamReady overwrite it, the latter with
     * "together_room". clearRoom and keepOrClearWhenSessionHasNoRoom reset it to "normal".
     */
    @Volatile
    var entrySource: String = "normal"
        internal set

    /**
     * Written only through updateSession. enterExistingRoom passes the current value back
     * unchanged, so entering a room does not switch the view.
     */
    @Volatile
    var activeView: String = "game"
        internal set

    /** 本地聊天列表 */
    val chatMessages = mutableListOf<TogetherChatMessage>()

    /** 是否已进入多人房游戏视图，或多人房已开局未离开 */
    @Volatile
    var sessionGaming: Boolean = false
        internal set

    /**
     * Copy-on-write list, so a listener may add or remove itself from inside a callback while
     * forEach is running. addListener keeps each listener in the list at most once.
     */
    internal val listeners = CopyOnWriteArrayList<TogetherRoomListener>()
    /**
     * Raised by every refreshRoomDetail and by clearRoom. The value taken for a request stops
     * being the latest once a newer request is sent or the room is cleared.
     */
    internal val roomDetailRequestSeq = AtomicLong(0)

    /** 房间切换或清空时递增，用于丢弃过期的会话响应 */
    internal val sessionEpoch = AtomicLong(0)

    /**
     * Holds at most one stream-ready event that arrived while currentRoom was null. A newer event
     * overwrites it. It is cleared by clearRoom, or taken and dispatched when applyRoom sees the
     * same room id.
     */
    @Volatile
    private var pendingStreamReady: TogetherStreamReadyEvent? = null

    /**
     * Room id whose stream-ready recovery (session refresh, then detail fetch) is still running.
     * Repeated events for that room then skip starting a second recovery.
     */
    @Volatile
    private var streamReadyRecoveryRoomId: String? = null

    /** 开局倒计时 */
    @Volatile
    var launchCountdown: TogetherLaunchCountdownEvent? = null
        internal set

    /**
     * Makes init idempotent: only the first call registers the signal listener, so events are not
     * delivered twice.
     */
    private var eventListenerRegistered = false

    /**
     * Registers one message listener for PROTOCOL_GAME_ROOM_EVENT. Every later call returns at the
     * guard.
     */
    fun init() {
        if (eventListenerRegistered) return
        eventListenerRegistered = true
        val cmdid = DSCommandIDProto.CMDID.PROTOCOL_GAME_ROOM_EVENT
        DSSignal.instance.registerMessageListener(
            TogetherRoomManagerInitListener(cmdid)
        )
    }

    /**
     * The contains check keeps a listener from being notified twice for the same event when it
     * registers again.
     */
    fun addListener(listener: TogetherRoomListener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener)
        }
    }

    fun removeListener(listener: TogetherRoomListener) {
        listeners.remove(listener)
    }

    /**
     * Caches max_players per game, skipping entries with a non-positive id or count, and raises
     * the value to at least 2 (max_players 1 is stored as 2). It then pushes the cached value into
     * the current room and notifies listeners only if the room's max_members changes.
     */
    fun cacheTogetherGames(games: List<TogetherGame>?) {
        games?.forEach { game ->
            if (game.game_id > 0 && game.max_players > 0) {
                gameMaxPlayers[game.game_id] = game.max_players.coerceAtLeast(2)
            }
        }
        applyCachedMaxMembersIfNeeded()
    }

    /**
     * A positive cached value wins over the fallback. A gameId of zero or less never reads the
     * cache. Example: game 7 cached at 4 with fallback 6 returns 4; an uncached game returns 6.
     */
    fun maxMembersForGame(gameId: Int, fallback: Int = 0): Int {
        val cached = if (gameId > 0) gameMaxPlayers[gameId] ?: 0 else 0
        if (cached > 0) {
            return cached
        }
        return fallback
    }

    /**
     * Resolution order is the game cache, then the room's own max_members, then the member count
     * with a floor of 1. Example: an uncached game with max_members 0 and 3 members gives 3; with
     * no members at all it gives 1.
     */
    fun maxMembersForRoom(room: TogetherRoom): Int {
        val byGame = maxMembersForGame(room.game_id, room.max_members)
        if (byGame > 0) {
            return byGame
        }
        val members = room.members ?: emptyList()
        return members.size.coerceAtLeast(1)
    }

    /**
     * Maps game id to its maximum player count. It is filled by cacheTogetherGames.
     * overlayMaxMembers and applyCachedMaxMembersIfNeeded let it override the max_members value
     * the server sent for a room.
     */
    internal val gameMaxPlayers = ConcurrentHashMap<Int, Int>()
    /**
     * ensureGameMaxPlayersCached sets this to true before it requests the game list. While it
     * stays true, no further game-list request is started.
     */
    internal val loadingGameMaxPlayers = AtomicBoolean(false)

    /**
     * Looks the HTTP service up from ServiceCenter on every call instead of holding a reference.
     */
    private fun getHttp(): IHttpRequest = ServiceCenter.getService(IHttpRequest::class.java)

    /**
     * Sends the creation request with an empty room_id. The result goes to the shared enter-room
     * callback under the label "createRoom", so creating and joining report the same
     * TogetherEnterResult shape.
     */
    fun createRoom(
        gameId: Int,
        roomName: String,
        roomIntro: String,
        password: String?,
        maxMembers: Int,
        onResult: (TogetherEnterResult) -> Unit
    ) {
        val body = hashMapOf<String, Any?>(
            "client_type" to "android",
            "game_id" to gameId,
            "room_name" to roomName,
            "room_intro" to roomIntro,
            "max_members" to maxMembers,
            "room_id" to ""
        )
        // A null or blank password leaves the field out entirely. The log records only whether a
        // password was present, never its value.
        if (!password.isNullOrBlank()) {
            body["password"] = password
        }
        FigLogManager.info(TAG, "createRoom request gameId=$gameId maxMembers=$maxMembers hasPwd=${!password.isNullOrBlank()}")
        getHttp().createTogetherRoom(
            body,
            TogetherRoomManagerEnterRoomCallback("createRoom", onResult)
        )
    }

    /**
     * game_id is sent only when it is positive and the password only when it is non-blank.
     * Otherwise the body carries just client_type.
     */
    fun joinRoom(roomId: String, password: String?, gameId: Int? = null, onResult: (TogetherEnterResult) -> Unit) {
        val body = hashMapOf<String, Any?>("client_type" to "android")
        if (!password.isNullOrBlank()) {
            body["password"] = password
        }
        if (gameId != null && gameId > 0) {
            body["game_id"] = gameId
        }
        FigLogManager.info(TAG, "joinRoom request roomId=$roomId gameId=$gameId hasPwd=${!password.isNullOrBlank()}")
        getHttp().joinTogetherRoom(
            roomId,
            body,
            TogetherRoomManagerEnterRoomCallback("joinRoom", onResult)
        )
    }

    /**
     * The autoJoin flag is passed through to the server unchanged. MatchRoomCallback also gets the
     * requested gameId along with onResult.
     */
    fun matchRoom(gameId: Int, autoJoin: Boolean, onResult: (TogetherEnterResult) -> Unit) {
        val body = mapOf(
            "client_type" to "android",
            "game_id" to gameId,
            "auto_join" to autoJoin
        )
        FigLogManager.info(TAG, "matchRoom request gameId=$gameId autoJoin=$autoJoin")
        getHttp().matchTogetherRoom(
            body,
            MatchRoomCallback(onResult, gameId)
        )
    }

    /**
     * An explicit non-blank roomId wins over the current room's id. When neither exists, onResult
     * gets a failure right away and no request is sent. This method does not clear local state
     * itself.
     */
    fun leaveRoom(roomId: String? = null, onResult: ((Boolean, String?) -> Unit)? = null) {
        val id = roomId?.takeIf { it.isNotBlank() } ?: currentRoom?.room_id
        if (id == null) {
            FigLogManager.error(TAG, "leaveRoom error: no current room")
            onResult?.invoke(false, "无当前房间")
            return
        }
        val body = mapOf("client_type" to "android")
        FigLogManager.info(TAG, "leaveRoom request roomId=$id")
        getHttp().leaveTogetherRoom(
            id,
            body,
            LeaveRoomCallback(onResult)
        )
    }

    /**
     * Needs a current room. The id is captured now, so the callback is tied to the room that was
     * current when the request was sent. prefetchMemberChannelIfNeeded also calls this to fetch
     * channel credentials.
     */
    fun reconnectRoom(onResult: ((Boolean, String?) -> Unit)? = null) {
        val room = currentRoom
        val roomId = room?.room_id
        if (roomId == null) {
            FigLogManager.error(TAG, "reconnectRoom error: no current room")
            onResult?.invoke(false, "无当前房间")
            return
        }
        val body = mapOf("client_type" to "android")
        FigLogManager.info(TAG, "reconnectRoom request roomId=$roomId")
        getHttp().reconnectTogetherRoom(
            roomId,
            body,
            ReconnectRoomCallback(roomId, onResult)
        )
    }

    /**
     * Each call creates a new random request_id. targetClientType picks which client of the target
     * uid is removed.
     */
    fun kickMember(targetUid: Long, targetClientType: String, onResult: ((Boolean, String?) -> Unit)? = null) {
        val room = currentRoom
        val roomId = room?.room_id
        if (roomId == null) {
            FigLogManager.error(TAG, "kickMember error: no current room targetUid=$targetUid")
            onResult?.invoke(false, "无当前房间")
            return
        }
        val body = mapOf(
            "client_type" to "android",
            "target_client_type" to targetClientType,
            "request_id" to UUID.randomUUID().toString()
        )
        getHttp().kickTogetherMember(
            roomId,
            targetUid,
            body,
            TogetherRoomManagerKickMemberCallback(targetUid, targetClientType, onResult)
        )
    }

    /**
     * 房主发起开局
     */
    fun launchRoom(onResult: (TogetherLaunchResult) -> Unit) {
        // Without a current room, onResult gets a failed TogetherLaunchResult right away.
        // Otherwise LaunchRoomCallback receives both the room id and the snapshot taken at request
        // time.
        val room = currentRoom
        val roomId = room?.room_id
        if (roomId == null) {
            FigLogManager.error(TAG, "launchRoom error: no current room")
            onResult(
                TogetherLaunchResult(
                    ok = false,
                    errmsg = "没有房间"
                )
            )
            return
        }
        val body = mapOf("client_type" to "android")
        getHttp().launchTogetherRoom(
            roomId,
            body,
            LaunchRoomCallback(roomId, room, onResult)
        )
    }

    /** 房主取消开局倒计时 */
    fun cancelLaunchCountdown(onResult: ((Boolean, String?) -> Unit)? = null) {
        val room = currentRoom
        val roomId = room?.room_id
        if (roomId == null) {
            FigLogManager.error(TAG, "cancelLaunchCountdown error: no current room")
            onResult?.invoke(false, "没有房间")
            return
        }
        // The game id comes from the active countdown when it is positive, otherwise from the
        // room. Example: countdown gameId 0 and room game 12 send 12. When neither is positive,
        // game_id is left out.
        val gameId = launchCountdown?.gameId?.takeIf { it > 0 } ?: room.game_id
        val body = hashMapOf<String, Any?>("client_type" to "android")
        if (gameId > 0) {
            body["game_id"] = gameId
        }
        FigLogManager.info(TAG, "TogetherLaunch HTTP /cancel-launch request roomId=$roomId gameId=$gameId")
        getHttp().cancelLaunchTogetherRoom(
            roomId,
            body,
            TogetherRoomManagerCancelLaunchCountdownCallback(roomId, onResult)
        )
    }

    /**
     * Clears the stored countdown and then tells listeners it was cancelled. Listeners are
     * notified even when no countdown was stored.
     */
    internal fun applyLocalCancelLaunchCountdown() {
        clearLaunchCountdown()
        listeners.forEach { it.onLaunchCountdownCancelled() }
    }

    /**
     * Requires a current room. The boolean is sent as ready_state 1 or 0.
     */
    fun setReady(ready: Boolean, onResult: ((Boolean, String?) -> Unit)? = null) {
        val room = currentRoom
        val roomId = room?.room_id
        if (roomId == null) {
            FigLogManager.error(TAG, "setReady error: no current room ready=$ready")
            onResult?.invoke(false, "无当前房间")
            return
        }
        val body = mapOf(
            "client_type" to "android",
            "ready_state" to if (ready) 1 else 0
        )
        getHttp().readyTogetherRoom(
            roomId,
            body,
            SetReadyCallback(onResult)
        )
    }

    /**
     * Requires a current room. On failure, onResult gets a null first argument and an error
     * message.
     */
    fun createInviteToken(onResult: (String?, String?) -> Unit) {
        val room = currentRoom
        val roomId = room?.room_id
        if (roomId == null) {
            FigLogManager.error(TAG, "createInviteToken error: no current room")
            onResult(null, "无当前房间")
            return
        }
        val body = mapOf(
            "client_type" to "android",
            "room_id" to roomId
        )
        getHttp().createTogetherInviteToken(
            body,
            TogetherRoomManagerCreateInviteTokenCallback(onResult)
        )
    }

    /**
     * Sends the token to be parsed. Unlike the other room actions, it does not need a current
     * room.
     */
    fun joinByInviteToken(token: String, onResult: (TogetherRoom?, String?) -> Unit) {
        getHttp().parseTogetherInviteToken(
            token,
            TogetherRoomManagerJoinByInviteTokenCallback(onResult)
        )
    }

    /**
     * Requires a current room. When there is none, the failure goes to onResult with no request
     * sent.
     */
    fun publishActivityCard(onResult: ((Boolean, String?) -> Unit)? = null) {
        val roomId = currentRoom?.room_id ?: run {
            FigLogManager.error(TAG, "publishActivityCard error: no current room")
            onResult?.invoke(false, "无当前房间")
            return
        }
        getHttp().publishTogetherActivityCard(
            roomId,
            mapOf("client_type" to "android"),
            PublishActivityCardCallback(onResult)
        )
    }

    /**
     * Sends the snapshot's room_version along with the changed fields. A null roomName or password
     * leaves that field out of the body. onResult reports success exactly when RoomCallback
     * produces a non-null room.
     */
    fun patchRoom(roomName: String?, password: String?, clearPassword: Boolean, onResult: ((Boolean, String?) -> Unit)? = null) {
        val room = currentRoom ?: run {
            FigLogManager.error(TAG, "patchRoom error: no current room")
            onResult?.invoke(false, "无当前房间")
            return
        }
        val body = hashMapOf<String, Any?>(
            "client_type" to "android",
            "room_version" to room.room_version
        )
        if (roomName != null) {
            body["room_name"] = roomName
        }
        // clearPassword takes precedence and sends an empty password. Example: clearPassword true
        // with password "abc" still sends "".
        if (clearPassword) {
            body["password"] = ""
        } else if (password != null) {
            body["password"] = password
        }
        getHttp().patchTogetherRoom(
            room.room_id,
            body,
            RoomCallback("patchRoom") { patchedRoom, errmsg ->
                onResult?.invoke(patchedRoom != null, errmsg)
            }
        )
    }

    /**
     * Requests the room detail. TogetherRoomManagerFetchAndApplyRoomCallback receives onDone,
     * which expects the room or an error message.
     */
    fun fetchAndApplyRoom(roomId: String, onDone: (TogetherRoom?, String?) -> Unit) {
        getHttp().getTogetherRoomDetail(
            roomId,
            TogetherRoomManagerFetchAndApplyRoomCallback(onDone)
        )
    }

    /**
     * Requests the same room detail as fetchAndApplyRoom, but reports only a Boolean to onDone,
     * through a callback that also receives the room id.
     */
    internal fun fetchRoomDetailForRestore(roomId: String, onDone: ((Boolean) -> Unit)?) {
        getHttp().getTogetherRoomDetail(
            roomId,
            TogetherRoomManagerFetchRoomDetailForRestoreCallback(roomId, onDone)
        )
    }

    /** 进入已知房间；房间快照不完整时先拉取详情再进入 */
    internal fun enterExistingRoom(room: TogetherRoom?, roomId: String?, onResult: (TogetherEnterResult) -> Unit) {
        // The id comes from the snapshot first and the roomId argument second. Blank values count
        // as missing. If both are missing, onResult gets an error and nothing is requested.
        val targetRoomId = room?.room_id?.takeIf { it.isNotBlank() } ?: roomId?.takeIf { it.isNotBlank() }
        if (targetRoomId.isNullOrBlank()) {
            onResult(
                TogetherEnterResult(
                    errmsg = "房间信息为空"
                )
            )
            return
        }
        // A complete snapshot is applied without a request. applyRoom must run before
        // reportTogetherProxyIfReady and prefetchMemberChannelIfNeeded, because both read
        // currentRoom and isHost.
        if (!isIncompleteRoom(room)) {
            applyRoom(room)
            updateSession("together_room", activeView)
            reportTogetherProxyIfReady("enterExistingRoom")
            prefetchMemberChannelIfNeeded(room)
            onResult(
                TogetherEnterResult(
                    room = room,
                    existingRoomId = targetRoomId
                )
            )
            return
        }
        // An incomplete snapshot is replaced by a fetched one. The proxy report and channel
        // prefetch run only if the fetch returned a room. This path does not call updateSession.
        fetchAndApplyRoom(targetRoomId) { fetchedRoom, errmsg ->
            if (fetchedRoom != null) {
                reportTogetherProxyIfReady("enterExistingRoom.fetch")
                prefetchMemberChannelIfNeeded(fetchedRoom)
            }
            onResult(
                TogetherEnterResult(
                    room = fetchedRoom,
                    errmsg = errmsg,
                    existingRoomId = targetRoomId
                )
            )
        }
    }

    /**
     * && binds tighter than ||, so a room is incomplete when its id is blank, or when it has no
     * positive game_id and no members. Example: id "r1", game 0 and an empty member list is
     * incomplete; the same room with one member is complete. A null room is incomplete.
     */
    internal fun isIncompleteRoom(room: TogetherRoom?): Boolean {
        return room?.room_id.isNullOrBlank() || (room?.game_id ?: 0) <= 0 && (room?.members == null || room.members.isNullOrEmpty())
    }

    fun isInTogetherRoom(): Boolean = !currentRoom?.room_id.isNullOrBlank()

    /**
     * Returns false whenever no room is held, even if roomId is also null.
     */
    fun isCurrentRoom(roomId: String?): Boolean =
        !currentRoom?.room_id.isNullOrBlank() && roomId == currentRoom?.room_id

    /**
     * Compares only the owner uid with the local uid, so any client type of the owner counts as
     * host.
     */
    fun isHost(): Boolean {
        val room = currentRoom ?: return false
        return room.owner_uid == UserIdGenerator.getUid()
    }

    /**
     * Matches both the local uid and client_type "android". A member with the same uid on another
     * client type is not returned.
     */
    fun meMember(): TogetherMember? {
        val room = currentRoom ?: return null
        val uid = UserIdGenerator.getUid()
        val members = room.members ?: return null
        return members.firstOrNull { it.uid == uid && "android" == it.client_type }
    }

    /**
     * True only for system messages whose id starts with the civil-tip prefix, which is the id
     * form that appendCivilVoiceTip uses.
     */
    fun isCivilTipMessage(message: TogetherChatMessage): Boolean {
        return message.isSystem && message.msgId.startsWith(CIVIL_TIP_MSG_PREFIX)
    }

    /** 发送房间聊天（together relay） */
    fun sendChat(text: String, onResult: ((Boolean) -> Unit)? = null) {
        // The message is sent as a relay event whose body is a JSON string. SendChatCallback
        // receives the same id, uid, nickname, text and timestamp that were sent.
        val room = currentRoom
        val roomId = room?.room_id
        if (room == null || roomId == null) {
            FigLogManager.error(TAG, "sendChat error: no current room")
            onResult?.invoke(false)
            return
        }
        val myUid = UserIdGenerator.getUid()
        val msgId = UUID.randomUUID().toString()
        // Seconds, not milliseconds, to match the ts field that parseChat reads from incoming chat
        // events.
        val ts = System.currentTimeMillis() / 1000
        // Uses the local member's nickname when it is non-blank, otherwise the fixed teammate
        // label.
        val nickname = meMember()?.nickname.takeIf { !it.isNullOrBlank() } ?: "队友"
        val eventBody = JSONObject().apply {
            put("msg_id", msgId)
            put("from_uid", myUid)
            put("from_client_type", "android")
            put("ts", ts)
            put("text", text)
            put("nickname", nickname)
        }.toJSONString()
        // event_type 100 is one of the two types that handleGameRoomEvent sends to parseChat.
        val body = mapOf(
            "client_type" to "android",
            "event_type" to 100,
            "event_body" to eventBody
        )
        getHttp().relayTogetherRoom(
            roomId,
            body,
            SendChatCallback(msgId, myUid, nickname, text, ts, onResult)
        )
    }

    /**
     * Does nothing when no room is held, because refreshRoomDetail ignores a null id.
     */
    fun refreshCurrentRoomDetail() {
        refreshRoomDetail(currentRoom?.room_id)
    }

    /**
     * 拉取当前会话并应用房间。
     * onDone(hasRoom)：当前是否持有房间
     */
    fun refreshCurrentSession(onDone: ((Boolean) -> Unit)? = null) {
        // The epoch is captured before the request. isSessionResponseCurrent compares it when the
        // response arrives, and any room switch or clearRoom in between makes it stale.
        val epoch = sessionEpoch.get()
        getHttp().getTogetherCurrentSession(
            RefreshCurrentSessionCallback(epoch, onDone)
        )
    }

    /**
     * True only when errcode equals 11 and the inOtherRoom flag is also set.
     */
    internal fun isInOtherRoom(errcode: Int?, inOtherRoom: Boolean): Boolean {
        return errcode == 11 && inOtherRoom
    }

    /**
     * A uid of 0 always gives false and the owner always gives true. A null member list is treated
     * as still present. For a non-owner, an empty list gives false, because the owner check has
     * already failed.
     */
    internal fun isSelfStillInRoom(room: TogetherRoom): Boolean {
        val myUid = UserIdGenerator.getUid()
        if (myUid == 0L) {
            return false
        }
        if (room.owner_uid == myUid) {
            return true
        }
        val members = room.members ?: return true
        if (members.isEmpty()) {
            return room.owner_uid == myUid
        }
        return members.any { it.uid == myUid }
    }

    /**
     * Example: a request started at epoch 3 returns after a room switch raised the epoch to 4.
     * onDone gets whether a room is still held, and the caller receives false so it stops.
     */
    internal fun isSessionResponseCurrent(epoch: Long, onDone: ((Boolean) -> Unit)?): Boolean {
        if (epoch == sessionEpoch.get()) {
            return true
        }
        FigLogManager.info(TAG, "refreshCurrentSession stale epoch=$epoch current=${sessionEpoch.get()} keep roomId=${currentRoom?.room_id}")
        onDone?.invoke(currentRoom != null)
        return false
    }

    /**
     * Leaves currentRoom as it is and reports whether one is held.
     */
    internal fun keepCurrentRoomOnQueryMiss(onDone: ((Boolean) -> Unit)?) {
        FigLogManager.info(TAG, "refreshCurrentSession query miss, keep memory roomId=${currentRoom?.room_id}")
        onDone?.invoke(currentRoom != null)
    }

    /**
     * A room created or joined locally is kept even when the server session reports none. When
     * nothing is held, only the flags are reset. clearRoom is not called, so listeners are not
     * notified.
     */
    internal fun keepOrClearWhenSessionHasNoRoom(onDone: ((Boolean) -> Unit)?) {
        if (currentRoom != null) {
            FigLogManager.info(
                TAG,
                "refreshCurrentSession session empty, keep created/joined roomId=${currentRoom?.room_id}"
            )
            onDone?.invoke(true)
            return
        }
        sessionGaming = false
        entrySource = "normal"
        onDone?.invoke(false)
    }

    /**
     * Passing null nulls the room but leaves chat, pending stream and countdown alone. Use
     * clearRoom for a full reset.
     */
    fun applyRoom(room: TogetherRoom?) {
        // Captured before currentRoom is replaced, so the id change can be detected below.
        val previousRoomId = currentRoom?.room_id?.takeIf { it.isNotBlank() }
        room?.let {
            // HTTP 快照缺少昵称或头像时，沿用本地已解析的成员昵称与头像
            mergeMemberProfiles(currentRoom, it)
            // Cached per-game maxima override the snapshot's max_members before listeners see it.
            overlayMaxMembers(it)
            // Starts a one-time load of the game list when this game's maximum is not cached yet.
            ensureGameMaxPlayersCached(it.game_id)
        }
        // room_phase 1 is the in-game phase that applyLaunchCountdown refuses, so any stored
        // countdown is dropped.
        if (room?.room_phase == 1) {
            clearLaunchCountdown()
        }
        val newRoomId = room?.room_id?.takeIf { it.isNotBlank() }
        // Any id change raises the epoch, including changes to or from null (for example null to
        // "r1"). Session responses requested for the earlier room are then stale.
        if (previousRoomId != newRoomId) {
            sessionEpoch.incrementAndGet()
        }
        // The switch notice is sent only between two different non-null ids, not when entering
        // from or leaving to no room.
        if (previousRoomId != null && newRoomId != null && previousRoomId != newRoomId) {
            TogetherGamingBridge.onTogetherRoomSwitched(newRoomId)
        }
        // Assigned before the GameConnectManager check and before listeners run, so both see the
        // new room.
        currentRoom = room
        // 单机 1v1 游戏进行中时不更新 GameConnectManager 的 roomId
        val playingTogetherGame = TogetherGamingBridge.isPlayingTogetherGame()
        val started = FigGamingStatusManager.isStarted()
        val sameConnectRoom = !room?.room_id.isNullOrBlank() && room?.room_id == GameConnectManager.getRoomId()
        // The room id is not pushed when some game has started, it is not the together game, and
        // GameConnectManager holds a different room. Example: started, not playing together,
        // connect room "x", new room "r1" means skip.
        val skipGameConnectRoomUpdate = started && !playingTogetherGame && !sameConnectRoom
        if (!skipGameConnectRoomUpdate) {
            room?.room_id?.let { GameConnectManager.updateRoomId(it) }
        } else {
            FigLogManager.info(TAG, "applyRoom skip GameConnectManager, 1v1 playing")
        }
        // Multi-channel RTC and room credentials are applied only when the update was not skipped,
        // the id is non-blank, and the session is gaming or the room is in phase 1.
        if (!skipGameConnectRoomUpdate && room?.room_id?.isNotBlank() == true &&
            (sessionGaming || room.room_phase == 1)
        ) {
            DSTogetherRtcGate.setPreferMultiChannel(true)
            TogetherGamingBridge.applyCredentialsFromRoom(room)
        }
        // Listeners get the already-assigned snapshot, which may be null.
        listeners.forEach { it.onRoomUpdated(room) }
        // Runs last, so listeners have seen the room before a held stream-ready event is
        // dispatched for it.
        room?.room_id?.takeIf { it.isNotBlank() }?.let { consumePendingStreamReadyIfMatched(it) }
    }

    /**
     * Raises both counters first, so detail and session requests still in flight become stale.
     * Pending stream, recovery marker, chat, flags and countdown are then reset, and listeners get
     * null last.
     */
    fun clearRoom() {
        roomDetailRequestSeq.incrementAndGet()
        sessionEpoch.incrementAndGet()
        currentRoom = null
        pendingStreamReady = null
        streamReadyRecoveryRoomId = null
        chatMessages.clear()
        sessionGaming = false
        entrySource = "normal"
        clearLaunchCountdown()
        TogetherGamingBridge.onTogetherRoomCleared()
        listeners.forEach { it.onRoomUpdated(null) }
    }

    /**
     * Messages with a non-blank id that is already in the list are dropped. Blank ids are never
     * treated as duplicates. The list is capped at 100 entries by dropping the oldest: with 101
     * entries, one is removed.
     */
    internal fun appendChatMessage(msg: TogetherChatMessage) {
        if (msg.msgId.isNotBlank() && chatMessages.any { it.msgId == msg.msgId }) {
            return
        }
        chatMessages.add(msg)
        if (chatMessages.size > 100) {
            repeat(chatMessages.size - 100) { chatMessages.removeAt(0) }
        }
        // Listeners are notified only for messages that were kept, after the list has been
        // trimmed.
        listeners.forEach { it.onChatMessage(msg) }
    }

    /**
     * The id is fixed for each room, so the duplicate check in appendChatMessage keeps at most one
     * tip per room while that tip is still in the list.
     */
    private fun civilTipMsgId(roomId: String): String = "${CIVIL_TIP_MSG_PREFIX}${roomId}"

    /**
     * Does nothing without a non-blank current room id. The system message uses uid 0 and an empty
     * client type.
     */
    internal fun appendCivilVoiceTip() {
        val roomId = currentRoom?.room_id?.takeIf { it.isNotBlank() } ?: return
        appendChatMessage(
            TogetherChatMessage(
                msgId = civilTipMsgId(roomId),
                fromUid = 0L,
                fromClientType = "",
                nickname = "系统",
                text = "请文明用语，不要辱骂他人或发送违规内容，违者必究。可添加一起玩交流QQ群：123456789，进群找玩伴、一起交流。",
                ts = System.currentTimeMillis() / 1000,
                isSystem = true
            )
        )
    }

    /**
     * The id is built from the current millisecond time under a "sys_" prefix. The timestamp
     * stored in the message is in seconds.
     */
    internal fun appendSystemMessage(text: String) {
        appendChatMessage(
            TogetherChatMessage(
                msgId = "sys_${System.currentTimeMillis()}",
                fromUid = 0,
                fromClientType = "",
                nickname = "系统",
                text = text,
                ts = System.currentTimeMillis() / 1000,
                isSystem = true
            )
        )
    }

    /**
     * Every event is logged first, then type 1 is dropped. With no room held, only type 15 is
     * acted on. Events carrying a different non-blank room id are ignored. The remaining events
     * are routed by type.
     */
    internal fun handleGameRoomEvent(event: DSCloudgameClientProto.GameRoomEvent) {
        val eventType = event.eventType
        val roomId = event.roomId
        val body = event.eventBody
        // 开局推流事件含 channel_token，不写入日志
        val loggedBody = if (eventType == 15) "<hidden>" else body
        // loggedBody hides the type-15 body because it carries channel_token.
        FigLogManager.info(TAG, "GameRoomEvent type=$eventType roomId=$roomId body=$loggedBody")
        if (eventType == 1) {
            return
        }
        // With no room applied, a parsed stream-ready event is held and recovery starts. Other
        // types are logged and dropped.
        if (currentRoom == null) {
            // 尚未应用房间时，缓存开局推流事件并刷新会话
            if (eventType == 15) {
                parseStreamReady(body)?.let { recoverStreamReadyBeforeRoomApplied(it) }
                    ?: FigLogManager.info(TAG, "GameRoomEvent type=$eventType parse failed, no current room")
            } else {
                FigLogManager.info(TAG, "GameRoomEvent ignored, no current together room type=$eventType")
            }
            return
        }
        // A blank event room id is accepted as belonging to the current room.
        if (!roomId.isNullOrBlank() && currentRoom?.room_id != roomId) {
            return
        }
        when (eventType) {
            100, 101 -> parseChat(body)?.let { appendChatMessage(it) }
            // Types 10 to 13 carry a roster. The state before it is captured first, because
            // parseRoster edits currentRoom in place and may clear the room.
            10, 11, 12, 13 -> {
                val beforeOwner = currentRoom?.owner_uid ?: 0L
                val beforeWasHost = isHost()
                val beforeMe = meMember()
                val previousMemberKeys = currentRoom?.members.orEmpty()
                    .map { memberKey(it.uid, it.client_type) }
                    .toSet()
                val wasInGame = currentRoom?.room_phase == 1
                // A null result means the body was blank, parsing failed, or the room was
                // dissolved and already cleared. In each case handling stops here.
                val nextRoom = parseRoster(body) ?: return
                // A type-12 roster that no longer contains the local member, after it did contain
                // it, is treated as the local user being removed.
                if (eventType == 12 &&
                    beforeMe != null &&
                    !containsSelf(nextRoom)
                ) {
                    handleSelfRemovedFromRoom(body)
                    return
                }
                applyRoom(nextRoom)
                // Joiners are announced only for types 10 and 11, and only when the room was, or
                // now is, in phase 1.
                if ((eventType == 11 || eventType == 10) &&
                    (wasInGame || nextRoom.room_phase == 1)
                ) {
                    notifyInGameJoiners(previousMemberKeys, nextRoom)
                }
                when (eventType) {
                    11, 12 -> appendSystemChatFromReason(body, eventType)
                    13 -> handleOwnerChanged(beforeOwner, beforeWasHost, nextRoom, body)
                }
                // Types 10 and 11 also request the full room detail after the roster has been
                // applied.
                if (eventType == 10 || eventType == 11) {
                    refreshRoomDetail(nextRoom.room_id)
                }
            }
            // Type 14 changes one member's ready state in place without replacing the room.
            14 -> applyMemberReadyChanged(body)
            15 -> {
                FigLogManager.info(TAG, "TogetherLaunch type=15 roomId=$roomId body=$loggedBody")
                parseStreamReady(body)?.let { dispatchStreamReady(it) }
            }
            16 -> {
                // The host ignores type 16 and type 17 events.
                if (isHost()) {
                    FigLogManager.info(TAG, "TogetherLaunch type=16 ignored for host")
                    return
                }
                // The parsed countdown is extended with plusSeconds(2) before it is applied. The
                // log records this as extra=2s. A parse failure is only logged.
                parseLaunchCountdown(body, roomId)?.plusSeconds(2)?.also {
                    FigLogManager.info(
                        TAG,
                        "TogetherLaunch type=16 roomId=${it.roomId} " +
                            "remain=${it.remainingSeconds()}s expireAt=${it.expireAt} " +
                            "extra=2s"
                    )
                    applyLaunchCountdown(it)
                } ?: FigLogManager.error(TAG, "TogetherLaunch type=16 parse failed body=$body")
            }
            17 -> {
                if (isHost()) {
                    FigLogManager.info(TAG, "TogetherLaunch type=17 ignored for host")
                    return
                }
                parseLaunchTimerStop(body, roomId)?.also {
                    FigLogManager.info(TAG, "TogetherLaunch type=17 roomId=${it.roomId} reason=${it.reason}")
                    applyLaunchTimerStop(it)
                } ?: FigLogManager.error(TAG, "TogetherLaunch type=17 parse failed body=$body")
            }
        }
    }

    /**
     * Logs the HTTP status and success flag next to the business errcode and errmsg. Either of
     * those may be null.
     */
    internal fun logBizError(action: String, response: Response<*>?, errcode: Int?, errmsg: String?) {
        FigLogManager.error(
            TAG,
            "$action error http=${response?.code()} successful=${response?.isSuccessful} errcode=$errcode errmsg=$errmsg"
        )
    }

    /**
     * The Throwable is attached to the log entry when there is one.
     */
    internal fun logNetworkError(action: String, t: Throwable?) {
        if (t != null) {
            FigLogManager.error(TAG, "$action onFailure msg=${t.message}", t)
        } else {
            FigLogManager.error(TAG, "$action onFailure msg=null")
        }
    }

    /**
     * Blank ids send no request. The counter is raised before the request, so the newest request
     * always holds the largest number.
     */
    internal fun refreshRoomDetail(roomId: String?) {
        if (roomId.isNullOrBlank()) {
            return
        }
        val mySeq = roomDetailRequestSeq.incrementAndGet()
        getHttp().getTogetherRoomDetail(
            roomId,
            RefreshRoomDetailCallback(mySeq, roomId)
        )
    }

    /**
     * The chat list is kept only when entering the room that is already current. A null or blank
     * target always clears it.
     */
    internal fun prepareChatForEnter(roomId: String?) {
        val targetRoomId = roomId?.takeIf { it.isNotBlank() }
        val currentRoomId = currentRoom?.room_id?.takeIf { it.isNotBlank() }
        if (targetRoomId == null || targetRoomId != currentRoomId) {
            chatMessages.clear()
        }
    }

    /**
     * Calls sendProxyChange every time. It passes null room id or game id when there is no room or
     * the game id is not positive.
     */
    internal fun reportTogetherProxyIfReady(reason: String) {
        val room = currentRoom
        val roomId = room?.room_id?.takeIf { it.isNotBlank() }
        val gameId = room?.game_id?.takeIf { it > 0 }?.toString()
        FigLogManager.info(TAG, "reportTogetherProxyIfReady reason=$reason roomId=$roomId gameId=$gameId host=${isHost()}")
        GameConnectManager.sendProxyChange(roomId, gameId)
    }

    /** 非房主在游戏中缺少频道凭证时，通过重连补取 */
    private fun prefetchMemberChannelIfNeeded(room: TogetherRoom?) {
        // Hosts and null rooms are skipped. The method then continues only for rooms with a
        // non-blank id.
        if (isHost() || room == null) {
            return
        }
        val roomId = room.room_id?.takeIf { it.isNotBlank() } ?: return
        // Runs only while the session is gaming or the room is in phase 1.
        if (!sessionGaming && room.room_phase != 1) {
            return
        }
        // && binds tighter than ||. The reconnect is skipped when the snapshot has a token
        // together with channel uid and appid, or when the bridge already reports credentials for
        // this room.
        if (!room.channel_token.isNullOrBlank() && room.channel_uid != null && room.channel_appid != null ||
            TogetherGamingBridge.memberChannelCredentialsReady(roomId)
        ) {
            return
        }
        FigLogManager.info(TAG, "prefetchMemberChannelIfNeeded reconnect roomId=$roomId")
        reconnectRoom(null)
    }

    /**
     * Edits the current room in place instead of going through applyRoom, so the epoch and
     * GameConnectManager are untouched. A blank client type matches every client of that uid. When
     * nothing was removed, listeners are not notified.
     */
    internal fun removeMemberLocally(targetUid: Long, targetClientType: String) {
        val room = currentRoom ?: return
        val members = room.members ?: emptyList()
        val remaining = members.filter { !memberMatches(it, targetUid, targetClientType) }
        if (remaining.size == members.size) {
            FigLogManager.info(TAG, "removeMemberLocally no-op targetUid=$targetUid size=${members.size}")
            return
        }
        room.members = ArrayList(remaining)
        room.member_count = remaining.size
        FigLogManager.info(
            TAG,
            "removeMemberLocally targetUid=$targetUid members=${remaining.joinToString { it.uid.toString() }}"
        )
        listeners.forEach { it.onRoomUpdated(room) }
    }

    /**
     * Merges a roster event into the current room object, or into a new room when none is held.
     * Fields absent from the body keep their previous values. If the reason marks a dissolution,
     * the room is cleared and null is returned.
     */
    private fun parseRoster(body: String?): TogetherRoom? {
        if (body.isNullOrBlank()) {
            return null
        }
        return try {
            val root = com.alibaba.fastjson.JSON.parseObject(body)
            // Reusing currentRoom means the edits below are visible through currentRoom before
            // applyRoom runs.
            val room = currentRoom ?: TogetherRoom()
            // A missing room_id keeps the existing id.
            room.room_id = root.getString("room_id") ?: room.room_id
            if (root.containsKey("owner_uid")) room.owner_uid = root.getLongValue("owner_uid")
            if (root.containsKey("active_client_type")) room.active_client_type = root.getString("active_client_type")
            if (root.containsKey("room_phase")) room.room_phase = root.getIntValue("room_phase")
            // game_id and max_members are overwritten only by positive values. A 0 in the body
            // keeps the old value.
            if (root.containsKey("game_id") && root.getIntValue("game_id") > 0) {
                room.game_id = root.getIntValue("game_id")
            }
            if (root.containsKey("max_members") && root.getIntValue("max_members") > 0) {
                room.max_members = root.getIntValue("max_members")
            }
            if (root.containsKey("host_online")) room.host_online = root.getBooleanValue("host_online")
            val members = root.getJSONArray("members")
            // Members are rebuilt only when the array is present. A body without it keeps the old
            // list.
            if (members != null) {
                val prevByKey = room.members.orEmpty().associateBy { memberKey(it.uid, it.client_type) }
                val parsedMembers = mutableListOf<TogetherMember>()
                for (o in members) {
                    // A non-object element throws in this cast, and the catch below turns the
                    // whole roster into null.
                    val obj = o as com.alibaba.fastjson.JSONObject
                    val m = TogetherMember()
                    m.uid = obj.getLongValue("uid")
                    m.client_type = obj.getString("client_type")
                    m.role = obj.getIntValue("role")
                    m.ready_state = obj.getIntValue("ready_state")
                    m.gamepad_slot = obj.getIntValue("gamepad_slot")
                    // Previous profile lookup tries uid plus client type first, then uid alone.
                    val prev = prevByKey[memberKey(m.uid, m.client_type)]
                        ?: room.members.orEmpty().firstOrNull { it.uid == m.uid }
                    m.nickname = obj.getString("nickname")?.takeIf { nick -> nick.isNotBlank() }
                        ?: prev?.nickname
                    // Takes the first non-blank of several avatar keys, trimmed, and otherwise
                    // keeps the previous avatar.
                    m.avatar_url = firstNonBlank(
                        obj.getString("avatar_url"),
                        obj.getString("avatar"),
                        obj.getString("image_url"),
                        obj.getString("header_url"),
                        obj.get("avatar_id")?.toString()
                    ) ?: prev?.avatar_url
                    parsedMembers.add(m)
                }
                room.members = parsedMembers
                room.member_count = parsedMembers.size
            }
            // Listeners are notified only when a room was held. Null is returned in both cases, so
            // the caller stops processing.
            val reason = root.getString("reason")
            if (isDissolveReason(reason)) {
                if (currentRoom != null) {
                    val dissolveText = mapDissolveReason(reason)
                    TogetherGamingBridge.onRoomDissolved(dissolveText)
                    listeners.forEach { it.onRoomDissolved(dissolveText) }
                    clearRoom()
                }
                return null
            }
            room
        } catch (e: Exception) {
            FigLogManager.error(TAG, "parseRoster error", e)
            null
        }
    }

    /**
     * Updates one member's ready_state in place. A missing or non-positive uid, or a missing
     * ready_state, ends here.
     */
    private fun applyMemberReadyChanged(body: String?) {
        if (body.isNullOrBlank()) {
            return
        }
        try {
            val root = com.alibaba.fastjson.JSON.parseObject(body)
            val uid = root.getLongValue("uid")
            if (uid <= 0 || !root.containsKey("ready_state")) {
                return
            }
            val clientType = root.getString("client_type").orEmpty()
            val readyState = root.getIntValue("ready_state")
            val room = currentRoom ?: return
            val members = room.members
            // An empty roster or an unknown member cannot be updated locally, so the full detail
            // is requested instead.
            if (members.isNullOrEmpty()) {
                refreshRoomDetail(room.room_id)
                return
            }
            // Prefers the member whose client type matches, treating a blank event client type as
            // matching any, then falls back to any member with that uid.
            val member = members.firstOrNull { it.uid == uid && (clientType.isBlank() || it.client_type == clientType) }
                ?: members.firstOrNull { it.uid == uid }
            if (member == null) {
                refreshRoomDetail(room.room_id)
                return
            }
            // An unchanged value returns without notifying listeners.
            if (member.ready_state == readyState) {
                return
            }
            member.ready_state = readyState
            listeners.forEach { it.onRoomUpdated(room) }
        } catch (e: Exception) {
            FigLogManager.error(TAG, "applyMemberReadyChanged parse error: ${e.message}")
        }
    }

    /**
     * A null member list counts as containing the local user. A member entry with a blank client
     * type or "android" counts as the local android client.
     */
    private fun containsSelf(room: TogetherRoom): Boolean {
        val members = room.members ?: return true
        val myUid = UserIdGenerator.getUid()
        return members.any {
            it.uid == myUid && (it.client_type.isNullOrBlank() || it.client_type == "android")
        }
    }

    /**
     * Covers three cases. The local user lost host, which is handled like dissolution and clears
     * the room. The local user gained host, which posts a message and fires onHostTransferred.
     * Another owner change between other users posts a message and fires onHostTransferred.
     * beforeWasHost was computed before parseRoster edited the room.
     */
    private fun handleOwnerChanged(
        beforeOwner: Long,
        beforeWasHost: Boolean,
        room: TogetherRoom,
        body: String?
    ) {
        val myUid = UserIdGenerator.getUid()
        val after = room.owner_uid
        val isNewHost = after == myUid
        if (beforeWasHost && !isNewHost) {
            val reason = try {
                com.alibaba.fastjson.JSON.parseObject(body)?.getString("reason")
            } catch (e: Exception) {
                null
            }
            listeners.forEach {
                // The mapped reason is used when the body has one, otherwise the default
                // host-transfer text.
                it.onRoomDissolved(mapDissolveReason(reason) ?: "房主已转让，你已退出管理")
            }
            clearRoom()
            return
        }
        if (!beforeWasHost && isNewHost) {
            appendSystemMessage("你已成为新房主，可继续管理房间并开局。")
            listeners.forEach { it.onHostTransferred(room) }
            return
        }
        if (beforeOwner != after) {
            appendSystemMessage("房主已变更，房间继续进行。")
            listeners.forEach { it.onHostTransferred(room) }
        }
    }

    /**
     * game_completed, host_left_no_successor, host_transfer_unsupported and host_offline_timeout
     * must match exactly. Any reason containing "dissolved" or "room_ended" also matches.
     */
    private fun isDissolveReason(reason: String?): Boolean {
        if (reason.isNullOrBlank()) {
            return false
        }
        return reason == "game_completed" ||
            reason.contains("dissolved") ||
            reason == "host_left_no_successor" ||
            reason == "host_transfer_unsupported" ||
            reason == "host_offline_timeout" ||
            reason.contains("room_ended")
    }

    /**
     * Reasons without a fixed text are returned unchanged, and null stays null.
     */
    private fun mapDissolveReason(reason: String?): String? {
        return when (reason) {
            "game_completed" -> "游戏正常结束，已停止所有玩家计费"
            "host_left_no_successor" -> "你已退出房间，本次队伍已结束"
            "host_transfer_unsupported" -> "本游戏不支持转让房主，房间已结束"
            "host_offline_timeout" -> "房主离线超过时限，房间已结束或已转让"
            else -> reason
        }
    }

    /**
     * Announces members present now but absent before, excluding the local user. An empty previous
     * key set means no one is announced, so a first roster does not report every member.
     */
    private fun notifyInGameJoiners(previousKeys: Set<String>, room: TogetherRoom) {
        if (previousKeys.isEmpty() || room.room_phase != 1) {
            return
        }
        val myUid = UserIdGenerator.getUid()
        room.members.orEmpty().forEach { member ->
            val key = memberKey(member.uid, member.client_type)
            if (previousKeys.contains(key) || member.uid == myUid) {
                return@forEach
            }
            val seatNumber = TogetherRoomDisplayHelper.displaySeatNumber(room, member.uid)
            listeners.forEach { it.onMemberJoinedInGame(member, seatNumber) }
        }
    }

    private const val CIVIL_TIP_MSG_PREFIX = "sys_civil_voice_"

    /**
     * 解析房间聊天事件
     */
    private fun parseChat(body: String?): TogetherChatMessage? {
        // Any parse error yields null and is not logged. A missing msg_id gets a random UUID, so
        // such messages are never treated as duplicates. A missing ts becomes 0.
        if (body.isNullOrBlank()) {
            return null
        }
        return try {
            val root = com.alibaba.fastjson.JSON.parseObject(body)
            val fromUid = root.getLongValue("from_uid")
            val fromClient = root.getString("from_client_type") ?: ""
            // Nickname order is the body value, then the room member's nickname, then the teammate
            // label.
            val nickname = root.getString("nickname")?.takeIf { it.isNotBlank() }
                ?: resolveMemberNickname(fromUid, fromClient)
                ?: "队友"
            TogetherChatMessage(
                msgId = root.getString("msg_id") ?: UUID.randomUUID().toString(),
                fromUid = fromUid,
                fromClientType = fromClient,
                nickname = nickname,
                text = root.getString("text") ?: "",
                ts = root.getLongValue("ts")
            )
        } catch (e: Exception) {
            null
        }
    }

    /**
     * A blank clientType matches any client of that uid. A blank nickname counts as none.
     */
    private fun resolveMemberNickname(uid: Long, clientType: String): String? {
        val members = currentRoom?.members ?: return null
        val member = members.firstOrNull { it.uid == uid && (clientType.isBlank() || it.client_type == clientType) }
            ?: members.firstOrNull { it.uid == uid }
        return member?.nickname?.takeIf { it.isNotBlank() }
    }

    /**
     * Any parse failure gives null.
     */
    private fun eventReason(body: String?): String? {
        return try {
            com.alibaba.fastjson.JSON.parseObject(body)?.getString("reason")
        } catch (_: Exception) {
            null
        }
    }

    /**
     * Any reason containing "kick" matches. That check already covers the other two substrings.
     */
    private fun isKickReason(reason: String?): Boolean {
        if (reason.isNullOrBlank()) {
            return false
        }
        return reason.contains("coplay_kick") ||
            reason.contains("host_kicked") ||
            reason.contains("kick")
    }

    /**
     * The kick check runs before the timeout check. The bridge and listeners are told before
     * clearRoom resets state.
     */
    private fun handleSelfRemovedFromRoom(body: String?) {
        val reason = eventReason(body)
        val message = when {
            isKickReason(reason) -> "你已被房主移出房间，10分钟内无法再加入"
            reason?.contains("not_ready_timeout") == true -> "超时未准备，已离开房间"
            else -> "你已离开房间"
        }
        FigLogManager.info(TAG, "self removed from room reason=$reason message=$message")
        TogetherGamingBridge.onRoomDissolved(message)
        listeners.forEach { it.onRoomDissolved(message) }
        clearRoom()
    }

    /**
     * The first matching reason wins. Host-status reasons also update host_online in place. With
     * no matching reason, types 11 and 12 fall back to generic join and leave texts. Dissolve
     * reasons such as host_offline_timeout never reach this method, because parseRoster has
     * already returned null for them.
     */
    private fun appendSystemChatFromReason(body: String?, eventType: Int) {
        val reason = eventReason(body)
        val text = when {
            reason?.contains("not_ready_timeout") == true -> "访客超时未准备，座位已释放，本次不产生任何费用"
            isKickReason(reason) -> "有玩家被房主移出房间，座位已重新开放"
            reason?.contains("join_failed") == true -> "有玩家加入失败，座位已释放，不影响房主游戏"
            reason?.contains("host_offline") == true -> {
                currentRoom?.host_online = false
                "房主离线，等待阶段最多保留5分钟；超时未恢复将自动转让房主。"
            }
            reason?.contains("host_online") == true || reason?.contains("host_recovered") == true -> {
                currentRoom?.host_online = true
                "房主已恢复，重新开放加入与开局。"
            }
            eventType == 11 -> "有新玩家加入房间"
            eventType == 12 -> "有玩家离开房间"
            else -> return
        }
        appendSystemMessage(text)
        // applyRoom already notified listeners before host_online changed, so only these reasons
        // send a second room update.
        if (reason?.contains("host_offline") == true ||
            reason?.contains("host_online") == true ||
            reason?.contains("host_recovered") == true
        ) {
            listeners.forEach { it.onRoomUpdated(currentRoom) }
        }
    }

    /**
     * Missing fields become 0 or an empty string. Example: a body with only publisher_uid 9 gives
     * gpuUid 9 and publisherUid 9. A body with only stream_uid 5 gives gpuUid 5 and publisherUid
     * 0.
     */
    private fun parseStreamReady(body: String?): TogetherStreamReadyEvent? {
        if (body.isNullOrBlank()) {
            return null
        }
        return try {
            val root = com.alibaba.fastjson.JSON.parseObject(body)
            TogetherStreamReadyEvent(
                roomId = root.getString("room_id") ?: "",
                gameId = root.getIntValue("game_id"),
                channelAppId = root.getIntValue("channel_appid"),
                channelUid = root.getIntValue("channel_uid"),
                channelToken = root.getString("channel_token") ?: "",
                ownerUid = root.getLongValue("owner_uid"),
                activeClientType = root.getString("active_client_type") ?: "",
                gpuUid = root.getLong("gpu_uid")
                    ?: root.getLong("publisher_uid")
                    ?: root.getLong("gpu_publisher_uid")
                    ?: root.getLong("stream_uid")
                    ?: 0L,
                publisherUid = root.getLong("publisher_uid")
                    ?: root.getLong("gpu_uid")
                    ?: 0L
            )
        } catch (e: Exception) {
            null
        }
    }

    /** 事件体可能是 JSON 对象，也可能是再次编码成字符串的 JSON */
    private fun parseEventBodyJson(body: String?): JSONObject? {
        // Blank bodies give null before any parsing.
        if (body.isNullOrBlank()) {
            return null
        }
        // A body that parses to a string is parsed a second time. Any other result falls back to
        // parseObject on the raw body. Both callers catch the exceptions this can throw.
        return when (val parsed = JSON.parse(body.trim())) {
            is JSONObject -> parsed
            is String -> if (parsed.isNotBlank()) JSON.parseObject(parsed) else null
            else -> JSON.parseObject(body)
        }
    }

    /**
     * A missing or non-positive countdown_sec becomes 5. A missing expire_at becomes now plus the
     * countdown, in seconds: at time 1000 with neither field present, expireAt is 1005. The room
     * id falls back to the event's id.
     */
    private fun parseLaunchCountdown(body: String?, fallbackRoomId: String?): TogetherLaunchCountdownEvent? {
        return try {
            val root = parseEventBodyJson(body) ?: return null
            val countdownSec = if (root.containsKey("countdown_sec") && root.getIntValue("countdown_sec") > 0) {
                root.getIntValue("countdown_sec")
            } else {
                5
            }
            val expireAt = root.getLongValue("expire_at").takeIf { it > 0L }
                ?: (System.currentTimeMillis() / 1000L + countdownSec)
            val eventRoomId = root.getString("room_id")?.takeIf { it.isNotBlank() } ?: fallbackRoomId ?: ""
            val gameId = root.getIntValue("game_id")
            val ownerUid = root.getLongValue("owner_uid")
            val reason = root.getString("reason")?.takeIf { it.isNotBlank() } ?: "owner_launch"
            TogetherLaunchCountdownEvent(eventRoomId, gameId, ownerUid, countdownSec, expireAt, reason)
        } catch (e: Exception) {
            FigLogManager.error(TAG, "parseLaunchCountdown error", e)
            null
        }
    }

    /**
     * The room id falls back to the event's id. A missing reason becomes "game_started".
     */
    private fun parseLaunchTimerStop(body: String?, fallbackRoomId: String?): TogetherLaunchTimerStopEvent? {
        return try {
            val root = parseEventBodyJson(body) ?: return null
            val eventRoomId = root.getString("room_id")?.takeIf { it.isNotBlank() } ?: fallbackRoomId ?: ""
            val gameId = root.getIntValue("game_id")
            val ownerUid = root.getLongValue("owner_uid")
            val reason = root.getString("reason")?.takeIf { it.isNotBlank() } ?: "game_started"
            TogetherLaunchTimerStopEvent(eventRoomId, gameId, ownerUid, reason)
        } catch (e: Exception) {
            FigLogManager.error(TAG, "parseLaunchTimerStop error", e)
            null
        }
    }

    /**
     * Builds a countdown from HTTP launch data with the same defaults as the push parser. Each
     * non-positive or blank field takes the given fallback, and a null data object uses only
     * fallbacks and defaults.
     */
    internal fun fromLaunchData(
        data: TogetherLaunchData?,
        fallbackRoomId: String,
        fallbackOwnerUid: Long,
        fallbackGameId: Int
    ): TogetherLaunchCountdownEvent {
        val countdownSec = data?.countdown_sec?.takeIf { it > 0 } ?: 5
        val expireAt = data?.expire_at?.takeIf { it > 0L } ?: (System.currentTimeMillis() / 1000L + countdownSec)
        val roomId = data?.room_id?.takeIf { it.isNotBlank() } ?: fallbackRoomId
        val gameId = data?.game_id?.takeIf { it > 0 } ?: fallbackGameId
        val ownerUid = data?.owner_uid?.takeIf { it > 0L } ?: fallbackOwnerUid
        val reason = data?.reason?.takeIf { it.isNotBlank() } ?: "owner_launch"
        return TogetherLaunchCountdownEvent(roomId, gameId, ownerUid, countdownSec, expireAt, reason)
    }

    /**
     * 应用开局倒计时；房间不匹配、已开局时忽略，重复事件返回已有倒计时
     */
    internal fun applyLaunchCountdown(event: TogetherLaunchCountdownEvent): TogetherLaunchCountdownEvent? {
        // Returns the applied event, the existing event when it is a duplicate, or null when the
        // event is ignored.
        if (event.roomId.isBlank()) {
            FigLogManager.warn(TAG, "applyLaunchCountdown ignored, empty roomId")
            return null
        }
        val currentRoomId = currentRoom?.room_id
        // A room mismatch is checked only when a room is held. With no room, the event is
        // accepted.
        if (!currentRoomId.isNullOrBlank() && currentRoomId != event.roomId) {
            FigLogManager.info(TAG, "applyLaunchCountdown ignored room mismatch current=$currentRoomId event=${event.roomId}")
            return null
        }
        if (currentRoom?.room_phase == 1) {
            FigLogManager.info(TAG, "applyLaunchCountdown ignored, already in game")
            return null
        }
        val existing = launchCountdown
        // The same room and the same expireAt count as a duplicate, so listeners are not notified
        // a second time.
        if (existing != null && existing.roomId == event.roomId && existing.expireAt == event.expireAt) {
            FigLogManager.info(TAG, "applyLaunchCountdown skip duplicate expireAt=${event.expireAt}")
            return existing
        }
        launchCountdown = event
        FigLogManager.info(
            TAG,
            "applyLaunchCountdown roomId=${event.roomId} gameId=${event.gameId} expireAt=${event.expireAt} " +
                "remain=${event.remainingSeconds()}s reason=${event.reason}"
        )
        listeners.forEach { it.onLaunchCountdown(event) }
        return event
    }

    /**
     * Unlike applyLaunchCountdown, there is no phase check. Listeners are told the countdown
     * stopped even when none was stored.
     */
    private fun applyLaunchTimerStop(event: TogetherLaunchTimerStopEvent) {
        if (event.roomId.isBlank()) {
            FigLogManager.warn(TAG, "applyLaunchTimerStop ignored, empty roomId")
            return
        }
        val currentRoomId = currentRoom?.room_id
        if (!currentRoomId.isNullOrBlank() && currentRoomId != event.roomId) {
            FigLogManager.info(TAG, "applyLaunchTimerStop ignored room mismatch current=$currentRoomId event=${event.roomId}")
            return
        }
        clearLaunchCountdown()
        listeners.forEach { it.onLaunchCountdownStopped(event) }
    }

    /**
     * Only clears the stored value. Callers decide whether to notify listeners.
     */
    internal fun clearLaunchCountdown() {
        if (launchCountdown == null) {
            return
        }
        FigLogManager.info(TAG, "clearLaunchCountdown roomId=${launchCountdown?.roomId}")
        launchCountdown = null
    }

    /**
     * Marks the entry as from the room, drops the countdown, notifies listeners and then the
     * bridge, and finally requests the room detail.
     */
    private fun dispatchStreamReady(stream: TogetherStreamReadyEvent) {
        entrySource = "together_room"
        clearLaunchCountdown()
        FigLogManager.info(
            TAG,
            "dispatchStreamReady roomId=${stream.roomId} gameId=${stream.gameId} channelUid=${stream.channelUid}"
        )
        listeners.forEach { it.onStreamReady(stream) }
        TogetherGamingBridge.onStreamReady(stream)
        refreshRoomDetail(stream.roomId.takeIf { it.isNotBlank() })
    }

    /**
     * pendingStreamReady is cleared before dispatch, so the same event cannot be dispatched again
     * through this path.
     */
    private fun consumePendingStreamReadyIfMatched(roomId: String) {
        val pending = pendingStreamReady ?: return
        if (pending.roomId != roomId) {
            return
        }
        pendingStreamReady = null
        dispatchStreamReady(pending)
    }

    /** 房间尚未应用时收到开局推流：先缓存事件，刷新会话或拉取详情后再派发 */
    private fun recoverStreamReadyBeforeRoomApplied(stream: TogetherStreamReadyEvent) {
        // Stored first, so an applyRoom of the same room during recovery can dispatch it. A repeat
        // event for a recovery already in flight still replaces the held event.
        pendingStreamReady = stream
        val roomId = stream.roomId
        if (roomId.isBlank()) {
            return
        }
        if (streamReadyRecoveryRoomId == roomId) {
            FigLogManager.info(TAG, "recoverStreamReady already in flight roomId=$roomId")
            return
        }
        streamReadyRecoveryRoomId = roomId
        FigLogManager.info(TAG, "GameRoomEvent type=15 ahead of HTTP, refresh session roomId=$roomId")
        // If the session refresh applies this room, applyRoom has already dispatched the held
        // event and the consume call here finds nothing. Otherwise the room detail is fetched, and
        // the recovery marker is cleared whatever the outcome.
        refreshCurrentSession { sessionOk ->
            val currentRoomId = currentRoom?.room_id?.takeIf { it.isNotBlank() }
            if (currentRoomId == roomId) {
                streamReadyRecoveryRoomId = null
                consumePendingStreamReadyIfMatched(roomId)
                return@refreshCurrentSession
            }
            fetchAndApplyRoom(roomId) { room, errmsg ->
                streamReadyRecoveryRoomId = null
                if (room != null && room.room_id == roomId) {
                    consumePendingStreamReadyIfMatched(roomId)
                } else {
                    FigLogManager.warn(TAG, "recoverStreamReady wait match HTTP roomId=$roomId sessionOk=$sessionOk err=$errmsg")
                }
            }
        }
    }

    /**
     * Example: uid 42 with a null client type gives "42:".
     */
    private fun memberKey(uid: Long, clientType: String?): String =
        "${uid}:${clientType.orEmpty()}"

    /**
     * If either side's client type is blank, the uid alone decides the match.
     */
    private fun memberMatches(member: TogetherMember, uid: Long, clientType: String): Boolean {
        if (member.uid != uid) {
            return false
        }
        if (!clientType.isNullOrBlank() && !member.client_type.isNullOrBlank()) {
            return member.client_type == clientType
        }
        return true
    }

    /**
     * Copies nickname and avatar only into blank fields, matching by uid plus client type first
     * and then uid alone. Nothing happens when the previous room had no members.
     */
    private fun mergeMemberProfiles(prev: TogetherRoom?, next: TogetherRoom) {
        val prevMembers = prev?.members.orEmpty()
        if (prevMembers.isEmpty()) {
            return
        }
        val prevByKey = prevMembers.associateBy { memberKey(it.uid, it.client_type) }
        val prevByUid = prevMembers.associateBy { it.uid }
        next.members?.forEach { m ->
            val last = prevByKey[memberKey(m.uid, m.client_type)] ?: prevByUid[m.uid]
            if (last != null) {
                if (m.nickname.isNullOrBlank()) {
                    m.nickname = last.nickname
                }
                if (m.avatar_url.isNullOrBlank()) {
                    m.avatar_url = last.avatar_url
                }
            }
        }
    }

    /**
     * The chosen value is trimmed, so " a " returns "a". When every value is null or blank, the
     * result is null.
     */
    private fun firstNonBlank(vararg values: String?): String? {
        return values.firstOrNull { !it.isNullOrBlank() }?.trim()
    }

    /**
     * Skips invalid or already cached games. The compareAndSet allows only one game-list request
     * at a time.
     */
    private fun ensureGameMaxPlayersCached(gameId: Int) {
        if (gameId <= 0 || gameMaxPlayers.containsKey(gameId)) {
            return
        }
        if (!loadingGameMaxPlayers.compareAndSet(false, true)) {
            return
        }
        getHttp().getTogetherGames(
            TogetherRoomManagerEnsureGameMaxPlayersCachedCallback()
        )
    }

    /**
     * Listeners are notified only when the cached maximum actually changes the room's max_members.
     */
    private fun applyCachedMaxMembersIfNeeded() {
        val room = currentRoom ?: return
        val cached = gameMaxPlayers[room.game_id] ?: 0
        if (cached > 0 && room.max_members != cached) {
            room.max_members = cached
            listeners.forEach { it.onRoomUpdated(room) }
        }
    }

    /**
     * Does not notify listeners, because applyRoom calls it before its own listener pass.
     */
    private fun overlayMaxMembers(room: TogetherRoom) {
        val cached = gameMaxPlayers[room.game_id] ?: 0
        if (cached > 0) {
            room.max_members = cached
        }
    }

    /**
     * Sets both session fields in one call. entrySource is later reset only by clearRoom and
     * keepOrClearWhenSessionHasNoRoom.
     */
    fun updateSession(entry: String, view: String) {
        entrySource = entry
        activeView = view
    }

    /**
     * A countdown is active only while its remaining time is positive. A stored countdown that has
     * expired counts as inactive.
     */
    fun hasActiveLaunchCountdown(): Boolean {
        val countdown = launchCountdown ?: return false
        if (currentRoom?.room_phase == 1 &&
            countdown.remainingMillis() <= 0L
        ) {
            return false
        }
        return countdown.remainingMillis() > 0L
    }

}
