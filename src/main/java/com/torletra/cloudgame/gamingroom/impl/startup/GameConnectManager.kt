/*
 * Drives one cloud game session over the signaling channel. connect builds and sends a start
 * request, and the response listeners registered on first access report back through
 * onDSStartGameSuccess, onConnectFail or disconnectSuccess, while moveToNextStep records how far
 * startup got. All of these share the current roomId, the channel credentials tied to it and the
 * stored start arguments, and several callbacks drop work when their room id differs from the
 * stored one. Local games (socket type 1 or 2) bypass signaling and go through the local stream
 * listener. disconnect must run before disconnectSuccess or disconnectRefused, since those report
 * to the callback it saved.
 */
package com.torletra.cloudgame.gamingroom.impl.startup

import com.torletra.cloudgame.gamingroom.FigEnvManager
import com.torletra.cloudgame.gamingroom.api.GameStartArgs
import com.torletra.cloudgame.gamingroom.api.utils.FigGamingParamsUtil
import com.torletra.cloudgame.gamingroom.autologin.DsSteamAccountManager
import com.torletra.cloudgame.gamingroom.autologin.FigRememberPwdService
import com.torletra.cloudgame.gamingroom.impl.FigGamingRoomComponent
import com.torletra.cloudgame.gamingroom.impl.FigGamingRoomModule
import com.torletra.cloudgame.gamingroom.impl.FigGamingRoomStatusModule
import com.torletra.cloudgame.gamingroom.impl.FigGamingRoomUI
import com.torletra.cloudgame.gamingroom.impl.FigGamingStatusManager
import com.torletra.cloudgame.gamingroom.impl.R
import com.torletra.cloudgame.gamingroom.impl.input.keyboard.FigGamingRoomKeyboard
import com.torletra.cloudgame.gamingroom.impl.player.FigLivePlayerComponent
import com.torletra.cloudgame.gamingroom.impl.processor.FigGamingRoomProcessor
import com.torletra.cloudgame.gamingroom.impl.processor.FigGamingRoomStatistics
import com.torletra.cloudgame.gamingroom.impl.report.FigGamingRoomReport
import com.torletra.cloudgame.gamingroom.impl.socket.FigGamingRoomPing
import com.torletra.cloudgame.gamingroom.impl.socket.FigGamingRoomSocket
import com.torletra.cloudgame.gamingroom.impl.utils.FigControlTimer
import com.torletra.cloudgame.gamingroom.impl.utils.ToastUtil
import com.torletra.cloudgame.gamingroom.lifecycle.FigLifecycleManager
import com.torletra.cloudgame.gamingroom.log.FigLogManager
import com.torletra.cloudgame.gamingroom.userid.UserIdGenerator
import com.torletra.proto.CloudgameHost
import com.torletra.proto.DSCloudgameClientProto
import com.torletra.proto.DSCommandIDProto
import com.torletra.proto.ProxyRouteMain
import com.torletra.cloudgame.gamingroom.impl.GameStatusListener
import com.torletra.signal.DSSignal
import com.google.gson.JsonObject
import com.umeng.analytics.MobclickAgent
import com.dornezo.YYT.CloudGameSignalInfo
import com.dornezo.mtp.utils.Config

/**
 * @ClassName: GameConnectManager
 */
object GameConnectManager {

    private const val TAG = "GameConnectManager"
    /**
     * Error code that marks a failed local send of a signaling message; moveToNextStep sends the
     * start_game_event analytics event only for this code.
     */
    const val PROTOCOL_ERROR_CODE = 9999
    /**
     * Sent as clientType, platform or channel_id in the requests built here.
     */
    const val CLIENT_TYPE = "android"
    private const val PREF_LAST_STOP_GAME_ROOM_ID = "last_stop_game_room_id"
    /**
     * handleGameRoomEvent acts only on events of this type; it logs all other types and drops
     * them.
     */
    private const val GAME_ROOM_EVENT_OTHER_END_OCCUPIED = 1

    /**
     * Error code stored with the last step change; 0 when the step succeeded.
     */
    var startErrorCode = 0
        private set
    /**
     * Entry time of the current session, reset to 0 by connect, clearStartUpArgs and
     * clearLocalGameSession. lastEnterGameTime keeps the last value set through
     * updateEnterGameTime even after those resets.
     */
    private var mEnterGameTime = 0L
    var lastEnterGameTime: Long = 0L
        private set
    /**
     * Heartbeat period in milliseconds, 60 000 by default; startHeartBeat overwrites it.
     */
    private var mHeartBeatInterval: Long = 60 * 1000
    /**
     * Receives connect and disconnect for local games in place of signaling requests.
     * initStartUpArgs sets it, and replaces it with null when that call omits it.
     */
    private var mLocalStreamSeverConnectListener: ILocalStreamSeverConnectListener? = null
    /**
     * Server room of the current session. It stays null until a start response or credential
     * update supplies one. disconnectSuccess clears it for a matching room, and
     * clearRoomIdIfMatches and clearLocalGameSession also clear it.
     */
    private var roomId: String? = null
    /**
     * The channel credentials belong to roomId: updateRoomId nulls them when the room changes to a
     * different non-blank id.
     */
    private var channelAppId: Int? = null
    private var channelUid: Int? = null
    private var channelToken: String? = null
    /**
     * Rooms whose stop retryDisconnect resends; the LinkedHashSet keeps one entry per room in
     * insertion order.
     */
    private var mDisConnectGameFailList: MutableSet<String> = LinkedHashSet()
    /**
     * Start arguments of the session; the getters below read from it and return a default when it
     * is null.
     */
    var mStartUpArgs: GameStartArgs? = null

