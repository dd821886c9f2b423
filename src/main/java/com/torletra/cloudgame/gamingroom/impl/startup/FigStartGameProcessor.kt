/*
 * Brings the user back into a running cloud game or queue, and switches between games or queues.
 * Each resume method closes the floating window, reads the start arguments shared in
 * GameConnectManager.mStartUpArgs, and returns to the gaming room before it starts, seizes,
 * re-enters or joins the stream. resumeQueueOrGame picks among them from the status manager.
 * switchGame queues the new game only inside the disconnect-success callback. switchQueue stores
 * the target args and the gameId to dequeue in volatile fields, then sends a dequeue request. Its
 * response listener starts queuing with those args once the server reports errcode 0.
 */
package com.torletra.cloudgame.gamingroom.impl.startup

import com.torletra.cloudgame.floating.FloatingWindowManager
import com.torletra.cloudgame.gamingroom.api.GameStartArgs
import com.torletra.cloudgame.gamingroom.impl.FigGamingRoomComponent
import com.torletra.cloudgame.gamingroom.impl.FigGamingRoomModule
import com.torletra.cloudgame.gamingroom.impl.FigGamingStatusManager
import com.torletra.cloudgame.gamingroom.impl.R
import com.torletra.cloudgame.gamingroom.impl.prompt.FigGamingRoomTips
import com.torletra.cloudgame.gamingroom.impl.queue.FigGamingRoomQueue
import com.torletra.cloudgame.gamingroom.impl.service.FigGamingRoomService
import com.torletra.cloudgame.gamingroom.impl.utils.ToastUtil
import com.torletra.cloudgame.gamingroom.lifecycle.FigLifecycleManager
import com.torletra.cloudgame.gamingroom.log.FigLogManager
import com.torletra.cloudgame.gamingroom.userid.UserIdGenerator
import com.torletra.proto.DSCloudgameClientProto
import com.torletra.proto.DSCommandIDProto
import com.torletra.signal.DSSignal
import com.torletra.signal.DisMessageListener

internal object FigStartGameProcessor {

    private const val TAG = "FigStartGameProcessor"
    private const val CHAIN_TAG = "GP_CHAIN"

    /**
     * switchQueue writes this before each request and the dequeue listener reads it, so a later
     * call overwrites it and the response queues the newest target. It is cleared only on a
     * successful dequeue.
     */
    @Volatile
    private var mPendingSwitchQueueArgs: GameStartArgs? = null

    /** 切换排队要下线的 gameId */
    @Volatile
    private var mPendingDequeueGameId: String? = null
    /**
     * Set at registration, so a second switchQueue before the first response arrives reuses the
     * same listener.
     */
    private var mDeQueueGameListener: DisMessageListener<DSCloudgameClientProto.DequeueRes>? = null

    /**
     * Resumes the game stored in GameConnectManager.mStartUpArgs; when that is null it only logs.
     */
    fun resumeGame() {
        FigLogManager.info(
            TAG,
            "$CHAIN_TAG resume existing running game"
        )
        // The window is destroyed before the null check, so it closes even when there is nothing
        // to resume.
        FloatingWindowManager.getInstance().destroySafely()
        val startUpArgs = GameConnectManager.mStartUpArgs
        if (startUpArgs != null) {
            // The Privilin path skips returning to the gaming room, tips and notification removal,
            // and only restarts the cloud game.
            if (startUpArgs.mIsPrivilinGame) {
                val gameModule = FigGamingRoomComponent.getGamingRoomModule(startUpArgs.mMobileGame)
                gameModule.startCloudGame(startUpArgs)
            } else {
                FigLogManager.info(
                    TAG,
                    "cyjjj 恢复游戏 startUpArgs=$startUpArgs"
                )
                FigGamingRoomTips.updateTips(7)
                // The gaming room is reopened before startCloudGame runs, and the notification is
                // removed last.
                FigGamingRoomLauncher.returnToGamingRoom(startUpArgs)
                val gameModule = FigGamingRoomComponent.getGamingRoomModule(startUpArgs.mMobileGame)
                gameModule.startCloudGame(startUpArgs)
                FigGamingRoomService.removeNotification()
            }
        } else {
            FigLogManager.info(TAG, "cyjjj 恢复游戏 resumeGame mStartUpArgs=null")
        }
    }

