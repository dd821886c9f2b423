/*
 * Holds the current gaming status and a stream-ready flag as bindable properties that views
 * observe and other code queries. onGamingStatusChanged filters incoming states before applying
 * them. Applying a started or gaming status stops the queue timeout, and applying Invalid also
 * clears the stream-ready flag.
 */
package com.torletra.cloudgame.gamingroom.impl

import com.torletra.cloudgame.gamingroom.api.FigGamingStatus
import com.torletra.cloudgame.gamingroom.impl.queue.FigGamingRoomQueue
import com.torletra.cloudgame.gamingroom.impl.utils.DependencyUtil
import com.torletra.cloudgame.gamingroom.log.FigLogManager
import com.duowan.ark.bind.DependencyProperty
import com.duowan.ark.bind.ViewBinder

object FigGamingStatusManager {

    private var mFigGamingStatus: DependencyProperty<FigGamingStatus> = DependencyProperty(FigGamingStatus.Invalid)
    private var mStreamReady: DependencyProperty<Boolean> = DependencyProperty(false)

    /**
     * Pair each bind with unbindFigGamingStatus on the same object.
     */
    fun <V> bindFigGamingStatus(v: V, viewBinder: ViewBinder<V, FigGamingStatus>) {
        DependencyUtil.bind(v, mFigGamingStatus, viewBinder)
    }

    fun getFigGamingStatus(): FigGamingStatus = mFigGamingStatus.get()

    fun isGaming() = mFigGamingStatus.get().isGaming()

    fun isInQueue() = mFigGamingStatus.get().isInQueue

    fun isInvalid(): Boolean {
        return mFigGamingStatus.get() == FigGamingStatus.Invalid
    }

    fun isQueueEnd() = mFigGamingStatus.get().isQueueEnd

    fun isQueuing() = mFigGamingStatus.get().isQueuing

    /**
     * Performs the same check as isStarted.
     */
    fun isStartQeue() = mFigGamingStatus.get().isStarted()

    fun isStarted() = mFigGamingStatus.get().isStarted()

    fun isStartingQueue() = mFigGamingStatus.get().isStartingQueue()

    fun isStreamReady(): Boolean = mStreamReady.get()

    fun isSuspend() = mFigGamingStatus.get().isSuspend()

    /**
     * A status ordered before Starting is dropped when its key is not above the current key,
     * unless it is Invalid; Starting and later states always apply, even when repeated.
     */
    fun onGamingStatusChanged(status: FigGamingStatus) {
        if (status != FigGamingStatus.Invalid
            && status.key <= mFigGamingStatus.get().key
            && status < FigGamingStatus.Starting) {
            FigLogManager.info(
                "FigGamingStatusManager",
                "ignore downgrade or same status: "
                        + mFigGamingStatus.get()
                        + " -> "
                        + status
            )
            return;
        }
        FigLogManager.info("FigGamingStatusManager", "onGamingStatusChanged status=" + status)
        mFigGamingStatus.set(status)
        if (status.isStarted() || status.isGaming()) {
            FigGamingRoomQueue.stopQueueTimeout();
        }
        // Invalid resets the session, so stream readiness is cleared with it.
        if (status == FigGamingStatus.Invalid) {
            onStreamReady(false);
        }
    }

    fun onStreamReady(ready: Boolean) {
        FigLogManager.info("FigGamingStatusManager", "onStreamReady ready=" + ready)
        mStreamReady.set(ready)
    }

    fun <V> unbindFigGamingStatus(v: V) {
        DependencyUtil.unbind(v, mFigGamingStatus)
    }
}
