/*
 * Probes the signalling node first and then the cloud node, and records progress as bit flags in
 * mIsServerConnected. startPing runs a 500 ms timer whose ticks call startPingInner. Each tick
 * sends a user-login packet until pingSignalSuccess sets SIGNAL_CONNECTED, then sends a protocol
 * command request until pingCloudSuccess sets CLOUD_CONNECTED and the timer stops. The success
 * callbacks also start heartbeats and report statistics. onSignalDisconnect and onSignalEndChanged
 * clear flags so the next startPing probes again, and destroyPing returns everything to INIT.
 */
package com.torletra.cloudgame.gamingroom.impl.socket

import com.torletra.cloudgame.gamingroom.FigEnvManager
import com.torletra.cloudgame.gamingroom.impl.FigNetworkChangeReceiver
import com.torletra.cloudgame.gamingroom.impl.processor.FigGamingRoomHeartBeat
import com.torletra.cloudgame.gamingroom.impl.processor.FigGamingRoomLifeCircleEvent
import com.torletra.cloudgame.gamingroom.impl.processor.FigGamingRoomStatistics
import com.torletra.cloudgame.gamingroom.impl.startup.GameConnectManager
import com.torletra.cloudgame.gamingroom.impl.utils.FigControlTimer
import com.torletra.cloudgame.gamingroom.impl.utils.NetworkChangeManager
import com.torletra.cloudgame.gamingroom.log.FigLogManager
import com.torletra.proto.DSCommandIDProto
import com.torletra.proto.ProxyRouteMain
import com.torletra.signal.DSSignal
import com.duowan.YYT.UserLogin
import java.util.concurrent.atomic.AtomicInteger

/**
 * 扫描信令，健康检测
 */
object FigGamingRoomPing {
    private const val TAG = "FigGamingRoomPing"
    private const val PING_INTERVAL = 500L // 每500ms探测一次
    /**
     * Each state is its own bit (1, 2, 4), combined with or.
     */
    private const val INIT = 1
    private const val SIGNAL_CONNECTED = 2
    private const val CLOUD_CONNECTED = 4

    /**
     * A single timer serves both probe stages; stopPing stops it and startPing restarts it.
     */
    private val mPingTimer = FigControlTimer(0)

    /**
     * Only pingSignal increments it; stopPing and pingSignalSuccess reset it to 0.
     */
    private var mPingCount = AtomicInteger(0) // 探测次数

    /**
     * For example, 3 (INIT or SIGNAL_CONNECTED) means the signal node answered but the cloud has
     * not.
     */
    private var mIsServerConnected = INIT //1（初始化）

    private val mNetworkStatusChangedListener = object : NetworkChangeManager.OnNetworkStatusChangedListener {
        override fun onChanged(oldStatus: Int, status: Int) {
        }
    }

    /**
     * Registers the listener once, when the object is first accessed.
     */
    init {
        FigNetworkChangeReceiver.addNetworkChangedListener(mNetworkStatusChangedListener)
    }

    private fun startPingInner() {
        // The order of the branches means the cloud is never probed until the signal probe has
        // succeeded.
        when {
            !isPingSignalSuccess() -> {
                //还未探测信令服务成功
                pingSignal()
            }
            !isPingCloudSuccess() -> {
                //还未探测云端服务成功
                pingCloud()
            }
            else -> {
                // Both bits are set, so probing ends.
                stopPing()
            }
        }
    }

    /**
     * 重置探测定时器
     */
    private fun stopPing() {
        FigLogManager.info(TAG,"停止探测")
        mPingTimer.stop()
        mPingCount.set(0)
    }

    /**
     * 销毁探测
     */
    fun destroyPing() {
        FigLogManager.info(TAG,"销毁探测，清除状态")
        stopPing()
        // Dropping both success bits makes the next startPing begin again with the signal probe.
        mIsServerConnected = INIT
    }

    /**
     * 探测云端是否成功
     */
    fun isPingCloudSuccess(): Boolean {
        // Infix and binds tighter than >, so this tests the bit: 5 and 4 = 4 > 0 gives true, while
        // 3 and 4 = 0 gives false.
        return mIsServerConnected and CLOUD_CONNECTED > 0
    }

