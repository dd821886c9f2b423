/*
 * Draws and drives an on-screen touch control that stands for a mouse button or wheel, set up from
 * a CGClientGameControl whose iMouseType picks the action: 0 or any unlisted value is left, 1
 * right, 2 middle, 3 wheel up, 4 wheel down, 5 wheel direction. initWithConfig stores the config,
 * and onDisplayChanged derives the text, icon and margins from it. Size callbacks then rescale the
 * labels and move the icon. Touch callbacks inherited from the keyboard control become
 * FigMouseControlSender calls, all using this control's single MouseEvent. Type 5 behaves
 * differently: dragging up or down sends scaled wheel events, a long press holds the middle
 * button, and the release in onControlTouchUp ends both.
 */
package com.torletra.cloudgame.gamingroom.impl.interactive.control

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import com.torletra.cloudgame.gamingroom.impl.R
import com.torletra.cloudgame.gamingroom.impl.interactive.iconedit.FigControlIconRepository
import com.torletra.cloudgame.gamingroom.impl.protocol.pc.MouseEvent
import com.torletra.cloudgame.gamingroom.lifecycle.FigLifecycleManager
import com.torletra.cloudgame.gamingroom.log.FigLogManager
import com.dornezo.YYT.CGClientGameControl

/**
 * @brief 鼠标控件
 */
class FigMouseControl : FigKeyboardControl {
    //-------------------------------------------------//
    //---------------------- 变量 ----------------------//
    //-------------------------------------------------//
    private var mSendMiddleAlready = false
    /**
     * Reused for every event this control sends; the sender rewrites its position and button
     * fields before each send, and its wheel delta for wheel sends.
     */
    private val mMouseEvent = MouseEvent()
    /**
     * Icon picked by onDisplayChanged; it is shown again on release and when a type 5 drag returns
     * to CENTER.
     */
    private var mIconRes = 0
    /**
     * Latest drag distance from setLocationType, so each onClickInterval tick scrolls at the
     * current speed.
     */
    private var mDelta = 0f
    /**
     * Bottom margin that lifts the icon above the bottom label; starts at dp15 and is replaced by
     * 10% of the view height once onSizeChanged sees a nonzero height.
     */
    private var mIconViewBottomMarginSize = FigLifecycleManager.mContext
        .resources.getDimensionPixelOffset(R.dimen.dp15)
    /**
     * @brief 根据控件配置的鼠标动作，返回默认的鼠标图标
     */
    private val defaultIcon: Int
        get() {
            // The left-button image is the fallback both with no config and for type 0 or any
            // unlisted type.
            var res = R.drawable.fig_mouse_left_selector
            if (null != mControl) {
                //1 右键, 2 中键, 3 滚轮上, 4 滚轮下, 5 滚轮方向
                res = when (mControl!!.iMouseType) {
                    1 -> R.drawable.fig_mouse_right_selector
                    2 -> R.drawable.fig_mouse_middle_selector
                    3 -> R.drawable.fig_mouse_wheel_up_selector
                    4 -> R.drawable.fig_mouse_wheel_down_selector
                    5 -> R.drawable.fig_mouse_wheel_selector
                    else -> R.drawable.fig_mouse_left_selector
                }
            }
            return res
        }
    //-------------------------------------------------//
    //---------------------- 函数 ----------------------//
    //-------------------------------------------------//
    private fun mouseSizeChange(needScale: Boolean) {
        // Rescales both labels and the icon layout, then sets bottom-label margins scaled by
        // mScaleFactor, e.g. a dp8 offset of 16 px at factor 1.5 gives 24 px side margins.
        applyScaledAutofitTextSize(mMiddleText, DEFAULT_TEXT_COMPLEX_UNIT_DIP)
        applyScaledAutofitTextSize(mBottomText, DISPLAY_TEXT_COMPLEX_UNIT_DIP)
        applyIconLayout()
        // These margins replace the dp10 bottom margin from initView each time a size or display
        // change runs.
        val layoutParams = mBottomText?.layoutParams as FrameLayout.LayoutParams
        layoutParams.setMargins(
            (mScaleFactor * FigLifecycleManager.mContext.resources.getDimensionPixelOffset(R.dimen.dp8)).toInt(),
            0,
            (mScaleFactor * FigLifecycleManager.mContext.resources.getDimensionPixelOffset(R.dimen.dp8)).toInt(),
            (mScaleFactor * FigLifecycleManager.mContext.resources.getDimensionPixelOffset(R.dimen.dp6)).toInt()
        )
        mBottomText?.layoutParams = layoutParams
    }

