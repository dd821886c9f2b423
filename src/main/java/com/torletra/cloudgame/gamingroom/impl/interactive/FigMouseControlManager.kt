/*
 * Keeps press counters for the left, right and middle mouse buttons packed into one Int, and turns
 * touch-derived events into mouse events sent through FigMouseControlSender. addMouseEvent and
 * removeAndHasMouseEvent change one button's counter. touchEventMouseEvent reads those counters
 * when a touch mode is None, to pick which button to report and whether it is down. A single
 * MouseEvent instance is reused for every send, so a branch that sets only some fields leaves the
 * others as the previous call set them. Each add should be paired with a remove for the same
 * button, or getMouseButton keeps reporting that button as held.
 */
package com.torletra.cloudgame.gamingroom.impl.interactive

import com.torletra.cloudgame.gamingroom.impl.interactive.control.FigMouseControlSender
import com.torletra.cloudgame.gamingroom.impl.interactive.touch.FigGamingRoomEvent
import com.torletra.cloudgame.gamingroom.impl.protocol.pc.MouseEvent
import com.torletra.cloudgame.gamingroom.log.FigLogManager

/**
 * 用于记录鼠标事件发送，用于判断是否要释放鼠标按键
 */
object FigMouseControlManager {
    private const val TAG = "FigMouseControlManager"
    /**
     * mShift is the bit offset of each button's 8-bit counter in mMouseTypeValue.
     * mouseButton2Shift never returns NONE's offset 0, so the low byte is never rebuilt by
     * recordMouseEvent.
     */
    enum class FigMouseTypeValue(val mShift: Int) {
        LEFT(24),
        RIGHT(16),
        MIDDLE(8),
        NONE(0),
    }

    /**
     * Packed counters: bits 24–31 hold left, 16–23 right and 8–15 middle; one left press plus two
     * right presses give 0x01020000.
     */
    private var mMouseTypeValue = 0

    /**
     * Shared across all touchEventMouseEvent calls, so its fields carry over between sends.
     */
    private val mMouseEvent = MouseEvent()

    /**
     * Returns the protocol code of a held button, checking left, then right, then middle, and 0
     * when none is held. Left is already ruled out before the shift by 16, so that test sees only
     * the right byte. For example, 0x00020100 yields 3 (right) even though middle is also counted.
     */
    private fun getMouseButton(): Int {
        return when {
            (mMouseTypeValue shr FigMouseTypeValue.LEFT.mShift) > 0 -> {
                1
            }
            (mMouseTypeValue shr FigMouseTypeValue.RIGHT.mShift) > 0 -> {
                3
            }
            (mMouseTypeValue shr FigMouseTypeValue.MIDDLE.mShift) > 0 -> {
                2
            }
            else -> {
                0
            }
        }
    }

    private fun hasMouseEvent(mouseButton: Int): Boolean {
        // An unknown button maps to shift -1, which shift2Value reads as 0, so the result is
        // false.
        return shift2Value(mouseButton2Shift(mouseButton)) > 0
    }

    /**
     * 各种按键对应的shift值
     */
    private fun mouseButton2Shift(mouseButton: Int): Int {
        // Codes: 1 is left at 24, 2 is middle at 8, 3 is right at 16, and any other value gives
        // -1.
        val shift = when (mouseButton) {
            1 -> {
                FigMouseTypeValue.LEFT.mShift
            }
            2 -> {
                FigMouseTypeValue.MIDDLE.mShift
            }
            3 -> {
                FigMouseTypeValue.RIGHT.mShift
            }
            else -> {
                -1
            }
        }
        FigLogManager.debug(TAG, "mouseButton2Shift mouseButton=%s, shift=%s", mouseButton, shift)
        return shift
    }

    /**
     * @return 记录后该按键是否仍处于按下状态
     *
     */
    private fun recordMouseEvent(mouseTypeValue: Int, shift: Int, down: Boolean): Boolean {
        // mouseTypeValue must be the button's current counter, as read by shift2Value with the
        // same shift.
        val newMouseTypeValue = if (down) {
            mouseTypeValue + 1
        } else {
            mouseTypeValue - 1
        }
        // A remove with no matching add would give -1; in that case the state stays unchanged and
        // the method returns false.
        if (newMouseTypeValue >= 0) {
            // Rebuilds the whole word from the updated counter plus the other counters copied byte
            // by byte. Example: state 0x01020000 and a right release (shift 16) give a new count
            // of 1, so 0x00010000 plus the left byte 0x01000000 makes 0x01010000.
            var saveMouseTypeValue = newMouseTypeValue shl shift
            for (i in 1..3) {
                val otherShift = 8 * i
                if (shift != otherShift)
                    saveMouseTypeValue += ((mMouseTypeValue shr otherShift).toByte().toInt()) shl otherShift
            }
            mMouseTypeValue = saveMouseTypeValue
            FigLogManager.debug(TAG, "recordMouseEvent oldMouseTypeValue=%s, shift=%s, down=%s, newMouseTypeValue=%s, mMouseTypeValue=%s", mouseTypeValue, shift, down, newMouseTypeValue, mMouseTypeValue)
        }
        // Two adds followed by one remove leave the count at 1, so this returns true.
        return newMouseTypeValue > 0
    }

