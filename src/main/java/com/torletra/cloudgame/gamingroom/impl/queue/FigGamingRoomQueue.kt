/*
 * Drives a cloud-game queue session as a process-wide singleton: it asks for pre-queue playable
 * time, sends the queue request over DSSignal, then follows the server's queue response and pushed
 * queue events until the user either reaches the head and enters the game or leaves. The atomic
 * state, rank and remaining-time fields are shared by the signal listeners, the main-thread UI and
 * the countdown timer. FigGamingStatusManager holds the coarse phase (StartQueue, InQueue,
 * QueueEnd) that many branches test. Registered FigGamingRoomQueueCallback objects get rank,
 * countdown and exit updates, while privilege listeners show and hide the queue UI. A normal run
 * goes enqueue, parseEnterQueueInfo, offerInner, inQueue and queueTiming, and ends in startGame or
 * in exitQueue through poll, pollDirectly or a timeout.
 */
package com.torletra.cloudgame.gamingroom.impl.queue

import android.app.Activity
import android.content.DialogInterface
import android.os.CountDownTimer
import android.os.Looper
import android.view.LayoutInflater

import com.torletra.applibrary.DSBaseApp
import com.torletra.cloudgame.floating.FloatingWindowManager
import com.torletra.cloudgame.gamingroom.alert.CustomAlertView
import com.torletra.cloudgame.gamingroom.api.FigGamingRoomQueueCallback
import com.torletra.cloudgame.gamingroom.api.FigGamingStatus
import com.torletra.cloudgame.gamingroom.api.GameStartArgs
import com.torletra.cloudgame.gamingroom.impl.FigGamingRoomComponent
import com.torletra.cloudgame.gamingroom.impl.FigGamingStatusManager
import com.torletra.cloudgame.gamingroom.impl.R
import com.torletra.cloudgame.gamingroom.impl.config.FigGamingRoomConfig
import com.torletra.cloudgame.gamingroom.impl.processor.FigGamingRoomAbnormalRecovery
import com.torletra.cloudgame.gamingroom.impl.prompt.FigGamingRoomTips
import com.torletra.cloudgame.gamingroom.impl.report.FigGamingRoomReport
import com.torletra.cloudgame.gamingroom.impl.service.FigGamingRoomService
import com.torletra.cloudgame.gamingroom.impl.startup.FigGamingRoomLauncher
import com.torletra.cloudgame.gamingroom.impl.startup.FigStartGamePreprocessor
import com.torletra.cloudgame.gamingroom.impl.startup.FigStartGameProcessor
import com.torletra.cloudgame.gamingroom.impl.startup.GameConnectManager
import com.torletra.cloudgame.gamingroom.impl.suspend.FigGamingRoomSuspendManager
import com.torletra.cloudgame.gamingroom.impl.timelimit.FigGameTimeLimit
import com.torletra.cloudgame.gamingroom.impl.trial.FigTrialTask4Wish
import com.torletra.cloudgame.gamingroom.impl.utils.FigAutoFeedback
import com.torletra.cloudgame.gamingroom.impl.utils.FigSoundPoolUtil
import com.torletra.cloudgame.gamingroom.impl.utils.ToastUtil
import com.torletra.cloudgame.gamingroom.impl.vip.FigGamingRoomVipManager
import com.torletra.cloudgame.gamingroom.lifecycle.FigLifecycleManager
import com.torletra.cloudgame.gamingroom.log.FigLogManager
import com.torletra.cloudgame.gamingroom.teenager.FigTeenagerVerifiedManager
import com.torletra.cloudgame.gamingroom.userid.UserIdGenerator
import com.torletra.proto.DSCloudgameClientProto
import com.torletra.proto.DSCommandIDProto
import com.torletra.signal.DSSignal
import com.torletra.signal.DisMessageListener
import com.umeng.analytics.MobclickAgent
import com.dornezo.YYT.CloudGameNoticeToastInfo
import com.dornezo.YYT.CloudGameQueuePushInfo
import com.dornezo.YYT.CloudGameQueueTaskInfo
import com.dornezo.YYT.EnterCloudGameQueuePrivilegeDetail
import com.dornezo.YYT.GetCloudGameEnterQueueInfoRsp
import com.dornezo.mtp.utils.Config

import java.util.HashMap
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicLong

object FigGamingRoomQueue {
    private const val TAG = "FigGamingRoomQueue"
    /**
     * Sentinel shared by mQueueState and mQueueRank; while mQueueState holds it, pushed queue
     * events are dropped and requestCurrentQueueInfo may start.
     */
    private const val _CGQMS_IDLE: Int = -1

    /**
     * Upper bound applied to ranks before they reach callbacks, so a rank of 1500 is reported as
     * 999.
     */
    const val MAX_QUEUE_SIZE = 999

    /**
     * -1 when idle, 0 once enqueue or requestCurrentQueueInfo starts, 1 after the one-argument
     * inQueue or restoreQueueFromQuery, otherwise the statusValue of the last accepted queue
     * event; onQueueInfoChanged compares new events against it to drop out-of-order ones.
     */
    private val mQueueState = AtomicInteger(_CGQMS_IDLE)
    /**
     * Created by startQueueTimeout and nulled by stopQueueTimeout, so at most one timer object is
     * held at a time.
     */
    private var mQueueTimeoutTimer: CountDownTimer? = null
    /**
     * Current position in line, or -1 when unknown or after queueTiming; inQueue writes it, and
     * the InQueuing event branch only lets it move down.
     */
    val mQueueRank = AtomicInteger(_CGQMS_IDLE)
    /**
     * Wait estimate from the three-argument inQueue, replayed to new callbacks by setCallback;
     * queueTiming and clearQueueState reset it to 0.
     */
    private val mQueueWaitTime = AtomicLong(0)
    private var mQueueSessionId: String? = null

    /**
     * Enter-game timestamp in seconds, taken from System.currentTimeMillis()/1000 or from the
     * event's enterGameTs, and passed to GameConnectManager by startGame.
     */
    private val mEnterGameTime = AtomicLong(0)
    /**
     * Seconds left in the post-queue countdown; onAction only starts the game on confirm while
     * this is above zero.
     */
    private val mRemainTime = AtomicLong(0)
    /**
     * Last remaining-ad count stored by setAdRemainTimes.
     */
    val mRemainAdvTime = AtomicLong(0)

    /**
     * Guarded by synchronizing on the list itself wherever it is changed or iterated here.
     */
    private val mCallbacks: MutableList<FigGamingRoomQueueCallback> =
        mutableListOf()

    private val mPrivilegeListeners: MutableList<IFigQueuePrivilegeListener> = mutableListOf()

    /**
     * These three listener fields are set from inside their own onMsg, so each stays null until
     * its first message arrives; the register calls are guarded by that null check.
     */
    private var mQueueEventListener: DisMessageListener<DSCloudgameClientProto.QueueGameEvent>? = null
    private var mQueueGameListener: DisMessageListener<DSCloudgameClientProto.QueueGameRes>? = null
    private var mDeQueueGameListener: DisMessageListener<DSCloudgameClientProto.DequeueRes>? = null
    /**
     * Room id of the current queue, used by disConnectGame; written from queue responses, accepted
     * events and restoreQueueFromQuery.
     */
    private var mRoomId: String = ""

