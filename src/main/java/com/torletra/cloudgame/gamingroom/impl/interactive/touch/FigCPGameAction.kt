/*
 * Converts each Android MotionEvent into a TouchEvent holding a type code and a pointer list, then
 * sends it through the gaming room module's sendControlEvent. Every touch is reported as consumed.
 * Mouse peripheral callbacks decline by returning false, setting a listener only writes a log
 * line, and reset does nothing.
 */
package com.torletra.cloudgame.gamingroom.impl.interactive.touch

import android.view.KeyEvent
import android.view.MotionEvent

import com.torletra.cloudgame.gamingroom.api.IFigTouchActionListener
import com.torletra.cloudgame.gamingroom.impl.FigGamingRoomComponent
import com.torletra.cloudgame.gamingroom.impl.FigGamingRoomModule
import com.torletra.cloudgame.gamingroom.impl.protocol.pc.TouchEvent
import com.torletra.cloudgame.gamingroom.impl.protocol.pc.TouchEventPoint
import com.torletra.cloudgame.gamingroom.log.FigLogManager

import java.util.ArrayList

/**
 * CPGame类型游戏的触摸事件拦截处理
 */
class FigCPGameAction : ITouchAction {

    override fun onTouch(event: MotionEvent): Boolean {
        FigLogManager.info(TAG, "onTouch action=%s, actionIndex=%s, pointerCounts=%s",
            event.actionMasked, event.actionIndex, event.pointerCount
        )
        val touchPoints = ArrayList<TouchEventPoint>()
        // On ACTION_MOVE every pointer is copied, since any of them may have moved; for other
        // actions only the pointer at actionIndex is copied. Example: two fingers down and the
        // second lifts, so POINTER_UP with actionIndex 1 yields a single point with that finger's
        // id.
        for(pointIndex in 0 until event.pointerCount){
            if(pointIndex == event.actionIndex || event.actionMasked == MotionEvent.ACTION_MOVE){
                val touchPoint = TouchEventPoint()
                touchPoint.id = event.getPointerId(pointIndex)
                touchPoint.x = event.getX(pointIndex)
                touchPoint.y = event.getY(pointIndex)
                touchPoints.add(touchPoint)
            }
        }
        // Type codes sent: 0 for first or extra finger down, 1 for move, 2 for any finger up, 3
        // for anything else such as ACTION_CANCEL.
        val eventType = when(event.actionMasked){
            MotionEvent.ACTION_DOWN,
            MotionEvent.ACTION_POINTER_DOWN -> 0
            MotionEvent.ACTION_MOVE -> 1
            MotionEvent.ACTION_UP, MotionEvent.ACTION_POINTER_UP -> 2
            else -> 3
        }
        val touchEvent = TouchEvent()
        touchEvent.event_type = eventType
        touchEvent.touch_points = touchPoints
        FigLogManager.info(TAG, "onTouch event=%s", touchEvent)
        // If no module is available the event is dropped, yet true is still returned, so the touch
        // still counts as handled.
        val module = FigGamingRoomComponent.getGamingRoomModule() as FigGamingRoomModule?
        module?.sendControlEvent(touchEvent)
        return true
    }

    /**
     * Returning false leaves mouse motion and key events unhandled by this action.
     */
    override fun onMousePeripherals(event: MotionEvent?): Boolean {
        return false
    }

    override fun onMousePeripheralsPro(event: KeyEvent?): Boolean {
        return false
    }

    override fun setTouchActionListener(listener: IFigTouchActionListener?) {
        FigLogManager.debug(TAG, "setTouchActionListener")
    }

    override fun reset() {

    }

    companion object{
        private const val TAG = "FigCPGameAction"
    }
}
