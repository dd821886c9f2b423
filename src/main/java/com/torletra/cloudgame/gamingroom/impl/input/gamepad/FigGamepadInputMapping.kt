package com.torletra.cloudgame.gamingroom.impl.input.gamepad

import android.view.KeyEvent
import com.dornezo.CloudGame.GameDPadBtn
import com.dornezo.CloudGame.GamePadInputBtn

/**
 * Android gamepad key codes and hat axes mapped to the cloud pad's button codes
 * ([GamePadInputBtn]) and d-pad direction bits ([GameDPadBtn]).
 */
object FigGamepadInputMapping {

    /**
     * A hat axis counts as pressed past half travel.
     */
    private const val HAT_THRESHOLD = 0.5f

    fun dpadFlagFromKeyCode(keyCode: Int): Int? = when (keyCode) {
        KeyEvent.KEYCODE_DPAD_UP -> GameDPadBtn.UP.bitMask
        KeyEvent.KEYCODE_DPAD_DOWN -> GameDPadBtn.DOWN.bitMask
        KeyEvent.KEYCODE_DPAD_LEFT -> GameDPadBtn.LEFT.bitMask
        KeyEvent.KEYCODE_DPAD_RIGHT -> GameDPadBtn.RIGHT.bitMask
        else -> null
    }

    fun isDpadKeyCode(keyCode: Int): Boolean = dpadFlagFromKeyCode(keyCode) != null

    /**
     * Example: hat (-1, -1) is LEFT|UP = 5.
     */
    fun directionMaskFromHat(hatX: Float, hatY: Float): Int {
        var mask = 0
        if (hatY < -HAT_THRESHOLD) mask = mask or GameDPadBtn.UP.bitMask
        if (hatY > HAT_THRESHOLD) mask = mask or GameDPadBtn.DOWN.bitMask
        if (hatX < -HAT_THRESHOLD) mask = mask or GameDPadBtn.LEFT.bitMask
        if (hatX > HAT_THRESHOLD) mask = mask or GameDPadBtn.RIGHT.bitMask
        return mask
    }

    /**
     * -1 for key codes that are not a face, shoulder, trigger, stick or menu button.
     */
    fun gamePadBtnFromKeyCode(keyCode: Int): Int = when (keyCode) {
        KeyEvent.KEYCODE_BUTTON_A -> GamePadInputBtn.PAD_A.code
        KeyEvent.KEYCODE_BUTTON_B -> GamePadInputBtn.PAD_B.code
        KeyEvent.KEYCODE_BUTTON_X -> GamePadInputBtn.PAD_X.code
        KeyEvent.KEYCODE_BUTTON_Y -> GamePadInputBtn.PAD_Y.code
        KeyEvent.KEYCODE_BUTTON_START -> GamePadInputBtn.PAD_START.code
        KeyEvent.KEYCODE_BUTTON_SELECT -> GamePadInputBtn.PAD_BACK.code
        KeyEvent.KEYCODE_BUTTON_L1 -> GamePadInputBtn.PAD_LEFT_SHOULDER.code
        KeyEvent.KEYCODE_BUTTON_R1 -> GamePadInputBtn.PAD_RIGHT_SHOULDER.code
        KeyEvent.KEYCODE_BUTTON_MODE -> GamePadInputBtn.PAD_GUIDE.code
        KeyEvent.KEYCODE_BUTTON_L2 -> GamePadInputBtn.PAD_LEFT_TRIGGER.code
        KeyEvent.KEYCODE_BUTTON_R2 -> GamePadInputBtn.PAD_RIGHT_TRIGGER.code
        KeyEvent.KEYCODE_BUTTON_THUMBL -> GamePadInputBtn.PAD_LEFT_STICK.code
        KeyEvent.KEYCODE_BUTTON_THUMBR -> GamePadInputBtn.PAD_RIGHT_STICK.code
        else -> -1
    }

    fun isFaceAndMenuKeyCode(keyCode: Int): Boolean = gamePadBtnFromKeyCode(keyCode) >= 0

    fun isControllerKeyCode(keyCode: Int): Boolean = isDpadKeyCode(keyCode) || isFaceAndMenuKeyCode(keyCode)
}