    /**
     * 探测信令节点是否成功
     */
    fun isPingSignalSuccess(): Boolean {
        return mIsServerConnected and SIGNAL_CONNECTED > 0
    }

    /**
     * 信令断开
     */
    fun onSignalDisconnect() {
        if (isPingSignalSuccess()) {
            // xor clears the bit only because the check above proved it set; for example, 7 xor 2
            // = 5.
            mIsServerConnected = mIsServerConnected xor SIGNAL_CONNECTED
        }
        // The cloud bit is cleared too, because a cloud result is only meaningful on top of a
        // working signal link.
        if (isPingCloudSuccess()) {
            mIsServerConnected = mIsServerConnected xor CLOUD_CONNECTED
        }
    }

    fun onSignalEndChanged() {
        //节点变更时，需要重新探测云端
        stopPing()
        if (isPingCloudSuccess()) {
            mIsServerConnected = mIsServerConnected xor CLOUD_CONNECTED
        }
    }

    /**
     * 探测云端服务成功
     */
    fun pingCloudSuccess() {
        // The guard stops a repeated success reply from reporting statistics or starting the
        // heartbeat twice.
        if (!isPingCloudSuccess()) {
            FigLogManager.info(TAG,"探测云端成功，探测次数=${mPingCount.get()}")
            mIsServerConnected = mIsServerConnected or CLOUD_CONNECTED
            stopPing()
            FigGamingRoomStatistics.onConnectCloudSuccess()
            FigGamingRoomStatistics.reportGamingRoomEvent(FigGamingRoomLifeCircleEvent.LifeCircleEvent2110,
                    FigGamingRoomLifeCircleEvent.LifeCircleEvent2120)
            FigGamingRoomHeartBeat.startCloudHeartBeat()
        }
    }

    /**
     * 探测信令服务成功
     *
     * @param userLogin
     */
    fun pingSignalSuccess(userLogin: UserLogin) {
        if (!isPingSignalSuccess()) {
            FigLogManager.info(TAG,"探测信令节点成功，roomId=${userLogin.sRoomId}, 探测次数=${mPingCount.get()}")
            mIsServerConnected = mIsServerConnected or SIGNAL_CONNECTED
            // The count is reset before startPing; if the timer is already running, startPing
            // calls startPingInner immediately, which now sends the first cloud probe.
            mPingCount.set(0)
            startPing()
            FigGamingRoomHeartBeat.startHeartBeat()
        }
    }

    /**
     * 每PING_INTERVAL时间交替探测信令和云端
     */
    fun startPing() {
        // An idle timer is started with zero delay; a running timer is left on its schedule and
        // one probe step is run right away.
        val timer = mPingTimer
        if (!timer.isRunning()) {
            FigLogManager.info(TAG,"开始探测")
            timer.resetAndStart(0, PING_INTERVAL) {
                startPingInner()
            }
        } else {
            startPingInner()
        }
    }

    /**
     * 探测当前节点是否可用
     */
    private fun pingSignal() {
        val now = mPingCount.incrementAndGet()
        FigLogManager.info(TAG,"探测信令节点 $now, roomId=${GameConnectManager.getRoomId()}")
        val roomId = GameConnectManager.getRoomId()
        // Without a room id, no packet is sent, but the attempt is still counted.
        if (roomId != null) {
            val userLogin = UserLogin(roomId)
            FigGamingRoomSocket.sendMsgPacket(FigGamingRoomSocketCommand.csCommandUserLogin, userLogin.toByteArray())
        }
    }

    /**
     * 探测当前云端节点是否可用
     */
    private fun pingCloud() {
        // Runs on every cloud probe tick until pingCloudSuccess stops the timer.
        GameConnectManager.sendProxyChange()
        val clientInfo = ProxyRouteMain.CloudGameClientInfo.newBuilder()
            .setCmdID(DSCommandIDProto.CMDID.PROTOCOL_COMMAND_REQUEST)
            .setPlatform("android")
            .setVersion(FigEnvManager.versionName)
            .build()
        FigLogManager.info(TAG, "sendGameControlMsg PROTOCOL_COMMAND_REQUEST")
        DSSignal.getInstance().send(DSCommandIDProto.CMDID.PROTOCOL_COMMAND_REQUEST, clientInfo)
    }
}
