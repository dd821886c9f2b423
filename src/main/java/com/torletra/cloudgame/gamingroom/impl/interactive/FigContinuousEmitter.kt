/*
 * Repeats registered callbacks at per-event intervals from one shared FigControlTimer. Adding an
 * event returns an id and starts the timer if it is idle; each tick fires every event whose
 * interval has elapsed. Removing the last event stops the timer. mEvents, the timer start and the
 * timer stop are guarded by mLock, and callbacks run while it is held.
 */
package com.torletra.cloudgame.gamingroom.impl.interactive

import com.torletra.cloudgame.gamingroom.impl.utils.FigControlTimer
import java.util.HashMap
import kotlin.math.abs
import kotlin.math.roundToLong

object FigContinuousEmitter {
    interface ContinuousEventCallback {
        fun onEvent()
    }

    class EventTimerInfo(
        var mLastTime: Long,
        val mInterval: Long,
        val mCallback: ContinuousEventCallback?
    )

    /**
     * 1/60 is about 0.0167 and rounds to 0, so this floor is 0 and only negative intervals are
     * raised to it.
     */
    private val kMinInterval = (1 / 60f).roundToLong()

    private var mControlTimer: FigControlTimer? = null
    private val mLock = Any()
    private val mEvents = HashMap<Int, EventTimerInfo>()
    private var mEventId = 0
    private fun eventTimerInfoWithCallback(interval: Long, callback: ContinuousEventCallback?) =
        EventTimerInfo(System.currentTimeMillis(), interval, callback)

    private fun startContinuousEventTimer(firstInterval: Long) {
        if (mControlTimer == null) {
            mControlTimer = FigControlTimer(0)
        }
        // A timer that is already running is left alone, so firstInterval only takes effect when
        // an event is added while the timer is idle.
        if (mControlTimer?.isRunning() != true) {
            mControlTimer?.resetAndStart(firstInterval, kMinInterval) {
                synchronized(mLock) {
                    val currentTime = System.currentTimeMillis()
                    mEvents.forEach {
                        val timeoutOffset = currentTime - it.value.mLastTime
                        // An event fires once the elapsed time is at least its interval minus 5
                        // ms: with an interval of 100, 96 ms fires and 94 ms does not. Firing
                        // resets its start time to now.
                        if (abs(timeoutOffset - it.value.mInterval) <= 5 || timeoutOffset > it.value.mInterval) {
                            val mValue = it.value
                            mValue.mLastTime = currentTime
                            mValue.mCallback?.onEvent()
                        }
                    }
                }

            }
        }
    }

    private fun stopContinuousEventTimer() {
        mControlTimer?.stop()
    }


    /**
     * 添加一个连续事件(用于持续发送某个事件，比如持续发送鼠标移动事件等)，此方法“线程安全”
     * @param firstInterval 第一个时间间隔或称首次触发动作的间隔，单位毫秒
     * @param interval 事件发送间隔，单位毫秒
     * @param callback 回调
     * @return 事件Id，用于持续事件控，
     */
    fun addContinuousEvent(firstInterval: Long, interval: Long, callback: ContinuousEventCallback?): Int {
        synchronized(mLock) {
            // Ids start at 1 and count up.
            mEventId++
            val mInterval = when {
                interval < kMinInterval -> {
                    kMinInterval
                }
                else -> {
                    interval
                }
            }
            val info = eventTimerInfoWithCallback(mInterval, callback)
            mEvents[mEventId] = info
            startContinuousEventTimer(firstInterval)
            // Fires once immediately, inside the lock, before the id is returned.
            callback?.onEvent()
            return mEventId
        }
    }

    fun onSendEvent() {
        synchronized(mLock) {
            mEvents.forEach {
                // Fires every event now without touching mLastTime, so the next timed firing is
                // not pushed back.
                it.value.mCallback?.onEvent()
            }
        }
    }

    /**
     * 移除一个连续事件，此方法为“线程安全”
     * @param eventId 事件Id
     */
    fun removeContinuousEvent(eventId: Int) {
        synchronized(mLock) {
            mEvents.remove(eventId)
            // Removing an unknown id leaves the map unchanged; the timer stops only when no events
            // remain.
            if (mEvents.isEmpty()) {
                stopContinuousEventTimer()
            }
        }
    }

}
