/*
 * Routes events from mouse sources, absolute or relative, to the gaming room module and returns
 * whether it consumed them. Motion events go to onHandleMouseEvent, mouse KeyEvents go to
 * onHandleMouseEventPro, and a lost pointer capture is reported as onHandleMouseEvent(null).
 */
package com.torletra.cloudgame.gamingroom.impl.input.mouse

import android.view.InputDevice
import android.view.KeyEvent
import android.view.MotionEvent
import com.torletra.cloudgame.gamingroom.api.IFigGamingRoomModule
import com.torletra.cloudgame.gamingroom.impl.FigGamingRoomComponent

object FigGamingRoomMouse {

    private fun isMouseMotionSource(event: MotionEvent): Boolean {
        return (event.isFromSource(InputDevice.SOURCE_MOUSE) ||
                event.isFromSource(InputDevice.SOURCE_MOUSE_RELATIVE)
                )
    }

    fun onGenericMotionEvent(event: MotionEvent): Boolean {

        if (isMouseMotionSource(event)) {
            val handle = FigGamingRoomComponent.getGamingRoomModule()?.onHandleMouseEvent(event)
            // With no gaming room module registered, the event is left unconsumed.
            return handle ?: false
        }

        return false
    }

    fun pointerCaptureLose() {
        FigGamingRoomComponent.getGamingRoomModule()?.onHandleMouseEvent(null)
    }

    /**
     * This KeyEvent overload checks the same two sources as isMouseMotionSource.
     */
    fun onGenericMotionEvent(event: KeyEvent): Boolean {
        if (event.isFromSource(InputDevice.SOURCE_MOUSE) ||
            event.isFromSource(InputDevice.SOURCE_MOUSE_RELATIVE)) {
            val handle = FigGamingRoomComponent.getGamingRoomModule()?.onHandleMouseEventPro(event)
            return handle ?: false
        }
        return false
    }
}
