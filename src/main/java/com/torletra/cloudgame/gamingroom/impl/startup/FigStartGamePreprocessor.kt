/*
 * Gates every request to open a cloud game and decides, from the server's view of the user,
 * whether to start fresh, resume, re-queue or ask before switching. The entry points (the
 * startGame overloads, tryGame, startTogetherMemberGame) block while signalling is switching,
 * resume a game that is already running, throttle taps, then create new GameStartArgs and fetch
 * game details through IHttpRequest with callback objects that continue the flow. startGameInner
 * installs the args in GameConnectManager, registers mListener and sends a QueryUserGameStatusReq.
 * handleQueryUserGameStatusRes then routes to in-game recovery, queue restore, a switch dialog, or
 * queue/network/login checks before FigStartGameProcessor.startQueuing. mStartUpArgs carries
 * pending args across login and location-permission round trips, and queryAndSeizeControl runs a
 * separate one-response query, guarded by mSeizingControl, to take control back from another
 * client.
 */
package com.torletra.cloudgame.gamingroom.impl.startup

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.location.Location
import android.provider.Settings
import com.torletra.applibrary.DSBaseApp
import com.torletra.applibrary.http.IHttpRequest
import com.torletra.cloudgame.floating.FloatingWindowManager
import com.torletra.cloudgame.gamingroom.alert.CustomAlertView
import com.torletra.cloudgame.gamingroom.api.FigGamingConstant
import com.torletra.cloudgame.gamingroom.api.FigGamingRoomSourceEnum
import com.torletra.cloudgame.gamingroom.api.FigGamingStatus
import com.torletra.cloudgame.gamingroom.api.GameStartArgs
import com.torletra.cloudgame.gamingroom.impl.FigActivityResultRegistry
import com.torletra.cloudgame.gamingroom.impl.FigGamingRoomComponent
import com.torletra.cloudgame.gamingroom.impl.FigGamingRoomUI
import com.torletra.cloudgame.gamingroom.impl.FigGamingStatusManager
import com.torletra.cloudgame.gamingroom.impl.R
import com.torletra.cloudgame.gamingroom.impl.permission.FigGamingRoomPermissionUI
import com.torletra.cloudgame.gamingroom.impl.permission.FigGamingRoomSetting
import com.torletra.cloudgame.gamingroom.impl.player.together.DSTogetherRtcGate
import com.torletra.cloudgame.gamingroom.impl.queue.FigGamingRoomQueue
import com.torletra.cloudgame.gamingroom.impl.report.FigGamingRoomReport
import com.torletra.cloudgame.gamingroom.impl.utils.ClickInterval
import com.torletra.cloudgame.gamingroom.impl.utils.FigLocationUtil
import com.torletra.cloudgame.gamingroom.impl.utils.ToastUtil
import com.torletra.cloudgame.gamingroom.lifecycle.FigLifecycleManager
import com.torletra.cloudgame.gamingroom.log.FigLogManager
import com.torletra.cloudgame.gamingroom.userid.UserIdGenerator
import com.torletra.proto.DSCloudgameClientProto.EUserGameStatus
import com.torletra.proto.DSCloudgameClientProto.QueryUserGameStatusReq
import com.torletra.proto.DSCloudgameClientProto.QueryUserGameStatusRes
import com.torletra.proto.DSCommandIDProto.CMDID
import com.torletra.signal.DSSignal
import com.torletra.signal.DisMessageListener
import com.dornezo.mtp.utils.NetworkUtils
import com.teldevia.oak.componentkit.service.ServiceCenter

/**
 * 开启游戏
 * 包括：
 * <li>网络状态、是否登录检测</li>
 * <li>实名认证、定位</li>
 * <li>排队中切换游戏提示</li>
 *
 */
object FigStartGamePreprocessor {
    /** 启动中的游戏参数，定位/登录等回调中继续使用 */
    internal var mStartUpArgs: GameStartArgs? = null

    /** 查询游戏状态的日志关键词 */
    private const val QUERY_STATUS_LOG = "QueryGameStatus"
    private const val TAG = "FigStartGamePreprocessor"

    /** 本次开局前的当前游戏参数，切换游戏取消时恢复 */
    private var mArgsBeforeStart: GameStartArgs? = null

    /** 开局前的游戏状态查询是否进行中 */
    @Volatile
    private var mQueryingForStart = false

    /** 防重入：一键抢控进行中 */
    @Volatile
    private var mSeizingControl: Boolean = false

    /**
     * One throttle shared by every start entry point through verifyStartGameFrequency, which
     * resets it after each accepted tap. A second start that it rejects does nothing beyond the
     * notifyGameStarting call its caller has already made.
     */
    private val mStartGameInterval = ClickInterval(1000L, 257)

    /** 开局前查询游戏状态的响应监听 */
    private var mListener: DisMessageListener<QueryUserGameStatusRes>? =
        object : DisMessageListener<QueryUserGameStatusRes>(CMDID.PROTOCOL_QUERY_GAME_STATUS_RES) {
            // Null messages are dropped. The listener only hears responses while it is registered:
            // startGameInner registers it before sending, and handleQueryUserGameStatusRes
            // unregisters it after handling.
            override fun onMsg(msg: QueryUserGameStatusRes?) {
                msg?.let { handleQueryUserGameStatusRes(it) }
            }
        }

    fun resetStatistics() {}

