/*
 * An on-screen game key that turns touches into keyboard key events and draws itself as stacked
 * image and text layers. initWithConfig loads the key code from a CGClientGameControl into a
 * reused KeyEvent. Touch down, touch up and click-interval callbacks then push press or release
 * states through FigKeyboardControlSender. onDisplayChanged chooses which texts and icon show, and
 * onSizeChangeInternal rescales text, icon and margins and ends in refreshKeyBackground, which
 * also runs on every drawable state change. Opacity is kept on the child layers rather than the
 * view and stored in mAppliedAlphaInt, so each background refresh can write it again.
 */
package com.torletra.cloudgame.gamingroom.impl.interactive.control

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import com.torletra.cloudgame.gamingroom.impl.R
import com.torletra.cloudgame.gamingroom.impl.interactive.iconedit.FigControlIconRepository
import com.torletra.cloudgame.gamingroom.impl.protocol.pc.KeyEvent
import com.torletra.cloudgame.gamingroom.lifecycle.FigLifecycleManager
import com.dornezo.YYT.CGClientGameControl

/**
 * 与键盘事件绑定的游戏操作键控件
 */
open class FigKeyboardControl : FigGameControl {

    companion object {
        /** 图标边长相对 View 宽度（宽度未知时取高度）的占比，用于估算图标边长 */
        private const val ICON_TO_BASE_LONG_SIDE_RATIO = 0.28f

        /** 叠加图标时额外放大倍数 */
        protected const val ICON_DRAWABLE_SCALE_MULTIPLIER = 1.5f
    }

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    /**
     * Reused for every send from this control; sendEventByAction overwrites its key code, lock
     * states and pressed flag each time.
     */
    private val mKeyEvent = KeyEvent()

    /** 按键底图层（参与控制透明度） */
    var mKeyBackgroundView: ImageView? = null

    var mMiddleText: TextView? = null

    var mBottomText: TextView? = null

    var mIconView: ImageView? = null

    var mShadowView: ImageView? = null

    /** 最近一次用于按键各层的 alpha（0-255），刷新底图时重新写入 */
    private var mAppliedAlphaInt: Int = 255

    override fun canBeGrouped(): Boolean = true

    override fun initView() {
        // 按键底图画在 iv_key_background 上，本 View 自身不设 background
        background = null
        // Inflating with attachToRoot true makes this view the parent of the layout, so the
        // findViewById lookups below must come after it.
        LayoutInflater.from(context).inflate(R.layout.fig_keyboard_control, this, true)
        mKeyBackgroundView = findViewById(R.id.iv_key_background)
        mKeyBackgroundView?.apply {
            scaleType = ImageView.ScaleType.FIT_CENTER
            // 跟随父 View 的按下/选中状态，由 StateListDrawable 选图
            isDuplicateParentStateEnabled = true
        }
        mMiddleText = findViewById(R.id.default_text)
        mBottomText = findViewById(R.id.display_text)
        mIconView = findViewById(R.id.iv_icon)
        // The default selector is set before super.initView, so the background layer has an image
        // even before any config arrives.
        setKeyBackgroundResource(getDefaultBackgroundResource())
        super.initView()
    }

    open fun getDefaultBackgroundResource(): Int = R.drawable.fig_keyboard_selector

    override fun initWithConfig(config: Any?) {
        super.initWithConfig(config)
        // Other config types leave the key event untouched, but the display is refreshed either
        // way.
        if (config is CGClientGameControl) {
            mKeyEvent.usb_keycode = config.iKeyCode
            mKeyEvent.caps_lock_state = false
            mKeyEvent.num_lock_state = true
        }
        onDisplayChanged()
    }

    override fun onControlAlphaChanged(controlAlpha: Float) {
        // With touch disabled, every layer is forced to full opacity (255) whatever controlAlpha
        // is.
        if (!mEnableTouch) {
            setAlpha(1f)
            mAppliedAlphaInt = 255
            applyKeyControlAlpha(mAppliedAlphaInt)
            return
        }
        // View 本身保持不透明，透明度分别写入底图、文字、图标与阴影各层
        setAlpha(1f)
        // For example, 0.5 gives 127 because toInt truncates 127.5; results outside 0..255 are
        // clamped.
        mAppliedAlphaInt = (controlAlpha * 255).toInt().coerceIn(0, 255)
        applyKeyControlAlpha(mAppliedAlphaInt)
    }