    /**
     * The leave-queue dialog from poll, kept so only one is shown at a time and so queueTimeout
     * can dismiss it.
     */
    private var mPollQueueAlert: CustomAlertView? = null

    /**
     * True from offerInner sending the request until the QueueGameRes arrives or clearQueueState
     * runs.
     */
    @Volatile
    private var mPendingQueueRequest: Boolean = false

    /**
     * 本轮排队是否出现过排位 > 0。
     */
    @Volatile
    private var mHadPositiveQueueRank: Boolean = false

    /**
     * Reports whether a queue request is in flight.
     */
    fun hasPendingQueueRequest(): Boolean = mPendingQueueRequest

    /**
     * Registers the PROTOCOL_QUEUE_GAME_EVENT listener that routes each pushed event with a
     * non-null body into onQueueInfoChanged.
     */
    fun init() {
        if (mQueueEventListener == null) {
            DSSignal.getInstance().registerMessageListener(object : DisMessageListener<DSCloudgameClientProto.QueueGameEvent>(
                DSCommandIDProto.CMDID.PROTOCOL_QUEUE_GAME_EVENT
            ) {
                override fun onMsg(msg: DSCloudgameClientProto.QueueGameEvent?) {
                    FigLogManager.info("GameProtocol", "收到排队事件推送 PROTOCOL_QUEUE_GAME_EVENT")
                    // Storing the listener here makes later init calls skip registering another
                    // one.
                    mQueueEventListener = this
                    msg?.let {
                        FigLogManager.info(
                            "GameProtocol",
                            "排队事件详情 statusValue:" + it.statusValue + " queuingIndex:" + it.queuingIndex + " roomId:" + it.roomId + " uid:" + it.uid
                        )
                        onQueueInfoChanged(it)
                    }
                }
            })
        }
    }

    /**
     * Handles the user's answer on the queue UI: confirm while in line hides the queue UI and
     * moves to the floating window, confirm during the countdown enters the game, and decline asks
     * before leaving, or leaves at once under auto test.
     */
    fun onAction(confirm: Boolean) {
        FigLogManager.info(TAG, "onQueueAction confirm=$confirm")
        if (FigGamingStatusManager.isQueuing()) {
            if (confirm) {
                if (FigGamingStatusManager.isInQueue()) {
                    FigLogManager.info(TAG, "keepQueuing")
                    mPrivilegeListeners.forEach {
                        it.onQueueUIHide()
                    }
                    FigGamingRoomSuspendManager.showFloatingWithCheckPermission()
                } else if (mRemainTime.get() > 0) {
                    startGame()
                    FigGamingRoomReport.onQueueSuccessEnter()
                }
            } else {
                if (isInAutoTest()) {
                    // Auto test skips the confirmation dialog that poll would show.
                    FigGamingRoomQueue.pollDirectly(1)
                } else {
                    poll()
                }
            }
        } else {
            FigLogManager.info(TAG, "onQueueAction 不在排队状态")
        }
    }

    /**
     * 排队响应是否已就绪：未携带 status 视为就绪，否则需为 HaveHoldGame。
     */
    private fun isQueueGameResHoldReady(queueGameRes: DSCloudgameClientProto.QueueGameRes): Boolean {
        if (!queueGameRes.hasStatus()) return true
        return queueGameRes.status == DSCloudgameClientProto.EUserGameStatus.HaveHoldGame
    }

    /**
     * 处理 queuingIndex <= 0 的排队响应。
     * 未曾出现过排位 > 0 且已就绪时直接进房，否则进入 [queueTiming] 倒计时。
     */
    private fun handleQueueGameResHeadOrNoWait(queueGameRes: DSCloudgameClientProto.QueueGameRes) {
        // Relies on the status ordering: a response arriving at QueueEnd or a later phase must not
        // restart the game or the countdown.
        if (FigGamingStatusManager.getFigGamingStatus() >= FigGamingStatus.QueueEnd) {
            FigLogManager.warn(TAG, "handleQueueGameResHeadOrNoWait 忽略：已排队成功或更后状态")
            return
        }
        val holdReady = isQueueGameResHoldReady(queueGameRes)
        // Already in line means a push has arrived; only a first-time ready head position enters
        // directly, otherwise the QueueGameEvent path decides.
        if (FigGamingStatusManager.isInQueue()) {
            if (!mHadPositiveQueueRank && holdReady) {
                FigLogManager.info(TAG, "QueueRes index<=0 且 ready，未曾排位>0，直连进房")
                // Seconds, the same unit as the event's enterGameTs.
                mEnterGameTime.set(System.currentTimeMillis() / 1000)
                FigGamingRoomReport.onStartGameStatus("2")
                FigGamingStatusManager.onGamingStatusChanged(FigGamingStatus.QueueEnd)
                startGame()
            } else {
                FigLogManager.info(
                    TAG,
                    "QueueRes queuing_index<=0 且当前排队中：忽略（曾排位>0或未 ready 时等 QueueGameEvent）"
                )
            }
            return
        }
        if (FigGamingStatusManager.getFigGamingStatus() == FigGamingStatus.StartQueue) {
            mEnterGameTime.set(System.currentTimeMillis() / 1000)
            FigGamingRoomReport.onStartGameStatus("2")
            if (!mHadPositiveQueueRank && holdReady) {
                FigGamingStatusManager.onGamingStatusChanged(FigGamingStatus.QueueEnd)
                startGame()
            } else {
                // The server remainTime falls back to 60 when zero or negative and is capped at
                // 600: remain 0 gives 60, 45 gives 45, 900 gives 600.
                val remain = queueGameRes.remainTime
                queueTiming((if (remain > 0L) remain else 60L).coerceAtMost(600L))
            }
        } else {
            FigLogManager.warn(TAG, "handleQueueGameResHeadOrNoWait 未处理状态 ${FigGamingStatusManager.getFigGamingStatus()}")
        }
    }


    /**
     * 是否自动化测试
     */
    private fun isInAutoTest(): Boolean {
        // Reads the "auto_test" flag from app Config, default false; when true, several failure
        // branches toast or leave the queue instead of opening dialogs.
        return Config.getInstance(FigLifecycleManager.mContext).getBoolean("auto_test", false)
    }

