/*
 * Sends gamepad button events from a gamepad type alone, with no view, using the same
 * type-to-button table as FigGamePadControl. sendGamePadClickEvent sends a press at once and posts
 * the matching release 50 ms later on the main thread. The public sendTouchDownEvent and
 * sendTouchUpEvent can also be called on their own to hold a button down. Each send builds a new
 * GamePadInput, makes it the only input of the shared mGamePadEvent, logs it and forwards the
 * event through sendKeyEvent. Unlike the view control, these sends never set the FigConfigTransfer
 * stick-pressed flags.
 */
package com.torletra.cloudgame.gamingroom.impl.interactive.control

import com.torletra.cloudgame.gamingroom.impl.FigGamingRoomComponent
import com.torletra.cloudgame.gamingroom.impl.FigGamingRoomModule
import com.torletra.cloudgame.gamingroom.lifecycle.FigLifecycleManager
import com.duowan.ark.util.KLog
import com.dornezo.CloudGame.GamePadEvent
import com.dornezo.CloudGame.GamePadInput
import com.dornezo.YYT.CGClientGameControl

object FigGamepadControlSender {
    const val TAG = "FigGamepadControlSender"

    /**
     * Shared by every send, and each send replaces its input list with a one-item list.
     */
    private val mGamePadEvent = GamePadEvent()

    /**
     * The release is scheduled on the main thread 50 ms after the press. Types with no mapping
     * send nothing at either step.
     */
    private fun sendClickEventInternal(iGamePadType: Int) {
        sendTouchDownEvent(iGamePadType)
        FigLifecycleManager.runOnMainThread({
            sendTouchUpEvent(iGamePadType)
        }, 50L)
    }

    fun sendGamePadClickEvent(control: CGClientGameControl) {
        sendClickEventInternal(control.iGamepadType)
    }

    /**
     * Overload that takes raw values, reached only from the type-based sendTouchDownEvent.
     */
    private fun sendTouchDownEvent(btn: Int, press: Int, v1: Int, v2: Int) {
        val gamePadInput = GamePadInput().apply {
            this.btn = btn
            this.press = press
            this.v1 = v1
            this.v2 = v2
        }
        mGamePadEvent.inputs = arrayListOf(gamePadInput)
        KLog.info(TAG, "sendTouchDownEvent btn: ${gamePadInput.btn} press: ${press} v1: ${v1}  v2: ${v2}")
        sendKeyEvent(mGamePadEvent)
    }

    fun sendTouchUpEvent(iGamePadType: Int) {
        when (iGamePadType) {
            // Stick releases carry the stick's current values in v1 and v2, with press set to 0.
            2 -> FigJoystickManager.getLeftStickCurrentValues().let { (v1, v2) -> sendTouchUpEvent(11, 0, v1, v2) }
            3 -> FigJoystickManager.getRightStickCurrentValues().let { (v1, v2) -> sendTouchUpEvent(12, 0, v1, v2) }
            5 -> sendTouchUpEvent(9, 0, 0, 0)
            6 -> sendTouchUpEvent(6, 0, 0, 0)
            7 -> sendTouchUpEvent(10, 0, 0, 0)
            8 -> sendTouchUpEvent(7, 0, 0, 0)
            9 -> sendTouchUpEvent(4, 0, 0, 0)
            10 -> sendTouchUpEvent(5, 0, 0, 0)
            11 -> sendTouchUpEvent(0, 0, 0, 0)
            12 -> sendTouchUpEvent(1, 0, 0, 0)
            13 -> sendTouchUpEvent(2, 0, 0, 0)
            14 -> sendTouchUpEvent(3, 0, 0, 0)
            // Every direction type releases button code 13 with all values zero.
            15 -> {
                sendTouchUpEvent(13, 0, 0, 0)
                KLog.debug(TAG, "direction: 4 0")
            }
            16 -> {
                sendTouchUpEvent(13, 0, 0, 0)
                KLog.debug(TAG, "direction: 8 0")
            }
            17 -> {
                sendTouchUpEvent(13, 0, 0, 0)
                KLog.debug(TAG, "direction: 1 0")
            }
            18 -> {
                sendTouchUpEvent(13, 0, 0, 0)
                KLog.debug(TAG, "direction: 2 0")
            }
        }
    }

    // Maps a gamepad type to the button code sent to the pad; code 13 carries a d-pad direction
    fun sendTouchDownEvent(iGamePadType: Int) {
        when (iGamePadType) {
            // Stick presses send the current left or right stick values with press set to 1.
            2 -> FigJoystickManager.getLeftStickCurrentValues().let { (v1, v2) -> sendTouchDownEvent(11, 1, v1, v2) }
            3 -> FigJoystickManager.getRightStickCurrentValues().let { (v1, v2) -> sendTouchDownEvent(12, 1, v1, v2) }
            // Types 5 and 7 press with v1 set to 255.
            5 -> sendTouchDownEvent(9, 1, 255, 0)
            6 -> sendTouchDownEvent(6, 1, 0, 0)
            7 -> sendTouchDownEvent(10, 1, 255, 0)
            8 -> sendTouchDownEvent(7, 1, 0, 0)
            9 -> sendTouchDownEvent(4, 1, 0, 0)
            10 -> sendTouchDownEvent(5, 1, 0, 0)
            11 -> sendTouchDownEvent(0, 1, 0, 0)
            12 -> sendTouchDownEvent(1, 1, 0, 0)
            13 -> sendTouchDownEvent(2, 1, 0, 0)
            14 -> sendTouchDownEvent(3, 1, 0, 0)
            // Direction types put the direction (4, 8, 1 or 2) in the press field and set v1 to 1.
            15 -> {
                sendTouchDownEvent(13, 4, 1, 0)
                KLog.debug(TAG, "direction: 4")
            }
            16 -> {
                sendTouchDownEvent(13, 8, 1, 0)
                KLog.debug(TAG, "direction: 8")
            }
            17 -> {
                sendTouchDownEvent(13, 1, 1, 0)
                KLog.debug(TAG, "direction: 1")
            }
            18 -> {
                sendTouchDownEvent(13, 2, 1, 0)
                KLog.debugMessage("direction: 2")
            }
        }
    }

    /**
     * Overload that takes raw values, reached only from the type-based sendTouchUpEvent. It
     * differs from the press overload only in its log text.
     */
    private fun sendTouchUpEvent(btn: Int, press: Int, v1: Int, v2: Int) {
        val gamePadInput = GamePadInput().apply {
            this.btn = btn
            this.press = press
            this.v1 = v1
            this.v2 = v2
        }
        mGamePadEvent.inputs = arrayListOf(gamePadInput)
        KLog.info(TAG, "sendTouchUpEvent btn: ${gamePadInput.btn}  press: ${press} v1: ${v1}  v2: ${v2}")
        sendKeyEvent(mGamePadEvent)
    }


    /**
     * The cast is to a nullable type, so when getGamingRoomModule returns null the ?. call skips
     * the send and no error is raised.
     */
    fun sendKeyEvent(gamePadEvent: GamePadEvent) {
        (FigGamingRoomComponent.getGamingRoomModule() as FigGamingRoomModule?)?.sendControlEvent(gamePadEvent)
    }
}