    private fun applyKeyControlAlpha(alphaInt: Int) {
        mKeyBackgroundView?.imageAlpha = alphaInt
        applyControlTextAlpha(mMiddleText, alphaInt)
        applyControlTextAlpha(mBottomText, alphaInt)
        mIconView?.imageAlpha = alphaInt
        mShadowView?.imageAlpha = alphaInt
    }

    private fun sendEvent(pressed: Boolean) {
        // Nothing is sent until a config has set mControl.
        val control = mControl ?: return
        FigKeyboardControlSender.sendEventByAction(mKeyEvent, control.iKeyCode, pressed)
    }

    override fun onTouchDown(event: MotionEvent) {
        super.onTouchDown(event)
        val control = mControl ?: return
        // When bit 0 of iPressedAction is set, the press is skipped while the view is already
        // selected, and onControlTouchUp skips the release while it is not, so the sent key state
        // follows isSelected rather than the finger.
        if ((control.iPressedAction and 1) > 0 && isSelected) {
            return
        }
        sendEvent(true)
    }

    override fun onClickInterval() {
        super.onClickInterval()
        // Sends the current selected state as pressed, so a selected key re-sends a press and an
        // unselected one a release.
        sendEvent(isSelected)
    }

    override fun onControlTouchUp() {
        super.onControlTouchUp()
        val control = mControl ?: return
        if ((control.iPressedAction and 1) > 0 && !isSelected) {
            return
        }
        sendEvent(false)
    }

    override fun drawableStateChanged() {
        super.drawableStateChanged()
        // Each pressed or selected state change swaps the background image and re-applies the
        // stored alpha to it.
        refreshKeyBackground()
    }

    override fun onDisplayChanged() {
        val control = mControl ?: return
        // Display text equal to the default text counts as absent.
        val hasDisplayText = control.sDisplayText.isNotEmpty() && control.sDisplayText != control.sDefaultText
        val hasIcon = control.iIcon > 0
        val params = mMiddleText?.layoutParams as FrameLayout.LayoutParams
        // Four layouts. With no text and no icon, only the default text shows, in the middle. With
        // display text alone, e.g. sDisplayText "Jump", sDefaultText "Space", iIcon 0, "Jump" goes
        // in the middle and "Space" below it, with a scaled 2dp bottom margin. With an icon alone,
        // the icon shows over the default text. With both, the icon shows over the display text.
        when {
            hasDisplayText.not() && hasIcon.not() -> {
                mMiddleText?.text = control.sDefaultText
                mBottomText?.text = ""
                mIconView?.visibility = View.GONE
                params.setMargins(0, 0, 0, 0)
            }

            hasDisplayText && hasIcon.not() -> {
                mMiddleText?.text = control.sDisplayText
                mBottomText?.text = control.sDefaultText
                mIconView?.visibility = View.GONE
                params.setMargins(
                    0,
                    0,
                    0,
                    (mScaleFactor * FigLifecycleManager.mContext.resources.getDimensionPixelOffset(R.dimen.dp2)).toInt()
                )
            }

            hasDisplayText.not() -> {
                mMiddleText?.text = ""
                mBottomText?.text = control.sDefaultText
                mIconView?.setImageResource(FigControlIconRepository.getIconResById(control.iIcon))
                mIconView?.visibility = View.VISIBLE
                params.setMargins(0, 0, 0, 0)
            }

            else -> {
                mMiddleText?.text = ""
                mBottomText?.text = control.sDisplayText
                mIconView?.setImageResource(FigControlIconRepository.getIconResById(control.iIcon))
                mIconView?.visibility = View.VISIBLE
                params.setMargins(0, 0, 0, 0)
            }
        }
        mMiddleText?.layoutParams = params
        // Rescaling runs after the text change, so autofit sizes and the background choice match
        // the new strings.
        onSizeChangeInternal()
    }

    fun refreshKeyBackground() {
        // The resource is resolved again each time because the choice depends on mControl and on
        // the bottom text, which change with config and display updates.
        setKeyBackgroundResource(resolveKeyBackgroundResource())
        applyKeyControlAlpha(mAppliedAlphaInt)
    }

    open fun resolveKeyBackgroundResource(): Int {
        val control = mControl
        if (control != null) {
            // A background from NewGameControlResManager for this control and gamepad type takes
            // priority; the fallback below applies only when it returns null.
            val fromTemplate = NewGameControlResManager.getBackgroundRes(
                control.iControlType,
                control.iGamepadType
            )
            if (fromTemplate != null) return fromTemplate
        }
        // The fallback picks the mouse selector whenever the bottom text is non-empty.
        val hasIcon = mBottomText?.text?.isNotEmpty() == true
        return if (hasIcon) {
            R.drawable.fig_mouse_selector
        } else {
            R.drawable.fig_keyboard_selector
        }
    }

