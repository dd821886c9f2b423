/*
 * Shows a floating bubble during a cloud game session, with the game icon, a spinning progress
 * ring and a text line. The text shows elapsed play time, a queue rank or enter-game message, or
 * an in-gaming message when another client has taken over. When attached to the window, the view
 * keeps the screen on, starts the ring, and binds running-time updates from FigGamingRoomProcessor
 * unless queuing is in progress. It then registers with FigGamingRoomQueue for queue callbacks.
 * Those callbacks unbind the running time before writing queue text. Detaching unbinds and
 * unregisters, and a tap resumes the queue or game.
 */
package com.torletra.cloudgame.gamingroom.impl.floating

import android.content.Context
import android.content.res.Configuration
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions
import com.torletra.cloudgame.floating.BaseFloatingLayout
import com.torletra.cloudgame.floating.FloatingWindowManager
import com.torletra.cloudgame.floating.OrientationListener
import com.torletra.cloudgame.gamingroom.api.FigGamingRoomQueueCallback
import com.torletra.cloudgame.gamingroom.api.IFigGamingRoomUI
import com.torletra.cloudgame.gamingroom.impl.FigGamingRoomComponent
import com.torletra.cloudgame.gamingroom.impl.FigGamingStatusManager
import com.torletra.cloudgame.gamingroom.impl.R
import com.torletra.cloudgame.gamingroom.impl.processor.FigGamingRoomProcessor
import com.torletra.cloudgame.gamingroom.impl.queue.FigGamingRoomQueue
import com.torletra.cloudgame.gamingroom.impl.startup.FigStartGameProcessor
import com.torletra.cloudgame.gamingroom.impl.startup.GameConnectManager
import com.torletra.cloudgame.gamingroom.lifecycle.FigLifecycleManager
import com.torletra.cloudgame.gamingroom.log.FigLogManager
import com.duowan.ark.bind.ViewBinder
import com.dornezo.mtp.utils.DensityUtil

