package com.torletra.cloudgame.gamingroom.impl.input.gamepad

import android.view.InputEvent
import android.view.KeyEvent
import android.view.MotionEvent

import com.dornezo.CloudGame.GamePadEvent
import com.dornezo.CloudGame.GamePadInput

/**
 * D-pad as a direction bitmask in [GamePadInput.press] (0=idle); V1 is 1 while any direction is active.
 *
 * Sources: [KeyEvent] d-pad keys, and [MotionEvent] with [MotionEvent.AXIS_HAT_X] / [MotionEvent.AXIS_HAT_Y].
 * Key and hat state are OR-merged; only one [GamePadEvent] is emitted when the effective mask changes.
 */
object FigGamingRoomDPad {

    private var mKeyPressMask: Int = 0
    private var mHatPressMask: Int = 0
    /**
     * Starts at -1 so the first call always emits, even when the mask is still 0.
     */
    private var mLastSentPress: Int = -1
    private var mGamePadEvent: GamePadEvent? = null
    private var mGamePadInput: GamePadInput? = null
    private var mGamePadInputs: ArrayList<GamePadInput>? = null

    /**
     * Example: key holds one direction bit and the hat another; the sent mask is both bits ORed,
     * and releasing the key leaves the hat bit active.
     */
    private fun effectivePress(): Int = mKeyPressMask or mHatPressMask

    private fun emitIfChanged(): GamePadEvent? {
        val press = effectivePress()
        // Repeated events with the same combined mask are dropped, so key auto-repeat and
        // unchanged hat moves produce no traffic.
        if (press == mLastSentPress) return null
        mLastSentPress = press
        if (mGamePadEvent == null) initEvent()
        mGamePadInput?.press = press
        // v2 is always 0 for the d-pad; v1 just flags whether any direction is held.
        mGamePadInput?.v1 = if (press != 0) 1 else 0
        mGamePadInput?.v2 = 0
        return mGamePadEvent
    }

    private fun initEvent() {
        // Button 13 is the d-pad slot; only press and v1/v2 change afterwards.
        mGamePadInput = GamePadInput(13, 0, 0, 0)
        mGamePadInputs = ArrayList<GamePadInput>().apply { add(mGamePadInput!!) }
        mGamePadEvent = GamePadEvent(mGamePadInputs, 0)
    }

    private fun updateKeyMask(event: KeyEvent, keyCode: Int) {
        val bit = FigGamepadInputMapping.dpadFlagFromKeyCode(keyCode) ?: return
        when (event.action) {
            KeyEvent.ACTION_DOWN -> mKeyPressMask = mKeyPressMask or bit
            // Clearing just this key's bit leaves other held directions and the hat mask intact.
            KeyEvent.ACTION_UP -> mKeyPressMask = mKeyPressMask and bit.inv()
            else -> Unit
        }
    }

    private fun updateHatMask(event: MotionEvent) {
        val a = event.action
        // Other actions (e.g. cancel, hover) leave the hat mask untouched.
        if (a != MotionEvent.ACTION_MOVE && a != MotionEvent.ACTION_DOWN && a != MotionEvent.ACTION_UP) {
            return
        }
        val hx = event.getAxisValue(MotionEvent.AXIS_HAT_X)
        val hy = event.getAxisValue(MotionEvent.AXIS_HAT_Y)
        // The hat mask is replaced, not merged, since each hat event reports the full current
        // position.
        mHatPressMask = FigGamepadInputMapping.directionMaskFromHat(hx, hy)
    }

    /**
     * @param logicalKeyCode If null, uses [KeyEvent.getKeyCode]. Ignored for [MotionEvent], where
     * only HAT axes update the mask.
     * @return Non-null when the **combined** direction snapshot changes; otherwise null.
     */
    fun onDPadEvent(event: InputEvent, logicalKeyCode: Int? = null): GamePadEvent? {
        when (event) {
            is MotionEvent -> {
                updateHatMask(event)
                return emitIfChanged()
            }
            is KeyEvent -> {
                val k = logicalKeyCode ?: event.keyCode
                updateKeyMask(event, k)
                return emitIfChanged()
            }
            else -> return null
        }
    }
}