    /**
     * Resumes a game the server reports as InGaming. It reads the local state first (started,
     * stream ready, taken over, local room), then stores the new channel credentials, then picks
     * one resume path on the main thread. The branch therefore uses the state from before the
     * update. Example (1v1): started=true, local room "A", query room "B" gives
     * resumeGameFullReenter; with the same room, a ready stream and no takeover, it gives
     * resumeGame.
     */
    private fun applyInGamingResumeFromQuery(res: QueryUserGameStatusRes, togetherMode: Boolean) {
        val fsm = FigGamingStatusManager
        val started = fsm.isStarted()
        val streamReady = fsm.isStreamReady()
        val gcm = GameConnectManager
        val takenOverByOtherClient = gcm.isTakenOverByOtherClient
        val localRoomId = gcm.getRoomId()
        val queryRoomId = res.roomId
        // Member status needs both together mode and a callback that answers true. A null callback
        // counts as not a member, so the 1v1 branches below handle the resume.
        val togetherMember = togetherMode &&
            FigGamingRoomComponent.mTogetherGamingCallback?.shouldExitAsTogetherMember() == true
        FigLogManager.info(
            QUERY_STATUS_LOG,
            "applyInGamingRecover " +
                "togetherMode=$togetherMode togetherMember=$togetherMember " +
                "localStarted=$started streamReady=$streamReady takenOver=$takenOverByOtherClient " +
                "localRoom=$localRoomId queryRoom=$queryRoomId",
        )

        // Forces the room id only when the query names a non-blank room that differs from the
        // local one. Local null with query "r1" gives true. "r1" against "r1" gives false. A blank
        // query room always gives false.
        val newRoomId = !queryRoomId.isNullOrBlank() && (localRoomId == null || localRoomId != queryRoomId)
        gcm.updateChannelCredentials(
            res.roomId,
            res.channelAppid,
            res.channelUid,
            res.channelToken,
            forceRoomId = newRoomId,
        )
        // Only a positive channel uid is passed to the RTC gate. With zero or a negative uid the
        // subscription is left as it is.
        if (togetherMode && res.channelUid > 0) {
            DSTogetherRtcGate.syncSubscribeUidFromChannelUid(res.channelUid.toLong())
        }
        // Clearing the last-stopped room here means a later InGaming response for this room is not
        // treated as the room the user just left (see the last_stop check in
        // handleQueryUserGameStatusRes).
        gcm.clearLastStopGameRoomId()
        FigLifecycleManager.runOnMainThread {
            // Branch order matters. The three together-member cases come first. The 1v1 cases
            // follow: not started, then room changed, then healthy stream, and seize control
            // otherwise. A member that is not started joins without a StartGameReq.
            when {
                togetherMember && !started -> {
                    FigLogManager.info(QUERY_STATUS_LOG, "flow=1vn joinTogetherMemberGame (no StartGameReq)")
                    FigStartGameProcessor.joinTogetherMemberGame()
                }
                togetherMember && (takenOverByOtherClient || !streamReady) -> {
                    FigLogManager.info(QUERY_STATUS_LOG, "flow=1vn member re-join stream")
                    FigStartGameProcessor.joinTogetherMemberGame()
                }
                togetherMember -> {
                    FigLogManager.info(QUERY_STATUS_LOG, "flow=1vn member resume pull")
                    FigStartGameProcessor.resumeGame()
                }
                !started -> {
                    FigLogManager.info(QUERY_STATUS_LOG, "flow=1v1 seize via StartGameReq")
                    FigStartGameProcessor.resumeGameForSeizeControl()
                }
                // Needs a non-null local room. If the game is started with a null local room id,
                // this case is skipped and the stream/takeover checks decide.
                !queryRoomId.isNullOrBlank() && localRoomId != null && queryRoomId != localRoomId -> {
                    FigLogManager.info(QUERY_STATUS_LOG, "flow=1v1 full re-enter room changed")
                    FigStartGameProcessor.resumeGameFullReenter()
                }
                !takenOverByOtherClient && streamReady -> {
                    FigLogManager.info(QUERY_STATUS_LOG, "flow=1v1 resume pull")
                    FigStartGameProcessor.resumeGame()
                }
                else -> {
                    FigLogManager.info(QUERY_STATUS_LOG, "flow=1v1 seize control")
                    FigStartGameProcessor.resumeGameForSeizeControl()
                }
            }
        }
    }

    /** 切换默认信令仍在进行中时拦截开局 */
    private fun blockIfSwitchToDefaultInProgress(): Boolean {
        // Returns true, after a toast, only while DSSignal is still switching to its default link.
        // Every entry point checks this before any other check.
        if (!DSSignal.getInstance().isSwitchingToDefault) return false
        FigLogManager.info(TAG, "block start: switchToDefault still in progress")
        ToastUtil.showToast(R.string.fig_signal_switching_tip)
        return true
    }

    /**
     * 进房凭证齐全时跳过 StartGameReq，直接以一起玩队员身份进房。
     */
    internal fun enterTogetherMemberDirectly(startUpArgs: GameStartArgs) {
        // Reads all four credentials from GameConnectManager, which a prior query or update has
        // filled. If any one is missing, the join is abandoned and the pending mStartUpArgs are
        // cleared through stopGame.
        val connect = GameConnectManager
        val roomId = connect.getRoomId()
        val appId = connect.getChannelAppId()
        val uid = connect.getChannelUid()
        val token = connect.getChannelToken()
        FigLogManager.info(
            TAG,
            "enterTogetherMemberDirectly gameId=${startUpArgs.mGameId} roomId=$roomId " +
                "appId=$appId uid=$uid tokenEmpty=${token.isNullOrBlank()}",
        )
        if (roomId.isNullOrBlank() || appId == null || uid == null || token.isNullOrBlank()) {
            FigLogManager.error(TAG, "enterTogetherMemberDirectly missing credentials, abort")
            ToastUtil.showShort("进房凭证无效")
            stopGame()
            return
        }
        // The args are installed in GameConnectManager before joining, because
        // joinTogetherMemberGame takes no parameters.
        connect.initStartUpArgs(startUpArgs, null, true)
        FigStartGameProcessor.joinTogetherMemberGame()
    }

    /** 队列自恢复：按 gameId 拉取 [GameStartArgs] 后回调（不会切换当前 mStartUpArgs） */
    private fun fetchGameStartArgs(
        gameId: String,
        source: String,
        onSuccess: (GameStartArgs) -> Unit,
        onError: () -> Unit = {},
    ) {
        // Fetches details for a game other than the one being started, so this object's
        // mStartUpArgs is never replaced. onError defaults to doing nothing, so a failed fetch is
        // silent unless the caller passes a handler.
        FigLogManager.info(TAG, "fetchGameStartArgs for queue restore gameId=$gameId")
        val httpRequest = ServiceCenter.getService(IHttpRequest::class.java)
        httpRequest.getGameDetailInfo(gameId, FetchGameStartArgsCallback(source, onError, onSuccess))
    }

    /**
     * 拉取游戏详情并启动游戏
     */
    private fun fetchStartArgsAndStartGame(activity: Activity, gameId: String, machineType: String) {
        // machineType is handed to the callback unchanged; most startGame overloads pass an empty
        // string.
        FigLogManager.info(TAG, "获取游戏信息 gameId=$gameId")
        val httpRequest = ServiceCenter.getService(IHttpRequest::class.java)
        httpRequest.getGameDetailInfo(gameId, FetchStartArgsAndStartGameCallback(machineType, activity))
    }

    /**
     * 一起玩队员拉取游戏详情
     */
    private fun fetchStartArgsForTogetherMember(activity: Activity, gameId: String) {
        FigLogManager.info(TAG, "一起玩队员获取游戏信息 gameId=$gameId")
        val httpRequest = ServiceCenter.getService(IHttpRequest::class.java)
        httpRequest.getGameDetailInfo(gameId, FetchStartArgsForTogetherMemberCallback())
    }

    /**
     * 查询结果为排队中时的处理
     */
    private fun handleQueryInQueuing(res: QueryUserGameStatusRes, requestedArgs: GameStartArgs) {
        // The proto game id is an integer, so it is turned into a string before comparing it with
        // mGameId. For example, 202 becomes "202".
        val queuedGameId = res.gameId.toString()
        val isHaveHoldGame = res.status == EUserGameStatus.HaveHoldGame
        FigLogManager.info(
            TAG,
            "Query InQueuing queued=$queuedGameId requested=${requestedArgs.mGameId} hold=$isHaveHoldGame",
        )
        val roomId = GameConnectManager.getRoomId()
        // A blank room id in the response never matches, even when the local room id is also blank
        // or null.
        val roomMatches = !res.roomId.isNullOrBlank() && res.roomId == roomId

        // If a game is already started or playing and the queued entry is the same game or the
        // same room, the queue answer is stale for this client, so nothing is restored.
        if (FigGamingStatusManager.isStarted() || FigGamingStatusManager.isGaming()) {
            if (requestedArgs.mGameId == queuedGameId || roomMatches) {
                FigLogManager.info(TAG, "handleQueryInQueuing skip because already started or gaming")
                return
            }
        }

        // If the requested game is the queued one, the queue is restored from the server's index
        // and room with no dialog.
        if (requestedArgs.mGameId == queuedGameId) {
            FigGamingRoomQueue.restoreQueueFromQuery(
                requestedArgs,
                res.queuingIndex,
                res.roomId,
                isHaveHoldGame,
            )
            return
        }

        // A different game is queued. The queued game's args are fetched and its queue restored,
        // and then, 300 later on the main thread, the user is asked to switch. Example: requested
        // "101" and queued 202 means "202" is fetched and restored, then switchQueueConfirm(args
        // of 101, "202"). If the fetch fails, the dialog is still shown, but without a restored
        // queue.
        fetchGameStartArgs(
            queuedGameId,
            FigGamingRoomSourceEnum.YOWA_DEFAULT.source,
            onSuccess = { queuedArgs ->
                FigGamingRoomQueue.restoreQueueFromQuery(
                    queuedArgs,
                    res.queuingIndex,
                    res.roomId,
                    isHaveHoldGame,
                )
                FigLifecycleManager.runOnMainThread({
                    switchQueueConfirm(requestedArgs, queuedGameId)
                }, 300)
            },
            onError = {
                switchQueueConfirm(requestedArgs, queuedGameId)
            },
        )
    }

