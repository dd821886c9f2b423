/*
 * Repeats a runnable on a dedicated handler thread. resetAndStart clears the queue, posts STOP at
 * once and START after the first delay, so STOP is handled first even with a zero delay. START
 * sets the running flag, and each loop() runs the task and then posts LOOP after the duration. The
 * running flag changes only in the handler callback, and quit ends the looper for good.
 */
package com.torletra.cloudgame.gamingroom.impl.utils

import android.os.Handler
import android.os.HandlerThread
import android.os.Message
import com.dornezo.mtp.utils.ThreadUtils

/**
 * 在独立线程上按固定间隔循环执行任务的计时器
 */
internal open class FigControlTimer(
    priority: Int,
    name: String = "FigTimer"
) {

    private val mTimerThread: HandlerThread
    private val mHandler: Handler
    private var mDuration = 0L
    private var mRunnable: Runnable? = null
    private var mIsRunning = false

    init {
        mTimerThread = ThreadUtils.newStartedThread(
            name,
            priority,
        )
        mHandler = Handler(mTimerThread.looper) { msg: Message ->
            when (msg.what) {
                START -> {
                    mIsRunning = true
                    loop()
                }
                LOOP -> {
                    loop()
                }
                STOP -> {
                    mIsRunning = false
                    // loop() on the timer thread may post LOOP after stop() has cleared the queue
                    // from another thread; this removes that message.
                    msg.target.removeMessages(LOOP)
                }
            }
            true
        }
    }

    fun isRunning(): Boolean {
        return mIsRunning
    }

    fun quit() {
        mHandler.removeCallbacksAndMessages(null)
        mHandler.looper.quit()
    }

    private fun loop() {
        if (mIsRunning) {
            mRunnable?.run()
            // The delay is timed from when the runnable returns: a duration of 1000 and a 200 ms
            // run give one run every 1200 ms.
            mHandler.sendEmptyMessageDelayed(LOOP, mDuration)
        }
    }

    /**
     * 停止 loop 并重置然后开始
     *
     * @param duration 毫秒
     * @param runnable runnable
     */
    fun resetAndStart(
        firstTimeDelay: Long,
        duration: Long,
        runnable: Runnable?
    ) {
        mRunnable = runnable
        stop()
        mDuration = duration
        start(firstTimeDelay)
    }

    /**
     * 停止 loop
     */
    fun stop() {
        mHandler.removeCallbacksAndMessages(null)
        mHandler.sendEmptyMessage(STOP)
    }

    /**
     * 开始 loop
     *
     * @param timeDelay 毫秒
     */
    private fun start(timeDelay: Long) {
        mHandler.sendEmptyMessageDelayed(START, timeDelay)
    }

    companion object {
        private const val START = 1
        private const val LOOP = 2
        private const val STOP = 3
    }
}