    /**
     * Applies a pushed QueueGameEvent. Events are ignored while idle, for another uid (which also
     * clears local queue data), once the game has started, when out of order, or when they name
     * another room; accepted events update the room id and mQueueState, then branch on
     * statusValue.
     */
    fun onQueueInfoChanged(queueInfo: DSCloudgameClientProto.QueueGameEvent) {
        if (mQueueState.get() != _CGQMS_IDLE) {
            if(queueInfo.uid == UserIdGenerator.getUid()) {
                if (FigGamingStatusManager.isStarted()) {
                    FigLogManager.info(TAG, "onQueueChanged isGaming")
                    return
                }
                // Status 0 always passes; a nonzero status below the stored one is stale, e.g.
                // with 3 stored a received 2 is dropped, while another 3 or a 4 passes.
                if (queueInfo.statusValue != 0 && queueInfo.statusValue < mQueueState.get()) {
                    FigLogManager.warn(TAG, "onQueueChanged 排队消息时序问题")
                    return
                }
                val currentRoomId = GameConnectManager.getRoomId()
                // A different, non-empty room id replaces the local one but the rest of that event
                // is skipped; an empty one is just dropped.
                if (currentRoomId != null && currentRoomId != queueInfo.roomId) {
                    if (queueInfo.roomId.isNotEmpty()) {
                        FigLogManager.info(
                            TAG,
                            "排队事件为新房间(当前=$currentRoomId, 推送=${queueInfo.roomId})，同步本地 roomId 后忽略后续状态"
                        )
                        GameConnectManager.updateRoomId(queueInfo.roomId)
                    } else {
                        FigLogManager.warn(
                            TAG,
                            "排队事件ROOM ID不匹配，忽略消息。当前: $currentRoomId, 收到: ${queueInfo.roomId}"
                        )
                    }
                    return
                } else if (queueInfo.roomId.isNotEmpty()) {
                    GameConnectManager.updateRoomId(queueInfo.roomId)
                }
                mRoomId = queueInfo.roomId
                mQueueState.set(queueInfo.statusValue)
                when (queueInfo.statusValue) {
                    // HaveHoldGame
                    3 -> {
                        if (!FigGamingStatusManager.isQueueEnd()) {
                            val enterGameTs = queueInfo.enterGameTs
                            mEnterGameTime.set(enterGameTs)
                            val remainTime = queueInfo.remainTime
                            FigLogManager.info(
                                TAG,
                                "QueueGameEvent HaveHoldGame enterGameTime=$enterGameTs, remainTime=$remainTime, hadPositiveRank=$mHadPositiveQueueRank"
                            )
                            // With a rank above 0 seen earlier the user has waited, so the
                            // countdown panel gives time to accept; otherwise the game starts
                            // without it. A negative remainTime is clamped to 0.
                            if (mHadPositiveQueueRank) {
                                queueTiming(remainTime.coerceAtLeast(0L))
                            } else {
                                FigLogManager.info(
                                    TAG,
                                    "HaveHoldGame 但未曾排位>0，直连进房"
                                )
                                FigGamingStatusManager.onGamingStatusChanged(FigGamingStatus.QueueEnd)
                                startGame()
                            }
                        }
                    }

                    // InQueuing
                    2 -> {
                        if (!FigGamingStatusManager.isQueueEnd()) {
                            if (queueInfo.queuingIndex <= 0) {
                                FigLogManager.warn(
                                    TAG,
                                    "InQueuing queuingIndex<=0, 忽略该条异常排队推送 roomId=${queueInfo.roomId}",
                                )
                                return
                            }
                            // Rank only moves down: with 5 stored, a push of 7 is ignored and a
                            // push of 3 is applied; -1 means no rank yet, so any positive push is
                            // taken.
                            if (mQueueRank.get() == _CGQMS_IDLE || queueInfo.queuingIndex < mQueueRank.get()) {
                                inQueue(queueInfo.queuingIndex, 0L, "")
                            }
                        }
                    }

                    // 排队异常
                    4 -> {
                        val toastInfo = CloudGameNoticeToastInfo()
                        // Only an event with a non-empty errmsg ends the queue; the fixed title
                        // makes queueError toast that title unless iType is 2.
                        if (queueInfo.errmsg.isNotEmpty()) {
                            toastInfo.sDesc = queueInfo.errmsg
                            toastInfo.sTitle = "排队异常"
                            queueError(toastInfo)
                        }
                    }
                }
                // With no activity on the stack the queue is left at once unless
                // "fig_abnormal_recovery" is 1; if mCallback is null the comparison is false and
                // the queue is left too.
                if (FigLifecycleManager.gStack.topActivity() == null) {
                    val recovery = FigGamingRoomComponent.mCallback?.getIntConfig("fig_abnormal_recovery", 1) == 1
                    FigLogManager.info(TAG, "onTaskRemoved recovery=%s", recovery)
                    if (!recovery) {
                        FigGamingRoomQueue.pollDirectly(4)
                    }
                }
            }else {
                // A different uid means the event is not for this user, so local queue data is
                // cleared.
                FigGamingRoomQueue.clearQueueInfo()
                FigLogManager.info(TAG, "onQueueChanged 排队数据是跨设备的， 忽略")
            }
        }
        else {
            FigLogManager.info(TAG, "onQueueChanged 排队状态异常， 忽略")
        }

    }

    /**
     * Enters or updates the in-line phase from a QueueGameRes or restoreQueueFromQuery. The first
     * call switches status to InQueue, sets state 1, finishes the gaming room, shows the queue UI
     * and notification and may schedule a VIP prompt; later calls only refresh the notification.
     * Callbacks always get the rank capped at MAX_QUEUE_SIZE with a fixed 10000 wait value.
     */
    private fun inQueue(rank: Int) {
        mQueueRank.set(rank)
        // Any rank above zero makes later head-of-line signals go through the countdown instead of
        // entering directly.
        if (rank > 0) {
            mHadPositiveQueueRank = true
        }

        if (!FigGamingStatusManager.isInQueue()) {
            FigLogManager.info(TAG, "inQueue")
            mQueueState.set(1)
            FigGamingStatusManager.onGamingStatusChanged(FigGamingStatus.InQueue)
            FigGamingRoomLauncher.finishGamingRoom(0, 0L, false)
            mPrivilegeListeners.forEach {
                it.onQueueUIShow(GameConnectManager.mStartUpArgs)
            }
            // The prompt is only scheduled when some privilege listener exists and the VIP queue
            // UI is off.
            if (mPrivilegeListeners.isNotEmpty() && !FigGamingRoomVipManager.useVipQueueUi()) {
                // 60 秒后仍在排队时提示开通 VIP
                DSBaseApp.postToMainDelayed(Runnable {
                    // The queue may have moved on during the 60 seconds, so nothing is shown
                    // unless still in line.
                    if (!FigGamingStatusManager.isInQueue()) {
                        return@Runnable
                    }
                    val isShowFloating = FloatingWindowManager.getInstance().isFloatingShown()
                    CustomAlertView.Builder(DSBaseApp.activityStack.currentActivity())
                        .setMessage3(R.string.ds_show_shop_msg)
                        .setPositive4(R.string.ds_to_vip)
                        .setNegative5(R.string.ds_continue_inqueue)
                        .setFloating(isShowFloating)
                        .setOnClickListener2 { dialog, which ->
                            if (which == DialogInterface.BUTTON_POSITIVE) {
                                FigGamingRoomComponent.mGamingEventCallback?.openVipCenter(1)
                                val map = HashMap<String, Any>()
                                map["click_button"] = "VIP"
                                MobclickAgent.onEventObject(DSBaseApp.activityStack.currentActivity(), "queue_show_vip_view", map)
                            } else {
                                val map = HashMap<String, Any>()
                                map["click_button"] = "Cancel"
                                MobclickAgent.onEventObject(DSBaseApp.activityStack.currentActivity(), "queue_show_vip_view", map)
                            }
                        }
                        .buildAndShow()
                }, 60000L)
            }
            showQueueNotification()
        } else {
            updateQueueNotification()
        }
        synchronized(mCallbacks) {
            mCallbacks.forEach {
                it.inQueue(Math.min(MAX_QUEUE_SIZE, rank), 10000L)
            }
        }
    }

