/*
 * Turns touches on one on-screen button into gamepad button events and sets how the button shows
 * its text and icon, building on the touch handling inherited from FigKeyboardControl. A press
 * reaches sendDownEvent from onTouchDown or from each onClickInterval call, and a release reaches
 * sendUpEvent from onControlTouchUp. Both map iGamepadType to a button code, write it into the
 * single reused mGamePadInput and send mGamePadEvent through FigGamingRoomGamePad. Bit 1 of
 * iPressedAction, read together with isSelected(), decides whether a press or release is sent.
 * initWithConfig must run before any send so that the event's input list holds mGamePadInput.
 */
package com.torletra.cloudgame.gamingroom.impl.interactive.control

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import com.torletra.cloudgame.gamingroom.impl.R
import com.torletra.cloudgame.gamingroom.impl.input.gamepad.FigGamingRoomGamePad
import com.torletra.cloudgame.gamingroom.impl.interactive.FigConfigTransfer
import com.torletra.cloudgame.gamingroom.impl.interactive.control.newres.NewGamePadResRepository
import com.torletra.cloudgame.gamingroom.impl.interactive.iconedit.FigControlIconRepository
import com.torletra.cloudgame.gamingroom.lifecycle.FigLifecycleManager
import com.duowan.ark.util.KLog
import com.dornezo.CloudGame.GamePadEvent
import com.dornezo.CloudGame.GamePadInput
import com.dornezo.YYT.CGClientGameControl

class FigGamePadControl :FigKeyboardControl {

    /**
     * The one input object every send reuses, with its four fields overwritten by sendEvent before
     * each send.
     */
    private val mGamePadInput = GamePadInput(
        -1,
        1,
        0,
        0
    )

