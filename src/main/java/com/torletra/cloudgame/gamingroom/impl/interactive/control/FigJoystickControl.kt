/*
 * Turns touch drags on an on-screen stick into remote input: W/A/S/D or arrow keys, gamepad stick
 * axes, mouse button events around a fixed point, or view-panning requests, chosen by the control
 * type and joystick type. Touch callbacks clamp the knob centre through setChildPosition, then
 * onTouchMove refreshes mLastDelta before mLastScale and mLastDirection, because both of those
 * divide by it. Direction is in degrees counter-clockwise from straight up (0 up, 90 left, 180
 * down, 270 right), and -1 means the knob is centred. onSizeChanged must run first, since it sets
 * the centre and maximum radius that every calculation uses.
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

import androidx.constraintlayout.widget.ConstraintLayout

import com.torletra.cloudgame.gamingroom.impl.R
import com.torletra.cloudgame.gamingroom.impl.input.gamepad.FigGamingRoomGamePad
import com.torletra.cloudgame.gamingroom.impl.interactive.FigConfigTransfer
import com.torletra.cloudgame.gamingroom.impl.interactive.touch.MouseInfoManager
import com.torletra.cloudgame.gamingroom.impl.protocol.pc.KeyEvent
import com.torletra.cloudgame.gamingroom.impl.startup.GameConnectManager
import com.torletra.cloudgame.gamingroom.lifecycle.FigLifecycleManager
import com.torletra.cloudgame.gamingroom.log.FigLogManager
import com.dornezo.CloudGame.GamePadEvent
import com.dornezo.CloudGame.GamePadInput
import com.dornezo.YYT.CGClientGameControl

import kotlin.math.PI
import kotlin.math.abs
import kotlin.math.acos
import kotlin.math.cos
import kotlin.math.max
import kotlin.math.min
import kotlin.math.sin
import kotlin.math.sqrt

/**
 * Open so that createInstance can return FigJoystickDNFControl for game id "6"; a subclass can
 * reach the base touch handling through onTouchDown4Dnf and onTouchMove4Dnf.
 */
open class FigJoystickControl : FigGameControl {

    /**
     * Static base image; initJoystick picks its selector drawable, and its activated and selected
     * states change on touch down and up.
     */
    internal var mJoystick: ImageView? = null
    /**
     * Moving knob: updateShadow sets its x and y so that its centre sits on (mChildCenterX,
     * mChildCenterY).
     */
    internal var mJoystickRoulette: ImageView? = null
    /**
     * Shown on touch down except for control types 7, 8 and 9, hidden in onControlTouchUp, and
     * rotated to the drag direction.
     */
    internal var mShadowImageView: ImageView? = null // 摇杆影子
    /**
     * Visible only while a type 7, 8 or 9 control is being touched; for type 9 it is sized to
     * three times the view.
     */
    internal var mExternalJoystick: ImageView? = null // 扩展摇杆
    /**
     * For type 9, its selected state marks a drag beyond the cancel boundary; it is sized to 6.5
     * times the width for type 9 and 1.3 times for types 7 and 8.
     */
    internal var mExternalExtraTips: ImageView? = null // 扩展摇杆提示

    /**
     * View centre in local pixels, set in onSizeChanged from width/2 and height/2 using integer
     * division.
     */
    var mCenterX = 0f
    var mCenterY = 0f
    /**
     * Current knob centre in local pixels; it equals the view centre at rest, which getDirection
     * reports as no direction.
     */
    var mChildCenterX = 0f
    var mChildCenterY = 0f

    private var mWidth = 0
    private var mHeight = 0
    private var mChildWidth: Int = 0
    private var mChildHeight: Int = 0
    /**
     * Held state of W, A, S and D at indices 0 to 3 (1 held, 0 released); updateWASD compares it
     * against a snapshot so that only changes are sent.
     */
    private val mWASDRecord = Array(4) { 0 }
    /**
     * Same scheme for up, down, left and right, used by updateDirection.
     */
    private val mUDLRRecord = Array(4) { 0 }
    /**
     * A single key event reused for every keyboard send; initWithConfig turns caps lock off and
     * num lock on in it.
     */
    private val mKeyEvent = KeyEvent()
    /**
     * Largest knob offset for ordinary sticks and the unit of getRadiusScale: 0.37 of the shorter
     * half-side, for example 37.0 for a 200x200 view.
     */
    internal var mMaxStickRadius = 0.0

    private var mTextMargin = 0f

    /**
     * Radius multipliers:
     * EXTERNAL_RATIO for mExternalJoystick
     * EXTERNAL_EXTRA_RATIO for mExternalExtraTips
     */
    private val EXTERNAL_RATIO = 2
    /**
     * EXTERNAL_RATIO + 1 + EXTERNAL_EXTRA_RATIO = 5.5 radii is the type-9 boundary used by
     * setChildPosition and onTouchUp; with mMaxStickRadius 37, a touch closer than 203.5 px counts
     * as inside.
     */
    private val EXTERNAL_EXTRA_RATIO = 2.5f