    /**
     * Lifts the icon by mIconViewBottomMarginSize while the bottom label has text, and returns it
     * to a zero margin when the label is empty.
     */
    private fun setIconViewPosition() {
        if (mIconView == null) {
            return
        }
        val hasText = !TextUtils.isEmpty(mBottomText?.text)
        if (hasText) {  //有文字时图标上移
            val layoutParams = mIconView?.layoutParams as ConstraintLayout.LayoutParams
            layoutParams.bottomMargin = mIconViewBottomMarginSize
            mIconView?.layoutParams = layoutParams
        } else {
            val layoutParams = mIconView?.layoutParams as ConstraintLayout.LayoutParams
            layoutParams.bottomMargin = 0
            mIconView?.layoutParams = layoutParams
        }
    }

    //-------------------------------------------------//
    //------------------- 重写函数 ---------------------//
    //-------------------------------------------------//
    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : super(
        context,
        attrs,
        defStyleAttr
    )

    /**
     * Only the wheel-direction type (5) refuses grouping; an unconfigured control can be grouped.
     */
    override fun canBeGrouped(): Boolean {
        return null == mControl || mControl!!.iMouseType != 5
    }

    override fun getDefaultBackgroundResource(): Int {
        return R.drawable.fig_mouse_selector
    }

    /**
     * A custom icon or a visible default icon gets a 1.5x drawable scale; only a text-only
     * control, with the icon hidden, stays at 1.0.
     */
    override fun iconDrawableScaleMultiplier(): Float {
        if ((mControl?.iIcon ?: 0) > 0) {
            return 1.5f
        }
        return if (mIconView?.visibility == VISIBLE) {
            1.5f
        } else 1.0f
    }

    override fun initView() {
        super.initView()
        // Starting bottom margin for the label; mouseSizeChange later overwrites it with scaled
        // dp8/dp6 margins.
        val layoutParams = mBottomText?.layoutParams as FrameLayout.LayoutParams
        layoutParams.setMargins(0, 0, 0, FigLifecycleManager.mContext.resources
            .getDimensionPixelOffset(R.dimen.dp10))
        mBottomText?.layoutParams = layoutParams
    }

    /**
     * A config of another type is logged and not stored, but onDisplayChanged still runs against
     * whatever mControl was already set, and does nothing if that is null.
     */
    override fun initWithConfig(config: Any?) {
        if (config is CGClientGameControl) {
            mControl = config
        } else {
            FigLogManager.error(TAG, "initWithConfig type mismatch")
        }
        onDisplayChanged()
    }

    /**
     * On each interval tick, types 3 and 4 send one more 100-unit wheel step. Type 5 sends a
     * scroll sized by mDelta, but only while dragging and only at TOP or BOTTOM. Other types add
     * nothing here.
     */
    override fun onClickInterval() {
        super.onClickInterval()
        if (null != mControl) {
            //3 滚轮上, 4 滚轮下, 5 滚轮方向
            when (mControl!!.iMouseType) {
                3, 4 -> FigMouseControlSender.sendDownEvent(
                    mMouseEvent,
                    mControl!!.iMouseType
                )

                // At CENTER nothing is sent, so a type 5 drag held near the middle produces no
                // scrolling.
                5 -> if (isOnMoveState) {
                    when (locationType) {
                        TouchLocationType.TOP -> FigMouseControlSender.sendDownEventWithMiddleWheel(
                            mMouseEvent,
                            3,
                            mDelta
                        )

                        TouchLocationType.BOTTOM -> FigMouseControlSender.sendDownEventWithMiddleWheel(
                            mMouseEvent,
                            4,
                            mDelta
                        )

                        else -> {}
                    }
                }
            }
        }
    }

