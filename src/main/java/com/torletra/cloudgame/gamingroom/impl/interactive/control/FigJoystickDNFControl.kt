/*
 * Turns an on-screen joystick's drag into game input. Each touch move stores an angle and a
 * distance, with a dead zone around the center. Each tick then turns the stored angle into a mouse
 * press, a perspective move, or held WASD or arrow keys. onTouchMove has to run before the tick
 * has anything to act on, because onClickInterval reads only the mLastDirection that onTouchMove
 * sets. Angles run counterclockwise from straight up, so 90 is left, 180 is down and 270 is right.
 * Two small records track which simulated keys are down, so each key is released only once after
 * it was pressed.
 */
package com.torletra.cloudgame.gamingroom.impl.interactive.control

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent

import com.torletra.cloudgame.gamingroom.impl.interactive.FigConfigTransfer
import com.torletra.cloudgame.gamingroom.impl.interactive.touch.MouseInfoManager
import com.torletra.cloudgame.gamingroom.log.FigLogManager

import kotlin.math.cos
import kotlin.math.max
import kotlin.math.min
import kotlin.math.sin

/**
 * Overrides the base joystick's emitter, tick, direction, scale and move hooks; all constructors
 * pass through to the three-argument one.
 */
class FigJoystickDNFControl : FigJoystickControl {

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    /**
     * The first-delay argument still reaches the DNF emitter unchanged.
     */
    override fun setupContinuousEmitter(firstTimeDelay: Int, duration: Int) {
        // The given duration is ignored; DNF always uses an interval of 20.
        setupContinuousEmitterforDnf(firstTimeDelay, 20)
    }

    /**
     * Does nothing when mControl is null. Otherwise iControlType picks the branch, and every
     * branch reads the angle that onTouchMove last stored.
     */
    override fun onClickInterval() {
        mControl?.let {
            // 8: MOBA character moving
            if (it.iControlType == 8) {
                // A negative direction means the stick is centered or inside the dead zone, so no
                // click is sent.
                if (mLastDirection >= 0) {
                    // Skipped when MouseInfoManager.getInstance().isRightButtonDown() is true.
                    if (!MouseInfoManager.getInstance().isRightButtonDown()) {
                        // Right-presses a point offset from (0.464, 0.486) along the stick angle.
                        // At 0 degrees sin is 0 and cos is 1, giving (0.464, 0.326); at 90 degrees
                        // it gives (0.334, 0.486).
                        MouseInfoManager.getInstance()
                            .notifyMouseButton(
                                0.464f - (0.130f * sin(
                                    mLastDirection / 180 * Math.PI
                                ).toFloat()), 0.486f - (0.160f * cos(mLastDirection / 180 * Math.PI).toFloat()),
                                MouseInfoManager.MouseButtonAction.RIGHT_DOWN,
                                false
                            )
                    }
                    FigLogManager.debug(TAG, "_MOBA_CHARACTER_MOVING direction:$mLastDirection")
                }
            } else if (it.iControlType == 7) {
                // 7: move perspective
                val location = perspectiveLocation()
                // When perspectiveLocation() yields no point, the view is recentered instead.
                if (location.point != null) {
                    MouseInfoManager.getInstance().perspectiveControlAt(location.point!!.xPercent, location.point!!.yPercent)
                } else {
                    MouseInfoManager.getInstance().perspectiveControlCenter()
                }
                FigLogManager.debug(TAG, "移动视角 $location")
            } else {
                FigLogManager.debug(TAG, "direction:$mLastDirection")
                // Joystick types other than 0, 1 and 2 send nothing, and for type 0 both gamepad
                // types make the same call.
                when (it.iJoystickType) {
                    0 -> {
                        when (it.iGamepadType) {
                            0 -> FigConfigTransfer.onGamePadButtonClick()
                            1 -> FigConfigTransfer.onGamePadButtonClick()
                        }
                    }
                    // 1: WASD keys
                    1 -> {
                        // Eight 45-degree sectors are centered on 0, 45, ... 315. Every boundary
                        // (22.5, 67.5, ...) falls into a single-key sector because those ranges
                        // are inclusive. A direction of -1 matches no sector, so no key changes on
                        // that tick.
                        if (0.0 <= mLastDirection && mLastDirection <= 22.5 || mLastDirection >= 337.5) {
                            updateWASD(true, false, false, false)
                        } else if (22.5 < mLastDirection && mLastDirection < 67.5) {
                            updateWASD(true, true, false, false)
                        } else if (67.5 <= mLastDirection && mLastDirection <= 112.5) {
                            updateWASD(false, true, false, false)
                        } else if (112.5 < mLastDirection && mLastDirection < 157.5) {
                            updateWASD(false, true, true, false)
                        } else if (157.5 <= mLastDirection && mLastDirection <= 202.5) {
                            updateWASD(false, false, true, false)
                        } else if (202.5 < mLastDirection && mLastDirection < 247.5) {
                            updateWASD(false, false, true, true)
                        } else if (247.5 <= mLastDirection && mLastDirection <= 292.5) {
                            updateWASD(false, false, false, true)
                        } else if (292.5 < mLastDirection && mLastDirection < 337.5) {
                            updateWASD(true, false, false, true)
                        }
                    }
                    // 2: arrow keys
                    2 -> {
                        // Uses the same sectors as the WASD branch, mapped to up, left, down and
                        // right; for example, 135 degrees holds down and left.
                        if (0.0 <= mLastDirection && mLastDirection <= 22.5 || mLastDirection >= 337.5) {
                            updateDirection(true, false, false, false)
                        } else if (22.5 < mLastDirection && mLastDirection < 67.5) {
                            updateDirection(true, false, true, false)
                        } else if (67.5 <= mLastDirection && mLastDirection <= 112.5) {
                            updateDirection(false, false, true, false)
                        } else if (112.5 < mLastDirection && mLastDirection < 157.5) {
                            updateDirection(false, true, true, false)
                        } else if (157.5 <= mLastDirection && mLastDirection <= 202.5) {
                            updateDirection(false, true, false, false)
                        } else if (202.5 < mLastDirection && mLastDirection < 247.5) {
                            updateDirection(false, true, false, true)
                        } else if (247.5 <= mLastDirection && mLastDirection <= 292.5) {
                            updateDirection(false, false, false, true)
                        } else if (292.5 < mLastDirection && mLastDirection < 337.5) {
                            updateDirection(true, false, false, true)
                        }
                    }
                }
            }
        }

    }

