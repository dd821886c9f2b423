/*
 * Handles touch input on a phone by forwarding each MotionEvent to the gaming room module, if one
 * exists. Move events are throttled through one shared timestamp. Mouse peripheral hooks decline
 * every event, and the listener and reset hooks keep no state.
 */
package com.torletra.cloudgame.gamingroom.impl.interactive.touch

import android.view.KeyEvent
import android.view.MotionEvent

import com.torletra.cloudgame.gamingroom.api.IFigTouchActionListener
import com.torletra.cloudgame.gamingroom.impl.FigGamingRoomComponent
import com.torletra.cloudgame.gamingroom.impl.FigGamingRoomModule
import com.torletra.cloudgame.gamingroom.log.FigLogManager

class MobileTouchAction : ITouchAction {
    /**
     * Starts at 0, so the first move always passes the throttle.
     */
    private var lastMoveTimestamp = 0L

    override fun onTouch(event: MotionEvent): Boolean {
        val currentTime = System.currentTimeMillis()

        // Moves at 100, 110 and 120 ms: 100 is sent, 110 is dropped (10 ≤ 15), and 120 is sent (20
        // > 15).
        if (MotionEvent.ACTION_MOVE == event.action) {
            // 移动事件节流，间隔超过15ms才发送
            if (currentTime - lastMoveTimestamp > 15) {
                (FigGamingRoomComponent.getGamingRoomModule() as FigGamingRoomModule?)
                    ?.sendControlEvent(event)
                // Updated only when a move passes, so dropped moves never push the window forward.
                lastMoveTimestamp = currentTime
            }
        } else {
            (FigGamingRoomComponent.getGamingRoomModule() as FigGamingRoomModule?)
                ?.sendControlEvent(event)
        }
        // Returns true even when no module is present, so the event is consumed anyway.
        return true
    }

    override fun onMousePeripherals(event: MotionEvent?): Boolean {
        // Returning false leaves mouse events to the caller.
        return false
    }

    override fun onMousePeripheralsPro(event: KeyEvent?): Boolean {
        return false
    }

    override fun setTouchActionListener(listener: IFigTouchActionListener?) {
        FigLogManager.debug("MobileTouchAction", "setTouchActionListener")
    }

    /**
     * lastMoveTimestamp is not cleared here, so throttling carries over across resets.
     */
    override fun reset() {
    }
}