    /**
     * Timer for the heartbeat task; created idle and started only by startHeartBeat.
     */
    private val mHeartBeatTimer = FigControlTimer(0, "ServerHeartBeatTimer")

    /**
     * Login type; 0 makes isWegame true, and the default 4 makes it false.
     */
    private var mLoginType = 4

    var enableArchive = false
    private var mHasInitiatedNewSession: Boolean = false
    /**
     * Volatile, so a write made in handleGameRoomEvent is seen by reads on other threads; only
     * clearTakenOverByOtherClient resets it.
     */
    @Volatile
    var isTakenOverByOtherClient: Boolean = false
        private set

    /**
     * Reads the mIsTrial flag, false with no arguments; isTrial below instead passes mTrialType to
     * FigGamingParamsUtil.
     */
    fun isTrialGame(): Boolean {
        return mStartUpArgs?.let { it.mIsTrial } ?: false
    }

    fun isTrial(): Boolean {
        return FigGamingParamsUtil.isLimitTrialGame(mStartUpArgs?.mTrialType)
    }

    fun getTrialAction(): String? {
        return mStartUpArgs?.let { it.mTrialURLAction }
    }

    /**
     * True only when mAIType equals 1; with no arguments the comparison is null == 1, which gives
     * false.
     */
    fun isAIType(): Boolean {
        return mStartUpArgs?.let { it.mAIType } == 1
    }

    fun getAIUI(): ArrayList<Int>? {
        return mStartUpArgs?.let { it.mAIUIInfo }
    }

    /**
     * Result of a stop request started by disconnect; disconnectSuccess and disconnectRefused
     * report through the saved instance.
     */
    interface OnDisconnectCallback {
        fun onDisConnectSuccess()
        fun onDisConnectFail()
    }

    /**
     * Callback of the latest disconnect call that passed its room check; each such call replaces
     * it, including with null.
     */
    private var mDisconnectCallback: OnDisconnectCallback? = null

    /**
     * Runs once, when the object is first accessed, so the response listeners exist only after
     * something has touched GameConnectManager.
     */
    init {
        registerListener()
    }


    /**
     * Builds the StartGameReq used both for the first start and for seizing control. mGameId is
     * parsed with toInt, so it must be numeric.
     */
    private fun buildStartGameReq(startUpArgs: GameStartArgs): DSCloudgameClientProto.StartGameReq.Builder {
        val builder = DSCloudgameClientProto.StartGameReq.newBuilder().apply {
            setCmdID(DSCommandIDProto.CMDID.PROTOCOL_START_GAME_REQ)
            setUid(UserIdGenerator.getUid())
            gameId = startUpArgs.mGameId.toInt()
            clientType = GameConnectManager.CLIENT_TYPE
        }
        // The room id is added only when a non-blank one is stored, so a repeated request names
        // the existing room.
        roomId?.takeIf { it.isNotBlank() }?.let { builder.roomId = it }
        // Account and password are added only when withAccount is set and the account manager
        // returns a pair.
        if (startUpArgs.withAccount) {
            DsSteamAccountManager.getEncodeAccount()?.let { pair ->
                builder.account = pair.first
                builder.password = pair.second
            }
        }
        if (startUpArgs.mIsTrial) {
            builder.gameTrial = 1
        } else {
            builder.gameTrial = 0
        }
        return builder
    }

    /**
     * Startup milestones. Each step string goes into the analytics status, for example
     * START_GAME_REQ_9999.
     */
    enum class StartGameProcessStep(val step: String) {
        INIT("INIT"),
        QUERY_GAME_STATUS_REQ("QUERY_GAME_STATUS_REQ"),
        QUERY_GAME_STATUS_RES("QUERY_GAME_STATUS_RES"),
        START_GAME_REQ("START_GAME_REQ"),
        START_GAME_RES("START_GAME_RES"),
        COMMAND_REQUEST("COMMAND_REQUEST"),
        COMMAND_REQUEST_RES("COMMAND_REQUEST_RES"),
        ENCODE_PARAMS("ENCODE_PARAMS"),
        ENCODE_PARAMS_RES("ENCODE_PARAMS_RES"),
        NOTIFY_AVREADY("NOTIFY_AVREADY"),
        START_GAME_SUCCESS("START_GAME_SUCCESS")
    }

