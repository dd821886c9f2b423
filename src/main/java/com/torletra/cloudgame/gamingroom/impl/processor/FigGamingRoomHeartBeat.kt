/*
 * Sends a heartbeat once per second to the signalling node and to the cloud game, and tracks
 * missed replies. startHeartBeat() drives a timer whose tick logs statistics every third tick,
 * then sends each heartbeat whose ping check has passed. Each send marks its heartbeat as pending,
 * and the reply handlers clear that mark and reset the loss count. A long enough run of unanswered
 * cloud heartbeats calls HeartBeatAction.onIdle() and shows the exit notification on the main
 * thread. stopHeartBeat() stops the timer and resets the loss state so a restart begins clean.
 */
package com.torletra.cloudgame.gamingroom.impl.processor

import com.torletra.cloudgame.gamingroom.impl.socket.FigGamingRoomPing
import com.torletra.cloudgame.gamingroom.impl.socket.FigGamingRoomSocket
import com.torletra.cloudgame.gamingroom.impl.startup.GameConnectManager
import com.torletra.cloudgame.gamingroom.impl.utils.FigControlTimer
import com.torletra.cloudgame.gamingroom.lifecycle.FigLifecycleManager
import com.torletra.cloudgame.gamingroom.log.FigLogManager
import com.duowan.YYT.CloudGameHeartbeat
import com.duowan.YYT.ProtocolPacket

import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicLong

/**
 * 发送云端心跳
 */
object FigGamingRoomHeartBeat {

    private const val TAG = "FigGamingRoomHeartBeat"

    private var mAction: HeartBeatAction? = null

    /**
     * Period of the heartbeat timer in milliseconds.
     */
    const val HEART_BEAT_INTERNAL = 1000L

    private const val MAX_LOSS_COUNT = 50 //1s发一次，50s定时器时间

    /**
     * Consecutive sends whose reply never came; the reply handlers and stopHeartBeat() reset it to
     * 0.
     */
    private val mSignalHeartBeatLostCount = AtomicInteger(0)

    private val mCloudHeartBeatLostCount = AtomicInteger(0)

    /**
     * Replies received since the last statistics log, reset every third tick.
     */
    private val mReceivedSignalHeartBeatCount = AtomicInteger(0)

    private val mReceivedCloudHeartBeatCount = AtomicInteger(0)

    /**
     * Start as true so the first send is not counted as a loss; each send sets its flag to false
     * and a reply sets it back to true.
     */
    private val mIsSignalReceived = AtomicBoolean(true)

    private val mIsCloudReceived = AtomicBoolean(true)

    /**
     * One sequence shared by both heartbeat kinds, so it advances by 1 or 2 per tick.
     */
    private val mHeartBeatId = AtomicLong(0)

    //云端心跳检测
    private var mHeartbeatExpired = 60

    private val mHeartTimer = FigControlTimer(0)

    private fun cloudHeartBeat() {
        if (!mIsCloudReceived.get()) {
            FigLogManager.info(TAG, "云端心跳丢失 count=${mCloudHeartBeatLostCount.incrementAndGet()}")
            // Equality fires once per run of losses: with the default 60 and one send per second,
            // about a minute without a reply triggers it, and further losses keep counting without
            // firing again until a reply resets the count.
            if (mCloudHeartBeatLostCount.get() == mHeartbeatExpired) {
                FigLogManager.info(TAG, "onHeartbeatExpired")
                //切到主线程
                FigLifecycleManager.runOnMainThread {
                    mAction?.onIdle()
                    FigGamingRoomProcessor.showExitNotification()
                }
            }
        }
        val ts = System.currentTimeMillis()
        // Mobile sessions send on the proxy channel and others on the control channel, each
        // wrapped in a ProtocolPacket with its own type.
        if (GameConnectManager.isMobile()) {
            val cloudGameHeartbeat = CloudGameHeartbeat(mHeartBeatId.incrementAndGet(), ts)
            val protocolPacket  = ProtocolPacket(13, cloudGameHeartbeat.toByteArray())
            FigGamingRoomSocket.sendMsgPacket("proxy", protocolPacket.toByteArray())
        } else {
            val cloudGameHeartbeat = CloudGameHeartbeat(mHeartBeatId.incrementAndGet(), ts)
            val protocolPacket  = ProtocolPacket(999, cloudGameHeartbeat.toByteArray())
            FigGamingRoomSocket.sendMsgPacket("control", protocolPacket.toByteArray())
        }
        FigLogManager.info(TAG, "发送云端心跳 ts=$ts")

        mIsCloudReceived.set(false)
    }