    private fun shift2Value(shift: Int): Int {
        // toByte keeps only the 8 bits at this offset, dropping the higher counters that the shift
        // brings down.
        val mouseTypeValue = if (shift >= 0) {
            (mMouseTypeValue shr shift).toByte()
        } else {
            0
        }
        FigLogManager.debug(TAG, "shift2Value shift=%s, mouseTypeValue=%s", shift, mouseTypeValue.toInt())
        return mouseTypeValue.toInt()
    }

    /**
     * Counts one more press of the button; the return value of recordMouseEvent is not needed
     * here.
     */
    fun addMouseEvent(mouseButton: Int) {
        val shift = mouseButton2Shift(mouseButton)
        recordMouseEvent(shift2Value(shift), shift, true)
    }

    /**
     * Counts one release and reports whether presses of the same button remain, so the caller can
     * hold off releasing it.
     */
    fun removeAndHasMouseEvent(mouseButton: Int): Boolean {
        val shift = mouseButton2Shift(mouseButton)
        return recordMouseEvent(shift2Value(shift), shift, false)
    }

    /**
     * Sets button and button_down from event.action and the two touch modes, then copies the
     * position and deltas truncated to Int and sends the shared event. A Left or Right mode forces
     * that button, while None defers to the counted buttons from getMouseButton.
     */
    fun touchEventMouseEvent(event: FigGamingRoomEvent, shortClickMode: FigTouchToMouse, longClickMode: FigTouchToMouse) {
        // With both modes None, no action branch runs, so the event is sent as up with button 0
        // whatever the counters hold.
        if (shortClickMode == FigTouchToMouse.None && longClickMode == FigTouchToMouse.None) {
            mMouseEvent.button_down = false
            mMouseEvent.button = 0
        } else
        when (event.action) {
            -1 -> {
                // Only button_down is cleared; button keeps its previous value.
                mMouseEvent.button_down = false
            }
            0 -> {
                // With mode Left or Right, that button is pressed. With None, a counted button is
                // reported as held if there is one, else button 1 is sent up.
                when (shortClickMode) {
                    FigTouchToMouse.Left -> {
                        mMouseEvent.button_down = true
                        mMouseEvent.button = 1
                    }
                    FigTouchToMouse.Right -> {
                        mMouseEvent.button_down = true
                        mMouseEvent.button = 3
                    }
                    FigTouchToMouse.None -> {
                        val mouseButton = getMouseButton()
                        if (mouseButton != 0) {
                            mMouseEvent.button_down = true
                            mMouseEvent.button = mouseButton
                        } else {
                            mMouseEvent.button_down = false
                            mMouseEvent.button = 1
                        }
                    }
                }
            }
            2 -> {
                // All three short-click modes share one path: a counted button is reported as
                // held, otherwise the event goes up with button 0.
                when (shortClickMode) {
                    FigTouchToMouse.Left, FigTouchToMouse.Right, FigTouchToMouse.None -> {
                        val mouseButton = getMouseButton()
                        if (mouseButton != 0) {
                            mMouseEvent.button_down = true
                            mMouseEvent.button = mouseButton
                        } else {
                            mMouseEvent.button_down = false
                            mMouseEvent.button = 0
                        }
                    }
                }
            }
            3, 4 -> {
                val mouseButton = getMouseButton()
                // At least one mode is not None in this branch, so button_down is always true and
                // button is always 1.
                mMouseEvent.button_down = if (shortClickMode != FigTouchToMouse.None || longClickMode != FigTouchToMouse.None || mouseButton != 0) {
                        true
                    } else {
                        false
                    }
                mMouseEvent.button = if (shortClickMode == FigTouchToMouse.None && longClickMode == FigTouchToMouse.None && mouseButton != 0) {
                        mouseButton
                    } else {
                        1
                    }
            }
            5 -> {
                val mouseButton = getMouseButton()
                // As above, only the else arms can run here: button is 1 and button_down follows
                // whether the left counter is positive.
                mMouseEvent.button_down = if (shortClickMode == FigTouchToMouse.None && longClickMode == FigTouchToMouse.None) {
                        mouseButton != 0
                    } else {
                        hasMouseEvent(1)
                    }
                mMouseEvent.button = if (shortClickMode == FigTouchToMouse.None && longClickMode == FigTouchToMouse.None && mouseButton != 0) {
                        mouseButton
                    } else {
                        1
                    }
            }
            1 -> {
                // For Left or Right, button_down stays true while counted presses of that button
                // remain, so the release is reported only once its counter reaches zero.
                when (shortClickMode) {
                    FigTouchToMouse.Left -> {
                        mMouseEvent.button_down = hasMouseEvent(1)
                        mMouseEvent.button = 1
                    }
                    FigTouchToMouse.Right -> {
                        mMouseEvent.button_down = hasMouseEvent(3)
                        mMouseEvent.button = 3
                    }
                    FigTouchToMouse.None -> {
                        val mouseButton = getMouseButton()
                        if (mouseButton != 0) {
                            mMouseEvent.button_down = true
                            mMouseEvent.button = mouseButton
                        } else {
                            mMouseEvent.button_down = false
                            mMouseEvent.button = 1
                        }
                    }
                }
            }
            7 -> {
                // Same logic as action 1, but chosen by longClickMode.
                when (longClickMode) {
                    FigTouchToMouse.Left -> {
                        mMouseEvent.button_down = hasMouseEvent(1)
                        mMouseEvent.button = 1
                    }
                    FigTouchToMouse.Right -> {
                        mMouseEvent.button_down = hasMouseEvent(3)
                        mMouseEvent.button = 3
                    }
                    FigTouchToMouse.None -> {
                        val mouseButton = getMouseButton()
                        if (mouseButton != 0) {
                            mMouseEvent.button_down = true
                            mMouseEvent.button = mouseButton
                        } else {
                            mMouseEvent.button_down = false
                            mMouseEvent.button = 1
                        }
                    }
                }
            }
            6 -> {
                // Same logic as action 0, but chosen by longClickMode.
                when (longClickMode) {
                    FigTouchToMouse.Left -> {
                        mMouseEvent.button_down = true
                        mMouseEvent.button = 1
                    }
                    FigTouchToMouse.Right -> {
                        mMouseEvent.button_down = true
                        mMouseEvent.button = 3
                    }
                    FigTouchToMouse.None -> {
                        val mouseButton = getMouseButton()
                        if (mouseButton != 0) {
                            mMouseEvent.button_down = true
                            mMouseEvent.button = mouseButton
                        } else {
                            mMouseEvent.button_down = false
                            mMouseEvent.button = 1
                        }
                    }
                }
            }
            // Codes 100–107 are fixed down/up pairs for buttons 1, 3, 4 and 5, independent of the
            // modes and counters.
            100 -> {
                mMouseEvent.button_down = true
                mMouseEvent.button = 1
            }
            101 -> {
                mMouseEvent.button_down = false
                mMouseEvent.button = 1
            }
            102 -> {
                mMouseEvent.button_down = true
                mMouseEvent.button = 3
            }
            103 -> {
                mMouseEvent.button_down = false
                mMouseEvent.button = 3
            }
            104 -> {
                mMouseEvent.button_down = true
                mMouseEvent.button = 4
            }
            105 -> {
                mMouseEvent.button_down = false
                mMouseEvent.button = 4
            }
            106 -> {
                mMouseEvent.button_down = true
                mMouseEvent.button = 5
            }
            107 -> {
                mMouseEvent.button_down = false
                mMouseEvent.button = 5
            }
        }

        // An action code not listed above leaves button and button_down as the previous call set
        // them.
        mMouseEvent.x = event.currentX.toInt()
        mMouseEvent.y = event.currentY.toInt()
        mMouseEvent.delta_x = event.deltaX.toInt()
        mMouseEvent.delta_y = event.deltaY.toInt()
        // The event is sent before logging, so the log shows the values just sent.
        FigMouseControlSender.sendEvent(mMouseEvent)
        FigLogManager.debug(TAG, "touchEventMouseEvent x=%s y=%s detlaX=%s detlaY=%s button=%s button_down=%s",
            mMouseEvent.x, mMouseEvent.y, mMouseEvent.delta_x, mMouseEvent.delta_y, mMouseEvent.button, mMouseEvent.button_down)
    }

}