    /**
     * 开局前查询游戏状态的响应处理
     */
    private fun handleQueryUserGameStatusRes(res: QueryUserGameStatusRes) {
        // Reads the args from GameConnectManager.mStartUpArgs, which startGameInner installed, and
        // not from this object's field. If they are null, only the step record and the cleanup at
        // the end run.
        FigLogManager.info(QUERY_STATUS_LOG, "preprocessor PROTOCOL_QUERY_GAME_STATUS_RES")
        FigLogManager.info(
            QUERY_STATUS_LOG,
            "preprocessor detail errcode=${res.errcode} gameId=${res.gameId} status=${res.status} " +
                "queuingIndex=${res.queuingIndex} roomId=${res.roomId} channelUid=${res.channelUid} " +
                "settings=${res.gameSettingsMap}",
        )
        // The step is recorded with the server errcode before any branch, so a failed query is
        // still logged as a step.
        GameConnectManager.moveToNextStep(GameConnectManager.StartGameProcessStep.QUERY_GAME_STATUS_RES, res.errcode)
        if (res.errcode == 0) {
            val startUpArgs = GameConnectManager.mStartUpArgs
            if (startUpArgs != null)
                // A non-zero game id combined with InGaming means the user already holds a
                // session. Together or 1v1 recovery follows, or a switch dialog if the game
                // differs.
                if (res.gameId != 0 && res.status == EUserGameStatus.InGaming) {
                    val togetherMode = shouldRecoverInGamingAsTogether(res, startUpArgs)
                    FigLogManager.info(
                        QUERY_STATUS_LOG,
                        "preprocessor InGaming togetherRecovery=$togetherMode argsTogether=${startUpArgs.togetherPlay} " +
                            "argsGameId=${startUpArgs.mGameId}",
                    )
                    // 更新手柄状态（hold_game=="1"）
                    val isHanding = res.gameSettingsMap["hold_game"] == "1"
                    // isHanding also chooses the switch dialog's message below: the holding text
                    // when the setting is exactly "1", and the normal text for any other value or
                    // a missing key.
                    GameConnectManager.mStartUpArgs?.updateHandingState(isHanding)
                    // The together flag depends only on the response room type. A together room
                    // for the same game resumes as together, and any other game asks to switch.
                    if (togetherMode) {
                        if (startUpArgs.mGameId == res.gameId.toString()) {
                            resumeInGamingFromQueryTogether(res)
                        } else {
                            switchGameConfirm(startUpArgs, isHanding)
                        }
                    } else if (startUpArgs.mGameId == res.gameId.toString()) {
                        // 同一游戏：按 roomId 判断是否为上次退出的房间
                        val lastStopRoom = GameConnectManager.getLastStopGameRoomId()
                        val queryRoom = res.roomId
                        // The user is re-entering the very room they last stopped while the server
                        // still reports it running. The start is refused with a toast rather than
                        // joining a session that is still closing. Both room ids must be present.
                        if (!queryRoom.isNullOrBlank() && lastStopRoom != null && queryRoom == lastStopRoom) {
                            FigLogManager.info(
                                TAG,
                                "InGaming 且与 last_stop 同房（外层已与 proto gameId 对齐），提示后中止进房/排队",
                            )
                            // stopGame clears only the pending mStartUpArgs. GameConnectManager
                            // keeps the args that startGameInner installed.
                            FigLifecycleManager.runOnMainThread {
                                toastGameStillExitingTip()
                                stopGame()
                            }
                        } else {
                            resumeInGamingFromQuery(res)
                        }
                    } else {
                        // The server is running another game, so the user must confirm before that
                        // session is replaced.
                        switchGameConfirm(startUpArgs, isHanding)
                    }
                } else if (res.gameId != 0 && (res.status == EUserGameStatus.InQueuing || res.status == EUserGameStatus.HaveHoldGame)) {
                    FigLogManager.info(
                        QUERY_STATUS_LOG,
                        "preprocessor InQueuing mode=${if (startUpArgs.togetherPlay) "1vn" else "1v1"}",
                    )
                    val roomId = GameConnectManager.getRoomId()
                    val roomMatches = !res.roomId.isNullOrBlank() && res.roomId == roomId
                    // Started or gaming, together with a match on game id or room, means this
                    // client is already in that session, so the queue answer is only logged.
                    val inGamingCandidate = FigGamingStatusManager.isStarted() || FigGamingStatusManager.isGaming()
                    val gameMatches = startUpArgs.mGameId == res.gameId.toString() || roomMatches
                    // 已在同一游戏中时跳过
                    if (inGamingCandidate && gameMatches) {
                        FigLogManager.info(
                            QUERY_STATUS_LOG,
                            "preprocessor skip InQueuing/HaveHoldGame because already started or gaming. status=${FigGamingStatusManager.getFigGamingStatus()} roomId=${res.roomId} currentRoomId=$roomId",
                        )
                    } else {
                        handleQueryInQueuing(res, startUpArgs)
                    }
                } else {
                    FigLogManager.info(
                        QUERY_STATUS_LOG,
                        "preprocessor not InGaming mode=${if (startUpArgs.togetherPlay) "1vn" else "1v1"} status=${res.status}",
                    )
                    // Only NOPlayingGame resets the status to Invalid and forgets the last-stopped
                    // room. Other statuses that reach here, such as InGaming with game id 0, go to
                    // the checks without that reset.
                    if (res.status == EUserGameStatus.NOPlayingGame) {
                        FigLogManager.info(TAG, "status is not in game, change the status to Invalid")
                        FigGamingStatusManager.onGamingStatusChanged(FigGamingStatus.Invalid)
                        // 同时清除上次退出的房间记录
                        GameConnectManager.clearLastStopGameRoomId()
                    }
                    // The checks run in order. verifyQueuing can redirect to resumeQueue or a
                    // switch dialog. A failed network check shows a toast. verifyLogin can keep
                    // the args for onLoginResult. startQueuing runs only when all three pass.
                    if (verifyQueuing(startUpArgs)) {
                        if (verifyNetwork()) {
                            if (verifyLogin(startUpArgs)) {
                                FigStartGameProcessor.startQueuing(startUpArgs)
                            }
                        } else {
                            ToastUtil.showToast(R.string.fig_no_network)
                        }
                    }
                }
        } else {
            // On a non-zero errcode the server's message is shown and the start goes no further.
            ToastUtil.showShort(res.errmsg)
        }
        // Cleared on every path, including a null args or an error response, so isStarting no
        // longer reports the query. The listener is removed 100 later; startGameInner registers it
        // again before each query.
        mQueryingForStart = false
        DSBaseApp.postToMainDelayed({ DSSignal.getInstance().unregisterMessageListener(mListener) }, 100)
    }

