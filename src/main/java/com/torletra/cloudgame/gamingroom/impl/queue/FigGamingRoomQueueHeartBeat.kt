/*
 * Watches a queue session with a once-per-second timer. At each interval boundary it clears the
 * reply flag and builds a heartbeat request, and if no reply came since the previous boundary it
 * counts a loss. receiveHeartBeat sets the flag and resets the count. Tips get 5 on the tenth
 * straight loss and -5 on the next reply. stop resets both counters.
 */
package com.torletra.cloudgame.gamingroom.impl.queue

import com.torletra.cloudgame.gamingroom.impl.prompt.FigGamingRoomTips
import com.torletra.cloudgame.gamingroom.impl.utils.FigControlTimer
import com.torletra.cloudgame.gamingroom.log.FigLogManager
import com.torletra.cloudgame.gamingroom.userid.UserIdGenerator
import com.dornezo.YYT.OnCloudGameQueueHeartBeatReq
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger

object FigGamingRoomQueueHeartBeat {
    private const val TAG = "FigGamingRoomQueueHeartBeat"
    /**
     * Default of 60 seconds, in milliseconds, used until setHeartBeatInterval replaces it.
     */
    private const val HEART_BEAT_INTERVAL = 60 * 1000L
    private const val MAX_LOSS_COUNT = 10

    private var mQueueTimer: FigControlTimer? = null
    private val mHeartBeatLostCount = AtomicInteger(0)
    private val mIsReceived = AtomicBoolean(false)

    /**
     * Read on every tick, so changing it while running shifts which ticks count as boundaries.
     */
    private var mHeartBeatInterval = HEART_BEAT_INTERVAL

    private fun sendHeartBeat(sessionId: String) {
        val req = OnCloudGameQueueHeartBeatReq()
        req.sQueueSessionId = sessionId
        req.sProxyIp = ""
        req.tId = UserIdGenerator.userId
    }

    private fun startQueueTimer(sessionId: String) {
        // The timer is created once and reused; the takeIf below skips a second start while it is
        // running.
        if (mQueueTimer == null) {
            mQueueTimer = FigControlTimer(0)
        }

        FigLogManager.info(TAG, "startQueueTimer")
        // Local to each start, so a restart begins at tick 0, which sends at once without counting
        // a loss.
        var count = 0
        mQueueTimer?.takeIf {
            !it.isRunning()
        }?.let {
            // Ticks once per second; a heartbeat is sent every mHeartBeatInterval milliseconds
            it.resetAndStart(0L, 1000L) {
                // Each send tick with no reply since the previous send counts as one loss;
                // the flag is cleared on every send, so a reply covers one heartbeat interval.
                if (count > 0 && count * 1000 % mHeartBeatInterval == 0L && !mIsReceived.get()) {
                    mHeartBeatLostCount.incrementAndGet()
                    FigLogManager.info(TAG, "queue heatBeat loss count %s", mHeartBeatLostCount.get())
                    // Equality raises the tip only once, when the tenth loss arrives; with a
                    // 60-second interval that is about 600 seconds after the first unanswered
                    // send.
                    if (mHeartBeatLostCount.get() == MAX_LOSS_COUNT) {
                        FigGamingRoomTips.updateTips(5)
                    }
                }
                if (count * 1000 % mHeartBeatInterval == 0L) {
                    mIsReceived.set(false)
                    sendHeartBeat(sessionId)
                }
                count += 1
            }
        }
    }

    private fun stopQueueTimer() {
        mQueueTimer?.let {
            FigLogManager.info(TAG, "stopQueueTimer")
            it.stop()
        }
        mIsReceived.set(false)
        mHeartBeatLostCount.set(0)
    }

    fun receiveHeartBeat() {
        mIsReceived.set(true)
        // Only undoes the tip raised at the threshold; fewer losses just reset the count.
        if (FigGamingRoomQueueHeartBeat.mHeartBeatLostCount.get() >= FigGamingRoomQueueHeartBeat.MAX_LOSS_COUNT) {
            FigGamingRoomTips.updateTips(-5)
        }
        FigGamingRoomQueueHeartBeat.mHeartBeatLostCount.set(0)
    }

    fun setHeartBeatInterval(interval: Int) {
        // Zero or negative values are ignored; 30 becomes 30000 ms.
        if (interval > 0) {
            mHeartBeatInterval = interval * 1000L
        }
    }

    fun start(sessionId: String) {
        FigLogManager.info(TAG, "startHeartBeat id=$sessionId, ${" interval="}$mHeartBeatInterval")
        startQueueTimer(sessionId)
    }

    fun stop() {
        FigLogManager.info(TAG, "stopHeartBeat")
        stopQueueTimer()
    }
}