    /**
     * Last step recorded; moveToNextStep sets it and disconnect resets it to INIT.
     */
    var currentStep = StartGameProcessStep.INIT
        private set

    /**
     * A null room id clears every pending retry; otherwise only that room's entry is removed.
     */
    private fun clearDisconnectFail(roomId: String?) {
        roomId?.run {
            mDisConnectGameFailList.remove(this)
        } ?: let {
            mDisConnectGameFailList.clear()
        }
    }

    private fun disconnectFail(roomId: String) {
        mDisConnectGameFailList.add(roomId)
    }

    /**
     * Handles a room event pushed by the server. Only type 1 counts, and only while the game is
     * started. An event with a blank room id, or one that arrives when no local room is stored, is
     * accepted. It marks the session taken over and tells the gaming room UI on the main thread,
     * passing the event body.
     */
    internal fun handleGameRoomEvent(event: DSCloudgameClientProto.GameRoomEvent) {
        FigLogManager.info(
            TAG,
            "PROTOCOL_GAME_ROOM_EVENT eventType=${event.eventType} roomId=${event.roomId} eventBody=${event.eventBody}"
        )
        if (event.eventType != GAME_ROOM_EVENT_OTHER_END_OCCUPIED) {
            return
        }

        val localRoomId = roomId
        if (!event.roomId.isNullOrBlank() && localRoomId != null && event.roomId != localRoomId) {
            FigLogManager.warn(
                TAG,
                "GameRoomEvent room mismatch, ignore local=$localRoomId event=${event.roomId}"
            )
            return
        }

        if (!FigGamingStatusManager.isStarted()) {
            return
        }

        markTakenOverByOtherClient()
        FigLifecycleManager.runOnMainThread {
            (FigGamingRoomComponent.getGamingRoomUI() as? FigGamingRoomUI)
                ?.onTakenOverByOtherClient(event.eventBody)
        }
    }

    /**
     * Stores the start arguments and the local listener for the next connect. While a game is
     * started and the game id is unchanged, statistics, report and loading progress keep running.
     * For a new game id, or when nothing is started, all three are restarted, with recovery passed
     * to the statistics start.
     */
    fun initStartUpArgs(
        startUpArgs: GameStartArgs,
        localStreamSeverConnectListener: ILocalStreamSeverConnectListener? = null,
        recovery: Boolean = false
    ) {
        mHasInitiatedNewSession = true
        FigLogManager.info(TAG, "initStartUpArgs gameId=%s", startUpArgs.mGameId)
        if (FigGamingStatusManager.isStarted()) {
            if (startUpArgs.mGameId != mStartUpArgs?.mGameId) {
                FigGamingRoomStatistics.onStart(
                    startUpArgs.mGameId,
                    startUpArgs.mGameName,
                    startUpArgs.mMobileGame,
                    startUpArgs.mSocketType,
                    recovery
                )
                FigGamingRoomReport.onStart(
                    startUpArgs.mGameId,
                    startUpArgs.mGameName,
                    startUpArgs.mMobileGame,
                    startUpArgs.mSource
                )
                FigGamingRoomStatusModule.resetLoadingProgress()
            }
        } else {
            FigGamingRoomStatistics.onStart(
                startUpArgs.mGameId,
                startUpArgs.mGameName,
                startUpArgs.mMobileGame,
                startUpArgs.mSocketType,
                recovery
            )
            FigGamingRoomReport.onStart(
                startUpArgs.mGameId,
                startUpArgs.mGameName,
                startUpArgs.mMobileGame,
                startUpArgs.mSource
            )
            FigGamingRoomStatusModule.resetLoadingProgress()
        }
        mStartUpArgs = startUpArgs
        mLocalStreamSeverConnectListener = localStreamSeverConnectListener
    }

    /**
     * Registers one listener per response or event command, each built with the command id it
     * handles.
     */
    private fun registerListener() {
        FigLogManager.info(TAG, "registerListener")
        DSSignal.getInstance().registerMessageListener(
            StartGameResListener(DSCommandIDProto.CMDID.PROTOCOL_START_GAME_RES)
        )
        DSSignal.getInstance().registerMessageListener(
            StopGameResListener(DSCommandIDProto.CMDID.PROTOCOL_STOP_GAME_RES)
        )
        DSSignal.getInstance().registerMessageListener(
            CommandRequestResListener(DSCommandIDProto.CMDID.PROTOCOL_COMMAND_REQUEST_RES)
        )
        DSSignal.getInstance().registerMessageListener(
            ProxyChangeResListener(DSCommandIDProto.CMDID.CMD_Cloud_Game_Proxy_Change_Res)
        )
        DSSignal.getInstance().registerMessageListener(
            GameRoomEventListener(DSCommandIDProto.CMDID.PROTOCOL_GAME_ROOM_EVENT)
        )
        DSSignal.getInstance().registerMessageListener(
            GameStatusListener(DSCommandIDProto.CMDID.PROTOCOL_GAME_STATUS_EVENT)
        )
    }

