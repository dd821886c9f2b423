/*
 * Shows queue progress in a floating overlay whose inner queue view is driven by queue callbacks.
 * The overlay registers with the queue only while it is attached to a window. Every callback is
 * posted through the main-thread runner before it reaches the inner view. Taps on that view come
 * back here and become a confirm or cancel action on the queue.
 */
package com.torletra.cloudgame.queue

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.torletra.cloudgame.cgsupport.R
import com.torletra.cloudgame.floating.BaseFloatingLayout
import com.torletra.cloudgame.gamingroom.api.FigGamingRoomQueueCallback
import com.torletra.cloudgame.gamingroom.impl.queue.FigGamingRoomQueue
import com.torletra.cloudgame.gamingroom.impl.utils.FigSystemUiUtils
import com.torletra.cloudgame.gamingroom.lifecycle.FigLifecycleManager

class FigQueuingFloatingView(context: Context) : BaseFloatingLayout(context),
    FigGamingRoomQueueCallback, View.OnClickListener
{
    private var mFigGamingRoomStartingView: FigQueueView? = null

    init {
        initView()
    }

    private fun initView()
    {
        mlayout = LayoutInflater.from(context).inflate(R.layout.fig_queuing_floating_view, this) as ViewGroup
        mFigGamingRoomStartingView = findViewById(R.id.queuing_view)
        // The overlay is the click listener for the inner view's buttons, so their taps reach
        // onClick below.
        mFigGamingRoomStartingView?.initClickListener(this) // 设置监听
    }

    /** 排队中 */
    override fun inQueue(rank: Int, time: Long) {
        update(rank, time)
    }

    /** 更新广告时间 */
    override fun adRemainTime(remainAdvTime: Long) {
        FigLifecycleManager.runOnMainThread {
            mFigGamingRoomStartingView?.apply {
                setAdRemainTime(remainAdvTime)
            }
        }
    }

    /** 排队实时时间 */
    override fun queueTiming(time: Long) {
        // Negative timer values are dropped; other values are sent with -1 in the rank position.
        if (time >= 0) {
            update(-1, time)
        }
    }

    /** 退出排队 */
    override fun outQueue() {
        // Leaving the queue is shown as rank 0 with time 0.
        update(0, 0)
    }

    /** 设置界面 */
    private fun update(rank: Int, time: Long) {
        // Updates are posted rather than applied on the calling thread, and become no-ops if the
        // inner view was not found.
        FigLifecycleManager.runOnMainThread {
            mFigGamingRoomStartingView?.apply {
                /** 更新排队信息 */
                onQueueChanged(rank, time)
            }
        }
    }

    override fun isRememberPositionInfo(): Boolean {
        return false
    }

    override fun getDefaultXOffset(): Int {
        // Starts at half the base layout's default horizontal offset.
        return super.getDefaultXOffset()/2
    }

    override fun getDefaultYOffset(): Int {
        return super.getDefaultYOffset()
    }

    override fun getFloatingHeight(): Int {
        // The height is the sum of two fixed dimensions, resolved through the lifecycle manager's
        // context rather than this view's.
        return FigLifecycleManager.mContext.resources.getDimensionPixelSize(R.dimen.dp360) +
                FigLifecycleManager.mContext.resources.getDimensionPixelSize(R.dimen.dp149)
    }

    override fun getFloatingWidth(): Int {
        return FigSystemUiUtils.getDisplayWidth()
    }

    fun initBaseData(gameName: String, cover: String, gameIcon: String, source: String) {
        // The third argument is always false from this overlay.
        mFigGamingRoomStartingView?.initBaseData(gameName, cover, false, gameIcon, source)
    }

    override fun onClick(v: View) {
        when (v.id) {
            // Only these two ids cancel; any other clicked id counts as confirm.
            R.id.starting_game_cancel, R.id.queue_cancel -> { // cancel
                FigGamingRoomQueue.onAction(false)
            }
            else  -> { // confirm
                FigGamingRoomQueue.onAction(true)
            }
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        keepScreenOn = true
        // Registering here and removing on detach limits queue callbacks, and keeping the screen
        // on, to the time the overlay is attached.
        FigGamingRoomQueue.setCallback(this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        keepScreenOn = false
        FigGamingRoomQueue.removeCallback(this)
    }
}