    /**
     * 抢流恢复：返回游戏房间并抢回控制
     */
    fun resumeGameForSeizeControl() {
        FigLogManager.info(
            TAG,
            "$CHAIN_TAG resumeGameForSeizeControl"
        )
        FloatingWindowManager.getInstance().destroySafely()
        val startUpArgs = GameConnectManager.mStartUpArgs ?: run {
            FigLogManager.info(TAG, "resumeGameForSeizeControl mStartUpArgs=null")
            return
        }
        FigGamingRoomTips.updateTips(7)
        FigGamingRoomLauncher.returnToGamingRoom(startUpArgs)

        val module = FigGamingRoomComponent.getGamingRoomModule(startUpArgs.mMobileGame)
        // Only FigGamingRoomModule offers seizeControlAndResume. Any other module falls back to
        // asking GameConnectManager for stream control directly, without restarting the game.
        if (module is FigGamingRoomModule) {
            module.seizeControlAndResume()
        } else {
            FigLogManager.warn(TAG, "resumeGameForSeizeControl module is not FigGamingRoomModule")
            GameConnectManager.requestSeizeStreamControl()
        }
        FigGamingRoomService.removeNotification()
    }

    /**
     * 完整重新进房：先 holdCloudGame，再 startCloudGame
     */
    fun resumeGameFullReenter() {
        FigLogManager.info(TAG, "$CHAIN_TAG resumeGameFullReenter roomId=${GameConnectManager.getRoomId()}")
        FloatingWindowManager.getInstance().destroySafely()
        val startUpArgs = GameConnectManager.mStartUpArgs ?: run {
            FigLogManager.info(TAG, "resumeGameFullReenter mStartUpArgs=null")
            return
        }
        // holdCloudGame runs before the room is reopened and before startCloudGame, so the session
        // is held and then started again with the same stored args.
        val module = FigGamingRoomComponent.getGamingRoomModule(startUpArgs.mMobileGame)
        if (module is FigGamingRoomModule) {
            module.holdCloudGame()
        } else {
            module?.holdCloudGame()
        }
        FigGamingRoomTips.updateTips(7)
        FigGamingRoomLauncher.returnToGamingRoom(startUpArgs)
        module.startCloudGame(startUpArgs)
        FigGamingRoomService.removeNotification()
    }

    /** 一起玩：跳过 StartGameReq 直接加入成员流 */
    fun joinTogetherMemberGame() {
        FigLogManager.info(
            TAG,
            "$CHAIN_TAG joinTogetherMemberGame (skip StartGameReq)"
        )
        FloatingWindowManager.getInstance().destroySafely()
        val startUpArgs = GameConnectManager.mStartUpArgs ?: run {
            FigLogManager.error(TAG, "joinTogetherMemberGame mStartUpArgs=null")
            return
        }
        FigGamingRoomTips.updateTips(7)
        FigGamingRoomLauncher.returnToGamingRoom(startUpArgs)
        // 延迟 300ms 再加入一起玩的流
        FigLifecycleManager.runOnMainThread({
            // The module is looked up inside the delayed block, so the join uses whichever module
            // is registered 300 ms later.
            val gameModule = FigGamingRoomComponent.getGamingRoomModule(startUpArgs.mMobileGame)
            if (gameModule is FigGamingRoomModule) {
                gameModule.joinTogetherMemberStream(startUpArgs)
            } else {
                FigLogManager.warn(
                    TAG,
                    "joinTogetherMemberGame module is not FigGamingRoomModule"
                )
            }
        }, 300)
        // This runs at once, before the delayed join has happened.
        FigGamingRoomService.removeNotification()
    }

    /**
     * In the background, the app is brought forward and the queue resumes 300 ms later only if the
     * status still reports queuing. In the foreground it resumes at once, with no status check.
     */
    fun resumeQueue() {
        FigLogManager.info(TAG, "恢复排队")

        if (!FigLifecycleManager.isForeGround()) {
            FigGamingRoomLauncher.returnToApp()
            FigLifecycleManager.runOnMainThread({
                if (FigGamingStatusManager.isQueuing()) {
                    FigGamingRoomQueue.resumeQueue()
                }
            }, 300)
        } else {
            FigGamingRoomQueue.resumeQueue()
        }
    }

    fun resumeQueueOrGame() {
        // 被其他客户端接管时，先查询状态再抢流
        if (GameConnectManager.isTakenOverByOtherClient) {
            FigLogManager.info(
                TAG,
                "resumeQueueOrGame: taken over, query status then seize"
            )
            FigStartGamePreprocessor.queryAndSeizeControl()
            return
        }
        // Started takes precedence over queuing; when neither holds, nothing happens.
        if (FigGamingStatusManager.isStarted()) {
            resumeGame()
        } else if (FigGamingStatusManager.isQueuing()) {
            resumeQueue()
        }
    }

    /**
     * Called directly and from both switch flows, once the old session or queue has been released.
     * A non-Privilin game requested while a game is started is dropped after the log line.
     */
    fun startQueuing(startUpArgs: GameStartArgs) {
        FigLogManager.info(
            TAG,
            "cyjjj 校验成功，开始排队 gameId:${startUpArgs.mGameId}"
        )

        // Privilin games are always enqueued; other games only when no game is started.
        if (startUpArgs.mIsPrivilinGame) {
            FigGamingRoomQueue.enqueue(startUpArgs)
        } else if (!FigGamingStatusManager.isStarted()) {
            // 游戏运行中，不能排队
            FigGamingRoomQueue.enqueue(startUpArgs)
        }
    }