    /**
     * Variant used by the InQueuing event; besides rank it records wait time and session id, and
     * on first entry fetches queue tasks and reports the queue start with this session id once the
     * task result returns. Unlike the one-argument form it keeps mQueueState as the event set it
     * and schedules no VIP prompt.
     */
    private fun inQueue(rank: Int, waitTime: Long, queueSessionId: String) {
        mQueueRank.set(rank)
        if (rank > 0) {
            mHadPositiveQueueRank = true
        }
        mQueueWaitTime.set(waitTime)
        mQueueSessionId = queueSessionId

        if (!FigGamingStatusManager.isInQueue()) {
            FigLogManager.info(TAG, "inQueue")
            FigGamingStatusManager.onGamingStatusChanged(FigGamingStatus.InQueue)
            FigGamingRoomLauncher.finishGamingRoom(0, 0L, false)
            mPrivilegeListeners.forEach {
                it.onQueueUIShow(GameConnectManager.mStartUpArgs)
            }
            showQueueNotification()
            FigQueueTaskManager.getTask(object : FigQueueRequestManager.OnQueueTaskCallback {
                override fun onResult(taskList: List<CloudGameQueueTaskInfo>?) {
                    FigGamingRoomReport.onStartQueue(queueSessionId)
                }
            })
        } else {
            updateQueueNotification()
        }
        synchronized(mCallbacks) {
            mCallbacks.forEach {
                it.inQueue(Math.min(MAX_QUEUE_SIZE, rank), waitTime)
            }
        }
    }

    /**
     * 排队结束后的进房倒计时。
     */
    private fun queueTiming(remainTime: Long) {
        // Once the game is starting or running, the countdown is dropped rather than restarted.
        if (FigGamingStatusManager.isStarted() || FigGamingStatusManager.isGaming()) {
            FigLogManager.info(TAG, "queueTiming skip because already started or gaming")
            stopQueueTimeout()
            return
        }
        // Set before any notification is built, because showQueueNotification and
        // updateQueueNotification read it.
        mRemainTime.set(remainTime)
        // Only the first call per queue changes status to QueueEnd, starts the timer, shows the
        // UI, rings and reports; repeated calls from timer ticks only refresh the notification
        // text and callbacks.
        if (!FigGamingStatusManager.isQueueEnd()) {
            // The status changes before showQueueNotification because that method picks its text
            // from isInQueue.
            FigGamingStatusManager.onGamingStatusChanged(FigGamingStatus.QueueEnd)
            FigLogManager.info(TAG, "queueTiming")
            showQueueNotification()
            startQueueTimeout(remainTime)
            mPrivilegeListeners.forEach {
                it.onQueueUIShow(GameConnectManager.mStartUpArgs)
            }
            if (FigGamingRoomConfig.isEnableQueueVoice()) {
                FigSoundPoolUtil.startRing()
            }
            FigGamingRoomReport.onShowRemainTimePanel()
        }else {
            updateQueueNotification()
        }
        // The rank no longer applies after the head is reached, so it returns to -1 and the wait
        // to 0.
        mQueueRank.set(_CGQMS_IDLE)
        mQueueWaitTime.set(0)

        synchronized(mCallbacks) {
            mCallbacks.forEach {
                it.queueTiming(remainTime)
            }
        }
    }


    /**
     * Adds a queue UI listener once; adding the same object again does nothing.
     */
    fun addPrivilegeListener(listener: IFigQueuePrivilegeListener) {
        FigLogManager.info(TAG, "addPrivilegeListener $listener")
        synchronized(mPrivilegeListeners) {
            if (!mPrivilegeListeners.contains(listener)) {
                mPrivilegeListeners.add(listener)
            }
        }
    }

    /**
     * Starts a new queue for startUpArgs. Old queue data is cleared, state goes to 0 so pushed
     * events are accepted, and the pre-queue time query runs first; a null result goes to
     * offerFail(-1), which toasts a generic error and sends automatic feedback.
     */
    fun enqueue(startUpArgs: GameStartArgs) {
        clearQueueInfo()
        mQueueState.set(0)
        GameConnectManager.initStartUpArgs(startUpArgs)
        FigLogManager.info(TAG, "offer game=%s", startUpArgs)
        // 先查询排队前置信息(可玩时长), 有时长时再排队
        FigQueueRequestManager.getCloudGameEnterQueueInfo(startUpArgs.mGameId, object : FigQueueRequestManager.OnPreEnterQueueCallback {
            override fun onResult(data: GetCloudGameEnterQueueInfoRsp?) {
                if (data != null) parseEnterQueueInfo(startUpArgs, data) else offerFail(-1)
            }
        })
    }


    /**
     * Maps a QueueGameRes error code to user-facing handling after clearing the queue and
     * finishing the gaming room. The start-up args are read before clearQueueInfo because that
     * call clears them and several branches still need them.
     */
    fun enqueueFail(errcode: Int, errmsg: String? = null) {
        FigLogManager.info(TAG, "enqueueFail errcode= $errcode  msg= $errmsg")
        val startUpArgs: GameStartArgs? = GameConnectManager.mStartUpArgs
        clearQueueInfo()
        //结束房间
        FigGamingRoomLauncher.finishGamingRoom(0, 0L, false)
        when (errcode) {
            DSCloudgameClientProto.EQueueResCode.QueueInGaming.number -> {
                FigGamingRoomAbnormalRecovery.recovery(false, true)
            }

            DSCloudgameClientProto.EQueueResCode.QueueNoPrivilege.number -> {
                ToastUtil.showToast(R.string.queue_error_privilege)
            }

            DSCloudgameClientProto.EQueueResCode.QueueAreaNoSurport.number -> {
                ToastUtil.showShort("没有该游戏资源")
            }

            // The time-limit branches set the args' remaining time to 0 and hand off to
            // FigGameTimeLimit on the main thread; under auto test they show nothing.
            DSCloudgameClientProto.EQueueResCode.QueueNoTrialTime.number -> {
                if (!isInAutoTest()) {
                    startUpArgs?.mRemainTime = 0
                    FigLifecycleManager.runOnMainThread {
                        mPrivilegeListeners.forEach {
                            it.onQueueUIHide()
                        }
                        FigGameTimeLimit.onTrialTimeUsedUp(startUpArgs)
                    }
                }
            }

            DSCloudgameClientProto.EQueueResCode.QueueNoAvaliableTime.number -> {
                if (!isInAutoTest()) {
                    startUpArgs?.mRemainTime = 0
                    FigLifecycleManager.runOnMainThread {
                        FigGameTimeLimit.onRemainTimeUsedUp()
                    }
                }
            }

            // 版本太老
            DSCloudgameClientProto.EQueueResCode.QueueOldVersion.number -> {
                ToastUtil.showShort(errmsg)
            }

            DSCloudgameClientProto.EQueueResCode.QueueNoGameIdentify.number -> {
                // 试玩中没有身份证
                if (!isInAutoTest()) {
                    FigLifecycleManager.runOnMainThread {
                        FigTeenagerVerifiedManager.queueVerifiedFail(null, null)
                    }
                } else {
                    ToastUtil.showShort(errmsg)
                }
            }

            DSCloudgameClientProto.EQueueResCode.QueueNoGameCerified.number -> {
                // 排队中1v1时，没有身份证
                if (!isInAutoTest()) {
                    FigLifecycleManager.runOnMainThread {
                        startUpArgs?.let {
                            val activity = FigLifecycleManager.gStack.topActivity()
                            if (activity != null && activity is Activity && !activity.isFinishing) {
                                FigStartGamePreprocessor.teenagerIntercept(activity, it)
                            }
                        }
                    }
                } else {
                    ToastUtil.showShort(errmsg)
                }
            }

            else -> {
                // Unknown codes toast the server message, or the generic queue error string when
                // it is null or empty.
                var toastDesc: String? = errmsg
                if (toastDesc == null || toastDesc.isEmpty()) {
                    toastDesc = FigLifecycleManager.mContext.resources.getString(R.string.queue_error_exception)
                }
                ToastUtil.showShort(toastDesc)
            }
        }
    }

