/*
 * Translates on-screen stick and stick-press controls into GamePadEvent lists of GamePadInput
 * records (btn 11 for the left stick, btn 12 for the right) and passes them to
 * FigGamingRoomGamePad.sendEventByDeviceId. A button click starts a Handler loop that polls the
 * controls under mControlParent every 15 ms and keeps running while any stick control is touched.
 * A separate velocity-driven sendGamePad overload maps a drag, measured from an anchor point, to
 * right-stick values. When a stick is let go, four stepped events ease it back to center. Both
 * send paths share mLastEvents, and a list is sent only when it is unequal to the last one sent.
 */
package com.torletra.cloudgame.gamingroom.impl.interactive.panel

import android.os.Handler
import android.os.Message

import com.torletra.cloudgame.gamingroom.impl.input.gamepad.FigGamingRoomGamePad
import com.torletra.cloudgame.gamingroom.impl.interactive.FigConfigTransfer
import com.torletra.cloudgame.gamingroom.impl.interactive.control.FigGameControl
import com.torletra.cloudgame.gamingroom.impl.interactive.control.FigGamePadControl
import com.torletra.cloudgame.gamingroom.impl.interactive.control.FigJoystickControl
import com.torletra.cloudgame.gamingroom.log.FigLogManager
import com.dornezo.CloudGame.GamePadEvent
import com.dornezo.CloudGame.GamePadInput

import java.lang.ref.WeakReference

import kotlin.math.PI
import kotlin.math.abs
import kotlin.math.cos
import kotlin.math.sin
import kotlin.math.sqrt

class FigGamePadPanel : FigControlPanel() {

    /**
     * Anchor of the current drag for the velocity path; a value of 0 in either axis counts as
     * unset, and both are cleared when the speed drops below the threshold.
     */
    var mFirstX: Int = 0
    var mFirstY: Int = 0

    /**
     * Input list from the last send by either path; a new list is sent only when it is unequal to
     * this one.
     */
    var mLastEvents: ArrayList<GamePadInput>? = null;
    /**
     * Holds the panel only weakly, so a pending message does not keep the panel alive.
     */
    var mHandler: SendGamePadHandler? = SendGamePadHandler(this)
    /**
     * True while the poll loop is scheduled; set before the first message and cleared once a poll
     * finds no touched stick.
     */
    var mSendGamePading: Boolean = false
    /**
     * Right-stick axis values last computed by the velocity path, used as the starting point of
     * the release ramp.
     */
    var mLastV1Value = 0
    var mlastV2Value = 0


    companion object {
        val TAG = "FigGamePadPanel"
        val SEND_GAMEPAD_CODE = 1000
        val SEND_GAMEPAD_INTERVAL = 15L

        /**
         * V1 magnitudes drive the x axis; the V2 magnitudes are negative, so the y axis leaves
         * with its sign flipped. The larger value of each pair applies when the drag passes a
         * sixth of the parent's size.
         */
        val COMMON_V1 = 25000
        val COMMON_V1_MAX = 32000
        val COMMON_V2 = -20000
        val COMMON_V2_MAX = -32000

    }

    class SendGamePadHandler(panel: FigGamePadPanel) : Handler() {