    /**
     * For type 5, the release clears the selection and the swapped icon. It sends a middle-button
     * up only when a long press already sent the matching down.
     */
    override fun onControlTouchUp() {
        if (null != mControl) {   //滚轮穿插处理
            if (mControl!!.iMouseType == 5) {
                isSelected = false
                mIconView?.setImageResource(mIconRes)
                //如果处于长按状态，则需发逻辑up事件
                if (isOnLongClickState && mSendMiddleAlready) {
                    FigMouseControlSender.sendUpEvent(
                        mMouseEvent,
                        2
                    )
                    mSendMiddleAlready = false
                }
            } else if (mIsOnTouch && (mControl!!.iPressedAction and 1) <= 0 || isSelected) {
                // Type 0 maps to button 1, type 1 to button 3 and type 2 to button 2, while types
                // 3 and 4 send one more wheel step instead of an up.
                FigMouseControlSender.sendUpEvent(mMouseEvent, mControl!!.iMouseType)
            }
        }
        // Cleared for every type, including when mControl is null.
        mIsOnTouch = false
    }

    /**
     * Chooses one of four layouts from two flags. valid means sDisplayText is nonempty and differs
     * from sDefaultText, and hasIcon means iIcon > 0. Example: display text "Fire", default text
     * "LMB" and iIcon 0 give the text-only layout with the icon hidden.
     */
    override fun onDisplayChanged() {
        if (null != mControl) {
            //显示名、显示icon控制逻辑
            val valid =
                mControl!!.sDisplayText.length > 0 && mControl!!.sDisplayText != mControl!!.sDefaultText
            val hasIcon = mControl!!.iIcon > 0
            mIconRes =
                if (hasIcon) FigControlIconRepository.getIconResById(mControl!!.iIcon) else defaultIcon
            //是否为快速点击模式
            val isShot =
                mControl!!.iMouseType == 0 && (mControl!!.iPressedAction and 2) > 0
            // Quick-click mode (type 0 with pressed-action bit 2) shows the shot label only when
            // no display text is set, and only the default layout uses it.
            val shot = isShot && (TextUtils.isEmpty(mControl!!.sDisplayText))
            val layoutParams = mMiddleText?.layoutParams as FrameLayout.LayoutParams
            if (!valid && !hasIcon) {  //默认情况
                mMiddleText?.text = ""
                mBottomText?.text = if (shot) FigLifecycleManager.mContext.resources
                    .getString(R.string.mouse_type_shot) else ""
                mIconView?.visibility = VISIBLE
                mIconView?.setImageResource(mIconRes)
                layoutParams.setMargins(0, 0, 0, 0)
                mShadowView?.visibility = GONE
            } else if (valid && !hasIcon) { //有 display text 没 icon 的情况
                mMiddleText?.text = mControl!!.sDisplayText
                mBottomText?.text = mControl!!.sDefaultText
                mIconView?.visibility = GONE
                mShadowView?.visibility = VISIBLE
                // The text-only layout lifts the middle text by a scaled dp2 bottom margin; the
                // other three layouts reset that margin to zero.
                layoutParams.setMargins(
                    0,
                    0,
                    0,
                    (mScaleFactor * FigLifecycleManager.mContext.resources
                        .getDimensionPixelOffset(R.dimen.dp2)).toInt()
                )
            } else if (!valid) {  //有 icon 没 display text 的情况
                mMiddleText?.text = ""
                mBottomText?.text = mControl!!.sDefaultText
                mIconView?.setImageResource(mIconRes)
                mShadowView?.visibility = VISIBLE
                mIconView?.visibility = VISIBLE
                layoutParams.setMargins(0, 0, 0, 0)
            } else {  //有 icon 和 display text 的情况
                mMiddleText?.text = ""
                // With both an icon and custom text, the custom text moves to the bottom label
                // under the icon.
                mBottomText?.text = mControl!!.sDisplayText
                mIconView?.setImageResource(mIconRes)
                mIconView?.visibility = VISIBLE
                mShadowView?.visibility = VISIBLE
                layoutParams.setMargins(0, 0, 0, 0)
            }
            mMiddleText?.layoutParams = layoutParams
            refreshKeyBackground()
            // Runs after the bottom label text is set, because the icon lift is decided by whether
            // that label is empty.
            setIconViewPosition()
            onSizeChangeInternal()
        }
    }