    fun switchGame(startUpArgs: GameStartArgs) {
        FigLogManager.info(
            TAG,
            "切换游戏 startUpArgs=$startUpArgs"
        )
        // Captured before disconnecting, so the callback compares against the game that was
        // connected.
        val curGameId = GameConnectManager.getGameId()
        GameConnectManager.disconnect(
            false,
            object : GameConnectManager.OnDisconnectCallback {
                override fun onDisConnectSuccess() {
                    // The room is finished only when the target is a different game. For the same
                    // gameId the room stays open, and the cloud game is only stopped and queued
                    // again.
                    if (curGameId != startUpArgs.mGameId) {
                        FigGamingRoomLauncher.finishGamingRoom(0, 0L, false)
                    }
                    FigGamingRoomComponent.getGamingRoomModule()
                        ?.stopCloudGame(false, false)
                    FloatingWindowManager.getInstance().destroySafely()
                    FigGamingRoomService.removeNotification()
                    startQueuing(startUpArgs)
                }

                // On failure nothing is stopped or queued; the user only sees the toast.
                override fun onDisConnectFail() {
                    ToastUtil.showToast(R.string.switch_game_fail)
                }
            }
        )
    }

    fun switchQueue(
        startUpArgs: GameStartArgs,
        dequeueGameId: String? = null
    ) {
        FigLogManager.info(TAG, "排队中切换游戏")
        mPendingSwitchQueueArgs = startUpArgs
        // 优先用传入的下线游戏 gameId，否则用当前已连接游戏，再否则用要切换到的 startUpArgs
        val gameIdToDequeue = dequeueGameId
            ?: GameConnectManager.mStartUpArgs?.mGameId
            ?: startUpArgs.mGameId
        // Example: with no dequeueGameId, connected gameId "12" and target "34", the request
        // dequeues 12, and 34 is queued when the success response arrives.
        mPendingDequeueGameId = gameIdToDequeue
        // 先退出排队，在退出成功的 onMsg 里再 startQueuing(新游戏)
        if (mDeQueueGameListener == null) {
            // The listener is registered only on the first call; later calls skip this block and
            // just send a new request.
            DSSignal.getInstance().registerMessageListener(
                object : DisMessageListener<DSCloudgameClientProto.DequeueRes>(
                    DSCommandIDProto.CMDID.PROTOCOL_DEQUEUE_GAME_RES
                ) {
                    override fun onMsg(msg: DSCloudgameClientProto.DequeueRes?) {
                        FigLogManager.info(TAG, "退出排队队列成功")
                        // Re-assigns the same instance that .also stored at registration.
                        mDeQueueGameListener = this
                        // A null message returns without touching the pending fields.
                        if (msg == null) {
                            return
                        }
                        if (msg.getErrcode() == 0) {
                            FigLogManager.info(
                                TAG,
                                "退出排队成功 游戏ID=" + msg.getGameId()
                            )
                            FigGamingRoomQueue.invalidQueue()
                            // Reads the field instead of the captured startUpArgs. The listener
                            // was built during the first call, so the captured value would be that
                            // call's target.
                            val args = mPendingSwitchQueueArgs
                            if (args != null) {
                                startQueuing(
                                    startUpArgs = args
                                )
                            }
                            mPendingSwitchQueueArgs = null
                            mPendingDequeueGameId = null
                        } else {
                            FigLogManager.info(
                                TAG,
                                "退出排队失败 游戏ID=" + msg.getGameId() + " uid=" + msg.getUid() + " errcode=" + msg.getErrcode() + " errmsg=" + msg.getErrmsg()
                            )
                            // The pending fields are kept here, so the next switchQueue simply
                            // overwrites them.
                            ToastUtil.showToast(R.string.switch_game_fail)
                        }
                    }
                }.also { mDeQueueGameListener = it }
            )
        }
        // The gameId must parse as an Int: "12" becomes 12, while null or "abc" shows the failure
        // toast and returns. By then the pending args are already set and the listener is
        // registered.
        val toDequeue = mPendingDequeueGameId?.toIntOrNull() ?: run {
            FigLogManager.warn(TAG, "switchQueue missing dequeue gameId")
            ToastUtil.showToast(R.string.switch_game_fail)
            return
        }
        val dequeueReq = DSCloudgameClientProto.DequeueReq
            .newBuilder()
            .setCmdID(DSCommandIDProto.CMDID.PROTOCOL_DEQUEUE_GAME_REQ)
            .setUid(UserIdGenerator.getUid())
            .setGameId(toDequeue)
            .build()
        // No result is handled here; the outcome arrives only through the registered listener.
        DSSignal.getInstance()
            .sendGameMessage(DSCommandIDProto.CMDID.PROTOCOL_DEQUEUE_GAME_REQ, dequeueReq)
    }

}