    /**
     * 开始业务心跳
     */
    private fun startHeartBeat(heartBeatInterval: Long) {
        mHeartBeatInterval = heartBeatInterval
        // An interval of 0 or less is stored but starts no timer; otherwise the timer is reset and
        // started with the heartbeat task.
        if (mHeartBeatInterval > 0) {
            FigLogManager.info(TAG, "开始业务心跳")
            mHeartBeatTimer.resetAndStart(0, mHeartBeatInterval, mHeartTask)
        }
    }

    /**
     * 停止业务心跳
     */
    private fun stopHeartBeat() {
        FigLogManager.info(TAG, "停止业务心跳")
        mHeartBeatTimer.stop()
    }

    /**
     * 心跳任务
     */
    private val mHeartTask = Runnable {
        FigLogManager.info(TAG, "sendCloudGameHeartbeat run")
        val localRoomID = roomId
        if (localRoomID != null) {
            FigLogManager.info(TAG, "sendCloudGameHeartbeat roomId=$localRoomID")
            if (mHeartBeatInterval > 0) {
                FigLogManager.info(TAG, "sendCloudGameHeartbeat mHeartBeatInterval=$mHeartBeatInterval")
                UserIdGenerator.getUserId()
                FigLivePlayerComponent.getAppKey()
            }
        }
    }

    /**
     * Drops everything tied to the session: heartbeat, arguments, room, channel credentials, entry
     * time and the takeover flag. currentStep, the retry list and the remembered last stopped room
     * keep their values.
     */
    fun clearLocalGameSession() {
        FigLogManager.info(TAG, "clearLocalGameSession roomId=$roomId")
        stopHeartBeat()
        mStartUpArgs = null
        roomId = null
        channelAppId = null
        channelUid = null
        channelToken = null
        mHasInitiatedNewSession = false
        mEnterGameTime = 0L
        clearTakenOverByOtherClient()
    }

    /**
     * Clears the room only when the given id is non-blank and equals the stored one; the
     * credentials are left as they are.
     */
    fun clearRoomIdIfMatches(roomId: String?) {
        if (!roomId.isNullOrBlank() && this.roomId == roomId) {
            FigLogManager.info(TAG, "clearRoomIdIfMatches roomId=$roomId")
            this.roomId = null
        }
    }

    /**
     * Narrower than clearLocalGameSession: the room and the credentials stay.
     */
    fun clearStartUpArgs() {
        FigLogManager.info(TAG, "clearStartUpArgs")
        mStartUpArgs = null
        mEnterGameTime = 0L
    }

    fun markTakenOverByOtherClient() {
        isTakenOverByOtherClient = true
        FigLogManager.info(TAG, "markTakenOverByOtherClient")
    }

    fun clearTakenOverByOtherClient() {
        if (isTakenOverByOtherClient) {
            FigLogManager.info(TAG, "clearTakenOverByOtherClient")
        }
        isTakenOverByOtherClient = false
    }

    /**
     * A blank stored value, which clearLastStopGameRoomId writes, is returned as null.
     */
    fun getLastStopGameRoomId(): String? {
        val stored = Config.getInstance(FigLifecycleManager.mContext).getString(PREF_LAST_STOP_GAME_ROOM_ID, "") ?: ""
        return stored.takeIf { it.isNotBlank() }
    }

    /**
     * Blank ids are ignored, so they never overwrite a remembered room.
     */
    fun rememberLastStopGameRoomId(roomId: String) {
        if (roomId.isBlank()) {
            return
        }
        Config.getInstance(FigLifecycleManager.mContext).setString(PREF_LAST_STOP_GAME_ROOM_ID, roomId)
        FigLogManager.info(TAG, "rememberLastStopGameRoomId=$roomId")
    }

    fun clearLastStopGameRoomId() {
        Config.getInstance(FigLifecycleManager.mContext).setString(PREF_LAST_STOP_GAME_ROOM_ID, "")
        FigLogManager.info(TAG, "clearLastStopGameRoomId")
    }

    fun getChannelAppId(): Int? = channelAppId

    fun getChannelUid(): Int? = channelUid

    fun getChannelToken(): String? = channelToken

    fun getRoomId(): String? = roomId

    fun getGameId(): String? = mStartUpArgs?.mGameId

    fun getGameName(): String? {
        return mStartUpArgs?.mGameName
    }

    fun getGameIcon(): String? {
        return mStartUpArgs?.mGameIcon
    }

    /**
     * 0 when there are no start arguments.
     */
    fun getGameQuality(): Int {
        return mStartUpArgs?.mGameQuality ?: 0
    }