    /**
     * Returns -1 when the knob sits on the center or closer than 12 to it. Otherwise acos of the
     * vertical offset over mLastDelta gives 0 to 180, which is mirrored to 360 minus that value
     * when the knob is right of center. For a knob straight to the right, acos(0) = 90, which is
     * mirrored to 270.
     */
    override fun getDirection(): Double {
        if (mChildCenterX == mCenterX && mChildCenterY == mCenterY) return -1.0
        if (mLastDelta < 12.0) {
            return -1.0
        }
        // Divides by mLastDelta, so that value must be current; onTouchMove sets it just before
        // calling this.
        val direction = Math.toDegrees(Math.acos(((mCenterY - mChildCenterY) / mLastDelta))).toFloat()
        return if (mChildCenterX > mCenterX) {
            // 右边半平面，角度在180到360度之间
            (360 - direction).toDouble()
        } else {
            // 左边半平面，角度在0到180度之间
            direction.toDouble()
        }
    }

    /**
     * Uses the same dead zone as getDirection. Beyond it, the ratio of mLastDelta to
     * mMaxStickRadius is returned with no clamp here; for example, 60 over 120 gives 0.5.
     */
    override fun getRadiusScale(): Float {
        if (mChildCenterX == mCenterX && mChildCenterY == mCenterY) return 0f
        if (mLastDelta < 12.0) {
            return 0f
        }
        return (mLastDelta / mMaxStickRadius).toFloat()
    }

    /**
     * onTouchMove4Dnf runs before the knob is moved, then the stored scale, delta and direction
     * are refreshed in that order.
     */
    override fun onTouchMove(event: MotionEvent) {
        onTouchMove4Dnf(event)

        setChildPosition(event.x, event.y)
        mLastScale = getRadiusScale()
        mLastDelta = getDelta()
        mLastDirection = getDirection()
        mControl?.let {
            // 9: attack while moving
            if (it.iControlType == 9) {
                if (getDirection() >= 0) {
                    // Only the part of the scale above 0.6 moves the pointer, clamped to 0..1. A
                    // scale of 1.0 gives 0.4, and anything at or below 0.6 gives 0, which leaves
                    // the point at (0.464, 0.486).
                    val radiusScale = min(1.0f, max(getRadiusScale() - 0.6f, 0.0f))
                    // With a scale of 0.4 at 90 degrees, x = 0.464 - 0.4 * 0.6 * 1080 / 1920 =
                    // 0.329. At 0 degrees, y = 0.486 - 0.4 * 0.464 = 0.300.
                    MouseInfoManager.getInstance()
                        .notifyMouseButton(
                            (0.464f.toDouble() - sin(
                                getDirection() / 180 * Math.PI
                            ) * radiusScale * 0.6f * 1080 / 1920).toFloat(),
                            (0.486f - cos(getDirection() / 180 * Math.PI) * radiusScale * 0.464f).toFloat(), MouseInfoManager.MouseButtonAction.LEFT_MOVE, true
                        )
                }
                // The control's own key is sent as pressed on every move, even while the stick is
                // in the dead zone.
                sendEvent(it.iKeyCode, true)
            }
        }

        FigLogManager.debug(TAG, "mExternalExtraTips?.layoutParams ${mExternalExtraTips?.layoutParams?.width}")
    }