    /**
     * Sends the queue request. Status becomes StartQueue and mPendingQueueRequest stays true until
     * the response listener runs; that listener is registered until its first message arrives and
     * then reused for every later request.
     */
    fun offerInner(startUpArgs: GameStartArgs) {
        mPendingQueueRequest = true
        GameConnectManager.mStartUpArgs = startUpArgs
        FigGamingStatusManager.onGamingStatusChanged(FigGamingStatus.StartQueue)
        if (mQueueGameListener == null) {
            DSSignal.getInstance().registerMessageListener(object: DisMessageListener<DSCloudgameClientProto.QueueGameRes>(
                DSCommandIDProto.CMDID.PROTOCOL_QUEUE_GAME_RES
            ) {
                override fun onMsg(msg: DSCloudgameClientProto.QueueGameRes?) {
                    FigLogManager.info("GameProtocol", "收到排队响应 PROTOCOL_QUEUE_GAME_RES")
                    mPendingQueueRequest = false
                    mQueueGameListener = this
                    msg?.let {
                        FigLogManager.info("GameProtocol", "排队响应详情 errcode:" + it.errcode + " errmsg:" + it.errmsg + "  queuingIndex:" + it.queuingIndex + " remainTime:" + it.remainTime + " roomId:" + it.roomId)

                        // A non-empty room id from the response replaces the local one before the
                        // result is examined.
                        if(it.roomId.length > 0) {
                            GameConnectManager.updateRoomId(it.roomId)
                            mRoomId = it.roomId
                        }

                        when (it.errcode) {
                            // Codes 0 and 1 are both accepted: a positive queuingIndex enters the
                            // line and resets the ad count to 0, an index of 0 or below goes to
                            // handleQueueGameResHeadOrNoWait. Code 1 reports status "3" on both
                            // paths, code 0 only on the in-line path.
                            0 -> {
                                if (it.queuingIndex <= 0) {
                                    handleQueueGameResHeadOrNoWait(it)
                                } else {
                                    FigGamingRoomReport.onStartGameStatus("3")
                                    inQueue(it.queuingIndex)
                                    setAdRemainTimes(0)
                                    FigGamingRoomReport.onRecordQueue()
                                }
                            }

                            1 -> {
                                FigGamingRoomReport.onStartGameStatus("3")
                                if (it.queuingIndex <= 0) {
                                    handleQueueGameResHeadOrNoWait(it)
                                } else {
                                    inQueue(it.queuingIndex)
                                    setAdRemainTimes(0)
                                    FigGamingRoomReport.onRecordQueue()
                                }
                            }

                            else -> {
                                // Any other code reports status "1" and shows errmsg before
                                // enqueueFail handles the code.
                                FigGamingRoomReport.onStartGameStatus("1")
                                ToastUtil.showShort(it.errmsg)
                                enqueueFail(it.errcode, it.errmsg)
                            }
                        }
                    }
                }
            })
        }

        // Optional "test_ip" value from Config, sent as nat info; an empty string when unset.
        val nat =  Config.getInstance(DSBaseApp.application).getString("test_ip", "")
        FigLogManager.info("GameProtocol", "发送排队请求 PROTOCOL_QUEUE_GAME_REQ test_ip:$nat gameId:${startUpArgs.mGameId}")
        val queueGameReq = DSCloudgameClientProto.QueueGameReq.newBuilder()
            .setCmdID(DSCommandIDProto.CMDID.PROTOCOL_QUEUE_GAME_REQ)
            .setUid(UserIdGenerator.getUid())
            .setGameId(startUpArgs.mGameId.toInt())
            .setNatInfo(nat)

        // The trial flag is only set when mIsTrial is exactly true, so null counts as not a trial.
        if (startUpArgs.mIsTrial == true) {
            queueGameReq.setGameTrial(1)
        }
        DSSignal.getInstance().sendGameMessage(
            DSCommandIDProto.CMDID.PROTOCOL_QUEUE_GAME_REQ,
            queueGameReq.build()
        )
    }

    /**
     * 排队请求失败处理。
     */
    private fun offerFail(retcode: Int, msg: String? = null) {
        // Handles numeric failure codes from queue preparation; -1 comes from a null pre-queue
        // result in enqueue. As in enqueueFail, the args are read before clearQueueInfo clears
        // them. Code 1 re-queries the current queue, which can run because clearQueueInfo has just
        // made the state idle; unknown codes toast and also send automatic feedback.
        FigLogManager.info(TAG, "offerFail retcode= $retcode  msg= $msg")
        val startUpArgs: GameStartArgs? = GameConnectManager.mStartUpArgs
        clearQueueInfo()
        FigGamingRoomLauncher.finishGamingRoom(0, 0L, false)
        when (retcode) {
            1 -> {
                requestCurrentQueueInfo(null)
            }

            2 -> {
                FigGamingRoomAbnormalRecovery.recovery(false, true)
            }

            3 -> {
                ToastUtil.showToast(R.string.queue_error_privilege)
            }

            5, 7 -> {
                ToastUtil.showShort("没有该游戏资源")
            }
            //时间用光了
            6 -> {
                if (!isInAutoTest()) {
                    startUpArgs?.mRemainTime = 0
                    FigLifecycleManager.runOnMainThread {
                        mPrivilegeListeners.forEach {
                            it.onQueueUIHide()
                        }
                        FigGameTimeLimit.onTrialTimeUsedUp(startUpArgs)
                    }
                }
            }
            8 -> {
                if (!isInAutoTest()) {
                    FigLifecycleManager.runOnMainThread {
                        onQueueInterrupted()
                    }
                }
            }
            //剩余时间不够
            9 -> {
                if (!isInAutoTest()) {
                    startUpArgs?.mRemainTime = 0
                    FigLifecycleManager.runOnMainThread {
                        FigGameTimeLimit.onRemainTimeUsedUp()
                    }
                }

            }
            //青少年认证失败
            11 -> {
                if (!isInAutoTest()) {
                    FigLifecycleManager.runOnMainThread {
                        FigTeenagerVerifiedManager.queueVerifiedFail(null, null)
                    }
                } else {
                    ToastUtil.showShort(msg)
                }
            }
            12 -> {
                // 1v1排队中，没有身份证
                if (!isInAutoTest()) {
                    FigLifecycleManager.runOnMainThread {
                        startUpArgs?.let {
                            // Without a live, unfinished top Activity the intercept is skipped.
                            val activity =
                                FigLifecycleManager.gStack.topActivity() as? Activity ?: return@runOnMainThread
                            if (activity.isFinishing) {
                                return@runOnMainThread
                            }
                            FigStartGamePreprocessor.teenagerIntercept(activity, startUpArgs)
                        }
                    }
                } else {
                    ToastUtil.showShort(msg)
                }
            }
            else -> {
                var toastDesc: String? = msg
                if (toastDesc.isNullOrEmpty()) {
                    toastDesc = FigLifecycleManager.mContext.resources.getString(R.string.queue_error_exception)
                }
                ToastUtil.showShort(toastDesc)
                FigAutoFeedback.autoFeedback("排队", "code=$retcode, msg=$toastDesc")
            }
        }
    }