    /**
     * 一键抢控查询成功但游戏已结束
     */
    private fun handleSeizeGameAlreadyEnded() {
        // Clears both the seize guard and the takeover flag before leaving. The room UI exits
        // through exitGamingRoom when it is a FigGamingRoomUI. Otherwise the floating window is
        // destroyed and the cloud game stopped directly.
        mSeizingControl = false
        GameConnectManager.clearTakenOverByOtherClient()
        ToastUtil.showToast(R.string.game_already_ended_tip)
        val uiInstance = FigGamingRoomComponent.getGamingRoomUI()
        if (uiInstance is FigGamingRoomUI) {
            uiInstance.exitGamingRoom()
        } else {
            FloatingWindowManager.getInstance().destroySafely()
            FigGamingRoomComponent.getGamingRoomModule()?.stopCloudGame(false, false)
        }
    }

    /**
     * 一键抢控：QueryUserGameStatus 响应（单次监听）
     */
    internal fun handleSeizeQueryUserGameStatusRes(res: QueryUserGameStatusRes) {
        // Handles the single response to queryAndSeizeControl. The checks run in order: error or
        // no args, game ended, still queuing, game id mismatch, room changed, missing credentials.
        // Only a response that passes all of them stores the credentials and resumes through
        // StartGameReq. Each failure clears mSeizingControl so the user can try again.
        FigLogManager.info(
            "GameProtocol",
            "抢控查询状态响应 errcode:${res.errcode} gameId:${res.gameId} status:${res.status} " +
                "roomId:${res.roomId} localRoomId:${GameConnectManager.getRoomId()} channelUid:${res.channelUid} " +
                "channelTokenEmpty:${res.channelToken.isNullOrEmpty()}",
        )
        GameConnectManager.moveToNextStep(GameConnectManager.StartGameProcessStep.QUERY_GAME_STATUS_RES, res.errcode)
        // Unregistering is scheduled at once, so the seize listener handles one response per
        // query.
        DSBaseApp.postToMainDelayed({ DSSignal.getInstance().unregisterMessageListener(mSeizeQueryListener) }, 100)

        val startUpArgs = GameConnectManager.mStartUpArgs
        // A missing errmsg falls back to the generic seize-failed string read from the app
        // context.
        if (res.errcode != 0 || startUpArgs == null) {
            mSeizingControl = false
            ToastUtil.showShort(
                if (res.errmsg.isNullOrEmpty()) {
                    FigLifecycleManager.mContext.getString(R.string.game_seize_control_fail_tip)
                } else {
                    res.errmsg
                },
            )
            return
        }

        // 游戏已结束
        if (res.status == EUserGameStatus.NOPlayingGame || res.gameId == 0 ||
            (res.status != EUserGameStatus.InGaming && res.status != EUserGameStatus.InQueuing)
        ) {
            // Any status other than InGaming or InQueuing counts as ended, HaveHoldGame included,
            // as does game id 0. The room is then left on the main thread.
            FigLogManager.info(TAG, "seize query: game already ended status=${res.status}")
            FigLifecycleManager.runOnMainThread { handleSeizeGameAlreadyEnded() }
            return
        }

        // A queued session cannot be seized. The takeover flag is cleared and only a toast is
        // shown.
        if (res.status == EUserGameStatus.InQueuing) {
            mSeizingControl = false
            GameConnectManager.clearTakenOverByOtherClient()
            FigLogManager.warn(TAG, "seize query: unexpected InQueuing")
            ToastUtil.showToast(R.string.game_seize_control_fail_tip)
            return
        }

        // The server's session is for another game. Seizing it would attach to the wrong game, so
        // the attempt stops.
        if (startUpArgs.mGameId != res.gameId.toString()) {
            mSeizingControl = false
            FigLogManager.warn(
                TAG,
                "seize query: gameId mismatch local=${startUpArgs.mGameId} server=${res.gameId}",
            )
            ToastUtil.showToast(R.string.game_seize_control_fail_tip)
            return
        }

        val localRoomId = GameConnectManager.getRoomId()
        val queryRoomId = res.roomId
        // The server moved the session to another room. The room is entered again in full, with
        // forced credentials, rather than resuming in place.
        if (!queryRoomId.isNullOrBlank() && localRoomId != null && queryRoomId != localRoomId) {
            FigLogManager.info(
                TAG,
                "seize query: roomId changed local=$localRoomId query=$queryRoomId, full re-enter",
            )
            FigLifecycleManager.runOnMainThread { handleSeizeRoomIdChanged(res) }
            return
        }

        // A resume needs both a token and a positive uid. Either one missing ends the attempt
        // before any credential is overwritten.
        if (res.channelToken.isNullOrEmpty() || res.channelUid <= 0) {
            mSeizingControl = false
            FigLogManager.warn(
                TAG,
                "seize query: missing channel credential tokenEmpty=${res.channelToken.isNullOrEmpty()} uid=${res.channelUid}",
            )
            ToastUtil.showToast(R.string.game_seize_control_fail_tip)
            return
        }

        // No forceRoomId here, because the checks above already confirmed the room is unchanged or
        // not known locally.
        GameConnectManager.updateChannelCredentials(
            res.roomId,
            res.channelAppid,
            res.channelUid,
            res.channelToken,
        )
        GameConnectManager.clearLastStopGameRoomId()
        GameConnectManager.clearTakenOverByOtherClient()

        // The seize guard is released only after the resume call runs on the main thread, so taps
        // in between are still ignored by queryAndSeizeControl.
        FigLifecycleManager.runOnMainThread {
            FigStartGameProcessor.resumeGameForSeizeControl()
            mSeizingControl = false
        }
    }

    /** 抢控查询：roomId 变化时更新凭证并完整重新进房 */
    private fun handleSeizeRoomIdChanged(res: QueryUserGameStatusRes) {
        // Runs on the main thread. The guard and the takeover flag are cleared first, then the new
        // room id is forced into the credentials so that resumeGameFullReenter joins the new room.
        mSeizingControl = false
        GameConnectManager.clearTakenOverByOtherClient()
        GameConnectManager.updateChannelCredentials(
            roomId = res.roomId,
            channelAppId = res.channelAppid,
            channelUid = res.channelUid,
            channelToken = res.channelToken,
            forceRoomId = true,
        )
        GameConnectManager.clearLastStopGameRoomId()
        FigStartGameProcessor.resumeGameFullReenter()
    }

    /**
     * 游戏中恢复（1v1）
     */
    private fun resumeInGamingFromQuery(res: QueryUserGameStatusRes) {
        // Tells the together callback that a normal game is starting before the shared recovery
        // runs in 1v1 mode.
        FigLogManager.info(QUERY_STATUS_LOG, "flow=1v1 resumeInGamingFromQuery room=${res.roomId}")
        notifyGameStarting(false)
        applyInGamingResumeFromQuery(res, togetherMode = false)
    }