    /**
     * Gamepad mode needs an operation type of 1 or more; no arguments gives false.
     */
    fun isSupportGamePadMode(): Boolean {
        return mStartUpArgs?.let {
            val operationType = it.mOperationType
            operationType >= 1
        } ?: false
    }

    /**
     * Starts a session. It clears the entry time, stores the arguments, and starts connect
     * statistics unless mIsPrivilinGame is set. Local games hand off to the local listener and
     * send nothing. For other games a StartGameReq is sent. A failed send records START_GAME_REQ
     * with PROTOCOL_ERROR_CODE; the reply, if any, arrives later in StartGameResListener.
     */
    fun connect(startUpArgs: GameStartArgs) {
        // 连接游戏
        mEnterGameTime = 0L
        FigGamingRoomComponent.mCallback?.getIntConfig("enter_game_remain_time", 1 * 60)
        mStartUpArgs = startUpArgs
        if (!startUpArgs.mIsPrivilinGame) {
            FigGamingRoomStatistics.onConnectStart()
        }
        if (isLocalGame()) {
            mLocalStreamSeverConnectListener?.onConnect()
            return
        }
        // 启动游戏
        val startGameReq = buildStartGameReq(startUpArgs).build()
        FigLogManager.info(
            "GameProtocol",
            "发送启动游戏请求 PROTOCOL_START_GAME_REQ gameId:${startUpArgs.mGameId} clientType:${CLIENT_TYPE} roomId:${roomId}"
        )
        if (DSSignal.getInstance()
                .sendGameMessage(DSCommandIDProto.CMDID.PROTOCOL_START_GAME_REQ, startGameReq)
        ) {
            moveToNextStep(StartGameProcessStep.START_GAME_REQ)
        } else {
            moveToNextStep(StartGameProcessStep.START_GAME_REQ, PROTOCOL_ERROR_CODE)
        }
    }

    /**
     * Records a step and its error code. A call for the step that is already current is ignored,
     * so the same step with a different code changes nothing. With PROTOCOL_ERROR_CODE it also
     * sends start_game_event to the analytics agent for the top activity. For example, a failed
     * start send gives status START_GAME_REQ_9999.
     */
    fun moveToNextStep(step: StartGameProcessStep, errorCode: Int = 0) {
        if (currentStep == step) {
            return
        }
        currentStep = step
        startErrorCode = errorCode
        FigLogManager.info(TAG, "moveToNextStep step:")
        if (errorCode == PROTOCOL_ERROR_CODE) {
            val activity = FigLifecycleManager.gStack.topActivity()
            val m = HashMap<String, Any>().also {
                it["status"] = "${currentStep.step}_$startErrorCode"
            }
            MobclickAgent.onEventObject(activity, "start_game_event", m)
            FigLogManager.info(
                "FigGamingRoomModule",
                "启动游戏上报，启动失败！ status:${m["status"]}"
            )
        }
    }

    /**
     * 用户发起抢控
     */
    fun requestSeizeStreamControl() {
        // Returns silently when there are no arguments. It resends the same StartGameReq as
        // connect, including the stored room id. If currentStep is already START_GAME_REQ, the
        // step and code stay unchanged, but a failed send still shows the toast.
        val startUpArgs = mStartUpArgs ?: return
        val startGameReq = buildStartGameReq(startUpArgs).build()
        FigLogManager.info(
            "GameProtocol",
            "发送抢控 StartGameReq gameId:${startUpArgs.mGameId} clientType:${CLIENT_TYPE} roomId:${roomId}"
        )
        if (DSSignal.getInstance()
                .sendGameMessage(DSCommandIDProto.CMDID.PROTOCOL_START_GAME_REQ, startGameReq)
        ) {
            moveToNextStep(StartGameProcessStep.START_GAME_REQ)
        } else {
            moveToNextStep(StartGameProcessStep.START_GAME_REQ, PROTOCOL_ERROR_CODE)
            ToastUtil.showToast(R.string.game_seize_control_fail_tip)
        }
    }

    /**
     * 游戏启动失败上报
     *
     * @param roomId roomId
     * @param code   错误码
     */
    fun onConnectFail(roomId: String, code: Int, errorMessage: String? = null) {
        // Ends connect statistics as failed with the server code, then reports failure to the
        // gaming room module with the fixed code 5 and the server message.
        FigGamingRoomStatistics.onConnectEnd(false, roomId, code)
        val module = FigGamingRoomComponent.getGamingRoomModule() as FigGamingRoomModule?
        module?.startGameFail(5, errorMessage)
    }