    /**
     * onRemainTimeInit returning false lets the queue request go out; returning true stops here,
     * resetting queue counters without touching status or start-up args.
     */
    private fun parseEnterQueueInfo(startUpArgs: GameStartArgs, data: GetCloudGameEnterQueueInfoRsp) {
        // Trial task data from the response is parsed before the time check, whatever its outcome.
        FigTrialTask4Wish.parseTrialTasks(data.vDrawInfo)
        if (!FigGameTimeLimit.onRemainTimeInit(data.lTrialTime, data.lAvailableTime, data.iLimitStatus)) {
            offerInner(startUpArgs)
        } else {
            FigLogManager.info(TAG, "排队前置信息，有时长限制中断")
            clearQueueState()
        }
    }

    /**
     * Full reset: status Invalid, all queue counters through clearQueueState, and the stored
     * start-up args.
     */
    private fun clearQueueInfo() {
        FigLogManager.info(TAG, "resetQueueInfo")
        FigGamingStatusManager.onGamingStatusChanged(FigGamingStatus.Invalid)
        clearQueueState()
        GameConnectManager.clearStartUpArgs()
    }

    /**
     * Resets queue counters and flags to their idle values, stops the countdown, removes the
     * notification and sends outQueue to every callback; status and start-up args are left as they
     * are.
     */
    private fun clearQueueState() {
        FigLogManager.info(TAG, "resetQueueState")
        mPendingQueueRequest = false
        FigGamingRoomTips.updateTips(-5)
        stopQueueTimeout()
        mQueueState.set(_CGQMS_IDLE)
        mQueueSessionId = null
        mQueueRank.set(_CGQMS_IDLE)
        mQueueWaitTime.set(0)
        mRemainTime.set(0)
        mEnterGameTime.set(0L)
        mHadPositiveQueueRank = false
        FigGamingRoomService.removeNotification()
        synchronized(mCallbacks) {
            mCallbacks.forEach {
                it.outQueue()
            }
        }
    }

    /**
     * Ends the local queue. isStarted true keeps status and start-up args for the game that is
     * about to start; false wipes them too. Hiding the permission fragment and queue UI runs on
     * the main thread, posted there when called from another thread.
     */
    fun invalidQueue(isStarted: Boolean = false) {
        if (isStarted) {
            clearQueueState()
        } else {
            clearQueueInfo()
        }
        if (Looper.myLooper() != Looper.getMainLooper()) {
            FigLifecycleManager.runOnMainThread {
                FigGamingRoomSuspendManager.hideGrantPermissionFragment()
                mPrivilegeListeners.forEach {
                    it.onQueueUIHide()
                }
            }
        } else {
            FigGamingRoomSuspendManager.hideGrantPermissionFragment()
            mPrivilegeListeners.forEach {
                it.onQueueUIHide()
            }
        }
    }


    /**
     * Asks the server for this uid's current queue. It runs only from the idle state and sets
     * state 0 while running; a found queue leaves state at 0 so pushed events are accepted, and an
     * empty result resets everything and then runs requestQueueInfoAction.
     */
    fun requestCurrentQueueInfo(requestQueueInfoAction: (() -> Unit)?) {
        if (mQueueState.get() != _CGQMS_IDLE) {
            FigLogManager.info(TAG, "peek running")
            return
        } else {
            mQueueState.set(0)
        }

        FigQueueRequestManager.getUserCloudGameQueueInfo(UserIdGenerator.getUid(), object :
            FigQueueRequestManager.OnGetQueueInfoCallback {
            override fun onResult(
                queueInfo: CloudGameQueuePushInfo?,
                privilegeDetail: EnterCloudGameQueuePrivilegeDetail?,
                exceedCount: Int,
                startUpArgs: GameStartArgs?
            ) {

                if (queueInfo != null) {
                    startUpArgs?.let {
                        GameConnectManager.initStartUpArgs(it, null, true)

                        FigGamingRoomReport.onRecordQueue()

                        FigGamingRoomReport.reportClickStartGame(it.mGameId, it.mGameName, it.mMobileGame, it.mSource);
                    }
                    mPrivilegeListeners.forEach {
                        it.onPrivilegeInfoChanged(
                            queueInfo,
                            exceedCount,
                            privilegeDetail
                        )
                    }
                    setAdRemainTimes(queueInfo.lReaminAdvTimes)
                    mQueueSessionId = queueInfo.sQueueSessionId
                } else {
                    FigLogManager.info(TAG, "requestCurrentQueueInfo")
                    // clearQueueInfo puts the state back to idle before the action runs, so the
                    // action may start a new queue.
                    clearQueueInfo()
                    requestQueueInfoAction?.invoke()
                }
            }
        })
    }

    /**
     * 根据查询结果恢复排队状态。
     */
    fun restoreQueueFromQuery(startUpArgs: GameStartArgs, queuingIndex: Int, roomId: String?, holdReady: Boolean) {
        FigLogManager.info(
            TAG,
            "restoreQueueFromQuery gameId=${startUpArgs.mGameId} index=$queuingIndex holdReady=$holdReady roomId=$roomId"
        )
        // A non-blank room id equal to the current one is treated as already playing that room, so
        // nothing is restored.
        val currentRoomId = GameConnectManager.getRoomId()
        val sameRoomAlreadyGaming = !roomId.isNullOrBlank() && roomId == currentRoomId
        if (FigGamingStatusManager.isStarted() || FigGamingStatusManager.isGaming() || sameRoomAlreadyGaming) {
            FigLogManager.info(
                TAG,
                "restoreQueueFromQuery skip: already started or gaming or same room " +
                    "(started=${FigGamingStatusManager.isStarted()}, gaming=${FigGamingStatusManager.isGaming()}, sameRoom=$sameRoomAlreadyGaming)"
            )
            return
        }
        GameConnectManager.initStartUpArgs(startUpArgs, null, true)
        if (!roomId.isNullOrEmpty()) {
            GameConnectManager.updateRoomId(roomId)
            mRoomId = roomId
        }
        // Marks the queue active so pushed events are no longer dropped; a state already set is
        // kept.
        if (mQueueState.get() == _CGQMS_IDLE) {
            mQueueState.set(1)
        }
        FigLifecycleManager.runOnMainThread {
            // 检查：进入主线程时可能应用已完成 queuing+playing，不应再恢复排队态
            if (FigGamingStatusManager.isStarted() || FigGamingStatusManager.isGaming()) {
                FigLogManager.info(TAG, "restoreQueueFromQuery main thread skip: already started or gaming")
                return@runOnMainThread
            }
            // A hold-ready result counts as having waited, so the 60-second countdown is shown and
            // a later HaveHoldGame event also goes to the countdown; otherwise the user re-enters
            // the line with rank at least 1, e.g. index 0 becomes 1.
            if (holdReady) {
                mHadPositiveQueueRank = true
                queueTiming(60)
            } else {
                inQueue(if (queuingIndex > 0) queuingIndex else 1)
            }
        }
    }