    private fun resumeInGamingFromQueryTogether(res: QueryUserGameStatusRes) {
        // Same as the 1v1 path, but it notifies a together start and lets the member branches in
        // applyInGamingResumeFromQuery apply.
        FigLogManager.info(QUERY_STATUS_LOG, "flow=1vn resumeInGamingFromQueryTogether room=${res.roomId}")
        notifyGameStarting(true)
        applyInGamingResumeFromQuery(res, togetherMode = true)
    }

    /**
     * Together recovery is decided by the response's room type, through
     * QueryUserGameStatusExtra.isTogetherPlayRoom.
     */
    private fun shouldRecoverInGamingAsTogether(res: QueryUserGameStatusRes, args: GameStartArgs): Boolean {
        return QueryUserGameStatusExtra.isTogetherPlayRoom(res)
    }

    /**
     * 在主线程处理活动结果后的逻辑
     */
    fun onVerifyLocationResult() {
        // Asks for a fresh location first and reads the result after 500, so
        // onGrantLocationPermissionResult has a chance of a non-null fix.
        FigLogManager.info(TAG, "开启位置权限返回")
        // 触发位置刷新
        FigLocationUtil.getLocation()
        // 获取位置信息需要一定时间, 延时获取
        FigLifecycleManager.runOnMainThread({
            onGrantLocationPermissionResult()
        }, 500)
    }

    /**
     * 定位服务设置页返回后触发位置刷新
     */
    fun onLocationServiceResult() {
        // 触发位置刷新
        if (FigLocationUtil.isLocationEnabled()) {
            // With location services still off, no request is made and the start stays waiting.
            FigLocationUtil.getLocation()
        }
    }

    /**
     * Acts only when args are pending from verifyLocation. With permission granted, the args are
     * cleared and at most two reads are tried, 500 apart, before queuing with the coordinates. The
     * GPS-success report is sent as soon as permission is found, even if both reads fail. Without
     * permission, the guide is hidden and a failure dialog offers the app settings.
     */
    private fun onGrantLocationPermissionResult() {
        mStartUpArgs?.let {
            if (FigLocationUtil.isLocateAllowed()) {
                FigLogManager.info(TAG, "开启定位权限成功")
                // The args are cleared before the location is known. If both reads fail, the user
                // must start again.
                mStartUpArgs = null
                val location = FigLocationUtil.getLocation()
                if (location != null) {
                    // 隐藏引导页面
                    FigGamingRoomPermissionUI.hideGrantPermissionFragment(3)
                    // 继续其他验证
                    verifyLocationSuccess(it, location)
                } else {
                    // A second and last attempt. If it also returns null, only a toast is shown
                    // and the flow ends.
                    FigLifecycleManager.runOnMainThread({
                        val location = FigLocationUtil.getLocation()
                        if (location != null) {
                            // 隐藏引导页面
                            FigGamingRoomPermissionUI.hideGrantPermissionFragment(3)
                            verifyLocationSuccess(it, location)
                        } else {
                            ToastUtil.showToast(R.string.location_fail)
                        }
                    }, 500)
                }
                FigGamingRoomReport.reportSysReceiveSuccessGpsPrompt()
            } else {
                // 隐藏引导页面
                FigGamingRoomPermissionUI.hideGrantPermissionFragment(3)
                // 提示无法进入游戏
                showGrantLocationPermissionFailDialog()
            }
        }
    }

    private fun showGrantLocationPermissionFailDialog() {
        FigLogManager.info(TAG, "开启定位功能失败")
        val activity = FigLifecycleManager.gStack.topActivity()
        // The dialog needs an Activity. Otherwise nothing is shown, and mStartUpArgs stays
        // pending. Retry opens the app settings and keeps the args, so a later
        // onVerifyLocationResult can continue. Close discards them.
        if (activity is Activity) {
            CustomAlertView.Builder(activity)
                .setTitle3(R.string.grant_location_permission_fail)
                .setPositive4(R.string.grant_location_permission_fail_retry)
                .setNegative5(R.string.grant_location_permission_fail_close)
                .setOnClickListener2 { _, which ->
                    if (which == DialogInterface.BUTTON_POSITIVE) {
                        // 打开应用设置页面
                        FigGamingRoomSetting.startAppSettingActivity(activity)
                    } else {
                        // 终止流程
                        mStartUpArgs = null
                    }
                }
                .buildAndShow()
        }
    }

    /**
     * 开局前查存档：已绑定时弹确认框，否则直接开局
     */
    internal fun queryArchiveAndStartGame(activity: Activity, startUpArgs: GameStartArgs, gameId: String) {
        // The archive answer decides, in the callback, whether a confirmation dialog appears
        // before the start continues with startUpArgs.
        FigLogManager.info(TAG, "查询游戏存档功能 gameId=$gameId")
        val httpRequest = ServiceCenter.getService(IHttpRequest::class.java)
        httpRequest.querySavedGame(gameId, QueryArchiveAndStartGameCallback(activity, startUpArgs))
    }

    /** 一起玩队员：查存档后直接进房 */
    internal fun queryArchiveThenEnterTogetherMember(startUpArgs: GameStartArgs, gameId: String) {
        // For a together member the archive answer leads straight to entering the room, with no
        // separate start request.
        val httpRequest = ServiceCenter.getService(IHttpRequest::class.java)
        httpRequest.querySavedGame(gameId, QueryArchiveThenEnterTogetherMemberCallback(startUpArgs))
    }

    /**
     * 开局前向服务端查询当前游戏状态，结果在 [handleQueryUserGameStatusRes] 中处理
     */
    internal fun startGameInner(activity: Activity, startUpArgs: GameStartArgs) {
        // Unlike the public entry points, a blocked switch here also clears the pending args,
        // because the start is already under way.
        if (blockIfSwitchToDefaultInProgress()) {
            stopGame()
            return
        }
        if (!NetworkUtils.isNetworkConnected()) {
            ToastUtil.showToast(R.string.fig_no_network)
            return
        }
        // A logged-out user's query would wait for the signalling link, which only a login opens:
        // the login comes first, and the login's start-game task carries the kept args on.
        if (FigGamingRoomComponent.isNotLogin() && !verifyLogin(startUpArgs)) {
            return
        }
        // Called only after the login gate, so a start that is waiting for login does not notify
        // here.
        notifyGameStarting(startUpArgs.togetherPlay)
        FigLogManager.info(
            QUERY_STATUS_LOG,
            "startGameInner mode=${if (startUpArgs.togetherPlay) "1vn" else "1v1"} gameId=${startUpArgs.mGameId}",
        )
        val connect = GameConnectManager
        // Args are stored in GameConnectManager before sending, because the response handler reads
        // them from there, not from this object; the game current before them comes back on a
        // cancelled switch.
        mArgsBeforeStart = connect.mStartUpArgs
        connect.initStartUpArgs(startUpArgs, null, true)
        // Registered before the request is sent, so the response cannot arrive while no listener
        // is present.
        DSSignal.getInstance().registerMessageListener(mListener)

        // The request carries only the user id. The server reports whatever session the user has,
        // which may be a different game, so the handler compares game and room ids itself.
        val req = QueryUserGameStatusReq.newBuilder()
            .setCmdID(CMDID.PROTOCOL_QUERY_GAME_STATUS_REQ)
            .setUid(UserIdGenerator.getUid())
            .build()
        FigLogManager.info(
            QUERY_STATUS_LOG,
            "preprocessor send PROTOCOL_QUERY_GAME_STATUS_REQ gameId=${startUpArgs.mGameId} togetherPlay=${startUpArgs.togetherPlay}",
        )
        // Set before sending, so isStarting reports true for the whole wait for the response.
        mQueryingForStart = true
        if (DSSignal.getInstance().sendGameMessage(CMDID.PROTOCOL_QUERY_GAME_STATUS_REQ, req)) {
            connect.moveToNextStep(GameConnectManager.StartGameProcessStep.QUERY_GAME_STATUS_REQ)
        } else {
            // A failed send clears the flag and records the request step with error code 9999. No
            // response handler runs for this attempt.
            mQueryingForStart = false
            connect.moveToNextStep(GameConnectManager.StartGameProcessStep.QUERY_GAME_STATUS_REQ, 9999)
        }
    }