    /**
     * 启动成功
     */
    fun onConnectSuccess(
        roomId: String,
        serverIp: String,
        serverPort: Int,
        signalInfoList: java.util.ArrayList<CloudGameSignalInfo>?,
        channelToken: String? = null
    ) {
        FigLogManager.info(
            TAG,
            "启动游戏成功 roomid: " + roomId + ", ip:port [" + serverIp + ":" + serverPort + "], " + signalInfoList
        )
        // The first reported room is adopted; updateRoomId clears no credentials here, since no
        // room was stored. A different room while one is stored is logged and ignored before
        // statistics and keyboard setup.
        val localRoomId = this.roomId
        if (localRoomId == null) {
            updateRoomId(roomId)
        } else if (localRoomId != roomId) {
            FigLogManager.warn(
                TAG,
                "onConnectSuccess ROOM ID 。not the same : $localRoomId, receved : $roomId",
            )
            return
        }
        FigGamingRoomStatistics.onConnectEnd(true, roomId, 0)

        FigGamingRoomKeyboard.init()
        if (isLocalGame()) {
            FigGamingRoomProcessor.setIdleExitGame(false)
        }
    }

    /**
     * 业务启动成功
     */
    fun onDSStartGameSuccess(
        roomId: String,
        channelAppId: Int,
        channelUid: Int,
        channelToken: String
    ) {
        FigLogManager.info(
            TAG,
            "devlog onDSStartGameSuccess roomid: $roomId, channelAppId: $channelAppId channelUid:$channelUid channelTokenEmpty:${channelToken.isEmpty()}"
        )
        // Same room rule as onConnectSuccess. Once the room is accepted, the channel credentials
        // are stored, connect statistics end as successful, the keyboard is initialised and ping
        // starts.
        roomId.let { it ->
            val localRoomId = this.roomId
            if (localRoomId == null) {
                updateRoomId(roomId)
            } else if (localRoomId != roomId) {
                FigLogManager.warn(TAG, "onDSStartGameSuccess ROOM ID not the same: ${this.roomId}, 收到: $roomId",)
                return
            }
            this.channelAppId = channelAppId
            this.channelUid = channelUid
            this.channelToken = channelToken
            FigLogManager.info(
                TAG,
                "update channel credentials appId=$channelAppId uid=$channelUid tokenEmpty=${channelToken.isNullOrEmpty()}",
            )
            FigGamingRoomStatistics.onConnectEnd(true, roomId, 0)

            FigGamingRoomKeyboard.init()
            FigGamingRoomPing.startPing()
        }
    }

    /**
     * Writes credentials for roomId. A blank roomId skips the room check and overwrites the
     * credentials. A different stored room blocks the update unless forceRoomId is set. Example:
     * with room A stored and query B, force false returns and keeps A's credentials; force true
     * switches to B, so updateRoomId nulls A's credentials and B's are then written.
     */
    fun updateChannelCredentials(
        roomId: String,
        channelAppId: Int,
        channelUid: Int,
        channelToken: String,
        forceRoomId: Boolean = false
    ) {
        FigLogManager.info(
            TAG,
            "updateChannelCredentials roomId=$roomId force=$forceRoomId appId=$channelAppId uid=$channelUid tokenEmpty=${channelToken.isEmpty()}"
        )
        if (roomId.isNotBlank()) {
            val localRoomId = this.roomId
            // Without force, a different local room is kept along with its current credentials.
            if (!forceRoomId && localRoomId != null && localRoomId != roomId) {
                FigLogManager.warn(
                    TAG,
                    "updateChannelCredentials room mismatch local=$localRoomId query=$roomId, keep local"
                )
                return
            } else {
                updateRoomId(roomId)
            }
        }
        this.channelAppId = channelAppId
        this.channelUid = channelUid
        this.channelToken = channelToken
    }

    /**
     * Both fields take the value; later clears reset only mEnterGameTime.
     */
    fun updateEnterGameTime(enterGameTime: Long) {
        mEnterGameTime = enterGameTime
        lastEnterGameTime = enterGameTime
    }

    /**
     * Credentials are nulled only when the old and new ids are both non-blank and differ. Old A to
     * new B clears them; null to B, or A to A, keeps them. The new id is stored even when blank.
     */
    fun updateRoomId(roomId: String) {
        val oldRoomId = this.roomId?.takeIf { it.isNotBlank() }
        val newRoomId = roomId.takeIf { it.isNotBlank() }
        FigLogManager.info(TAG, "updateRoomId old=${this.roomId} new=$roomId")
        if (oldRoomId != null && newRoomId != null && oldRoomId != newRoomId) {
            FigLogManager.info(
                TAG,
                "updateRoomId room changed, clear stale channel credentials old=$oldRoomId new=$newRoomId",
            )
            channelAppId = null
            channelUid = null
            channelToken = null
        }
        this.roomId = roomId
    }

    fun disconnect(force: Boolean, callback: OnDisconnectCallback?) {
        disconnect(roomId, force, callback)
    }

