/*
 * Shows a list of tip strings one at a time: the current tip slides up and out while the next
 * slides in from below, and the layout then waits before the next slide. Tips arrive through a
 * binding registered on attach, which passes either the VIP or the regular description list to
 * addTips. addTips clears all state and, while attached, calls startRoll to show the first tip.
 * Each slide is a ValueAnimator whose end listener posts mRollRunnable after a pause, and that
 * runnable calls startRoll to advance the index and start the animator again. The loop runs this
 * way until the list changes or the view detaches, while background and width follow screen
 * orientation and text styling follows VIP status.
 */
package com.torletra.cloudgame.gamingroom.impl.ui.widget

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.content.res.Configuration
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.torletra.cloudgame.gamingroom.impl.FigLoadingGameDescModule
import com.torletra.cloudgame.gamingroom.impl.R
import com.torletra.cloudgame.gamingroom.impl.vip.FigGamingRoomVipManager
import com.torletra.cloudgame.gamingroom.lifecycle.FigLifecycleManager
import com.torletra.cloudgame.gamingroom.log.FigLogManager
import com.duowan.ark.bind.ViewBinder
import com.dornezo.YYT.GetCloudGameConfigInfoRsp

/**
 * description :动态更新Tips布局
 */
class AutoRollTipsLayout : FrameLayout {

    companion object{
        private const val TAG = "AutoRollTipsLayout"
        /**
         * Length of one slide, in milliseconds.
         */
        private const val ANIMATOR_TIME = 1000L
        /**
         * Pause in milliseconds after a slide ends, and before the first slide, until the next
         * step runs.
         */
        private const val ROLL_WAIT_TIME = 3000L
    }
    /**
     * True only between attach and detach; addTips starts rolling only while this is set.
     */
    private var mIsVisible = false

    //显示内容实体
    private val mTips = arrayListOf<String>()

    //View宽高
    private var mWidth = 0
    private var mHeight = 0

    //显示的View
    private var mFirstView:TextView? = null
    private var mSecondView:TextView? = null

    //当前滚动到的位置
    private var mOldCurrent = 0
    /**
     * mOldCurrent indexes the tip leaving on the first view during a slide, and mCurrent indexes
     * the tip on the second view, which stays on screen between slides.
     */
    private var mCurrent = 0
    /**
     * Posted with a delay to advance one step; every path that posts it removes any pending copy
     * first, so at most one is queued.
     */
    private val mRollRunnable = Runnable {
        startRoll(false)
    }

    //动画
    private val mAnimator: ValueAnimator = ValueAnimator.ofFloat(0f, 1f)

    constructor(context: Context) : super(context) {
        initView(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs){
        initView(context)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr){
        initView(context)
    }

    private fun initView(context: Context) {
        LayoutInflater.from(context).inflate(R.layout.fig_roll_tips_layout, this, true)

        // Loaded every time but only attached to the text views for VIP users.
        val drawable =  context.resources.getDrawable(R.drawable.fig_game_room_load_vip_icon,null)

        mFirstView = findViewById<TextView>(R.id.fig_tips_text1)
        mSecondView = findViewById<TextView>(R.id.fig_tips_text2)
        // VIP users get the icon at the start of both text views, 8 px of padding and the VIP text
        // colour; others get no icon and the regular tips colour. The choice is made once here, so
        // a later change in VIP status does not restyle the texts.
        if (FigGamingRoomVipManager.isVipUser()) {
            mFirstView?.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null)
            mFirstView?.setCompoundDrawablePadding(8)
            mFirstView?.setTextColor(context.resources.getColor(R.color.color_E4B977))

            mSecondView?.setTextColor(context.resources.getColor(R.color.color_E4B977))
            mSecondView?.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null)
            mSecondView?.setCompoundDrawablePadding(8)
        } else {
            mFirstView?.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
            mFirstView?.setCompoundDrawablePadding(0)

            mSecondView?.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
            mSecondView?.setCompoundDrawablePadding(0)

            mFirstView?.setTextColor(context.resources.getColor(R.color.fig_tips_color))
            mSecondView?.setTextColor(context.resources.getColor(R.color.fig_tips_color))
        }