    private fun reportInterval3Second() {
        // A steady 1 or 2 ids per tick both hit a multiple of 3 every third tick, for example ids
        // 0, 2, 4, 6 log at 0 and 6. Only the received counts are reset here, not the loss counts.
        if (mHeartBeatId.get() % 3 == 0L) {
            FigLogManager.info(TAG, "上报心跳事件mReceivedSignalHeartBeatCount=$mReceivedSignalHeartBeatCount,mReceivedCloudHeartBeatCount=$mReceivedCloudHeartBeatCount, mSignalHeartBeatLostCount=$mSignalHeartBeatLostCount, mCloudHeartBeatLostCount=$mCloudHeartBeatLostCount")

            resetReportCount()
        }
    }

    private fun resetReportCount() {
        mReceivedSignalHeartBeatCount.set(0)
        mReceivedCloudHeartBeatCount.set(0)
    }

    private fun signalHeartBeat() {
        // Signalling losses are only logged and never lead to the idle action.
        if (!mIsSignalReceived.get()) {
            FigLogManager.info(TAG, "信令节点心跳丢失 count=${mSignalHeartBeatLostCount.incrementAndGet()}")
        }
        val cloudGameHeartbeat = CloudGameHeartbeat(mHeartBeatId.incrementAndGet(), System.currentTimeMillis())
        // Unlike the cloud heartbeat, this is sent as raw bytes without a ProtocolPacket.
        FigGamingRoomSocket.sendMsgPacket("heartbeat", cloudGameHeartbeat.toByteArray())

        mIsSignalReceived.set(false)
    }

    fun init(action: HeartBeatAction) {
        mAction = action
    }

    fun receiveHeartBeat() {
        FigLogManager.debug(TAG, "云端心跳回包")
        mIsCloudReceived.set(true)
        mReceivedCloudHeartBeatCount.incrementAndGet()

        mCloudHeartBeatLostCount.set(0)
    }

    fun signalHeartBeatReceived(heartbeat: CloudGameHeartbeat) {
        // Round trip is measured against the timestamp the reply carries back.
        val rtt = System.currentTimeMillis() - heartbeat.lTs
        FigLogManager.debug(TAG, "信令节点心跳回包 rtt=$rtt")
        mIsSignalReceived.set(true)
        mSignalHeartBeatLostCount.set(0)
        //统计信息上报
        mReceivedSignalHeartBeatCount.incrementAndGet()
    }

    fun startCloudHeartBeat() {
        FigLogManager.info(TAG, "开始云端心跳")
        // Sends one cloud heartbeat right away, outside the timer, and counts a loss if the
        // previous one is still pending.
        cloudHeartBeat()
    }

    fun getCloudHeartBeatLostCount() = mCloudHeartBeatLostCount.get()

    fun startHeartBeat() {
        FigLogManager.info(TAG, "开始心跳")
        mHeartTimer.resetAndStart(
            0,
            HEART_BEAT_INTERNAL,
            {
                reportInterval3Second()
                // The signalling heartbeat needs a remote socket, the new signalling path and a
                // successful signalling ping; the cloud heartbeat only needs its ping.
                if (!FigGamingRoomSocket.isLocalSocket() && FigGamingRoomSocket.isNewSignal && FigGamingRoomPing.isPingSignalSuccess()) {
                    signalHeartBeat()
                }
                if (FigGamingRoomPing.isPingCloudSuccess()) {
                    cloudHeartBeat()
                }
            }
        )
    }

    fun stopHeartBeat() {
        FigLogManager.info(TAG, "停止游戏心跳")
        mHeartTimer.stop()

        // Resetting the flags to true keeps the first send after a restart from counting as a
        // loss, and resetting the id restarts the three-tick logging at id 0.
        mIsCloudReceived.set(true)
        mIsSignalReceived.set(true)
        mCloudHeartBeatLostCount.set(0)
        mSignalHeartBeatLostCount.set(0)
        mHeartBeatId.set(0L)
    }

    fun updateHeartbeatExpired(expire: Int) {
        FigLogManager.info(TAG, "updateHeartbeatExpired expire=%s", expire)
        // The threshold is checked on every loss, so the new value applies from the next missed
        // reply.
        mHeartbeatExpired = expire
    }

    interface HeartBeatAction {

        fun onIdle()
    }
}