    /**
     * Shows a single-button dialog on the top Activity with errmsg, or the default no-resource
     * text when errmsg is null or empty; nothing happens without a live Activity.
     */
    private fun showNoResourceDialog(errmsg: String?) {
        val activity =
            FigLifecycleManager.gStack.topActivity() as? Activity ?: return
        if (activity.isFinishing) {
            return
        }
        val message = if (errmsg != null && errmsg.isNotEmpty()) {
            errmsg
        } else {
            FigLifecycleManager.mContext.resources.getString(R.string.queue_error_no_resource)
        }

        CustomAlertView.Builder(activity)
            .setTitle3(R.string.queue_error_no_resource_title)
            .setMessage2(message)
            .setPositive4(R.string.queue_error_no_resource_confirm)
            .buildAndShow()
    }

    /**
     * Leaves the queue locally through invalidQueue and, when start-up args existed, tells the
     * server with a DequeueReq for that game id. The args are read first because
     * invalidQueue(false) clears them. The DequeueRes listener only logs the outcome.
     */
    private fun exitQueue(isStarted: Boolean = false) {
        FigLogManager.info(TAG, "pollQueue")
        val startUpArgs = GameConnectManager.mStartUpArgs
        invalidQueue(isStarted)
        if (mDeQueueGameListener == null) {
            DSSignal.getInstance().registerMessageListener(object: DisMessageListener<DSCloudgameClientProto.DequeueRes>(DSCommandIDProto.CMDID.PROTOCOL_DEQUEUE_GAME_RES) {
                override fun onMsg(msg: DSCloudgameClientProto.DequeueRes?) {
                    FigLogManager.info(TAG, "退出排队队列成功:$msg")
                    mDeQueueGameListener = this
                    msg?.let {
                        if(it.errcode == 0) {
                            FigLogManager.info(TAG, "退出排队成功 游戏ID=" + it.gameId)
                        } else {
                            FigLogManager.info(TAG, "退出排队失败 游戏ID=" +it.gameId + " uid=" + it.uid+ " errcode=" + it.errcode+ " errmsg=" + it.errmsg)
                        }
                    }
                }
            })
        }
        startUpArgs?.let { startUpArgs ->
            val dequeueReq = DSCloudgameClientProto.DequeueReq.newBuilder()
                .setCmdID(DSCommandIDProto.CMDID.PROTOCOL_DEQUEUE_GAME_REQ)
                .setUid(UserIdGenerator.getUid())
                .setGameId(startUpArgs.mGameId.toInt())
                .build()
            DSSignal.getInstance().sendGameMessage(
                DSCommandIDProto.CMDID.PROTOCOL_DEQUEUE_GAME_REQ,
                dequeueReq
            )
        }
    }

    /**
     * Disconnects from the last room id recorded by this object.
     */
    private fun disConnectGame() {
        GameConnectManager.disconnect(mRoomId, true, null)
    }

    /**
     * Hands off from queue to game: stops the countdown, passes the entry timestamp on, clears
     * queue counters while keeping status and args through invalidQueue(true), then resumes the
     * game.
     */
    private fun startGame() {
        FigLogManager.info(TAG, "startGame")
        stopQueueTimeout()
        GameConnectManager.updateEnterGameTime(mEnterGameTime.get())
        invalidQueue(true)
        FigStartGameProcessor.resumeGame()
    }

    /**
     * Runs a countdown of remainTime+1 seconds with 1-second ticks. For remainTime 60 the timer
     * lasts 61000 ms; ticks in the first 2000 ms are skipped, then a tick at 57400 ms left calls
     * queueTiming(57), which only updates notification and callbacks because status is already
     * QueueEnd. An existing timer is restarted instead of replaced, keeping its original length.
     */
    private fun startQueueTimeout(remainTime: Long) {
        if (mQueueTimeoutTimer == null) {
            mQueueTimeoutTimer = object : CountDownTimer((remainTime + 1) * 1000 ,1000L) {
                override fun onTick(millisUntilFinished: Long) {
                    if (FigGamingStatusManager.isStarted() || FigGamingStatusManager.isGaming()) {
                        FigLogManager.info(TAG, "queue timeout tick skip because already started or gaming")
                        stopQueueTimeout()
                        return
                    }
                    // Despite its name this holds the whole seconds left, e.g. 57400 ms gives 57.
                    var timePastSeconds = (millisUntilFinished / 1000).toInt()
                    // 开始后的前 2 秒内不刷新
                    if ((remainTime + 1) * 1000 - millisUntilFinished <= 2000) {
                        return
                    }
                    // Ticks with under one second left are skipped; onFinish reports 0.
                    if (timePastSeconds <= 0) {
                        return
                    }
                    queueTiming(timePastSeconds.toLong())
                }

                // On expiry the callbacks see 0 before queueTimeout leaves the queue and offers to
                // queue again.
                override fun onFinish() {
                    if (FigGamingStatusManager.isStarted() || FigGamingStatusManager.isGaming()) {
                        FigLogManager.info(TAG, "queue timeout finish skip because already started or gaming")
                        stopQueueTimeout()
                        return
                    }
                    synchronized(mCallbacks) {
                        mCallbacks.forEach {
                            it.queueTiming(0)
                        }
                    }
                    queueTimeout()
                    FigGamingRoomReport.reportQueueOutTime()
                }
            }
        }
        FigLogManager.info(TAG, "startQueueTimeout")
        mQueueTimeoutTimer?.start()
    }

    /**
     * Cancels and drops the timer so the next startQueueTimeout builds a fresh one for its own
     * remainTime.
     */
    fun stopQueueTimeout() {
        if (mQueueTimeoutTimer != null) {
            FigLogManager.info(TAG, "stopQueueTimeout")
            mQueueTimeoutTimer?.cancel()
            mQueueTimeoutTimer = null
        }
    }

    /**
     * Re-shows the queue UI for the stored start-up args without touching state.
     */
    fun resumeQueue() {
        mPrivilegeListeners.forEach {
            it.onQueueUIShow(GameConnectManager.mStartUpArgs)
        }
    }

    /**
     * Leaves the queue without asking. isQueueEnd is read before exitQueue because that call
     * resets status to Invalid; if the countdown phase had been reached, the room connection is
     * dropped as well.
     */
    fun pollDirectly(code: Int) {
        FigLogManager.info(TAG, "pollDirectly")
        val isDisconnected = FigGamingStatusManager.isQueueEnd()
        exitQueue(false)
        if (isDisconnected) {
            disConnectGame()
        }
    }