    /**
     * -1 means no direction; onClickInterval and the touch handlers skip directional output while
     * it is negative.
     */
    internal var mLastDirection = -1.0
    /**
     * Last radius scale; onTouchMove compares it to skip unchanged moves, and sendGamePad uses it
     * as the axis factor.
     */
    internal var mLastScale = -1.0f
    /**
     * Last knob distance from centre; getDirection and getRadiusScale divide by it, so it must be
     * refreshed before they are called. It stays at -1 until the first move.
     */
    internal var mLastDelta = -1.0

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle)

    /**
     * Makes the shadow a centred square with the given side; does nothing for a non-positive side,
     * a missing view, or layout params that are not FrameLayout params.
     */
    private fun applySquareShadowSide(side: Int) {
        if (side <= 0) return
        val shadow = mShadowImageView ?: return
        val lp = shadow.layoutParams as? FrameLayout.LayoutParams ?: return
        lp.width = side
        lp.height = side
        lp.gravity = android.view.Gravity.CENTER
        shadow.layoutParams = lp
    }

    /**
     * Gives a ConstraintLayout child a fixed square pixel size and zeroes both percent factors
     * alongside it; other parent param types are left unchanged.
     */
    private fun applySquareSide(control: ImageView?, side: Int) {
        if (control == null || side <= 0) return
        val lp = control.layoutParams as? ConstraintLayout.LayoutParams ?: return
        lp.width = side
        lp.height = side
        lp.matchConstraintPercentWidth = 0f
        lp.matchConstraintPercentHeight = 0f
        control.layoutParams = lp
    }

    /**
     * 按视图宽高中的较小值把摇杆各部分设为正方形。
     */
    private fun applySquareStickDeformationFix() {
        // Needs a measured size: a 200x300 view gives size 200, a 166 px base (0.831*200
        // truncated), an 80 px knob (0.403*200 truncated) and a 200 px shadow.
        if (mWidth <= 0 || mHeight <= 0) return
        val size = min(mWidth, mHeight)
        applySquareSide(mJoystick, (size * JOYSTICK_BG_SIDE_PERCENT).toInt())
        applySquareSide(mJoystickRoulette, (size * JOYSTICK_ROULETTE_SIDE_PERCENT).toInt())
        applySquareShadowSide(size)
    }

    /**
     * Picks selector drawables by control type from mControl; it runs from initWithConfig after
     * super.initWithConfig.
     */
    private fun initJoystick() {
        mControl?.run {
            when (iControlType) {
                8 -> {
                    mJoystickRoulette?.setBackgroundResource(R.drawable.fig_joystick_roulette_selector)
                    mJoystick?.setBackgroundResource(R.drawable.fig_joystick_gamepad_selector)
                    mExternalExtraTips?.setBackgroundResource(R.drawable.fig_moba_skills_moving_arrow)
                }
                9 -> {
                    // Type 9 hides the knob until onTouchDown shows it again.
                    mJoystickRoulette?.visibility = View.GONE
                    mJoystickRoulette?.setBackgroundResource(R.drawable.fig_joystick_roulette_selector)
                    mExternalExtraTips?.setBackgroundResource(R.drawable.fig_joystick_external_extra_cancel_tips_selector)
                    // Key codes 81, 87, 69 and 82 choose the q, w, e and r drawables; any other
                    // code falls back to the q drawable.
                    when (iKeyCode) {
                        81 -> {
                            mJoystick?.setBackgroundResource(R.drawable.fig_release_skills_q_selector)
                        }
                        87 -> {
                            mJoystick?.setBackgroundResource(R.drawable.fig_release_skills_w_selector)
                        }
                        69 -> {
                            mJoystick?.setBackgroundResource(R.drawable.fig_release_skills_e_selector)
                        }
                        82 -> {
                            mJoystick?.setBackgroundResource(R.drawable.fig_release_skills_r_selector)
                        }
                        else -> {
                            mJoystick?.setBackgroundResource(R.drawable.fig_release_skills_q_selector)
                        }
                    }
                }
                7 -> {
                    mJoystick?.setBackgroundResource(R.drawable.fig_joystick_gamepad_selector)
                    mJoystickRoulette?.setBackgroundResource(R.drawable.fig_joystick_roulette_selector)
                    mExternalExtraTips?.setBackgroundResource(R.drawable.fig_moba_skills_moving_arrow)
                }
                // Type 4 chooses the knob image by iGamepadType: 1 gets the right image and any
                // other value gets the left image.
                4 -> {
                    mJoystick?.setBackgroundResource(R.drawable.fig_joystick_gamepad_selector)
                    if (iGamepadType == 1) { // right
                        mJoystickRoulette?.setBackgroundResource(R.drawable.fig_joystick_gamepad_right_selector)
                    } else {
                        mJoystickRoulette?.setBackgroundResource(R.drawable.fig_joystick_gamepad_left_selector)
                    }
                }
                else -> {
                    // Joystick type 2 uses the arrow drawable; every other joystick type uses the
                    // W/A/S/D drawable.
                    if (iJoystickType == 2) {
                        mJoystick?.setBackgroundResource(R.drawable.fig_joystick_arrow_selector)
                        mJoystickRoulette?.setBackgroundResource(R.drawable.fig_joystick_roulette_selector)
                    } else {
                        mJoystick?.setBackgroundResource(R.drawable.fig_joystick_wasd_selector)
                        mJoystickRoulette?.setBackgroundResource(R.drawable.fig_joystick_roulette_selector)
                    }
                }
            }
        }
    }

    /**
     * Takes acos of the vertical offset over mLastDelta: a knob straight up gives acos(1) = 0, and
     * a knob straight left gives acos(0) = 90. Positions right of centre are mirrored as 360 minus
     * the angle, so straight right gives 270. It reads the stored mLastDelta rather than a fresh
     * distance, so callers refresh that first, as onTouchMove does.
     */
    open fun getDirection(): Double {
        if (mChildCenterX == mCenterX && mChildCenterY == mCenterY) {
            return -1.0
        }
        val tmp = (acos((mCenterY - mChildCenterY) / mLastDelta) * (180 / Math.PI)).toFloat()
        return (if (mChildCenterX > mCenterX) 360 - tmp else tmp).toDouble()
    }

    /**
     * Knob distance as a fraction of mMaxStickRadius, for example 18.5 px of 37 gives 0.5; type-9
     * drags can exceed 1 because their clamp radius is larger.
     */
    open fun getRadiusScale() : Float {
        // 除数为零
        if (mChildCenterX == mCenterX && mChildCenterY == mCenterY) {
            return 0f
        }
        return (mLastDelta / mMaxStickRadius).toFloat()
    }

    /**
     * Straight-line distance from the view centre to the knob centre, computed fresh on every
     * call.
     */
    fun getDelta() : Double {
        return sqrt((((mChildCenterX - mCenterX) * (mChildCenterX - mCenterX) + (mChildCenterY - mCenterY) * (mChildCenterY - mCenterY)).toDouble()))
    }

    /**
     * Scales the base default size by 2.5.
     */
    override fun defaultSize(control: CGClientGameControl): Float {
        return 2.5f.let {
            super.defaultSize(control) * it
        }
    }

    override fun canEditDisplayText(): Boolean {
        return false
    }

    /**
     * Takes the wanted state of each arrow key and rewrites mUDLRRecord from it. It then sends
     * only the keys whose state changed against the snapshot, or all four when force_update is
     * set.
     */
    private fun updateDirection(up: Boolean, down: Boolean, left: Boolean, right: Boolean, force_update: Boolean = false) {
        // Snapshot taken before any change, so the loops below can detect which entries flipped.
        val tmp = mUDLRRecord.copyOf()
        if (up) {
            FigLogManager.debug(TAG, "\u2191\ufe0f锁定")
            mUDLRRecord[0] = 1
        } else if (!up && mUDLRRecord[0] == 1) {
            FigLogManager.debug(TAG, "\u2191\ufe0f解锁")
            mUDLRRecord[0] = 0
        }
        if (down) {
            FigLogManager.debug(TAG, "↓锁定")
            mUDLRRecord[1] = 1
        } else if (!down && mUDLRRecord[1] == 1) {
            FigLogManager.debug(TAG, "↓解锁")
            mUDLRRecord[1] = 0
        }
        if (left) {
            FigLogManager.debug(TAG, "←锁定")
            mUDLRRecord[2] = 1
        } else if (!left && mUDLRRecord[2] == 1) {
            FigLogManager.debug(TAG, "←解锁")
            mUDLRRecord[2] = 0
        }
        if (right) {
            FigLogManager.debug(TAG, "→锁定")
            mUDLRRecord[3] = 1
        } else if (!right && mUDLRRecord[3] == 1) {
            FigLogManager.debug(TAG, "→解锁")
            mUDLRRecord[3] = 0
        }
        // key codes 38/40/37/39: up/down/left/right
        for (i in mUDLRRecord.indices) {
            // All presses go out in this first loop and all releases in the second, so moving from
            // up to left presses left (37) before releasing up (38).
            if (mUDLRRecord[i] != tmp[i] || force_update) {
                when (i) {
                    0 -> {
                        if (mUDLRRecord[0] == 1) sendEvent(38, true)
                    }
                    1 -> {
                        if (mUDLRRecord[1] == 1) sendEvent(40, true)
                    }
                    2 -> {
                        if (mUDLRRecord[2] == 1) sendEvent(37, true)
                    }
                    3 -> {
                        if (mUDLRRecord[3] == 1) sendEvent(39, true)
                    }
                }
            }
        }
        // With force_update and all inputs false, this loop sends a release for each of the four
        // keys, even keys that were never pressed.
        for (i in mUDLRRecord.indices) {
            if (mUDLRRecord[i] != tmp[i] || force_update) {
                when (i) {
                    0 -> {
                        if (mUDLRRecord[0] == 0) sendEvent(38, false)
                    }
                    1 -> {
                        if (mUDLRRecord[1] == 0) sendEvent(40, false)
                    }
                    2 -> {
                        if (mUDLRRecord[2] == 0) sendEvent(37, false)
                    }
                    3 -> {
                        if (mUDLRRecord[3] == 0) sendEvent(39, false)
                    }
                }
            }
        }
    }

    /**
     * Same change-only scheme as updateDirection, applied to W, A, S and D in mWASDRecord.
     */
    private fun updateWASD(w: Boolean, a: Boolean, s: Boolean, d: Boolean, force_update: Boolean = false) {
        val tmp = mWASDRecord.copyOf()
        if (w) {
            FigLogManager.debug(TAG, "w锁定")
            mWASDRecord[0] = 1
        } else if (!w && mWASDRecord[0] == 1) {
            FigLogManager.debug(TAG, "w解锁")
            mWASDRecord[0] = 0
        }
        if (a) {
            FigLogManager.debug(TAG, "a锁定")
            mWASDRecord[1] = 1
        } else if (!a && mWASDRecord[1] == 1) {
            FigLogManager.debug(TAG, "a解锁")
            mWASDRecord[1] = 0
        }
        if (s) {
            FigLogManager.debug(TAG, "s锁定")
            mWASDRecord[2] = 1
        } else if (!s && mWASDRecord[2] == 1) {
            FigLogManager.debug(TAG, "s解锁")
            mWASDRecord[2] = 0
        }
        if (d) {
            FigLogManager.debug(TAG, "d锁定")
            mWASDRecord[3] = 1
        } else if (!d && mWASDRecord[3] == 1) {
            FigLogManager.debug(TAG, "d解锁")
            mWASDRecord[3] = 0
        }
        // key codes 87/65/83/68: W/A/S/D
        for (i in mWASDRecord.indices) {
            // Press pass first: jumping from W to A sends A down before W up.
            if (mWASDRecord[i] != tmp[i] || force_update) {
                when (i) {
                    0 -> {
                        if (mWASDRecord[0] == 1) sendEvent(87, true)
                    }
                    1 -> {
                        if (mWASDRecord[1] == 1) sendEvent(65, true)
                    }
                    2 -> {
                        if (mWASDRecord[2] == 1) sendEvent(83, true)
                    }
                    3 -> {
                        if (mWASDRecord[3] == 1) sendEvent(68, true)
                    }
                }
            }
        }
        // Release pass; with force_update it resends a release for every entry that is 0.
        for (i in mWASDRecord.indices) {
            if (mWASDRecord[i] != tmp[i] || force_update) {
                when (i) {
                    0 ->{
                        if (mWASDRecord[0] == 0) sendEvent(87, false)
                    }
                    1 -> {
                        if (mWASDRecord[1] == 0) sendEvent(65, false)
                    }
                    2 -> {
                        if (mWASDRecord[2] == 0) sendEvent(83, false)
                    }
                    3 -> {
                        if (mWASDRecord[3] == 0) sendEvent(68, false)
                    }
                }
            }
        }
    }

    /**
     * Inflates the layout into this view and binds the five image views, then calls the base
     * initView.
     */
    override fun initView() {
        // Lets children draw past this view's bounds, so the enlarged type-9 images, up to 6.5
        // times the width, can show beyond its edges.
        clipChildren = false
        LayoutInflater.from(context).inflate(R.layout.fig_joystick_control, this, true)
        mJoystick = findViewById(R.id.joystick)
        mJoystickRoulette = findViewById(R.id.joystick_roulette)
        mShadowImageView = findViewById(R.id.shadow)
        mExternalJoystick = findViewById(R.id.joystick_external_bg)
        mExternalExtraTips = findViewById(R.id.joystick_external_extra_cancel_tips)
        super.initView()
    }

    /**
     * Applies the config, sets the key lock states and chooses drawables. For type 4 it registers
     * with FigJoystickManager as the left stick (gamepad type 0) or right stick (1); other gamepad
     * types are not registered.
     */
    override fun initWithConfig(config: Any?) {
        super.initWithConfig(config)
        // A config of any other type leaves mKeyEvent untouched and skips registration.
        val control = config as? CGClientGameControl
        control?.let {
            mKeyEvent.caps_lock_state = false
            mKeyEvent.num_lock_state = true
        }
        initJoystick()
        control?.run {
            if (iControlType == 4) {
                when (iGamepadType) {
                    0 -> FigJoystickManager.registerLeftStick(this@FigJoystickControl)
                    1 -> FigJoystickManager.registerRightStick(this@FigJoystickControl)
                }
            }
        }
    }

    /**
     * Runs through post. While touch is enabled, it sets each part's background alpha directly, so
     * 0.5 gives 127; otherwise it defers to the base behaviour.
     */
    override fun onControlAlphaChanged(controlAlpha: Float) {
        post {
            if (mEnableTouch) {
                mJoystick?.background?.alpha = (255 * controlAlpha).toInt()
                mJoystickRoulette?.background?.alpha = (255 * controlAlpha).toInt()
                mShadowImageView?.background?.alpha = (255 * controlAlpha).toInt()
                mExternalExtraTips?.background?.alpha = (255 * controlAlpha).toInt()
                mExternalJoystick?.background?.alpha = (controlAlpha * 255).toInt()
            } else {
                super.onControlAlphaChanged(controlAlpha)
            }
        }
    }

    /**
     * Emits output for the current mLastDirection; onTouchMove calls it for every control type
     * except 9.
     */
    override fun onClickInterval() {
        mControl?.run {
            when (iControlType) {

                8 -> {
                    // Type 8 presses the right mouse button at a point offset from (0.464, 0.486)
                    // by the direction, unless the button is already down; 180 degrees gives
                    // (0.464, 0.646). A negative direction only logs.
                    if (mLastDirection >= 0) {
                        if (!MouseInfoManager.getInstance().isRightButtonDown()) {
                            MouseInfoManager.getInstance().notifyMouseButton(
                                0.464f - sin(mLastDirection / 180 * PI).toFloat() * 0.13f,
                                0.486f - cos(mLastDirection / 180 * PI).toFloat() * 0.16f,
                                MouseInfoManager.MouseButtonAction.RIGHT_DOWN,
                                false
                            )
                        }
                        FigLogManager.debug(TAG, "_MOBA_CHARACTER_MOVING direction:${mLastDirection}")
                    } else {
                        FigLogManager.debug(TAG, "_MOBA_CHARACTER_MOVING direction:${mLastDirection}")
                    }
                }

                7 -> {
                    // Type 7 pans towards the edge point of the drag sector, or recentres when the
                    // location is NONE and so has no point.
                    val location = perspectiveLocation()
                    val point = location.point
                    if (point != null) {
                        MouseInfoManager.getInstance().perspectiveControlAt(point.xPercent, point.yPercent)
                    } else {
                        MouseInfoManager.getInstance().perspectiveControlCenter()
                    }
                    FigLogManager.debug(TAG, "移动视角 $location")
                }

                else -> {
                    when (iJoystickType) {
                        1 -> {
                            FigLogManager.debug(TAG, "direction:$mLastDirection, old drirection:${mLastDirection}")
                            // Eight 45-degree sectors centred on 0, 45, ... 315 choose the W/A/S/D
                            // combination: 30 degrees gives W+A, 200 gives S and 300 gives W+D. A
                            // negative direction falls to else, which releases all keys.
                            when {
                                (mLastDirection in 0.0..22.5 || mLastDirection >= 337.5) -> {
                                    updateWASD(true, false, false, false)
                                }
                                mLastDirection > 22.5 && mLastDirection < 67.5 -> {
                                    updateWASD(true, true, false, false)
                                }
                                mLastDirection in 67.5..112.5 -> {
                                    updateWASD(false, true, false, false)
                                }
                                mLastDirection > 112.5 && mLastDirection < 157.5 -> {
                                    updateWASD(false, true, true, false)
                                }
                                mLastDirection in 157.5..202.5 -> {
                                    updateWASD(false, false, true, false)
                                }
                                mLastDirection > 202.5 && mLastDirection < 247.5 -> {
                                    updateWASD(false, false, true, true)
                                }
                                mLastDirection in 247.5..292.5 -> {
                                    updateWASD(false, false, false, true)
                                }
                                mLastDirection > 292.5 && mLastDirection < 337.5 -> {
                                    updateWASD(true, false, false, true)
                                }
                                else -> {
                                    updateWASD(false, false, false, false)
                                }
                            }
                        }
                        2 -> {
                            FigLogManager.debug(TAG, "direction:$mLastDirection, old drirection:${mLastDirection}")
                            // Same sectors mapped to arrow keys: 45 degrees gives up+left and 225
                            // gives down+right.
                            when {
                                (mLastDirection in 0.0..22.5) || mLastDirection >= 337.5 -> {
                                    updateDirection(true, false, false, false)
                                }
                                mLastDirection > 22.5 && mLastDirection < 67.5 -> {
                                    updateDirection(true, false, true, false)
                                }
                                mLastDirection in 67.5..112.5 -> {
                                    updateDirection(false, false, true, false)
                                }
                                mLastDirection > 112.5 && mLastDirection < 157.5 -> {
                                    updateDirection(false, true, true, false)
                                }
                                mLastDirection in 157.5..202.5 -> {
                                    updateDirection(false, true, false, false)
                                }
                                mLastDirection > 202.5 && mLastDirection < 247.5 -> {
                                    updateDirection(false, true, false, true)
                                }
                                mLastDirection in 247.5..292.5 -> {
                                    updateDirection(false, false, false, true)
                                }
                                mLastDirection > 292.5 && mLastDirection < 337.5 -> {
                                    updateDirection(true, false, false, true)
                                }
                                else -> {
                                    updateDirection(false, false, false, false)
                                }
                            }
                        }

                        0 -> {
                            // Type 0 sends gamepad axes only with a real direction; a negative
                            // scale comes from mLastDelta still holding its initial -1.
                            if (mLastDirection < 0) return
                            if (getRadiusScale() < 0) return
                            // left stick: 11; right stick: 12
                            if (iGamepadType == 0) {
                                sendGamePad(11)
                            } else if (iGamepadType == 1) {
                                sendGamePad(12)
                            } else {
                                FigLogManager.debug(TAG, "未知的摇杆类型")
                            }
                        }

                        else -> {
                            FigLogManager.debug(TAG, "未知的摇杆类型")
                        }
                    }
                }
            }
        }
    }

    /**
     * Builds one gamepad input from mLastDirection and mLastScale, converting direction+90 degrees
     * to radians. Up (0) gives v1 = 0 and v2 = 32767*scale, and left (90) gives v1 = -32767*scale.
     * For example, up at scale 0.5 yields (0, 16383).
     */
    private fun sendGamePad(padType: Int) {
        if (mControl != null) {
            val event = GamePadEvent()
            event.inputs = ArrayList()
            val input = GamePadInput()
            val radius = 32767.0
            val radians = (mLastDirection + 90) / 180 * PI
            val x = cos(radians) * radius
            val scale = mLastScale
            input.v1 = (x * scale).toInt()
            val y = (radius * sin(radians) * scale).toInt()
            input.v2 = y
            // clamp both axes to [-32767, 32767]
            val v1 = input.v1
            // mLastScale is not bounded to 1 here, so the product can leave the range without this
            // clamp.
            if (v1 > 32767) {
                input.v1 = 32767
            } else if (v1 < -32767) {
                input.v1 = -32767
            }
            if (y > 32767) {
                input.v2 = 32767
            } else if (y < -32767) {
                input.v2 = -32767
            }
            // The button field carries 11 or 12, as onClickInterval passes them for gamepad types
            // 0 and 1; press reflects whether FigConfigTransfer reports that stick as pressed.
            input.btn = padType
            if (padType == 11) {
                input.press = if (FigConfigTransfer.isLeftStickPressed()) 1 else 0
            } else {
                input.press = if (FigConfigTransfer.isRightStickPressed()) 1 else 0
            }
            event.inputs.add(input)
            FigGamingRoomGamePad.sendEventByDeviceId(event)
        }
    }

    /**
     * Forwards a key press or release through the shared mKeyEvent, but only once a control config
     * is set.
     */
    fun sendEvent(key: Int, pressed: Boolean) {
        mControl?.let { _ ->
            FigKeyboardControlSender.sendEventByAction(mKeyEvent, key, pressed)
        }
    }

    /**
     * Ends a drag: hides the shadow, releases whatever the stick was driving, then recentres the
     * knob. Key releases use force_update so that every key gets one. Type 0 reports the final
     * direction and scale before the reset clears them, unless the control is detaching.
     */
    override fun onControlTouchUp() {
        super.onControlTouchUp()
        mShadowImageView?.visibility = View.GONE
        mControl?.run {
            if (iControlType == 7) {
                MouseInfoManager.getInstance().perspectiveControlCenter()
            } else {
                when (iJoystickType) {
                    1 -> { updateWASD(false, false, false, false, true) }
                    2 -> { updateDirection(false, false, false, false, true) }
                    0 -> {
                        if (!mDetaching) {
                            FigLogManager.info(TAG, "onDetachJoyStickControl false")
                            FigConfigTransfer.onLstickRstickUp(iGamepadType, getDirection(), getRadiusScale())
                        } else {
                            FigLogManager.info(TAG, "onDetachJoyStickControl true")
                        }
                    }
                }
            }
        }

        // Runs last so that getDirection and getRadiusScale above still see the released knob
        // position.
        resetChildPosition()
    }

    /**
     * Recomputes the geometry from the new size: a 200x200 view gives centre (100, 100), knob size
     * 100, max radius 37.0 and text margin 12.5. Layout param changes are posted and run after
     * this call returns.
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        mWidth = width
        mHeight = height
        mCenterX = (width / 2).toFloat()
        mCenterY = (height / 2).toFloat()
        mChildWidth = mWidth / 2
        mChildHeight = mHeight / 2
        // The knob returns to centre on every resize, so no offset carries over from the old size.
        mChildCenterX = mCenterX
        mChildCenterY = mCenterY


        mMaxStickRadius = (min(mWidth / 2, mHeight / 2) * 0.37)
        mTextMargin = mWidth * 1.0f / 16

        // The squaring step runs after the per-type sizing inside this same posted block.
        post {
            mControl?.run {
                if (iControlType == 9) {
                    val params = (mExternalJoystick?.layoutParams)?.apply {
                        // Type 9: the background and shadow become three times the view (600 px
                        // for a 200 px view), and the cancel tips become 6.5 times the width (1300
                        // px).
                        height = mHeight * (EXTERNAL_RATIO + 1)
                    }
                    params?.width = mWidth * (EXTERNAL_RATIO + 1)
                    if (params != null) {
                        mExternalJoystick?.layoutParams = params
                    }

                    val shadowParams = (mShadowImageView?.layoutParams)?.apply {
                        height = mHeight * (EXTERNAL_RATIO + 1)
                    }
                    shadowParams?.width = mWidth * (EXTERNAL_RATIO + 1)
                    if (shadowParams != null) {
                        mShadowImageView?.layoutParams = shadowParams
                    }

                    val extraParams = (mExternalExtraTips?.layoutParams as FrameLayout.LayoutParams?)?.apply {
                        height = (mWidth * (EXTERNAL_RATIO + 1 + EXTERNAL_EXTRA_RATIO + 1.0f)).toInt()
                    }
                    extraParams?.width = (mWidth * (EXTERNAL_RATIO + 1 + EXTERNAL_EXTRA_RATIO + 1.0f)).toInt()
                    if (extraParams != null) {
                        mExternalExtraTips?.layoutParams = extraParams
                    }
                } else if (iControlType == 8 || iControlType == 7) {
                    // Types 7 and 8 set the knob reference size to width/2.5 (80 for 200 px) and
                    // size the tips to 1.3 times the width (260 px).
                    mChildWidth = (mWidth / 2.5f).toInt()
                    mChildHeight = (mWidth / 2.5f).toInt()
                    val params = (mExternalExtraTips?.layoutParams as FrameLayout.LayoutParams).apply {
                        height = (mWidth * 1.3f).toInt()
                    }
                    params.width = (mWidth * 1.3f).toInt()
                    mExternalExtraTips?.layoutParams = params
                }
            }
            applySquareStickDeformationFix()
        }

        FigLogManager.debug(TAG, "joystick onsizechange $mWidth  $mHeight  $mCenterX  $mCenterY")
    }

    /**
     * Starts a drag: resets both key records without sending releases, shows the parts for the
     * control type, places the knob, and for types 8 and 9 sends an initial mouse event.
     * mLastDirection is read before setChildPosition, so it reflects the knob position from before
     * this touch.
     */
    override fun onTouchDown(event: MotionEvent) {
        super.onTouchDown(event)
        mJoystickRoulette?.isActivated = true
        mJoystick?.isActivated = true
        mWASDRecord[0] = 0
        mWASDRecord[1] = 0
        mWASDRecord[2] = 0
        mWASDRecord[3] = 0
        mUDLRRecord[0] = 0
        mUDLRRecord[1] = 0
        mUDLRRecord[2] = 0
        mUDLRRecord[3] = 0
        mLastDirection = getDirection()

        mControl?.run {
            when (iControlType) {
                8, 9, 7 -> mShadowImageView?.visibility = View.GONE
                else -> mShadowImageView?.visibility = View.VISIBLE
            }
        }
        setChildPosition(event.x, event.y)
        mControl?.run {
            when (iControlType) {
                9 -> {
                    mExternalJoystick?.visibility = View.VISIBLE
                    mExternalExtraTips?.visibility = View.VISIBLE
                    mJoystickRoulette?.visibility = View.VISIBLE
                    if (mLastDirection >= 0) {
                        // The mouse offset starts only once the scale passes 0.6 and is capped at
                        // 1. A scale of 1.1 gives 0.5, so 90 degrees yields x = 0.464 -
                        // 0.5*0.6*1080/1920 = 0.295, while y stays 0.486.
                        val scale = min(1f, max(getRadiusScale() - 0.6f, 0f))
                        MouseInfoManager.getInstance().notifyMouseButton(
                            (0.464f - sin(mLastDirection / 180 * PI) * scale * 0.6f * 1080 / 1920).toFloat(),
                            (0.486f - cos(mLastDirection / 180 * PI) * scale * 0.464f).toFloat(),
                            MouseInfoManager.MouseButtonAction.LEFT_MOVE,
                            true
                        )
                    }
                    // Presses the skill key on touch down; onTouchUp decides whether it is
                    // released or cancelled.
                    sendEvent(iKeyCode, true)
                }

                8, 7 -> {
                    mExternalJoystick?.visibility = View.VISIBLE
                    mExternalExtraTips?.visibility = View.VISIBLE
                    if (iControlType == 8) {
                        if (mLastDirection >= 0) {
                            val scale = min(1f, max(getRadiusScale() - 0.6f, 0f))
                            MouseInfoManager.getInstance().notifyMouseButton(
                                (0.464f - sin(mLastDirection / 180 * PI) * scale * 0.6f * 1080 / 1920).toFloat(),
                                (0.486f - cos(mLastDirection / 180 * PI) * scale * 0.464f).toFloat(),
                                MouseInfoManager.MouseButtonAction.RIGHT_DOWN,
                                false
                            )
                        }
                        // Game id "27" also holds space for the whole drag; onTouchUp releases it.
                        if (GameConnectManager.getGameId().equals("27")) {
                            sendEvent(32, true) // space
                        }
                    }
                }
            }
        }

        // The selected state switches the selector drawables for the duration of the touch.
        mJoystickRoulette?.isSelected = true
        mJoystick?.isSelected = true
    }

    /**
     * Runs only the base touch-down handling, skipping this class's knob and key logic.
     */
    fun onTouchDown4Dnf(event: MotionEvent) {
        super.onTouchDown(event)
    }

    /**
     * Moves the knob and refreshes delta before scale and direction, then emits output only when
     * direction or scale changed. Type 9 resends the skill key press and a mouse move on each
     * change; other types go through onClickInterval.
     */
    override fun onTouchMove(event: MotionEvent) {
        super.onTouchMove(event)
        setChildPosition(event.x, event.y)
        val lastScale = mLastScale
        val lastDirection = mLastDirection
        mLastDelta = getDelta()
        mLastScale = getRadiusScale()
        mLastDirection = getDirection()
        // Exact equality on both values filters out moves that leave the clamped knob where it
        // was.
        if (lastDirection == mLastDirection && lastScale == mLastScale) {
            return
        }
        mControl?.run {
            if (iControlType == 9) {
                if (mLastDirection >= 0) {
                    val scale = min(1f, max(getRadiusScale() - 0.6f, 0f))
                    MouseInfoManager.getInstance().notifyMouseButton(
                        (0.464f - sin(mLastDirection / 180 * PI) * scale * 0.6f * 1080 / 1920).toFloat(),
                        (0.486f - cos(mLastDirection / 180 * PI) * scale * 0.464f).toFloat(),
                        MouseInfoManager.MouseButtonAction.LEFT_MOVE,
                        true
                    )
                }
                sendEvent(iKeyCode, true)
            } else {
                onClickInterval()
            }
        }
        FigLogManager.debug(TAG,"mExternalExtraTips?.layoutParams ${mExternalExtraTips?.layoutParams?.width}")
    }

    /**
     * Runs only the base move handling.
     */
    fun onTouchMove4Dnf(event: MotionEvent) {
        super.onTouchMove(event)
    }

    /**
     * Ends a touch: clears the activated and selected states, then, per control type, releases the
     * mouse button or resolves the skill.
     */
    override fun onTouchUp(event: MotionEvent) {
        super.onTouchUp(event)
        mJoystickRoulette?.isActivated = false
        mJoystick?.isActivated = false

        mControl?.run {
            when (iControlType) {
                8, 7 -> {
                    mJoystick?.isSelected = false
                    mExternalExtraTips?.visibility = View.GONE
                    if (iControlType == 8) {
                        // Waits the system key repeat delay, then lifts the right button at the
                        // base point.
                        FigLifecycleManager.runOnMainThread({
                            MouseInfoManager.getInstance().notifyMouseButton(0.464f, 0.486f, MouseInfoManager.MouseButtonAction.RIGHT_UP, false)
                            if (GameConnectManager.getGameId().equals("27")) {
                                sendEvent(32, false) // space
                                FigKeyboardControlSender.sendEvent(mKeyEvent, 83) // S
                            }
                        }, ViewConfiguration.getKeyRepeatDelay().toLong()
                        )
                    }
                }
                9 -> {
                    mJoystick?.isSelected = false
                    mExternalJoystick?.visibility = View.GONE
                    mExternalExtraTips?.visibility = View.GONE
                    mJoystickRoulette?.visibility = View.GONE
                    val distance = sqrt(((event.x - mCenterX) * (event.x - mCenterX) + (event.y - mCenterY) * (event.y - mCenterY)).toDouble())
                    // Uses the raw touch point, not the clamped knob. Inside 5.5 radii it releases
                    // the skill key; beyond that it sends escape and, after the key repeat delay,
                    // releases escape and then the skill key.
                    if ((distance / mMaxStickRadius).toFloat() < EXTERNAL_RATIO + 1 + EXTERNAL_EXTRA_RATIO) {
                        FigLogManager.debug(TAG, "在范围内，释放技能")
                        sendEvent(iKeyCode, false)
                    } else {
                        FigLogManager.debug(TAG, "不在范围内，取消释放技能")
                        sendEvent(27, true) // escape
                        // Captured now so the delayed runnable releases this same code.
                        val keyCode = iKeyCode
                        FigLifecycleManager.runOnMainThread(object : Runnable {
                            override fun run() {
                                sendEvent(27, false)
                                sendEvent(keyCode, false)
                            }
                        }, ViewConfiguration.getKeyRepeatDelay().toLong())
                    }
                }
            }
        }
        mJoystickRoulette?.isSelected = false
        mJoystick?.isSelected = false
    }

    /**
     * Maps the drag to one of eight edge points for panning and needs mLastDelta kept current by
     * onTouchMove. Offsets under 1 px on both axes, or under a quarter of the width (50 px for
     * width 200, integer division), give NONE.
     */
    fun perspectiveLocation(): PerspectiveLocation {
        if (abs(mChildCenterX - mCenterX) < 1 && abs(mChildCenterY - mCenterY) < 1) {
            return PerspectiveLocation.NONE
        }
        val delta = mLastDelta
        // 拖动距离小于宽度的四分之一时不移动视角
        if (delta < mWidth / 4) {
            return PerspectiveLocation.NONE
        }
        // Same angle convention as getDirection: 45 degrees gives LEFT_TOP and 270 gives RIGHT.
        var direction = acos((mCenterY - mChildCenterY) / delta) * (180 / Math.PI)
        direction = if (mChildCenterX > mCenterX) 360 - direction else direction
        return if (direction in 0.0..22.5 || direction >= 337.5) {
            PerspectiveLocation.TOP
        } else if (direction > 22.5 && direction < 67.5) {
            PerspectiveLocation.LEFT_TOP
        } else if (direction in 67.5..112.5) {
            PerspectiveLocation.LEFT
        } else if (direction > 112.5 && direction < 157.5) {
            PerspectiveLocation.LEFT_BOTTOM
        } else if (direction in 157.5..202.5) {
            PerspectiveLocation.BOTTOM
        } else if (direction > 202.5 && direction < 247.5) {
            PerspectiveLocation.RIGHT_BOTTOM
        } else if (direction in 247.5..292.5) {
            PerspectiveLocation.RIGHT
        } else if (direction > 292.5 && direction < 337.5) {
            PerspectiveLocation.TOP_RIGHT
        } else {
            PerspectiveLocation.NONE
        }
    }

    /**
     * Points are x and y fractions, with LEFT_TOP at (0, 0) and RIGHT_BOTTOM at (1, 1); NONE has
     * no point, and onClickInterval recentres in that case.
     */
    enum class PerspectiveLocation(var point: PerspectiveLocationPoint? = null) {
        NONE,
        LEFT(PerspectiveLocationPoint(0f, 0.5f)),
        LEFT_TOP(PerspectiveLocationPoint(0f, 0f)),
        TOP(PerspectiveLocationPoint(0.5f, 0f)),
        TOP_RIGHT(PerspectiveLocationPoint(1f, 0f)),
        RIGHT(PerspectiveLocationPoint(1f, 0.5f)),
        RIGHT_BOTTOM(PerspectiveLocationPoint(1f, 1f)),
        BOTTOM(PerspectiveLocationPoint(0.5f, 1f)),
        LEFT_BOTTOM(PerspectiveLocationPoint(0f, 1f))
    }

    /**
     * Plain holder for the two fractions.
     */
    class PerspectiveLocationPoint(
        var xPercent: Float,
        var yPercent: Float
    )

    /**
     * Puts the knob back at the centre and repositions it; the rotations keep the last
     * mLastDirection, because it is not recomputed here.
     */
    fun resetChildPosition() {
        mChildCenterX = mCenterX
        mChildCenterY = mCenterY
        updateShadow()
    }

    /**
     * Clamps the knob centre along the line from the view centre to (x, y): within the limit the
     * knob follows the finger, and beyond it the knob is scaled back onto the limit. The limit
     * depends on the control type.
     */
    fun setChildPosition(x: Float, y: Float) {
        val delta = sqrt(((x - mCenterX) * (x - mCenterX) + (y - mCenterY) * (y - mCenterY)).toDouble())
        mControl?.run {
            if (iControlType == 9) {
                // For type 9, selection flips to the cancel tips once the touch is 5.5 radii or
                // more from the centre.
                val isInExternal = (delta / mMaxStickRadius).toFloat() < EXTERNAL_RATIO + 1 + EXTERNAL_EXTRA_RATIO
                mJoystick?.isSelected = isInExternal
                mExternalJoystick?.isSelected = isInExternal
                mExternalExtraTips?.isSelected = !isInExternal
                // The limit is three radii minus half the knob width: 37*3 - 50 = 61 px for a 200
                // px view, so a touch 122 px out gives ratio 0.5 and the knob stops 61 px from
                // centre.
                val ratio = ((mMaxStickRadius * (EXTERNAL_RATIO + 1) - mChildWidth / 2f) / delta).toFloat() // it is possible for delta to be zero

                if (ratio >= 1) {
                    val childCenterX = x
                    val childCenterY = y
                    mChildCenterX = childCenterX
                    mChildCenterY = childCenterY
                } else {
                    val childCenterX = mCenterX + ((x - mCenterX) * ratio)
                    val childCenterY = mCenterY + ((y - mCenterY) * ratio)
                    mChildCenterX = childCenterX
                    mChildCenterY = childCenterY
                }
            } else if (iControlType == 8 || iControlType == 7) {
                // Types 7 and 8 subtract half the knob height from the radius; mChildHeight / 2
                // uses integer division.
                val ratio = ((mMaxStickRadius - mChildHeight / 2) / delta).toFloat()
                if (ratio >= 1) {
                    val childCenterX = x
                    val childCenterY = y
                    mChildCenterX = childCenterX
                    mChildCenterY = childCenterY
                } else {
                    val childCenterX = mCenterX + ((x - mCenterX) * ratio)
                    val childCenterY = mCenterY + ((y - mCenterY) * ratio)
                    mChildCenterX = childCenterX
                    mChildCenterY = childCenterY
                }
            } else {
                // Ordinary sticks stop at mMaxStickRadius: with 37 px, a touch 74 px out gives
                // ratio 0.5 and the knob lands 37 px from centre.
                val ratio = (mMaxStickRadius / delta).toFloat()
                if (ratio >= 1) {
                    val childCenterX = x
                    val childCenterY = y
                    mChildCenterX = childCenterX
                    mChildCenterY = childCenterY
                } else {
                    val childCenterX = mCenterX + ((x - mCenterX) * ratio)
                    val childCenterY = mCenterY + ((y - mCenterY) * ratio)
                    mChildCenterX = childCenterX
                    mChildCenterY = childCenterY
                }
            }
        }
        updateShadow()
    }

    /**
     * Empty override, so the base emitter is not started through this method; the Dnf variant
     * below calls the base with 10 as the duration, whatever its argument.
     */
    override fun setupContinuousEmitter(firstTimeDelay: Int, duration: Int) {
    }



    fun setupContinuousEmitterforDnf(firstTimeDelay: Int, duration: Int) {
        super.setupContinuousEmitter(firstTimeDelay, 10)
    }

    /**
     * Rotates the shadow, tips and external background by minus the direction, because View
     * rotation runs clockwise and direction runs counter-clockwise; -1 becomes 0. Types 7 and 8
     * also rotate the base. The knob is moved so its centre is the child centre: centre (137, 100)
     * with an 80 px knob gives x 97 and y 60.
     */
    open fun updateShadow() {
        var degree = mLastDirection.toInt()
        if (degree < 0) {
            degree = 0
        }

        mShadowImageView?.run {
            rotation = -degree.toFloat()
        }
        mExternalExtraTips?.run {
            rotation = -degree.toFloat()
        }
        mExternalJoystick?.run {
            rotation = -degree.toFloat()
        }
        mControl?.run {
            if (iControlType == 7 || iControlType == 8) {
                mJoystick?.run {
                    rotation = -degree.toFloat()
                }
            }
        }
        mJoystickRoulette?.run {
            x = mChildCenterX - (width * 1.0f / 2)
            y = mChildCenterY - (height * 1.0f / 2)
        }
    }

    companion object {
        const val TAG = "FigJoystickControl"

        /**
         * Fractions of the view's shorter side used for the square base and knob.
         */
        private const val JOYSTICK_BG_SIDE_PERCENT = 0.831f
        private const val JOYSTICK_ROULETTE_SIDE_PERCENT = 0.403f

        /**
         * Game id "6" gets FigJoystickDNFControl; every other id gets this class.
         */
        fun createInstance(context: Context): FigJoystickControl {
            val gameId = GameConnectManager.getGameId()
            return when (gameId) {
                "6" -> FigJoystickDNFControl(context)
                else -> FigJoystickControl(context)
            }
        }

        /**
         * Get current left stick values (x,y)
         */
        fun getLeftStickCurrentValues(): Pair<Int, Int> {
            return Pair(0, 0)
        }

        /**
         * Get current right stick values
         */
        fun getRightStickCurrentValues(): Pair<Int, Int> {
            return Pair(0, 0)
        }
    }

    /**
     * Uses the same axis formula as sendGamePad, but with freshly computed direction and scale and
     * no clamping; a centred knob returns (0, 0).
     */
    fun getCurrentStickValues(): Pair<Int, Int> {
        val direction = getDirection()
        val scale = getRadiusScale()
        return if (direction < 0 || scale <= 0) Pair(0, 0) else {
            val radius = 32767.0
            val radians = (direction + 90) / 180 * Math.PI
            val x = radius * cos(radians)
            val y = radius * sin(radians)
            Pair((x * scale).toInt(), (y * scale).toInt())
        }
    }
}