    /**
     * Asks the server to stop a room. A request for a room other than the stored one is dropped
     * without calling the callback. Otherwise the callback is saved and the step goes back to
     * INIT. Local games then stop through their listener, and other games send a StopGameReq,
     * whose reply reaches StopGameResListener. With no game id, the fail branch of the callback
     * runs at once.
     */
    fun disconnect(
        disconnectRoomId: String?,
        force: Boolean,
        callback: OnDisconnectCallback?
    ): Unit {
        val currentRoomId = roomId
        FigLogManager.info(
            TAG,
            "devlog 断开游戏 force=$force, roomId=${disconnectRoomId}, currentRoomId=${currentRoomId}"
        )
        if (currentRoomId != null && disconnectRoomId != null && disconnectRoomId != currentRoomId) {
            FigLogManager.warn(TAG, "disconnect roomId is old room, just pass ,roomId=${disconnectRoomId}, currentRoomId=${currentRoomId}")
            return
        }
        mDisconnectCallback = callback
        // Resetting to INIT lets the next START_GAME_REQ be recorded, since moveToNextStep ignores
        // a repeated step.
        currentStep = StartGameProcessStep.INIT
        // Local streaming stops through the local listener, as it started through it (connect).
        if (isLocalGame()) {
            mLocalStreamSeverConnectListener?.onDisconnect(disconnectRoomId)
            return
        }
        val gameId = getGameId()
        // 停止游戏
        gameId?.run {
            FigLogManager.info(
                "GameProtocol",
                "发送停止游戏请求 PROTOCOL_STOP_GAME_REQ gameId:$gameId roomId:${disconnectRoomId}"
            )
            val stopGameReq = DSCloudgameClientProto.StopGameReq.newBuilder().apply {
                setCmdID(DSCommandIDProto.CMDID.PROTOCOL_STOP_GAME_REQ)
                uid = UserIdGenerator.getUid()
                this.gameId = gameId.toInt()
                // A null room id is sent as an empty string.
                roomId = disconnectRoomId ?: ""
            }.build()
            DSSignal.getInstance()
                .sendGameMessage(DSCommandIDProto.CMDID.PROTOCOL_STOP_GAME_REQ, stopGameReq)
        } ?: mDisconnectCallback?.onDisConnectFail()
    }


    /**
     * Handles a confirmed stop. The retry list loses that room, or every entry when the id is
     * null. Only when the closed room is the stored one is it remembered as the last stopped room,
     * with the arguments and room cleared; the channel credentials remain.
     */
    fun disconnectSuccess(closeRoomId: String?) {
        FigLogManager.info(TAG, "断开游戏成功 roomid: $closeRoomId")

        stopHeartBeat()

        // 断开成功后，清除roomid
        clearDisconnectFail(closeRoomId)
        if (closeRoomId == roomId) {
            closeRoomId?.let { rememberLastStopGameRoomId(it) }
            mStartUpArgs = null
            roomId = null
            mHasInitiatedNewSession = false
        }
        // The saved callback is told of success even when an older room was closed.
        mDisconnectCallback?.onDisConnectSuccess()
    }

    /** The server refused the stop (no game in the room): the caller's fail branch runs. */
    fun disconnectRefused() {
        FigLogManager.info(TAG, "断开游戏失败")
        mDisconnectCallback?.onDisConnectFail()
    }

    fun setLoginType(loginType: Int) {
        mLoginType = loginType
    }

    fun isWegame(): Boolean {
        return mLoginType == 0
    }

    /**
     * 是否是手机游戏
     */
    fun isMobile(): Boolean {
        // With no start arguments the game counts as mobile.
        return mStartUpArgs?.mMobileGame ?: true
    }

    /**
     * Socket types 1 and 2 are local; any other type, or no arguments, means signaling is used.
     */
    fun isLocalGame(): Boolean {
        return mStartUpArgs?.let {
            it.mSocketType == 1 ||
            it.mSocketType == 2
        } ?: false
    }

    /**
     * 是否是海马游戏
     */
    fun isPrivilinGame(): Boolean {
        return mStartUpArgs?.mIsPrivilinGame ?: false
    }