    /**
     * 游戏中切换游戏确认弹窗
     */
    private fun switchGameConfirm(startUpArgs: GameStartArgs, isHanding: Boolean = false) {
        FigLogManager.info(TAG, "游戏中切换游戏弹窗确认")
        // Posted to the main thread. heldArgs is read when the dialog is built, so cancelling puts
        // back the game that was current before startGameInner replaced it. Confirming switches to
        // startUpArgs.
        DSBaseApp.postToMain {
            val msgRes = if (isHanding) R.string.switch_handing_game_msg else R.string.switch_game_msg
            val isFloatingShown = FloatingWindowManager.getInstance().isFloatingShown
            val heldArgs = mArgsBeforeStart
            CustomAlertView.Builder(DSBaseApp.activityStack.currentActivity())
                .setTitle3(R.string.switch_game_title)
                .setMessage3(msgRes)
                .setPositive4(R.string.switch_game_confirm)
                .setNegative5(R.string.switch_game_cancel)
                .setFloating(isFloatingShown)
                .setOnClickListener2 { _, which ->
                    if (which == DialogInterface.BUTTON_POSITIVE) {
                        FigStartGameProcessor.switchGame(startUpArgs)
                    } else {
                        GameConnectManager.mStartUpArgs = heldArgs
                    }
                }
                .setOnCancelListener { GameConnectManager.mStartUpArgs = heldArgs }
                .buildAndShow()
        }
    }

    /**
     * Only confirming does anything. Cancelling leaves the queued game current. dequeueGameId
     * names the queued game when it differs, and is null when called from verifyQueuing.
     */
    private fun switchQueueConfirm(startUpArgs: GameStartArgs, dequeueGameId: String? = null) {
        FigLogManager.info(TAG, "排队中切换游戏弹窗确认 dequeueGameId=$dequeueGameId")
        FigLifecycleManager.runOnMainThread({
            val isFloatingShown = FloatingWindowManager.getInstance().isFloatingShown
            CustomAlertView.Builder(DSBaseApp.activityStack.currentActivity())
                .setTitle3(R.string.queue_exchange_title)
                .setMessage3(R.string.queue_exchange_content)
                .setPositive4(R.string.switch_game_confirm)
                .setNegative5(R.string.switch_game_cancel)
                .setFloating(isFloatingShown)
                .setOnClickListener2 { _, which ->
                    if (which == DialogInterface.BUTTON_POSITIVE) {
                        FigStartGameProcessor.switchQueue(startUpArgs, dequeueGameId)
                    }
                }
                .buildAndShow()
        })
    }

    private fun toastGameStillExitingTip() {
        // getIdentifier returns 0 when the name is not found. The app's own package is searched
        // first, then the library package, and the literal text is the last fallback.
        val ctx = FigLifecycleManager.mContext
        var resId =
            ctx.resources.getIdentifier("fig_game_still_exiting_tip", "string", ctx.packageName)
        if (resId == 0) {
            resId = ctx.resources.getIdentifier(
                "fig_game_still_exiting_tip",
                "string",
                "com.torletra.cloudgame.gamingroom.impl",
            )
        }
        if (resId != 0) {
            ToastUtil.showToast(resId)
        } else {
            ToastUtil.showShort("手速不要这么快，游戏还在结束中")
        }
    }

    /** 拦截入口：已在本游戏中时走 resume/恢复，不能再排队 startGame */
    private fun tryResumeIfAlreadyInThisGame(gameId: String): Boolean {
        // Applies only when a game is started and its id equals the requested one. The pending
        // args are cleared. A healthy stream that no other client controls is resumed in place,
        // and any other case goes through a seize query. Returning true tells the caller to stop,
        // so no new queue entry is created.
        if (!FigGamingStatusManager.isStarted()) return false
        val currentGameId = GameConnectManager.getGameId()
        if (currentGameId != gameId) return false
        FigLogManager.info(
            TAG,
            "already in this game, resume instead of start. gameId=$gameId" +
                " takenOver=${GameConnectManager.isTakenOverByOtherClient}" +
                " streamReady=${FigGamingStatusManager.isStreamReady()}" +
                " suspend=${FigGamingStatusManager.isSuspend()}",
        )
        mStartUpArgs = null
        if (!GameConnectManager.isTakenOverByOtherClient && FigGamingStatusManager.isStreamReady()) {
            FigStartGameProcessor.resumeGame()
        } else {
            // 被其他端接管或推流未就绪：走一键抢控
            queryAndSeizeControl()
        }
        return true
    }

    /** 定位成功：记录经纬度后开始排队 */
    private fun verifyLocationSuccess(startUpArgs: GameStartArgs, location: Location) {
        // The coordinates are written onto the same args object that startQueuing then receives.
        startUpArgs.mLatitude = location.latitude
        startUpArgs.mLongitude = location.longitude
        FigStartGameProcessor.startQueuing(startUpArgs)
    }

    /** 检查登录状态 - 体验模式跳过此校验 */
    private fun verifyLogin(startUpArgs: GameStartArgs): Boolean {
        // Experience mode always passes. A missing login callback counts as logged out. When not
        // logged in, the args are kept so onLoginResult can continue after a successful login.
        FigLogManager.info(TAG, "检查登录状态")
        if (FigGamingRoomComponent.isExperienceMode()) {
            return true
        }
        val isLogin = FigGamingRoomComponent.mCallback?.validLogin() ?: false
        if (!isLogin) {
            mStartUpArgs = startUpArgs
        }
        return isLogin
    }

    /** 检查网络 */
    private fun verifyNetwork() : Boolean{
        FigLogManager.info(TAG, "网络检查")
        // Only reads connectivity; it shows no toast, so the caller must report a failure.
        return NetworkUtils.isNetworkConnected()
    }

