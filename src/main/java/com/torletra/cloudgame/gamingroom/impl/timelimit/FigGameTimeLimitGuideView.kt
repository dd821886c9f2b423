/*
 * Shows a draggable floating prompt with the remaining play time and one action button, and moves
 * it as the user drags. While the view is attached, it registers a binder with FigGameTimeLimit.
 * Each positive remaining-time value picks the texts and a numeric button tag from the limit type
 * and the login state, and the click handler dispatches on that tag. Both the button and the close
 * view then call FigGameTimeLimit.resetRemainTimeGuide, except the pay action, which returns
 * first. Touches are split so that small movements reach the child buttons, while longer drags are
 * intercepted and fed to a GestureDetector whose listener moves the view inside its parent.
 */
package com.torletra.cloudgame.gamingroom.impl.timelimit

import android.content.Context
import android.content.DialogInterface
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.torletra.cloudgame.gamingroom.alert.CustomAlertView
import com.torletra.cloudgame.gamingroom.impl.FigGamingRoomComponent
import com.torletra.cloudgame.gamingroom.impl.R
import com.torletra.cloudgame.gamingroom.impl.report.FigGamingRoomEventEnum
import com.torletra.cloudgame.gamingroom.impl.report.FigGamingRoomReport
import com.torletra.cloudgame.gamingroom.impl.startup.GameConnectManager
import com.torletra.cloudgame.gamingroom.lifecycle.FigLifecycleManager
import com.duowan.ark.bind.ViewBinder
import com.umeng.analytics.MobclickAgent
import com.dornezo.mtp.utils.FP

import java.lang.ref.WeakReference
import java.util.HashMap

/**
 * Draggable floating guide showing the remaining play time together with a buy / login action.
 */
class FigGameTimeLimitGuideView : ConstraintLayout {
    private var mTrialRemainTime: TextView? = null
    private var mBuyGame: TextView? = null
    private var mCloseView: View? = null