    /**
     * Builds a JSON string of start parameters. With null arguments only the multi-signal flag can
     * be added, which gives {} or {"sdk_with_multi_signal":"1"}. The account and password keys
     * appear only when the remember-password service returns them, and av_codec only when it is
     * non-empty.
     */
    fun startupArgToJsonString(startUpArgs: GameStartArgs?): String {
        val argsJson = JsonObject()
        startUpArgs?.let {
            val gamingRoomModule =
                FigGamingRoomComponent.getGamingRoomModule(it.mMobileGame) as FigGamingRoomModule?
            val vdc = gamingRoomModule?.getAVCodecParams()
            argsJson.addProperty("gameid", it.mGameId)
            argsJson.addProperty(
                "app_common_data",
                FigGamingRoomComponent.mCallback?.getH5AuthInfoEx()
            )
            argsJson.addProperty(
                "test_machine_ip",
                Config.getInstance(FigLifecycleManager.mContext).getString("test_ip", "")
            )
            argsJson.addProperty(
                "test_phone",
                Config.getInstance(FigLifecycleManager.mContext).getString("test_phone", "")
            )
            FigRememberPwdService.getEncryptedAccountKey()?.let { account ->
                argsJson.addProperty("game_account", account)
            }
            FigRememberPwdService.getEncryptedPwdKey()?.let { pwd ->
                argsJson.addProperty("game_password", pwd)
            }
            argsJson.addProperty(
                "encrypt_method",
                "aes"
            )
            // "1" only when a callback exists and reports not logged in; a missing callback gives
            // "0".
            argsJson.addProperty(
                "anonymous",
                if (FigGamingRoomComponent.mCallback != null
                    && FigGamingRoomComponent.mCallback?.isLogin() == false
                ) "1" else "0"
            )
            if (vdc?.isNotEmpty() == true) {
                argsJson.addProperty("av_codec", vdc)
            }
            argsJson.addProperty("channel_id", CLIENT_TYPE)
        }
        // A failure while reading isNewSignal is logged, and the JSON built so far is still
        // returned.
        try {
            if (FigGamingRoomSocket.isNewSignal) {
                argsJson.addProperty("sdk_with_multi_signal", "1")
            }
        } catch (e: Exception) {
            FigLogManager.error(TAG, "buildStartupArgs error ", e)
        }
        return argsJson.toString()
    }

    /**
     * Resends a forced stop with no callback for each room in the retry list, so each call also
     * replaces the saved callback with null. Rooms other than the stored one are dropped by the
     * room check in disconnect. The result tells whether the list was non-empty at return; replies
     * arrive later and remove entries in disconnectSuccess.
     */
    fun retryDisconnect(): Boolean {
        for (roomId in mDisConnectGameFailList) {
            disconnect(roomId, true, null)
        }
        return mDisConnectGameFailList.isNotEmpty()
    }

    /**
     * Announces the current proxy first, then sends the client info command through sendCommand.
     * CommandRequestResListener handles its reply and moves the step to COMMAND_REQUEST_RES.
     */
    fun sendCommonRequest() {
        FigLogManager.info(TAG, "devlog sendCommonRequest")
        sendProxyChange()

        val req = ProxyRouteMain.CloudGameClientInfo.newBuilder().apply {
            cmdID = DSCommandIDProto.CMDID.PROTOCOL_COMMAND_REQUEST
            platform = CLIENT_TYPE
            version = FigEnvManager.versionName
        }.build()
        if (DSSignal.getInstance()
                .sendCommand(DSCommandIDProto.CMDID.PROTOCOL_COMMAND_REQUEST, req)
        ) {
            moveToNextStep(StartGameProcessStep.COMMAND_REQUEST)
        } else {
            moveToNextStep(StartGameProcessStep.COMMAND_REQUEST, PROTOCOL_ERROR_CODE)
        }
    }

    fun sendProxyChange(
        roomIdOverride: String? = null,
        gameIdOverride: String? = null
    ) {
        // Skips without retrying while signaling is down or has no usable host and port.
        if (!DSSignal.getInstance().isConnected) {
            FigLogManager.warn(TAG, "sendProxyChange skip, signaling not connected")
            return
        }
        val proxyIp = DSSignal.getInstance().currentHost
        val proxyPort = DSSignal.getInstance().currentPort
        if (proxyIp.isNullOrBlank() || proxyPort <= 0) {
            FigLogManager.warn(TAG, "sendProxyChange skip, proxy empty ip=$proxyIp port=$proxyPort")
            return
        }
        // Overrides are used only when non-blank; otherwise the stored room and game id, or empty
        // strings.
        val currentRoomId = roomIdOverride?.takeIf { it.isNotBlank() } ?: this.roomId.orEmpty()
        val currentGameId = gameIdOverride?.takeIf { it.isNotBlank() } ?: getGameId().orEmpty()
        val uid = UserIdGenerator.getUid()
        val proxyChange = CloudgameHost.CloudGameProxyChange.newBuilder().apply {
            cmdID = DSCommandIDProto.CMDID.CMD_Cloud_Game_Proxy_Change
            roomId = currentRoomId
            gameId = currentGameId
            this.proxyIp = proxyIp
            this.proxyPort = proxyPort
            this.uid = uid
            clientType = CLIENT_TYPE
            // gameIntId is set only when the game id parses as an Int.
            currentGameId.toIntOrNull()?.let { gameIntId = it }
        }.build()
        FigLogManager.info(
            TAG,
            "sendBizMsg CMD_Cloud_Game_Proxy_Change(65553) proxy=$proxyIp:$proxyPort roomId=$currentRoomId gameId=$currentGameId uid=$uid"
        )
        DSSignal.getInstance().sendGameMessage(
            DSCommandIDProto.CMDID.CMD_Cloud_Game_Proxy_Change,
            proxyChange
        )
    }
}