    /** 是否正在排队，正在排队则提示用户切换游戏 */
    private fun verifyQueuing(startUpArgs: GameStartArgs): Boolean {
        FigLogManager.info(TAG, "校验是否在排队")
        // While queuing, the queued game is put back as current in GameConnectManager, undoing the
        // install in startGameInner. Requesting the same game resumes the queue, and another game
        // asks to switch. Returns false while queuing, so the caller skips startQueuing. Example:
        // queued "7", requested "7" gives resumeQueue; requested "8" gives the switch dialog.
        val isQueuing = FigGamingStatusManager.isQueuing()
        if (isQueuing) {
            val queuedArgs = mArgsBeforeStart
            FigLogManager.info(TAG, "正在排队, args=$queuedArgs")
            // The queued game stays the current one until a switch is confirmed.
            GameConnectManager.mStartUpArgs = queuedArgs
            if (startUpArgs.mGameId == queuedArgs?.mGameId) {
                FigStartGameProcessor.resumeQueue()
            } else {
                // 需要切换游戏
                switchQueueConfirm(startUpArgs)
            }
        }
        return !isQueuing
    }

    /** 开始游戏频率限制 */
    private fun verifyStartGameFrequency() : Boolean{
        // An accepted tap resets the interval, so the window counts from the last accepted start
        // and not from the last rejected one.
        return if (mStartGameInterval.acceptClick()) {
            mStartGameInterval.reset()
            true
        } else {
            FigLogManager.info(TAG, "启动游戏频率限制")
            false
        }
    }

    /** 是否正在启动游戏 */
    fun isStarting(): Boolean = mStartUpArgs != null || mQueryingForStart

    /** 登录成功/失败 */
    fun onLoginResult(isLogin: Boolean) {
        // Runs after 500 on the main thread. Queuing continues only for a successful login, a top
        // Activity and pending args. It goes straight to startQueuing without a new status query.
        // The pending args are cleared in every case.
        FigLifecycleManager.runOnMainThread({
            FigLogManager.info(TAG, "登录返回, 是否登录成功=$isLogin")
            if (isLogin && FigLifecycleManager.gStack.topActivity() is Activity) {
                val args = mStartUpArgs
                if (args != null) {
                    FigGamingRoomReport.onStartGame()
                    // 继续游戏流程
                    FigStartGameProcessor.startQueuing(args)
                }
            }
            mStartUpArgs = null
        }, 500)
    }

    /**
     * Re-entry guard first, then current args in GameConnectManager are required, then network.
     * Each failure returns before the guard is set.
     */
    fun queryAndSeizeControl() {
        if (mSeizingControl) {
            FigLogManager.info(TAG, "queryAndSeizeControl already in progress")
            return
        }
        val connect = GameConnectManager
        if (connect.mStartUpArgs == null) {
            FigLogManager.warn(TAG, "queryAndSeizeControl mStartUpArgs=null")
            ToastUtil.showToast(R.string.game_seize_control_fail_tip)
            return
        }
        if (!NetworkUtils.isNetworkConnected()) {
            ToastUtil.showToast(R.string.fig_no_network)
            return
        }

        mSeizingControl = true
        // The listener is built once on first use and reused by later seize attempts.
        mSeizeQueryListener ?: object : DisMessageListener<QueryUserGameStatusRes>(
            CMDID.PROTOCOL_QUERY_GAME_STATUS_RES,
        ) {
            override fun onMsg(msg: QueryUserGameStatusRes?) {
                msg?.let { handleSeizeQueryUserGameStatusRes(it) }
            }
        }.also { mSeizeQueryListener = it }
        // Registered before sending. handleSeizeQueryUserGameStatusRes schedules its own removal
        // after the first response.
        DSSignal.getInstance().registerMessageListener(mSeizeQueryListener)

        val req = QueryUserGameStatusReq.newBuilder()
            .setCmdID(CMDID.PROTOCOL_QUERY_GAME_STATUS_REQ)
            .setUid(UserIdGenerator.getUid())
            .build()
        FigLogManager.info("GameProtocol", "抢控前发送 PROTOCOL_QUERY_GAME_STATUS_REQ")
        if (DSSignal.getInstance().sendGameMessage(CMDID.PROTOCOL_QUERY_GAME_STATUS_REQ, req)) {
            connect.moveToNextStep(GameConnectManager.StartGameProcessStep.QUERY_GAME_STATUS_REQ)
        } else {
            // A failed send releases the guard, records error code 9999 for the step, and removes
            // the listener at once, since no response will come.
            mSeizingControl = false
            connect.moveToNextStep(GameConnectManager.StartGameProcessStep.QUERY_GAME_STATUS_REQ, 9999)
            ToastUtil.showToast(R.string.game_seize_control_fail_tip)
            DSSignal.getInstance().unregisterMessageListener(mSeizeQueryListener)
        }
    }

    /**
     * Starts as null and is set lazily by queryAndSeizeControl, so its position after that method
     * has no effect.
     */
    private var mSeizeQueryListener: DisMessageListener<QueryUserGameStatusRes>? = null

    /**
     * Restores a server-reported queue from the home screen. A zero game id is ignored, as is any
     * call while a game is started or starting. If the same game is already queuing locally, the
     * queue is resumed and its index refreshed from the response. Otherwise the game's args are
     * fetched with CRASH_RECONNECT as source, and a failed fetch does nothing.
     */
    fun restoreQueueFromHomeQuery(res: QueryUserGameStatusRes) {
        if (res.gameId == 0) return
        if (FigGamingStatusManager.isStarted() || isStarting()) {
            FigLogManager.info(TAG, "restoreQueueFromHomeQuery skip started/launching")
            return
        }
        val gameId = res.gameId.toString()
        val isHaveHoldGame = res.status == EUserGameStatus.HaveHoldGame
        val cachedArgs = GameConnectManager.mStartUpArgs
        if (FigGamingStatusManager.isQueuing() && cachedArgs?.mGameId == gameId) {
            FigLogManager.info(TAG, "restoreQueueFromHomeQuery already queuing gameId=$gameId")
            FigStartGameProcessor.resumeQueue()
            FigGamingRoomQueue.restoreQueueFromQuery(
                cachedArgs,
                res.queuingIndex,
                res.roomId,
                isHaveHoldGame,
            )
            return
        }
        fetchGameStartArgs(
            gameId,
            FigGamingRoomSourceEnum.CRASH_RECONNECT.source,
            onSuccess = { startArgs ->
                FigGamingRoomQueue.restoreQueueFromQuery(
                    startArgs,
                    res.queuingIndex,
                    res.roomId,
                    isHaveHoldGame,
                )
            },
        )
    }

    /**
     * 开始游戏
     *
     * [togetherPlay] 是否以一起玩方式开局，默认 false。
     */
    fun startGame(activity: Activity, gameId: String, withAccount: Boolean, togetherPlay: Boolean = false) {
        // Start entry point that sets the account and together flags. The order is fixed:
        // signalling block, resume-if-already-in-game, notify, throttle, new args, fetch.
        FigLogManager.info(TAG, "启动游戏, gameId=$gameId togetherPlay=$togetherPlay")

        if (blockIfSwitchToDefaultInProgress()) return

        // 已在此游戏：应 resumeGame，不能重新排队 startGame
        if (tryResumeIfAlreadyInThisGame(gameId)) return

        // 无论是否限频，都要让游戏中的回调感知到
        notifyGameStarting(togetherPlay)

        if (verifyStartGameFrequency()) {
            // 每次新建启动参数
            mStartUpArgs = GameStartArgs().also {
                it.mGameId = gameId
                it.withAccount = withAccount
                it.togetherPlay = togetherPlay
            }
            fetchStartArgsAndStartGame(activity, gameId, "")
        }
    }