class FigGamingFloatingView(context: Context) : BaseFloatingLayout(context),
    FigGamingRoomQueueCallback {
    /**
     * These pixel offsets, converted from 14dp and 66dp, are subtracted from the base class's
     * default X and Y offsets in getDefaultXOffset and getDefaultYOffset.
     */
    private val FLOATING_RIGHT_OFFSET =
        DensityUtil.dip2px(FigLifecycleManager.mContext, 14f)
    private val FLOATING_BOTTOM_OFFSET =
        DensityUtil.dip2px(FigLifecycleManager.mContext, 66f)

    private var mGameIcon: ImageView? = null
    private var mTick: TextView? = null
    private var mProgressView: View? = null
    private var mRotateAnimation: RotateAnimation? = null
    /**
     * Records whether this view is bound to FigGamingRoomProcessor's running time, so bind and
     * unbind stay paired and neither runs twice.
     */
    private var mRunningTimeBound: Boolean = false

    private fun bindRunningTimeIfNeed() {

        if (mRunningTimeBound) {
            return
        }

        // On takeover the flag stays false and the in-gaming text is shown, so a later call can
        // still bind once the takeover has ended.
        if (GameConnectManager.isTakenOverByOtherClient) {
            mTick?.text = context.getString(R.string.game_floating_in_gaming)
            return
        }

        mRunningTimeBound = true
        FigGamingRoomProcessor.bindRunningTime(
            this,
            object : ViewBinder<FigGamingFloatingView, Int>() {
                override fun bindView(
                    view: FigGamingFloatingView,
                    time: Int?
                ): Boolean {
                    // Takeover is checked again on every tick because it can start after binding;
                    // while it lasts, the tick keeps the in-gaming text instead of the time.
                    if (GameConnectManager.isTakenOverByOtherClient) {
                        mTick?.text = context.getString(R.string.game_floating_in_gaming)
                        return true
                    }
                    // A null time from the processor makes time!! throw here.
                    mTick?.text = convertSecToTimeString(time!!)
                    return true
                }
            })
    }

    private fun unbindRunningTimeIfNeed() {

        if (!mRunningTimeBound) {
            return
        }

        mRunningTimeBound = false
        FigGamingRoomProcessor.unbindRunningTime(this)
    }

    /**
     * Splits seconds into hours, minutes and seconds; for example 3725 gives 1 hour, remainder
     * 125, then 2 minutes and 5 seconds, shown as "01:02:05". Hours are not wrapped at 24.
     */
    private fun convertSecToTimeString(second: Int): String {
        val hour = second / 3600
        val minus = second % 3600
        val minute = minus / 60
        val sec = minus % 60
        return String.format("%02d:%02d:%02d", hour, minute, sec)
    }

    init {
        initView()
    }

    private fun initView() {
        // Inflates the layout with this view as parent and keeps the returned ViewGroup in the
        // base class's mlayout.
        mlayout = LayoutInflater.from(context).inflate(R.layout.fig_gaming_floating_view, this)
                as ViewGroup


        findViewById<View>(R.id.close_floating).setOnClickListener {
            val gamingRoomUI: IFigGamingRoomUI? = FigGamingRoomComponent.getGamingRoomUI()
            gamingRoomUI?.exitGame()
        }
        mGameIcon = findViewById(R.id.game_icon)
        mTick = findViewById(R.id.gaming_tick)
        mProgressView = findViewById(R.id.gaming_progress)


        setOnTouchListener(FloatingListener())
        val options: RequestOptions = RequestOptions
            .bitmapTransform(CircleCrop())
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .format(DecodeFormat.PREFER_RGB_565)

        // Glide crops the icon to a circle, caches it on disk and decodes it as RGB_565, which
        // takes two bytes per pixel instead of four.
        Glide.with(this).asBitmap().apply(options)
            .load(GameConnectManager.getGameIcon())
            .into(mGameIcon!!)
    }

    private fun startAnimation() {
        if (mRotateAnimation == null) {
            // Rotates from 0 to -360 degrees about the view's centre, one counterclockwise turn
            // every 4.8 seconds, repeating without end.
            mRotateAnimation = RotateAnimation(
                0f, -360f, RotateAnimation.RELATIVE_TO_SELF,
                0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f
            )
            mRotateAnimation!!.interpolator = LinearInterpolator()
            mRotateAnimation!!.duration = 4800
            mRotateAnimation!!.repeatCount = Animation.INFINITE
            mRotateAnimation!!.fillAfter = true
            mRotateAnimation!!.startOffset = 10
        }

        if (null != mRotateAnimation) {
            // Starts only when no animation is attached, so repeated queue callbacks do not
            // restart the spin; clearAnimation in stopAnimation lets it start again later.
            if (mProgressView?.animation == null) {
                mProgressView?.visibility = View.VISIBLE
                mProgressView?.startAnimation(mRotateAnimation)
            }
        }
    }

    private fun stopAnimation() {
        mProgressView?.clearAnimation()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        keepScreenOn = true
        mProgressView?.visibility = View.VISIBLE
        startAnimation()
        // While queuing, no timer is bound and the text is left to the queue callbacks.
        if (!FigGamingStatusManager.isQueuing()) {
            if (GameConnectManager.isTakenOverByOtherClient) {
                unbindRunningTimeIfNeed()
                mTick?.text = context.getString(R.string.game_floating_in_gaming)
            } else {
                bindRunningTimeIfNeed()
            }
        }
        // Registration is undone in onDetachedFromWindow, so the queue stops calling into a
        // detached view.
        FigGamingRoomQueue.setCallback(this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        keepScreenOn = false
        unbindRunningTimeIfNeed()
        FigGamingRoomQueue.removeCallback(this)
    }

    override fun destroy() {
        super.destroy()
        // Base cleanup runs first, then the rotation is cleared from the progress view.
        stopAnimation()
    }

    override fun onSingleTapConfirmed() {
        super.onSingleTapConfirmed()
        FigStartGameProcessor.resumeQueueOrGame()
    }

    override fun queueTiming(remainTime: Long) {
        // Unbinding happens on the calling thread before the UI work is posted, so the timer stops
        // writing elapsed time over the queue text.
        unbindRunningTimeIfNeed()
        FigLifecycleManager.runOnMainThread {
            mProgressView?.visibility = View.VISIBLE
            startAnimation()
            mTick?.text = FigLifecycleManager.mContext.resources.getString(R.string.queue_enter_game)
        }
    }

    override fun adRemainTime(remainAdvTime: Long) {}
    override fun inQueue(rank: Int, waitTime: Long) {
        unbindRunningTimeIfNeed()
        updateQueue(true, rank, 0)
    }

    private fun updateQueue(inQueue: Boolean, rank: Int, totalPlayer: Int) {
        FigLifecycleManager.runOnMainThread {
            mProgressView?.visibility = View.VISIBLE
            startAnimation()
            if (inQueue) {
                if (rank > 0) {
                    // A rank of 12 shows "12", while 999 or more gets a plus, so 1200 shows
                    // "1200+". A rank of zero or below shows the enter-game text instead.
                    val rankStr = if (rank >= 999) "$rank+" else "" + rank
                    mTick?.text =
                        FigLifecycleManager.mContext.resources.getString(R.string.queue_rank, rankStr)
                } else {
                    mTick?.text = FigLifecycleManager.mContext.resources.getString(R.string.queue_enter_game)
                }
            }
        }
    }

    override fun outQueue() {
        FigLifecycleManager.runOnMainThread {
            stopAnimation()
            mProgressView?.visibility = View.GONE
            mTick?.text = ""
            // Leaving the queue stops the ring, clears the text and hides the whole bubble.
            visibility = GONE
        }
    }

    /**
     * 是否可以划入边缘隐藏的布局
     */
    override fun isSlideDismissEnable(): Boolean {
        return false
    }

    /**
     * 是否靠近边框自动吸边
     */
    override fun isAutoAttachSide(): Boolean {
        return true
    }

    /**
     * 悬浮窗口的宽度
     */
    override fun getFloatingWidth(): Int {
        // Width and height read the same dp100 dimension, so the window is square.
        return FigLifecycleManager.mContext.resources.getDimensionPixelSize(R.dimen.dp100)
    }

    /**
     * 悬浮窗口的高度
     */
    override fun getFloatingHeight(): Int {
        return FigLifecycleManager.mContext.resources.getDimensionPixelSize(R.dimen.dp100)
    }


    override fun getDefaultXOffset(): Int {
        return super.getDefaultXOffset() - FLOATING_RIGHT_OFFSET
    }

    override fun getDefaultYOffset(): Int {
        return super.getDefaultYOffset() - FLOATING_BOTTOM_OFFSET
    }
    override fun onConfigurationChanged(newConfig: Configuration?) {
        super.onConfigurationChanged(newConfig)
        // Nothing happens once the base class reports the view released. Otherwise orientation,
        // window size and then layout are refreshed in that order.
        if (!hasReleased()) {
            FigLogManager.info(
                "FigGamingFloatingView",
                "onConfigurationChanged"
            )
            OrientationListener.getInstance().updateOrientation()
            FloatingWindowManager.getInstance().updateWindowSize()
            updateFloatingViewLayout()
        }
    }
}
