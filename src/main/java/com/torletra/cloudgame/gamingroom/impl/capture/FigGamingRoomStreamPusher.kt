/*
 * Sends encoding parameters through the registered callback on a timer until success is reported.
 * startPush fires a push at once and then every PUSH_INTERVAL while the success flag is unset.
 * pushSuccess sets the flag once, stops the timer and reports statistics. destroyPush stops the
 * timer and clears the flag, so a later startPush pushes again. Without init, ticks skip the push
 * but still record a push statistic.
 */
package com.torletra.cloudgame.gamingroom.impl.capture

import com.torletra.cloudgame.gamingroom.impl.processor.FigGamingRoomLifeCircleEvent
import com.torletra.cloudgame.gamingroom.impl.processor.FigGamingRoomStatistics
import com.torletra.cloudgame.gamingroom.impl.utils.FigControlTimer
import com.torletra.cloudgame.gamingroom.log.FigLogManager

import java.util.concurrent.atomic.AtomicBoolean

object FigGamingRoomStreamPusher {
	private const val TAG = "FigGamingRoomStreamPusher"

	private const val PUSH_INTERVAL = 1000L // 重试的间隔

	private var mCallback: StreamPusherCallback? = null

	private val mPushSuccess = AtomicBoolean(false)

	// 推流定时器
	private val mPusherTimer = FigControlTimer(0)
	private fun startPushInner() {
		if (!mPushSuccess.get()) {
			FigLogManager.info(TAG, "发编码参数推流")
			mCallback?.push()

			FigGamingRoomStatistics.onPushStream()
		}
	}

	private fun stopPush() {
		FigLogManager.info(TAG, "停止发编码参数推流")
		mPusherTimer.stop()
	}

	fun destroyPush() {
		stopPush()
		mPushSuccess.set(false)
	}

	fun init(callback: StreamPusherCallback) {
		this.mCallback = callback
	}

	fun pushSuccess() {
		if (!mPushSuccess.get()) {
			FigLogManager.info(TAG, "发编码参数成功")
			mPushSuccess.set(true)
			stopPush()

			FigGamingRoomStatistics.onSendStreamParamsSuccess()
			FigGamingRoomStatistics.reportGamingRoomEvent(FigGamingRoomLifeCircleEvent.LifeCircleEvent2130,
				FigGamingRoomLifeCircleEvent.LifeCircleEvent2140)
		}
	}

	fun startPush() {
		// A running timer means a push cycle is already active, so repeat calls neither restart it
		// nor record another send statistic.
		if (mPusherTimer.isRunning()) return

		FigLogManager.info(TAG, "开始发编码参数推流")

		FigGamingRoomStatistics.onSendStreamParams()

		// 立即推一次
		mPusherTimer.resetAndStart(0, PUSH_INTERVAL) {
			startPushInner()
		}
	}

	interface StreamPusherCallback {
		fun push()
	}
}
