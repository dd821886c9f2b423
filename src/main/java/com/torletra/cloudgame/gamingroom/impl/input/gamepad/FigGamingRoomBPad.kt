package com.torletra.cloudgame.gamingroom.impl.input.gamepad

import android.view.InputDevice
import android.view.KeyEvent
import android.view.MotionEvent

import com.torletra.cloudgame.gamingroom.log.FigLogManager
import com.dornezo.CloudGame.GamePadEvent
import com.dornezo.CloudGame.GamePadInput

/**
 * Maps Android [KeyEvent] key codes to Cloud Game [GamePadEvent] button actions.
 * Only face and menu key codes are handled here. D-pad is handled by [FigGamingRoomDPad].
 */
object FigGamingRoomBPad {

    private const val TAG = "FigGamingRoomBPad"

    /**
     * Whether the device reports analog LT/RT axes for the event source, gamepad or joystick.
     * If so, the digital LT/RT keys are skipped in favour of the axes.
     */
    private fun deviceReportsAnalogTriggers(device: InputDevice, eventSource: Int): Boolean {
        // The event's own source is tried first, then the gamepad and joystick sources; distinct()
        // avoids repeating a lookup when the event source equals one of them.
        val sources = listOf(eventSource, InputDevice.SOURCE_GAMEPAD, InputDevice.SOURCE_JOYSTICK).distinct()
        for (s in sources) {
            if (device.getMotionRange(MotionEvent.AXIS_LTRIGGER, s) != null) return true
            if (device.getMotionRange(MotionEvent.AXIS_RTRIGGER, s) != null) return true
            if (device.getMotionRange(MotionEvent.AXIS_BRAKE, s) != null) return true
            if (device.getMotionRange(MotionEvent.AXIS_GAS, s) != null) return true
        }
        return false
    }

    private fun initEvent() {
        // Button -1 is a placeholder; onBPadEvent overwrites btn, press and v1 before the event is
        // ever returned.
        mGamePadInput = GamePadInput(-1, 0, 0, 0)
        // The list holds this one input, so mutating mGamePadInput changes the returned event
        // without rebuilding it.
        mGamePadInputs = ArrayList<GamePadInput>().apply { add(mGamePadInput!!) }
        mGamePadEvent = GamePadEvent(mGamePadInputs, 0)
    }

    /**
     * @return null if [keyCode] is not a face/menu key, maps to no button, or is an LT/RT key
     * on a device that reports analog trigger axes.
     */
    fun onBPadEvent(keyCode: Int, event: KeyEvent): GamePadEvent? {
        if (!FigGamepadInputMapping.isFaceAndMenuKeyCode(keyCode)) return null
        val press = if (event.action == KeyEvent.ACTION_DOWN) 1 else 0
        val padInputBtn = FigGamepadInputMapping.gamePadBtnFromKeyCode(keyCode)
        // 9 / 10: LT / RT
        if (padInputBtn == 9 || padInputBtn == 10) {
            val dev = event.device
            // With no device attached the analog check cannot run, so the digital LT/RT key is
            // still sent.
            if (dev != null && deviceReportsAnalogTriggers(dev, event.source)) {
                FigLogManager.debug(TAG, "skip LT/RT key; analog trigger axes present")
                return null
            }
        }
        // Only LT/RT carry a value: a digital trigger press reports full travel 255, release 0;
        // other buttons always send 0.
        val v1 = when {
            padInputBtn == 9 || padInputBtn == 10 -> {
                if (press == 1) 255 else 0
            }
            else -> 0
        }
        FigLogManager.debug(TAG, "onBPadEvent keyCode=$keyCode padInputBtn=$padInputBtn")
        // A negative button means the key code has no mapping, so nothing is sent.
        if (padInputBtn >= 0) {
            if (mGamePadEvent == null) {
                initEvent()
            }
            mGamePadInput?.btn = padInputBtn
            mGamePadInput?.press = press
            mGamePadInput?.v1 = v1
            // The same GamePadEvent instance is returned on every call; callers must consume it
            // before the next key event mutates it.
            return mGamePadEvent
        }
        return null
    }

    private var mGamePadEvent: GamePadEvent? = null
    private var mGamePadInput: GamePadInput? = null
    private var mGamePadInputs: ArrayList<GamePadInput>? = null
}