    /**
     * Holds mGamePadInput in its input list only after initWithConfig has run.
     */
    private val mGamePadEvent = GamePadEvent()

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)


    /**
     * Only gamepad type 4 is enlarged. For example, a base size of 40 becomes 100, and every other
     * type keeps the base size.
     */
    override fun defaultSize(control: CGClientGameControl): Float {
        var baseSize = super.defaultSize(control)
        val gamepadSize = control.iGamepadType
        if (gamepadSize == 4) {
            baseSize *= 2.5f
        }
        return baseSize
    }

    override fun getDefaultBackgroundResource(): Int {
        return R.drawable.fig_gamepad_selector
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun initWithConfig(config: Any?) {
        super.initWithConfig(config)
        // Done after the base setup so that each later sendEvent only needs to change the shared
        // input's fields.
        mGamePadEvent.inputs = arrayListOf(mGamePadInput)
    }

    /**
     * Re-sends the press on each interval callback from the base, with no release in between.
     */
    override fun onClickInterval() {
        super.onClickInterval()

        sendDownEvent()
    }

    /**
     * The base handler runs first. With bit 1 of iPressedAction clear, the release is always sent.
     * With it set, the release is sent only while isSelected() is true.
     */
    override fun onControlTouchUp() {
        super.onControlTouchUp()
        if (null != mControl) {
            if (mControl?.iPressedAction?.and(1)!! <= 0 || isSelected()) {
                sendUpEvent()
            }
        }

    }


    /**
     * Picks one of four layouts. Display text counts only when it is non-empty and differs from
     * sDefaultText, and a custom icon means iIcon > 0. For example, with display text set and
     * iIcon 0, the second branch shows the display text in the middle, the default text below, and
     * adds a scaled bottom margin.
     */
    override fun onDisplayChanged() {
        if (mControl == null) {
            return
        }
        val hasDisplayTxt: Boolean = mControl?.sDisplayText!!.isNotEmpty() && mControl?.sDisplayText != mControl?.sDefaultText
        val iconRes = FigControlIconRepository.getGamePadIconById(mControl!!.iIcon, mControl!!.iGamepadType)
        val hasIcon = iconRes > 0
        val hasCustomIcon = mControl!!.iIcon > 0
        // Margins are changed on this object and take effect only when it is assigned back to
        // mMiddleText after the when.
        val layoutParams = mMiddleText?.layoutParams as FrameLayout.LayoutParams
        when {
            !hasDisplayTxt && !hasCustomIcon -> {
                // With no repository icon for this type, and the repository allowing it, the
                // default text is shown. Otherwise the repository icon is shown with no text.
                if (!hasIcon && NewGamePadResRepository.showDefaultText(mControl!!.iGamepadType)) {
                    mMiddleText?.text = mControl?.sDefaultText
                    mBottomText?.text = ""
                    mIconView?.visibility = View.GONE
                } else {
                    mMiddleText?.text = ""
                    mBottomText?.text = ""
                    mIconView?.visibility = View.VISIBLE
                    mIconView?.setImageResource(iconRes)
                }
                mShadowView?.visibility = View.GONE
                layoutParams.setMargins(0,0,0,0)
            }
            hasDisplayTxt && !hasCustomIcon -> {
                mMiddleText?.text = mControl?.sDisplayText
                mBottomText?.text = mControl?.sDefaultText

                mIconView?.visibility = View.GONE

                mShadowView?.visibility = View.VISIBLE
                // The dp2 dimension is scaled by mScaleFactor and truncated. For example, 4 px at
                // a scale of 1.5 gives a 6 px margin.
                val bottomMargin = (mScaleFactor * FigLifecycleManager.mContext.resources.getDimensionPixelOffset(R.dimen.dp2)).toInt()
                layoutParams.setMargins(0,0,0,bottomMargin)
            }
            // Only reached with a custom icon and no display text, because the earlier branches
            // cover every case without a custom icon.
            !hasDisplayTxt -> {
                mMiddleText?.text = ""
                mBottomText?.text = mControl?.sDefaultText
                mIconView?.setImageResource(iconRes)
                mShadowView?.visibility = View.VISIBLE
                mIconView?.visibility = View.VISIBLE
                layoutParams.setMargins(0,0,0,0)
            }
            else -> {
                mMiddleText?.text = ""
                mBottomText?.text = mControl?.sDisplayText
                mIconView?.setImageResource(iconRes)
                mIconView?.visibility = View.VISIBLE
                mShadowView?.visibility = View.VISIBLE
                layoutParams.setMargins(0,0,0,0)
            }
        }
        mMiddleText?.layoutParams = layoutParams
        onSizeChangeInternal()
    }

    // Maps the control's gamepad type to the button code sent to the pad; code 13 carries a d-pad direction
    private fun sendDownEvent() {
        // Types with no branch here, such as 4, send nothing.
        when (mControl?.iGamepadType) {
            // The left and right stick types also set the stick-pressed flag and send the stick's
            // current values rather than zeros.
            2 -> {
                FigConfigTransfer.setLeftStickPressed(true)
                FigJoystickManager.getLeftStickCurrentValues().let { (v1, v2) -> sendEvent(11, 1, v1, v2) }
            }

            3 -> {
                FigConfigTransfer.setRightStickPressed(true)
                FigJoystickManager.getRightStickCurrentValues().let { (v1, v2) -> sendEvent(12, 1, v1, v2) }
            }
            // Types 5 and 7 press with v1 set to 255, and their release in sendUpEvent sets v1
            // back to 0.
            5 -> sendEvent(9, 1, 255, 0)
            6 -> sendEvent(6, 1, 0, 0)
            7 -> sendEvent(10, 1, 255, 0)
            8 -> sendEvent(7, 1, 0, 0)
            9 -> sendEvent(4, 1, 0, 0)
            10 -> sendEvent(5, 1, 0, 0)
            11 -> sendEvent(0, 1, 0, 0)
            12 -> sendEvent(1, 1, 0, 0)
            13 -> sendEvent(2, 1, 0, 0)
            14 -> sendEvent(3, 1, 0, 0)
            // For types 15 to 18 the direction value (4, 8, 1 or 2) is sent in the press field,
            // with v1 set to 1.
            15 -> {
                sendEvent(13, 4, 1, 0)
                KLog.debug(TAG, "direction: 4")
            }
            16 -> {
                sendEvent(13, 8, 1, 0)
                KLog.debug(TAG, "direction: 8")
            }
            17 -> {
                sendEvent(13, 1, 1, 0)
                KLog.debug(TAG, "direction: 1")
            }
            18 -> {
                sendEvent(13, 2, 1, 0)
                KLog.debugMessage("direction: 2")
            }
        }
    }

    /**
     * Mirrors sendDownEvent with a press value of 0. Every direction type releases code 13 with
     * all values zero, and the stick types clear their pressed flag.
     */
    private fun sendUpEvent() {
        when (mControl?.iGamepadType) {
            2 -> {
                FigConfigTransfer.setLeftStickPressed(false)
                FigJoystickManager.getLeftStickCurrentValues().let { (v1, v2) -> sendEvent(11, 0, v1, v2) }
            }
            3 -> {
                FigConfigTransfer.setRightStickPressed(false)
                FigJoystickManager.getRightStickCurrentValues().let { (v1, v2) -> sendEvent(12, 0, v1, v2) }
            }
            5 -> sendEvent(9, 0, 0, 0)
            6 -> sendEvent(6, 0, 0, 0)
            7 -> sendEvent(10, 0, 0, 0)
            8 -> sendEvent(7, 0, 0, 0)
            9 -> sendEvent(4, 0, 0, 0)
            10 -> sendEvent(5, 0, 0, 0)
            11 -> sendEvent(0, 0, 0, 0)
            12 -> sendEvent(1, 0, 0, 0)
            13 -> sendEvent(2, 0, 0, 0)
            14 -> sendEvent(3, 0, 0, 0)
            15 -> {
                sendEvent(13, 0, 0, 0)
                KLog.debug(TAG, "direction: 4 0")
            }
            16 -> {
                sendEvent(13, 0, 0, 0)
                KLog.debug(TAG, "direction: 8 0")
            }
            17 -> {
                sendEvent(13, 0, 0, 0)
                KLog.debug(TAG, "direction: 1 0")
            }
            18 -> {
                sendEvent(13, 0, 0, 0)
                KLog.debug(TAG, "direction: 2 0")
            }
        }
    }

    /**
     * With bit 1 of iPressedAction set, a press is sent only when isSelected() is false after the
     * base handler. With the bit clear, every touch-down sends a press.
     */
    override fun onTouchDown(event: MotionEvent) {
        super.onTouchDown(event)

        if (null != mControl) {
            var needSend = false
            if (((mControl?.iPressedAction ?: 0) and 1) > 0) {
                if (!isSelected()) {
                    needSend = true
                }
            } else {
                needSend = true;
            }
            if (needSend) {
                sendDownEvent()
            }


        }

    }

    /**
     * The empty body means the base class sets up no continuous emitter for this control.
     */
    override fun setupContinuousEmitter(firstTimeDelay: Int, duration: Int) {
    }

    /**
     * Overwrites all four fields of the shared input and then sends the event that holds it.
     */
    private fun sendEvent(btn: Int, press: Int, v1: Int, v2: Int) {
        mGamePadInput.btn = btn
        mGamePadInput.press = press
        mGamePadInput.v1 = v1
        mGamePadInput.v2 = v2
        FigGamingRoomGamePad.sendEventByDeviceId(mGamePadEvent)
    }

    override fun startEdit() {
        super.startEdit()
    }

    override fun stopEdit() {
        super.stopEdit()
    }

    companion object {
        const val TAG = "GamePadControl"
    }
}