    /**
     * Asks for confirmation before leaving. Only one dialog is shown at a time and the field is
     * cleared on dismiss. During the countdown the wording is about giving up entry, otherwise
     * about leaving the line; only the negative button leaves, through pollDirectly, after
     * reporting which of the two it was.
     */
    private fun poll() {
        FigLogManager.info(TAG, "poll game=%s", GameConnectManager.mStartUpArgs)
        val topActivity = FigLifecycleManager.gStack.topActivity()
        if (topActivity != null && mPollQueueAlert == null) {
            var isInTime = FigGamingStatusManager.isQueueEnd()
            val isShowFloating = FloatingWindowManager.getInstance().isFloatingShown()
            mPollQueueAlert = CustomAlertView.Builder(topActivity)
                .setTitle3(if (isInTime) R.string.queue_give_up_title else R.string.queue_poll_title)
                .setMessage3(if (isInTime) R.string.queue_give_up_content else R.string.queue_poll_content)
                .setPositive4(R.string.queue_poll_wait)
                .setNegative5(R.string.queue_poll_confirm)
                .setFloating(isShowFloating)
                .setOnDismissListener2 {
                    mPollQueueAlert = null
                }
                .setOnClickListener2 { dialog, which ->
                    if (which == DialogInterface.BUTTON_NEGATIVE) {
                        if (isInTime) {
                            FigGamingRoomReport.onGiveUpEnterGame()
                        } else {
                            FigGamingRoomReport.onExitQueue()
                        }
                        FigGamingRoomQueue.pollDirectly(if (isInTime) 1 else 2)
                    }
                }
                .buildAndShow()
        }
    }

    /**
     * Disconnects from the room and leaves the queue, then shows the teenager verification failure
     * for iType 2, or toasts the title with a fixed fallback text.
     */
    private fun queueError(toastInfo: CloudGameNoticeToastInfo?) {
        disConnectGame()
        exitQueue()
        // iType == 2 时展示青少年认证失败提示
        if (toastInfo != null && toastInfo.iType == 2) {
            FigTeenagerVerifiedManager.queuingVerifiedFail(toastInfo.sTitle, toastInfo.sDesc)
        } else {
            if (toastInfo != null && !toastInfo.sTitle.isNullOrEmpty()) {
                ToastUtil.showShort(toastInfo?.sTitle)
            } else {
                ToastUtil.showShort("排队异常")
            }
        }
    }

    /**
     * Shows the signal error layout with one confirm button, only when the top of the stack is a
     * live Activity.
     */
    private fun onQueueInterrupted() {
        val activity = FigLifecycleManager.gStack.topActivity()
        if(activity != null && activity is Activity && !activity.isFinishing()){
            val view = LayoutInflater.from(activity).inflate(R.layout.fig_signal_error_alert_view, null)
            CustomAlertView.Builder(activity)
                .setCustomView2(view)
                .setPositive4(R.string.other_device_confirm).buildAndShow()
        }

    }

    /**
     * Handles countdown expiry. With no activity the start-up args are cleared and nothing is
     * shown; an idle state means the queue already ended. Otherwise the args are saved, the queue
     * is left through pollDirectly, and a dialog lets the user queue again with those args; any
     * open leave dialog is dismissed.
     */
    private fun queueTimeout() {
        FigLogManager.info(TAG, "queueTimeout")
        val topActivity = FigLifecycleManager.gStack.topActivity()
        if (topActivity == null) {
            GameConnectManager.clearStartUpArgs()
            return
        }
        if(mQueueState.get() == _CGQMS_IDLE) {
            return;
        }
        val args = GameConnectManager.mStartUpArgs
        pollDirectly(6)
        CustomAlertView.Builder(topActivity)
            .setTitle3(R.string.queue_timeout_title)
            .setMessage3(R.string.abnormal_queue_msg)
            .setPositive4(R.string.queue_timeout_confirm)
            .setNegative5(R.string.queue_timeout_cancel)
            .setOnClickListener2 { dialog, which ->
                if(which == DialogInterface.BUTTON_POSITIVE) {
                    FigLogManager.info(TAG, "reOfferQueue")
                    args?.apply {
                        enqueue(this)
                    }
                }
            }.buildAndShow()
        mPollQueueAlert?.dismiss()
    }

    /**
     * Stores the remaining ad count and pushes it to every callback.
     */
    fun setAdRemainTimes(remainAdvTime: Long) {
        FigLogManager.info(TAG, "setAdRemainTimes")
        mRemainAdvTime.set(remainAdvTime)
        synchronized(mCallbacks) {
            mCallbacks.forEach {
                it.adRemainTime(remainAdvTime)
            }
        }
    }

    /**
     * Registers a callback once and replays the current phase to it at once: rank capped at
     * MAX_QUEUE_SIZE plus wait and ad count while in line, remaining seconds during the countdown
     * or suspend, otherwise outQueue. The replay runs outside the lock.
     */
    fun setCallback(callback: FigGamingRoomQueueCallback) {
        FigLogManager.info(TAG, "setCallback $callback")
        synchronized(mCallbacks) {
            if (!mCallbacks.contains(callback)) {
                mCallbacks.add(callback)
            }
        }
        if (FigGamingStatusManager.isInQueue()) {
            callback.inQueue(Math.min(MAX_QUEUE_SIZE, mQueueRank.get()), mQueueWaitTime.get())
            callback.adRemainTime(mRemainAdvTime.get())
        } else if (FigGamingStatusManager.isQueueEnd()) {
            callback.queueTiming(mRemainTime.get())
        } else if (FigGamingStatusManager.isSuspend()) {
            callback.queueTiming(mRemainTime.get())
        } else {
            callback.outQueue()
        }
    }

    /**
     * Removes the callback; one that was never added is ignored.
     */
    fun removeCallback(callback: FigGamingRoomQueueCallback) {
        FigLogManager.info(TAG, "removeCallback $callback")
        synchronized(mCallbacks) {
            mCallbacks.remove(callback)
        }
    }

    /**
     * Rewrites the existing notification: the rank while in line, the remaining seconds in any
     * other phase.
     */
    private fun updateQueueNotification() {
        if (FigGamingStatusManager.isInQueue()) {
            val title = FigLifecycleManager.mContext.resources.getString(R.string.queuing_notification_title)
            val content = FigLifecycleManager.mContext.resources.getString(R.string.queuing_notification_content, mQueueRank.get())
            FigGamingRoomService.updateNotification(title, content)
        }else {
            val title = FigLifecycleManager.mContext.resources.getString(R.string.queue_timing_notification_title)
            val content = FigLifecycleManager.mContext.resources.getString(R.string.queue_timing_notification_content, mRemainTime.get())
            FigGamingRoomService.updateNotification(title, content)
        }
    }

    /**
     * Posts the notification for the current phase with the game icon; only the countdown text may
     * play the queue voice, and only when the config enables it.
     */
    internal fun showQueueNotification() {
        var title = ""
        var content = ""
        var playVoice = false

        if (FigGamingStatusManager.isInQueue()) {
            title = FigLifecycleManager.mContext.resources.getString(R.string.queuing_notification_title)
            content = FigLifecycleManager.mContext.resources.getString(R.string.queuing_notification_content, mQueueRank.get())
        } else {
            playVoice = FigGamingRoomConfig.isEnableQueueVoice()
            title = FigLifecycleManager.mContext.resources.getString(R.string.queue_timing_notification_title)
            content = FigLifecycleManager.mContext.resources.getString(R.string.queue_timing_notification_content, mRemainTime.get())
        }
        FigGamingRoomService.showNotification(title, content, GameConnectManager.mStartUpArgs?.mGameIcon, playVoice)
    }

}