        mAnimator.duration = ANIMATOR_TIME
        // For fraction v the first view moves from 0 to -height and the second from height to 0;
        // with height 60 and v 0.5 the first sits at -30 and the second at 30.
        mAnimator.addUpdateListener {
            val v = it.animatedValue as Float
            mFirstView?.translationY = -height * v
            mSecondView?.translationY = height * (1 - v)
        }
        mAnimator.addListener(object : Animator.AnimatorListener{
            override fun onAnimationRepeat(animation: Animator) {}
            override fun onAnimationCancel(animation: Animator) {
                //动画取消
                FigLogManager.debug(TAG, "轮播cancel")
                FigLifecycleManager.removeOnMainThread(mRollRunnable)
            }
            // On a finished slide the outgoing view is hidden, leaving the second view at rest on
            // mCurrent, and the next step is queued. ValueAnimator also calls this after
            // onAnimationCancel, so a cancel queues the runnable again.
            override fun onAnimationEnd(animation: Animator) {
                FigLogManager.debug(TAG, "轮播end")
                mFirstView?.visibility = View.INVISIBLE
                FigLifecycleManager.removeOnMainThread(mRollRunnable)
                FigLifecycleManager.runOnMainThread(mRollRunnable, ROLL_WAIT_TIME)
            }
            override fun onAnimationStart(animation: Animator) {
                FigLogManager.debug(TAG, "轮播start")
                mFirstView?.visibility = View.VISIBLE
                // Texts come from the indices at start time; an index outside the list shows
                // "default" followed by the index instead of throwing.
                mFirstView?.text = if (mOldCurrent >= 0 && mOldCurrent < mTips.size) mTips[mOldCurrent] else "default$mOldCurrent"
                mFirstView?.translationY = 0f
                mSecondView?.visibility = View.VISIBLE
                mSecondView?.text = if (mCurrent >= 0 && mCurrent < mTips.size) mTips[mCurrent] else "default$mCurrent"
                mSecondView?.translationY = height.toFloat()
            }
        })
    }

    //横竖屏切换
    private fun resetOrientation() {
        // Portrait fills the parent width up to dp359 with dp8 margins; landscape uses a fixed
        // width with no cap or margins. Each case also picks a VIP or a regular background.
        if (resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            //竖屏
            if (FigGamingRoomVipManager.isVipUser()) {
                setBackgroundResource(R.drawable.fig_loading_tips_vertical_vip)
            } else {
                setBackgroundResource(R.drawable.fig_loading_tips_vertical)
            }

            // The cast needs this view to sit in a ConstraintLayout and to already have
            // layoutParams, which holds once attached.
            val params = layoutParams as ConstraintLayout.LayoutParams
            params.width = LayoutParams.MATCH_PARENT
            params.matchConstraintMaxWidth = FigLifecycleManager.mContext.resources.getDimensionPixelSize(R.dimen.dp359)
            params.marginStart = FigLifecycleManager.mContext.resources.getDimensionPixelSize(R.dimen.dp8)
            params.marginEnd = FigLifecycleManager.mContext.resources.getDimensionPixelSize(R.dimen.dp8)
            layoutParams = params
        } else {
            //横屏
            if (FigGamingRoomVipManager.isVipUser()) {
                setBackgroundResource(R.drawable.fig_loading_tips_horizontal_vip)
            } else {
                setBackgroundResource(R.drawable.fig_loading_tips_horizontal)
            }

            val params = layoutParams as ConstraintLayout.LayoutParams
            // Example: dp300 plus dp77 gives the landscape width; matchConstraintMaxWidth 0
            // removes the portrait cap.
            params.width = FigLifecycleManager.mContext.resources.getDimensionPixelSize(R.dimen.dp300) + FigLifecycleManager.mContext.resources.getDimensionPixelSize(R.dimen.dp77)
            params.matchConstraintMaxWidth = 0
            params.marginStart = 0
            params.marginEnd = 0
            layoutParams = params
        }
    }

    /**
     * Empty list hides both views and stops the loop. If a tip is already shown, initiative true
     * only restarts the wait, while false advances one tip and slides. If nothing is shown yet,
     * the first tip is placed without animation.
     */
    private fun startRoll(initiative: Boolean) {
        FigLogManager.debug(TAG, "轮播")
        if (mTips.isNullOrEmpty() || mTips.size <= 0){
            //出错，不再处理
            mFirstView?.visibility = View.INVISIBLE
            mSecondView?.visibility = View.INVISIBLE
            FigLifecycleManager.removeOnMainThread(mRollRunnable)
            return
        }

        // A visible view means rolling has begun; addTips hides both views, so its call always
        // takes the else branch.
        if (mFirstView?.visibility != View.INVISIBLE || mSecondView?.visibility != View.INVISIBLE) {
            if (initiative) {
                FigLifecycleManager.removeOnMainThread(mRollRunnable)
                FigLifecycleManager.runOnMainThread(mRollRunnable, ROLL_WAIT_TIME)
            } else {
                mOldCurrent = mCurrent
                // Wraps to the start: with 3 tips and mCurrent 2, mOldCurrent becomes 2 and
                // mCurrent becomes (2+1)%3 = 0.
                mCurrent = (mOldCurrent + 1) % mTips.size
                mAnimator.start()
            }
        } else {
            mFirstView?.visibility = View.INVISIBLE
            // The second view is the resting slot; addTips resets its translation to 0, so the
            // first tip appears in place.
            mSecondView?.visibility = View.VISIBLE
            mSecondView?.text = if (mTips.size > 0) mTips[0] else "default0"
            mCurrent = 0
            // A single tip stays still: nothing is queued, so no slide ever starts.
            if (mTips.size <= 1) return
            FigLifecycleManager.removeOnMainThread(mRollRunnable)
            FigLifecycleManager.runOnMainThread(mRollRunnable, ROLL_WAIT_TIME)
        }
    }

    //展示的tips类容
    fun addTips(tips: ArrayList<String>?) {
        // The whole layout is hidden when the new list is null or empty.
        visibility = if (tips.isNullOrEmpty()) View.INVISIBLE else View.VISIBLE
        mTips.clear()
        // Cancelling makes the end listener queue the runnable, so the removal below has to come
        // after it.
        if (mAnimator.isRunning) {
            mAnimator.cancel()
        }
        FigLifecycleManager.removeOnMainThread(mRollRunnable)
        // mOldCurrent is not reset here; startRoll sets it before every slide.
        mCurrent = 0
        mFirstView?.visibility = View.INVISIBLE
        mSecondView?.visibility = View.INVISIBLE
        mFirstView?.translationY = 0f
        mSecondView?.translationY = 0f

        if (tips.isNullOrEmpty()){
            return
        }
        mTips.addAll(tips)
        // While detached the list is only stored, and nothing is shown or queued.
        if (mIsVisible) {
            //正在显示
            startRoll(true)
        }
    }

    /**
     * mIsVisible is set before binding, so tips delivered by the binder start rolling at once.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        mIsVisible = true
        FigLoadingGameDescModule.bindLoadingDesc(this, object : ViewBinder<AutoRollTipsLayout, GetCloudGameConfigInfoRsp>() {
            override fun bindView(view: AutoRollTipsLayout, data: GetCloudGameConfigInfoRsp?): Boolean {
                // VIP users get vVipLoadingGameDesc when it is non-empty; anyone else, or a VIP
                // with an empty VIP list, gets vLoadingGameDesc. A null response or config passes
                // null, which hides the layout.
                addTips(if (FigGamingRoomVipManager.isVipUser() && !data?.tConfigInfo?.vVipLoadingGameDesc.isNullOrEmpty()) data?.tConfigInfo?.vVipLoadingGameDesc else data?.tConfigInfo?.vLoadingGameDesc)
                return true
            }
        })
        resetOrientation()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        resetOrientation()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        FigLoadingGameDescModule.unbindLoadingDesc(this)
        mIsVisible = false
        if (mAnimator.isRunning) {
            mAnimator.cancel()
        }
        // Drops the runnable that the cancel above queued, so no step runs while detached.
        FigLifecycleManager.removeOnMainThread(mRollRunnable)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        mWidth = w
        mHeight = h
    }
}