    constructor(context: Context) : super(context) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initView()
    }

    /**
     * Inflates the layout into this view itself (attachToRoot true) and wires both click handlers.
     * Every constructor calls it, so the children are found however the view is created.
     */
    private fun initView() {
        LayoutInflater.from(context).inflate(R.layout.fig_buy_game_guide_view, this, true)
        mTrialRemainTime = findViewById(R.id.trial_remain_time)
        mBuyGame = findViewById(R.id.buy_game)
        mBuyGame?.setOnClickListener {
            // Tag is set in bindView: 1 = pay, 2 = trial action, 3 = login
            when (it.tag as Int) {
                // The pay branch opens the payment dialog and logs a click event, then returns
                // before resetRemainTimeGuide, so the guide stays on screen.
                1 -> {
                    DSPayDialogFragment.showFragment(context)
                    val map = mutableMapOf<String, Any>()
                    map["type"] = "click"
                    MobclickAgent.onEventObject(context, "click_gaming_room_payment", map)
                    return@setOnClickListener
                }
                2 -> {
                    FP.isEmptyText(GameConnectManager.mStartUpArgs?.mTrialURLAction)
                }
                3 -> {
                    // Asks for confirmation first, and only the positive button triggers the
                    // host's login callback. The guide is reset as soon as the dialog is shown,
                    // whatever the answer.
                    CustomAlertView.Builder(context)
                        .setTitle3(R.string.fig_login_confirm_title)
                        .setPositive4(R.string.queue_login)
                        .setNegative5(R.string.queue_login_cancel)
                        .setCancelable(true)
                        .setOnClickListener2 { dialog, which ->
                            if (which == DialogInterface.BUTTON_POSITIVE) {
                                FigGamingRoomComponent.mCallback?.validLogin()
                            }
                        }.buildAndShow()
                }
            }
            // Reached for tags 2 and 3 and for any other tag value, because the when has no else
            // branch that returns.
            FigGameTimeLimit.resetRemainTimeGuide()
        }

        mCloseView = findViewById(R.id.close)
        mCloseView?.setOnClickListener {
            FigGameTimeLimit.resetRemainTimeGuide()
        }
    }

    /**
     * Reports the top-tip shown event with notice_type time_less. Only the logged-in game-time
     * branch of bindView calls it, so every bind that picks the buy text reports again.
     */
    private fun reportEventShowBuy() {
        val extroInfo = HashMap<String, String>()
        extroInfo["notice_type"] = "time_less"
        FigGamingRoomReport.onEvent(FigGamingRoomEventEnum.GAME_BUY_TIME_TOP_TIP_SHOW, extroInfo)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The binder is registered on attach and removed in onDetachedFromWindow, so updates reach
        // the view only while it is in a window.
        FigGameTimeLimit.bindRemainTime(this, object : ViewBinder<FigGameTimeLimitGuideView, Long>() {
            override fun bindView(view: FigGameTimeLimitGuideView?, vo: Long): Boolean {
                // Zero or negative values leave the texts and the tag as they were.
                if (vo > 0) {
                    // Branch order matters: the game remain-time limit wins over the tick limit.
                    // Only when neither holds does the button get tag 2, with a download or
                    // stream-purchase label chosen by GameConnectManager.isMobile.
                    if (FigGameTimeLimit.isGameRemainTimeLimit()) {
                        if (FigGamingRoomComponent.isNotLogin()) {
                            mBuyGame?.text = FigLifecycleManager.mContext.resources.getString(R.string.fig_to_login)
                            mBuyGame?.tag = 3
                            // The number formatted is the constant TOURIST_GAME_REMAIN_TIME
                            // divided by 60, not the bound value vo.
                            mTrialRemainTime?.text =
                                FigLifecycleManager.mContext.resources.getString(
                                    R.string.fig_to_login_guide,
                                    FigGameTimeLimit.TOURIST_GAME_REMAIN_TIME / 60
                                )
                        } else {
                            mBuyGame?.text =
                                FigLifecycleManager.mContext.resources.getString(R.string.fig_buy_game)
                            mBuyGame?.tag = 1
                            mTrialRemainTime?.text =
                                FigLifecycleManager.mContext.resources.getString(
                                    R.string.fig_trial_remain_time, FigGameTimeLimit.GAME_REMAIN_TIME / 60
                                )
                            this@FigGameTimeLimitGuideView.reportEventShowBuy()
                        }
                    } else if (FigGameTimeLimit.isTickRemainTimeLimit()) {
                        if (FigGamingRoomComponent.isNotLogin()) {
                            mBuyGame?.text = FigLifecycleManager.mContext.resources.getString(R.string.fig_to_login)
                            mBuyGame?.tag = 3
                            mTrialRemainTime?.text = FigLifecycleManager.mContext.resources.getString(
                                R.string.fig_experience_time_out_guide,
                                FigGameTimeLimit.TOURIST_GAME_REMAIN_TIME / 60
                            )
                        } else {
                            mBuyGame?.text =
                                FigLifecycleManager.mContext.resources.getString(R.string.fig_to_earn_game_time)
                            // Logged-in users under the tick limit still get tag 1, so this
                            // earn-time label opens the same payment dialog. The message formats
                            // vo itself, converted to Int.
                            mBuyGame?.tag = 1
                            mTrialRemainTime?.text =
                                FigLifecycleManager.mContext.resources.getString(
                                    R.string.fig_insufficient_game_time_exit_guide, vo.toInt()
                                )
                        }
                    } else {
                        mBuyGame?.text =
                            FigLifecycleManager.mContext.resources.getString(
                                if (GameConnectManager.isMobile()) R.string.fig_download_game else R.string.fig_buy_stream_game
                            )
                        mBuyGame?.tag = 2
                        // Only this branch formats the bound value, converting it through
                        // getRemainMinute.
                        mTrialRemainTime?.text =
                            FigLifecycleManager.mContext.resources.getString(
                                R.string.fig_trial_remain_time, FigGameTimeLimit.getRemainMinute(vo)
                            )
                    }
                }
                return false
            }
        })
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        FigGameTimeLimit.unbindRemainTime(this)
    }

    /**
     * The listener holds this view, so the detector's onDown and onScroll callbacks move this
     * view.
     */
    private var mGesture: GestureDetector =
        GestureDetector(FigLifecycleManager.mContext, MoveGestureListener(this@FigGameTimeLimitGuideView))
    /**
     * Down position in this view's local coordinates, used only to decide when a drag starts.
     */
    private var mDownX: Float = 0f
    private var mDownY: Float = 0f

    /**
     * On DOWN the detector gets the event here, so onDown records the start position even when a
     * child button takes the gesture. Any later event more than 10 px from the down point (squared
     * distance above 100) is intercepted and taken from the child. Moving from (50,50) to (58,56)
     * gives 64+36=100 and stays with the child, while (58,57) gives 113 and starts the drag.
     */
    override fun onInterceptTouchEvent(e: MotionEvent?): Boolean {
        when (e?.action) {
            MotionEvent.ACTION_DOWN -> {
                mDownX = e.x
                mDownY = e.y
                mGesture.onTouchEvent(e)
            }
            else -> {
                if (e != null && ((mDownX - e.x) * (mDownX - e.x) + (mDownY - e.y) * (mDownY - e.y)) > 100f) {
                    return true
                }
            }
        }
        return super.onInterceptTouchEvent(e)
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        // DOWN is skipped because onInterceptTouchEvent already passed it to the detector.
        // Returning true keeps the rest of the gesture coming to this view.
        if (event?.action != MotionEvent.ACTION_DOWN) {
            mGesture.onTouchEvent(event)
        }
        return true
    }

    /**
     * Holds the view weakly; once get returns null, the drag callbacks change nothing.
     */
    class MoveGestureListener(view: View) : GestureDetector.SimpleOnGestureListener() {
        private var mDownX: Float = 0f
        private var mDownY: Float = 0f
        /**
         * View position at the down event. Each scroll adds the whole finger movement to it,
         * instead of adding the per-event distances.
         */
        private var mDownLocationX: Float = 0f
        private var mDownLocationY: Float = 0f
        private var mView: WeakReference<View>? = WeakReference(view)

        override fun onDown(e: MotionEvent?): Boolean {
            // Raw screen coordinates are used because the view moves under the finger, and local
            // coordinates would shift with it.
            mDownX = e?.rawX ?: 0f
            mDownY = e?.rawY ?: 0f
            mView?.get()?.apply {
                mDownLocationX = this.x
                mDownLocationY = this.y
            }
            return super.onDown(e)
        }

        override fun onScroll(
            e1: MotionEvent?,
            e2: MotionEvent?,
            distanceX: Float,
            distanceY: Float
        ): Boolean {
            e2?.apply {
                var viewParentWidth = 0
                mView?.get()?.apply {
                    var locationX = e2.rawX - mDownX
                    var locationY = e2.rawY - mDownY
                    var parentHeight = 0
                    val parent = this.parent
                    if (parent is ViewGroup) {
                        val viewParent = parent as ViewGroup
                        viewParentWidth = viewParent.width
                        parentHeight = viewParent.height
                    }
                    // The new x is the start position plus the finger's raw movement, clamped to
                    // [0, parent width - view width]. For example, start 600, drag +200, view 400
                    // wide in a 1080 parent: 800+400 exceeds 1080, so x becomes 680.
                    locationX = locationX + mDownLocationX
                    if (locationX < 0f) {
                        locationX = 0f
                    } else if (locationX + this.width > viewParentWidth) {
                        locationX = (viewParentWidth - this.width).toFloat()
                    }
                    this.x = locationX

                    // The same rule applies vertically, keeping the whole view inside the parent's
                    // height.
                    locationY = locationY + mDownLocationY
                    if (locationY < 0f) {
                        locationY = 0f
                    } else if (locationY + this.height > parentHeight) {
                        locationY = (parentHeight - this.height).toFloat()
                    }
                    this.y = locationY
                }
            }
            return super.onScroll(e1, e2, distanceX, distanceY)
        }
    }
}