    /*
     * 对于 WASD 键，我们需要增加一个状态，记录并实时更新按下了哪些按键，需要记录或通过方向模拟这四个按键的状态，
     * 最多可同时处于 2 个键的按下状态
     * 分别记录 W（前）、A（左）、S（后）、D（右）
     */
    private val mWASDRecord = arrayOf(0, 0, 0, 0)
    /**
     * For each key, a true flag logs and sends a press on every call, even if the key is already
     * held. A false flag sends a release only when the record shows the key down, then clears that
     * slot. The codes 87, 65, 83 and 68 go with W, A, S and D, as the logs pair them.
     */
    private fun updateWASD(w: Boolean, a: Boolean, s: Boolean, d: Boolean) {
        if (w) {
            FigLogManager.debug(TAG, "w锁定")
            mWASDRecord[0] = 1
            sendEvent(87, true)
        } else if (!w && mWASDRecord[0] == 1) {
            FigLogManager.debug(TAG, "w解锁")
            mWASDRecord[0] = 0
            sendEvent(87, false)
        }

        if (a) {
            FigLogManager.debug(TAG, "a锁定")
            mWASDRecord[1] = 1
            sendEvent(65, true)
        } else if (!a && mWASDRecord[1] == 1) {
            FigLogManager.debug(TAG, "a解锁")
            mWASDRecord[1] = 0
            sendEvent(65, false)
        }

        if (s) {
            FigLogManager.debug(TAG, "s锁定")
            mWASDRecord[2] = 1
            sendEvent(83, true)
        } else if (!s && mWASDRecord[2] == 1) {
            FigLogManager.debug(TAG, "s解锁")
            mWASDRecord[2] = 0
            sendEvent(83, false)
        }

        if (d) {
            FigLogManager.debug(TAG, "d锁定")
            mWASDRecord[3] = 1
            sendEvent(68, true)
        } else if (!d && mWASDRecord[3] == 1) {
            FigLogManager.debug(TAG, "d解锁")
            mWASDRecord[3] = 0
            sendEvent(68, false)
        }
    }

    /*
     * 对于方向,需要增加一个状态,记录并实时更新这4个按键的状态 [↑][→][↓][←],最多可同时处于2个键的按下状态
     * UDLR = Up | Down | Left | Right
     */
    private val mUDLRRecord = arrayOf(0, 0, 0, 0)
    /**
     * Works as updateWASD does, sending codes 38, 40, 37 and 39 for up, down, left and right, in
     * the same slot order as mUDLRRecord.
     */
    private fun updateDirection(up: Boolean, down: Boolean, left: Boolean, right: Boolean) {
        if (up) {
            FigLogManager.debug(TAG, "\u2191\ufe0f锁定")
            mUDLRRecord[0] = 1
            sendEvent(38, true)
        } else if (!up && mUDLRRecord[0] == 1) {
            FigLogManager.debug(TAG, "\u2191\ufe0f解锁")
            mUDLRRecord[0] = 0
            sendEvent(38, false)
        }

        if (down) {
            FigLogManager.debug(TAG, "↓锁定")
            mUDLRRecord[1] = 1
            sendEvent(40, true)
        } else if (!down && mUDLRRecord[1] == 1) {
            FigLogManager.debug(TAG, "↓解锁")
            mUDLRRecord[1] = 0
            sendEvent(40, false)
        }

        if (left) {
            FigLogManager.debug(TAG, "←锁定")
            mUDLRRecord[2] = 1
            sendEvent(37, true)
        } else if (!left && mUDLRRecord[2] == 1) {
            FigLogManager.debug(TAG, "←解锁")
            mUDLRRecord[2] = 0
            sendEvent(37, false)
        }

        if (right) {
            FigLogManager.debug(TAG, "→锁定")
            mUDLRRecord[3] = 1
            sendEvent(39, true)
        } else if (!right && mUDLRRecord[3] == 1) {
            FigLogManager.debug(TAG, "→解锁")
            mUDLRRecord[3] = 0
            sendEvent(39, false)
        }
    }
}