        private val mWeakReference: WeakReference<FigGamePadPanel> = WeakReference(panel)

        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            FigLogManager.debug(TAG, "SendGamePadHandler handleMessage")
            val panel = mWeakReference.get()
            if (panel != null) {
                // Drops any queued tick first, so there is at most one pending poll even if a
                // click and a tick overlap.
                this.removeMessages(SEND_GAMEPAD_CODE)
                val send = panel.sendGamePad()
                if (send) {
                    // Reschedules itself only while something was touched; otherwise the loop ends
                    // here.
                    this.sendEmptyMessageDelayed(SEND_GAMEPAD_CODE, SEND_GAMEPAD_INTERVAL)
                    panel.mSendGamePading = true
                } else {
                    panel.mSendGamePading = false
                }
            }
        }
    }

    /**
     * Starts the poll loop only when it is not already running.
     */
    override fun onButtonClick() {
        super.onButtonClick()
        if (!mSendGamePading) {
            mSendGamePading = true
            mHandler?.sendEmptyMessage(SEND_GAMEPAD_CODE)
        }
    }

    override fun onLstickRstickUp(controlType: Int, direction: Double, scale: Float) {
        super.onLstickRstickUp(controlType, direction, scale)

        // Degrees shifted by 90 and turned into radians. Example: direction 0 gives π/2, so x≈0
        // and y=32767·scale; direction 90 gives π, so x=-32767·scale and y≈0.
        val radian = (direction + 90) / 180 * PI
        onLstickRstickUp(controlType, Short.MAX_VALUE.toDouble() * cos(radian) * scale, Short.MAX_VALUE.toDouble() * sin(radian) * scale)
    }

    /**
     * 向远端发送游戏内手柄是摇杆操作数据
     * 右摇杆
     * @param deltaX 当前触摸点 x
     * @param deltaY 当前触摸点 y
     * @param xVelocity x 方向速度
     * @param yVelocity y 方向速度
     */
    fun sendGamePad(deltaX: Float, deltaY: Float, xVelocity: Float, yVelocity: Float) {
        FigLogManager.info(TAG, "sendGamePad deltaX:$deltaX deltaY:$deltaY xVelocity:$xVelocity yVelocity:$yVelocity")

        // Squared speed, so the 180 threshold is a speed of about 13.4.
        val velocity = xVelocity * xVelocity + yVelocity * yVelocity
        if (velocity < 180f) {
            //说明已经送开手指了
            if (mLastV1Value != 0 || mlastV2Value != 0) {
                //放开
                onLstickRstickUp(1, mLastV1Value.toDouble(), mlastV2Value.toDouble())
                // Cleared so that a later slow sample does not replay the release ramp.
                mLastV1Value = 0
                mlastV2Value = 0
            }
            mFirstX = 0
            mFirstY = 0
        } else {
            // The first fast sample after a reset only records the anchor and sends nothing.
            if (mFirstX == 0 || mFirstY == 0) {
                mFirstX = deltaX.toInt()
                mFirstY = deltaY.toInt()
                FigLogManager.debug(TAG, "first :$mFirstX $mFirstY")
                return
            }
            FigLogManager.debug(TAG, "sendGamePad Velocity:$deltaX $deltaY v:$xVelocity $yVelocity")

            val controlsParent = mControlParent ?: return
            val childCount = controlsParent.childCount

            val event = GamePadEvent()
            event.inputs = ArrayList()
            val input = GamePadInput()

            for (i in 0 until childCount) {
                val child = controlsParent.getChildAt(i)
                if (child is FigGameControl) {
                    val figGameControl = child
                    val controlBase = figGameControl.mControl

                    // 3: 右摇杆按下
                    if (controlBase != null && controlBase.iGamepadType == 3) {
                        if (figGameControl.isOnTouch() && figGameControl.isPressed()) {
                            if (figGameControl is FigGamePadControl) {
                                input.press = if (FigConfigTransfer.isRightStickPressed()) 1 else 0
                            }
                        }
                    }
                }
            }

            // Offset from the anchor. Dividing each part by sqrt(v3) gives a unit vector; if the
            // offset is zero, the result is NaN and toInt() gives 0.
            val xRealMatrix = deltaX - mFirstX
            val yRealMatrix = deltaY - mFirstY
            val v3 = xRealMatrix * xRealMatrix + yRealMatrix * yRealMatrix
            // Example: dx=30, dy=-40 in a 1080×1920 parent gives a length of 50. Since 30≤180
            // (integer width/6), v1=25000·0.6=15000. Since 40≤320, v2=-20000·(-0.8)=16000.
            mLastV1Value = ((if (abs(xRealMatrix) > mControlParent!!.width / 6) COMMON_V1_MAX else COMMON_V1)
                    * (xRealMatrix / sqrt(v3)))
                    .toInt()
            mlastV2Value = ((if (abs(yRealMatrix) > mControlParent!!.height / 6) COMMON_V2_MAX else COMMON_V2)
                    * (yRealMatrix / sqrt(v3))).toInt()

            // Dead zone: any axis value strictly between -3000 and 3000 is snapped to 0.
            if (mlastV2Value < 3000 && mlastV2Value > -3000) mlastV2Value = 0
            if (mLastV1Value < 3000 && mLastV1Value > -3000) mLastV1Value = 0

            // 12: 右摇杆
            input.btn = 12
            input.v1 = mLastV1Value
            input.v2 = mlastV2Value

            // The press flag for the right stick always comes from FigConfigTransfer, whatever the
            // loop above set.
            input.press = if (FigConfigTransfer.isRightStickPressed()) 1 else 0
            event.inputs.add(input)
            if (event.inputs.size > 0) {
                FigLogManager.debug(TAG, "game pad send right:btn-%s,press-%s,v1 %s,v2 %s", input.btn, input.press, input.v1, input.v2)
                // A list unequal to the last sent one is sent and stored; on the first call it is
                // sent unconditionally.
                if (mLastEvents != null) {
                    if (mLastEvents != event.inputs) { //不一样说明要改变了
                        FigGamingRoomGamePad.sendEventByDeviceId(event)
                        mLastEvents = event.inputs
                    }
                } else {
                    mLastEvents = event.inputs
                    FigGamingRoomGamePad.sendEventByDeviceId(event)
                }
            } else {
                FigLogManager.debug(TAG, "game pad send no thing")
            }
        }
    }

    /**
     * Sends four events for one stick with its axes scaled by 3/4, 2/4, 1/4 and 0. For example,
     * x=20000 goes out as 15000, 10000, 5000, 0. id 1 selects the right stick (btn 12, right press
     * state); any other id selects the left (btn 11).
     */
    private fun onLstickRstickUp(id: Int, x: Double, y: Double) {
        val cnt = 4
        var press = if (FigConfigTransfer.isLeftStickPressed()) 1 else 0
        val rightPress = if (FigConfigTransfer.isRightStickPressed()) 1 else 0
        if (id == 1) {
            press = rightPress
        }
        // 分几次逐步回中
        for (i in cnt downTo 1) {
            val e = GamePadEvent()
            e.inputs = ArrayList()
            e.inputs.clear()
            e.inputs.add(GamePadInput(if (id == 1) 12 else 11, press, (x * (i - 1) / cnt).toInt(), (y * (i - 1) / cnt).toInt()))
            FigLogManager.debug(TAG, e.toString())
            FigGamingRoomGamePad.sendEventByDeviceId(e)
        }
    }

    /**
     * Polls every child control once and returns true if any left or right stick control was
     * touched. It returns true even when the list equals the last one and nothing is sent, so the
     * loop keeps running while a finger stays down.
     */
    private fun sendGamePad(): Boolean {
        val controlsParent = mControlParent ?: return false
        val childCount = controlsParent.childCount

        val event = GamePadEvent()
        event.inputs = ArrayList()

        var inputLeft: GamePadInput? = null
        var inputRight: GamePadInput? = null

        for (i in 0 until childCount) {
            val child = controlsParent.getChildAt(i)
            if (child is FigGameControl) {
                val figGameControl = child
                // Children with no mControl are skipped.
                val controlBase = figGameControl.mControl ?: continue
                // 0: 左摇杆, 2: 左摇杆按下
                if ((controlBase.iGamepadType == 0 && child is FigJoystickControl
                                && child.isOnTouch())
                        || (controlBase.iGamepadType == 2
                                && figGameControl.isOnTouch())) {
                    // One input per side: several controls of the same side merge into it, and a
                    // later joystick overwrites the axes of an earlier one.
                    if (inputLeft == null) {
                        inputLeft = GamePadInput(11,
                                if (FigConfigTransfer.isLeftStickPressed()) 1 else 0, 0, 0)
                    }
                    if (child is FigGamePadControl) {
                        inputLeft.press = if (FigConfigTransfer.isLeftStickPressed()) 1 else 0
                    }
                    if (child is FigJoystickControl) {
                        val direction = child.getDirection()
                        val radiusScale = child.getRadiusScale().toDouble()
                        val radian = (direction + 90) / 180 * PI
                        val x = Short.MAX_VALUE.toDouble() * cos(radian) * radiusScale
                        val y = Short.MAX_VALUE.toDouble() * sin(radian) * radiusScale
                        inputLeft.v1 = x.toInt()
                        inputLeft.v2 = y.toInt()
                    }
                }
                // 1: 右摇杆, 3: 右摇杆按下
                if ((controlBase.iGamepadType == 1 && child is FigJoystickControl
                                && child.isOnTouch())
                        || (controlBase.iGamepadType == 3
                                && figGameControl.isOnTouch())) {
                    if (inputRight == null) {
                        inputRight = GamePadInput(12,
                                if (FigConfigTransfer.isRightStickPressed()) 1 else 0, 0, 0)
                    }
                    // Unlike the left side, the right press flag is refreshed only while the
                    // control is also pressed.
                    if (figGameControl.isPressed() && child is FigGamePadControl) {
                        inputRight.press = if (FigConfigTransfer.isRightStickPressed()) 1 else 0
                    }
                    if (child is FigJoystickControl) {
                        val direction = child.getDirection()
                        val radiusScale = child.getRadiusScale().toDouble()
                        val radian = (direction + 90) / 180 * PI

                        val x = Short.MAX_VALUE.toDouble() * cos(radian) * radiusScale
                        val y = Short.MAX_VALUE.toDouble() * sin(radian) * radiusScale
                        inputRight.v1 = x.toInt()
                        inputRight.v2 = y.toInt()
                    }
                }
            }
        }
        inputLeft?.let { event.inputs.add(it) }
        inputRight?.let { event.inputs.add(it) }
        if (event.inputs.size > 0) {
            val rightPress = FigConfigTransfer.isRightStickPressed()
            val leftPress = FigConfigTransfer.isLeftStickPressed()

            inputLeft?.let {
                FigLogManager.debug(TAG, "game pad send left:btn-%s,press-%s,v1 %s,v2 %s", it.btn, leftPress, it.v1, it.v2)
            }
            inputRight?.let {
                FigLogManager.debug(TAG, "game pad send right:btn-%s,press-%s,v1 %s,v2 %s", it.btn, rightPress, it.v1, it.v2)
            }

            if (mLastEvents != null) {
                if (mLastEvents != event.inputs) { //不一样说明要改变了
                    FigGamingRoomGamePad.sendEventByDeviceId(event)
                    mLastEvents = event.inputs
                }
            } else {
                mLastEvents = event.inputs
                FigGamingRoomGamePad.sendEventByDeviceId(event)
            }
            return true
        } else {
            FigLogManager.debug(TAG, "game pad send no thing")
        }
        return false
    }

    /**
     * Config type 2 identifies the gamepad panel; the keyboard-mouse panel reports 1.
     */
    override fun getControlsConfigType(): Int {
        return 2
    }
}
