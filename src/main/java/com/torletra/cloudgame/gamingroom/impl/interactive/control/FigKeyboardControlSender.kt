/*
 * Helpers that fill a caller's KeyEvent with a USB key code, lock states and a pressed flag and
 * hand it to the gaming room module. sendEvent and sendClickEvent each send a press followed by a
 * release: delayed in sendEvent, immediate in sendClickEvent. sendDownEvent, sendUpEvent and
 * sendEventByAction each send a single state. Every helper except sendEventByAction fixes caps
 * lock off and num lock on.
 */
package com.torletra.cloudgame.gamingroom.impl.interactive.control

import android.view.ViewConfiguration

import com.torletra.cloudgame.gamingroom.impl.FigGamingRoomComponent
import com.torletra.cloudgame.gamingroom.impl.FigGamingRoomModule
import com.torletra.cloudgame.gamingroom.impl.protocol.pc.KeyEvent
import com.torletra.cloudgame.gamingroom.lifecycle.FigLifecycleManager

object FigKeyboardControlSender {

    /**
     * 发送按键按下，并在 keyRepeatDelay 后于主线程发送抬起
     */
    fun sendEvent(keyEvent: KeyEvent, keyCode: Int){
        keyEvent.apply {
            usb_keycode = keyCode
            caps_lock_state = false
            num_lock_state = true
            pressed = true
        }
        sendKeyEvent(keyEvent)
        // The release uses a separate KeyEvent built from the pressed one, so changes the caller
        // makes to keyEvent during the key repeat delay do not alter it.
        val newKeyEvent = KeyEvent(keyEvent.pressed, keyEvent.usb_keycode, keyEvent.lock_states, keyEvent.caps_lock_state, keyEvent.num_lock_state)
        FigLifecycleManager.runOnMainThread({
            newKeyEvent.pressed = false
            sendKeyEvent(newKeyEvent)
        }, ViewConfiguration.getKeyRepeatDelay().toLong())
    }

    /**
     * 按指定的按下/抬起状态直接发送
     */
    fun sendEventByAction(keyEvent: KeyEvent, keyCode: Int, pressed: Boolean, capsLock: Boolean = false, numLock: Boolean = true){
        keyEvent.apply {
            usb_keycode = keyCode
            caps_lock_state = capsLock
            num_lock_state = numLock
            this.pressed = pressed
        }
        sendKeyEvent(keyEvent)
    }

    /**
     * 键盘按下，抬起需另行发送
     */
    fun sendDownEvent(keyEvent: KeyEvent, keyCode: Int){
        keyEvent.apply {
            usb_keycode = keyCode
            caps_lock_state = false
            num_lock_state = true
            pressed = true
        }
        sendKeyEvent(keyEvent)
    }

    /**
     * 键盘按下以后抬起
     */
    fun sendUpEvent(keyEvent: KeyEvent, keyCode: Int){
        keyEvent.apply {
            usb_keycode = keyCode
            caps_lock_state = false
            num_lock_state = true
            pressed = false
        }
        sendKeyEvent(keyEvent)
    }

    /**
     * 键盘点击
     */
    fun sendClickEvent(keyEvent: KeyEvent, keyCode: Int){
        keyEvent.apply {
            usb_keycode = keyCode
            caps_lock_state = false
            num_lock_state = true
            pressed = true
        }
        sendKeyEvent(keyEvent)
        // Copying leaves the caller's object in the pressed state after the call; the release
        // follows the press with no delay.
        val keyEventUp = KeyEvent(keyEvent.pressed, keyEvent.usb_keycode, keyEvent.lock_states, keyEvent.caps_lock_state, keyEvent.num_lock_state)
        keyEventUp.apply {
            pressed = false
        }
        sendKeyEvent(keyEventUp)
    }

    private fun sendKeyEvent(keyEvent: KeyEvent){
        // If no module is available, the event is dropped without error.
        val gamingRoomModule = FigGamingRoomComponent.getGamingRoomModule() as FigGamingRoomModule?
        gamingRoomModule?.sendControlEvent(keyEvent)
    }
}