    /**
     * Checks the network here, before the fetch, unlike startGame. The new args request an account
     * but do not set togetherPlay.
     */
    fun startTogetherMemberGame(activity: Activity, gameId: String) {
        FigLogManager.info(TAG, "startTogetherMemberGame gameId=$gameId")

        if (blockIfSwitchToDefaultInProgress()) return

        if (tryResumeIfAlreadyInThisGame(gameId)) return

        notifyGameStarting(togetherPlay = true)

        if (!verifyStartGameFrequency()) return
        if (!NetworkUtils.isNetworkConnected()) {
            ToastUtil.showToast(R.string.fig_no_network)
            return
        }

        mStartUpArgs = GameStartArgs().apply {
            this.mGameId = gameId
            this.withAccount = true
        }
        fetchStartArgsForTogetherMember(activity, gameId)
    }

    /**
     * 试玩游戏
     */
    fun tryGame(activity: Activity, gameId: String) {
        // Unlike the startGame overloads, this does not call tryResumeIfAlreadyInThisGame, so a
        // trial start always goes on to the throttle and fetch.
        FigLogManager.info(TAG, "启动游戏, gameId=$gameId")

        if (blockIfSwitchToDefaultInProgress()) return

        notifyGameStarting(false)

        if (verifyStartGameFrequency()) {
            mStartUpArgs = GameStartArgs().also {
                it.mGameId = gameId
                it.mIsTrial = true
            }
            fetchStartArgsAndStartGame(activity, gameId, "")
        }
    }

    /**
     * 停止启动游戏，清除启动参数 */
    fun stopGame() {
        // Clears only this object's pending args. mQueryingForStart and GameConnectManager's args
        // stay as they are.
        mStartUpArgs = null
    }

    /** 切换主机重启游戏：弹确认框，点确定后切换游戏 */
    fun switchCloudConfirm() {
        // Uses the top activity, or the app context when none. Only the positive button acts: it
        // switches to the args currently in GameConnectManager, and does nothing if those are
        // null.
        FigLogManager.info(TAG, "切换主机重启游戏弹窗确认")
        val ctx: Context = FigLifecycleManager.gStack.topActivity() ?: FigLifecycleManager.mContext
        val isFloatingShown = FloatingWindowManager.getInstance().isFloatingShown
        CustomAlertView.Builder(ctx)
            .setMessage3(R.string.game_archive_load_fail)
            .setPositive4(R.string.idle_time_confirm)
            .setFloating(isFloatingShown)
            .setOnClickListener2 { _, which ->
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    val args = GameConnectManager.mStartUpArgs
                    if (args != null) {
                        FigStartGameProcessor.switchGame(args)
                    }
                }
            }
            .buildAndShow()
    }

    /** 实名认证 */
    fun teenagerIntercept(activity: Activity, startUpArgs: GameStartArgs) {
        // Real-name verification runs through FigTeenagerInterceptor. TeenagerInterceptCallback
        // receives the same args so the flow can continue after it.
        FigLogManager.info(TAG, "开始实名认证")
        FigTeenagerInterceptor.onVerify(
            activity, startUpArgs,
            TeenagerInterceptCallback(startUpArgs),
        )
    }

    /** 位置验证 */
    fun verifyLocation(startUpArgs: GameStartArgs) {
        // There are three outcomes. With services on and permission granted, a location fix starts
        // queuing and a null fix only shows a toast. Without permission, the args are kept and the
        // guide is shown. With services off, a dialog leads to the system location settings.
        FigLogManager.info(TAG, "获取位置信息")
        if (FigLocationUtil.isLocationEnabled()) { // 系统定位服务开关
            if (FigLocationUtil.isLocateAllowed()) { // 检查是否拥有定位权限
                val location = FigLocationUtil.getLocation() // 触发位置监听，获取位置信息
                if (location != null) { // 位置获取成功
                    verifyLocationSuccess(startUpArgs, location)
                } else {
                    ToastUtil.showToast(R.string.location_fail)
                }
            } else { // 没有定位权限，弹窗让用户打开权限
                // Kept so onGrantLocationPermissionResult can continue when the user comes back
                // from the guide.
                mStartUpArgs = startUpArgs
                FigLogManager.info(TAG, "没有定位权限，弹窗让用户开启权限")
                FigGamingRoomPermissionUI.showGrantPermissionFragment(3)
            }
        } else { // 系统定位服务未打开，弹窗让用户跳转到系统设置-GPS 位置服务 进行开启
            val activity = FigLifecycleManager.gStack.topActivity()
            // Without a top Activity, nothing is shown and the args are not kept.
            if (activity !is Activity) return
            CustomAlertView.Builder(FigLifecycleManager.gStack.topActivity())
                .setTitle3(R.string.grant_location_service)
                .setMessage3(R.string.grant_location_permission_msg)
                .setPositive4(R.string.grant_permission_start)
                .setNegative5(R.string.grant_location_permission_fail_close)
                .setOnClickListener2 { _, pos ->
                    if (pos == DialogInterface.BUTTON_POSITIVE) {
                        // If building the location-settings intent throws, the general settings
                        // screen is opened instead.
                        val intent: Intent = try {
                            Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
                        } catch (e: Exception) {
                            Intent(Settings.ACTION_SETTINGS)
                        }
                        // Launched through FigActivityResultRegistry with the location-service
                        // request code, so the result reaches the registry's handler for that
                        // code.
                        FigActivityResultRegistry.launch(activity, FigGamingConstant.PERMISSIONS_REQUEST_ACCESS_LOCATION_SERVICE, intent)
                    }
                }
                .buildAndShow()
        }
    }

    /**
     * Passes machineType on to the detail fetch. Otherwise it follows the same gate order as the
     * other startGame overloads.
     */
    fun startGame(activity: Activity, gameId: String, machineType: String) {
        FigLogManager.info(TAG, "启动游戏, gameId=$gameId")

        if (blockIfSwitchToDefaultInProgress()) return

        if (tryResumeIfAlreadyInThisGame(gameId)) return

        notifyGameStarting(false)

        if (verifyStartGameFrequency()) {
            mStartUpArgs = GameStartArgs().also { it.mGameId = gameId }
            fetchStartArgsAndStartGame(activity, gameId, machineType)
        }
    }

    /**
     * Plain overload that uses an empty machineType and default account and together flags on the
     * new args.
     */
    fun startGame(activity: Activity, gameId: String) {
        FigLogManager.info(TAG, "启动游戏, gameId=$gameId")

        if (blockIfSwitchToDefaultInProgress()) return

        if (tryResumeIfAlreadyInThisGame(gameId)) return

        notifyGameStarting(false)

        if (verifyStartGameFrequency()) {
            mStartUpArgs = GameStartArgs().also { it.mGameId = gameId }
            fetchStartArgsAndStartGame(activity, gameId, "")
        }
    }

    /**
     * Does nothing when no together callback is set. Otherwise it reports a together start or a
     * normal start according to the flag.
     */
    private fun notifyGameStarting(togetherPlay: Boolean) {
        val callback = FigGamingRoomComponent.mTogetherGamingCallback
        if (togetherPlay) {
            callback?.onTogetherGameStarting()
        } else {
            callback?.onNormalGameStarting()
        }
    }

}