    override fun onSizeChange(scale: Float) {
        super.onSizeChange(scale)
        onSizeChangeInternal()
    }

    /**
     * Both display and size changes end up here, so every relayout rescales the labels and the
     * bottom-label margins.
     */
    override fun onSizeChangeInternal() {
        mouseSizeChange(false)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Only a real height change recomputes the lift, e.g. h = 120 px gives a 12 px icon bottom
        // margin; a zero height keeps the previous value.
        if (h != oldh) {
            if (h != 0) {
                mIconViewBottomMarginSize = (h * 0.1f).toInt()
                setIconViewPosition()
            }
        }
    }

    /**
     * Resets the long-press flag for each new touch. With pressed-action bit 1 set, a down is sent
     * only while the control is not yet selected; otherwise every touch sends one. Type 5 maps to
     * button 0, so nothing is sent for it here.
     */
    override fun onTouchDown(event: MotionEvent) {
        super.onTouchDown(event)
        mSendMiddleAlready = false
        if (null != mControl) {
            if ((mControl!!.iPressedAction and 1) <= 0 || !isSelected) {
                FigMouseControlSender.sendDownEvent(mMouseEvent, mControl!!.iMouseType)
            }
        }
    }

    override fun setLocationType(locationType: TouchLocationType, delta: Float) {
        mDelta = delta
        // The delta is stored before this return, so an unchanged location still updates the
        // scroll speed that onClickInterval uses.
        if (this.locationType == locationType) {
            return
        }
        super.setLocationType(locationType, delta)
        //仅滚轮方向类型 (5) 处理
        if (null == mControl || mControl!!.iMouseType == 5) {
            // Also reached when mControl is null. Outside a drag, only the stored location
            // changes, with no icon swap and no scroll.
            if (isOnMoveState) {
                isSelected = true
                when (this.locationType) {
                    TouchLocationType.TOP -> {
                        if (mIconView?.visibility == VISIBLE) {
                            mIconView?.setImageResource(R.drawable.fig_multi_middle_mouse_down)
                            mouseSizeChange(true)
                        }
                        // Entering TOP sends one scroll at once, and later ones come from
                        // onClickInterval; delta 10 sends a wheel_delta_y of -3.
                        FigMouseControlSender.sendDownEventWithMiddleWheel(
                            mMouseEvent,
                            3,
                            delta
                        )
                    }

                    TouchLocationType.BOTTOM -> {
                        if (mIconView?.visibility == VISIBLE) {
                            mIconView?.setImageResource(R.drawable.fig_multi_middle_mouse_up)
                            mouseSizeChange(true)
                        }
                        FigMouseControlSender.sendDownEventWithMiddleWheel(
                            mMouseEvent,
                            4,
                            delta
                        )
                    }

                    // Returning to CENTER shows the normal icon again but leaves isSelected set
                    // until release.
                    TouchLocationType.CENTER -> if (mIconView?.visibility == VISIBLE) {
                        mIconView?.setImageResource(mIconRes)
                    }
                }
            }
        }
    }

    /**
     * Sends the middle-button down at most once per touch. mSendMiddleAlready blocks repeats until
     * onTouchDown, or the long-press release in onControlTouchUp, clears it.
     */
    override fun setLongClickState(onLongClickState: Boolean) {
        super.setLongClickState(onLongClickState)
        //仅滚轮方向类型 (5) 长按时发送中键按下
        if (mControl == null || mControl!!.iMouseType == 5) {
            if (onLongClickState && !mSendMiddleAlready) {
                mSendMiddleAlready = true
                isSelected = true
                FigMouseControlSender.sendDownEvent(
                    mMouseEvent,
                    2
                )
            }
        }
    }

    /**
     * The caller's delay and duration are not used. Only type 5 gets an emitter, timed by the
     * system long-press timeout and key-repeat delay, and this override sets up none for other
     * types.
     */
    override fun setupContinuousEmitter(firstTimeDelay: Int, duration: Int) {
        //仅滚轮方向类型使用系统长按时长与按键重复间隔
        if (null != mControl && mControl!!.iMouseType == 5) {
            super.setupContinuousEmitterForSp(
                ViewConfiguration.getLongPressTimeout(),
                ViewConfiguration.getKeyRepeatDelay()
            )
        }
    }
}