    fun setKeyBackgroundResource(resId: Int) {
        // Clearing the view background keeps the key image only on the child layer, which follows
        // this view's drawable state.
        background = null
        mKeyBackgroundView?.setImageResource(resId)
    }

    override fun onSizeChange(scale: Float) {
        super.onSizeChange(scale)
        onSizeChangeInternal()
    }

    open fun onSizeChangeInternal() {
        applyScaledAutofitTextSize(mMiddleText, DEFAULT_TEXT_COMPLEX_UNIT_DIP)
        applyScaledAutofitTextSize(mBottomText, DISPLAY_TEXT_COMPLEX_UNIT_DIP)
        applyIconLayout()
        // Bottom text margins are 8dp on each side and 7dp below, each multiplied by mScaleFactor
        // and truncated to whole pixels.
        val params = mBottomText?.layoutParams as FrameLayout.LayoutParams
        params.setMargins(
            (mScaleFactor * FigLifecycleManager.mContext.resources.getDimensionPixelOffset(R.dimen.dp8)).toInt(),
            0,
            (mScaleFactor * FigLifecycleManager.mContext.resources.getDimensionPixelOffset(R.dimen.dp8)).toInt(),
            (mScaleFactor * FigLifecycleManager.mContext.resources.getDimensionPixelOffset(R.dimen.dp7)).toInt()
        )
        mBottomText?.layoutParams = params
        // 缩放后重新同步按键底图与透明度
        refreshKeyBackground()
    }

    open fun applyIconLayout() {
        if (mIconView == null) return
        // A hidden icon is reset to the plain scale factor with no vertical offset.
        if (mIconView?.visibility != View.VISIBLE) {
            mIconView?.scaleX = mScaleFactor
            mIconView?.scaleY = mScaleFactor
            mIconView?.translationY = 0f
            return
        }
        val iconDrawableScale = iconDrawableScaleMultiplier()
        mIconView?.scaleX = mScaleFactor * iconDrawableScale
        mIconView?.scaleY = mScaleFactor * iconDrawableScale
        // For example, a width of 200 px gives an estimated side of 56 px; with multiplier 1.5 the
        // lift is 56 × 0.5 × 0.5 = 14, so translationY becomes -14. The lift does not include
        // mScaleFactor.
        val lift = iconScaleCompensationVerticalLift(iconDrawableScale)
        mIconView?.translationY = -lift
    }

    open fun iconDrawableScaleMultiplier(): Float {
        return if (hasControlIcon()) {
            ICON_DRAWABLE_SCALE_MULTIPLIER
        } else {
            1f
        }
    }

    open fun hasControlIcon(): Boolean = (mControl?.iIcon ?: 0) > 0

    /**
     * 由 View 宽度（宽度未知时取高度）估算图标边长(px)，用于垂直补偿。
     */
    fun iconLayoutSideEstimate(): Float {
        // Falls back to height when width is not yet measured, and returns 0 when both are 0,
        // which turns the lift off.
        val w = width.takeIf { it > 0 } ?: height.takeIf { it > 0 } ?: return 0f
        return w * ICON_TO_BASE_LONG_SIDE_RATIO
    }

    /**
     * 图标 scale 大于 1 时会向四周扩张，用 translationY 抵消，使图标底边位置保持不变。
     * translationY 为负时将图标向上移动。
     */
    fun iconScaleCompensationVerticalLift(resScale: Float = iconDrawableScaleMultiplier()): Float {
        if (resScale <= 1f) return 0f
        val side = iconLayoutSideEstimate()
        if (side <= 0f) return 0f
        return side * (resScale - 1f) * 0.5f
    }

    fun setupContinuousEmitterForSp(firstTimeDelay: Int, duration: Int) {
        // Reaches the parent's emitter with the tap timeout as duration; firstTimeDelay is passed
        // through unchanged.
        super.setupContinuousEmitter(firstTimeDelay, ViewConfiguration.getTapTimeout())
    }

    /**
     * Left empty, so the parent's continuous emitter is set up only through
     * setupContinuousEmitterForSp.
     */
    override fun setupContinuousEmitter(firstTimeDelay: Int, duration: Int) {
    }

}
