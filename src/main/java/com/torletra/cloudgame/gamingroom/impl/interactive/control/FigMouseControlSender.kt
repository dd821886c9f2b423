/*
 * Turns mouse-control actions into MouseEvent messages for the gaming room module. The public
 * entry points take a control's mouse type. Types 3 and 4 become fixed wheel steps, and other
 * types are mapped to a button number and sent as a down, an up, or a down followed by a delayed
 * up. Button presses are registered with FigMouseControlManager on down and released through it on
 * up. Each message gets the current pointer position from MouseInfoManager before sendEvent
 * forwards it to the module.
 */
package com.torletra.cloudgame.gamingroom.impl.interactive.control

import android.view.ViewConfiguration
import com.torletra.cloudgame.gamingroom.impl.FigGamingRoomComponent
import com.torletra.cloudgame.gamingroom.impl.FigGamingRoomModule
import com.torletra.cloudgame.gamingroom.impl.interactive.FigMouseControlManager
import com.torletra.cloudgame.gamingroom.impl.interactive.touch.MouseInfoManager
import com.torletra.cloudgame.gamingroom.impl.protocol.pc.MouseEvent
import com.torletra.cloudgame.gamingroom.lifecycle.FigLifecycleManager

/**
 * @brief 鼠标控件消息发送器
 */
object FigMouseControlSender {
    //-------------------------------------------------//
    //---------------------- 变量 ----------------------//
    //-------------------------------------------------//
    private const val WHEEL_DELTA_Y = 100f //滚轮单位角度
    //-------------------------------------------------//
    //---------------------- 函数 ----------------------//
    //-------------------------------------------------//
    /**
     * @brief 初始化鼠标事件
     * @param event
     */
    private fun initEvent(event: MouseEvent) {
        //更新事件
        if (!MouseInfoManager.getInstance().firstLayout) {
            // The tracked pointer position is used only when MouseInfoManager's firstLayout is
            // false.
            event.x = MouseInfoManager.getInstance().getMouseX().toInt()
            event.y = MouseInfoManager.getInstance().getMouseY().toInt()
        } else { //默认为 [0,0]
            event.x = 0
            event.y = 0
        }
        // Relative motion is zeroed, but the wheel fields keep whatever the event last held.
        event.delta_x = 0
        event.delta_y = 0
    }

    /**
     * @brief 根据鼠标动作类型，向服务端分发鼠标事件
     * @param event 鼠标事件
     * @param button
     * @param isDown true -> down ; false -> up
     */
    private fun sendEventByAction(event: MouseEvent, button: Int, isDown: Boolean) {
        if (button != 0) {  //0为无类型
            if (isDown) {
                FigMouseControlManager.addMouseEvent(button)
            } else {
                // On up, the button is released through the manager, and the up message is skipped
                // whenever removeAndHasMouseEvent returns true.
                if (FigMouseControlManager.removeAndHasMouseEvent(button)) {
                    return
                }
            }
            initEvent(event)
            event.button_down = isDown
            event.button = button
            sendEvent(event)
        }
    }

    /**
     * @brief 根据鼠标滚轮类型，向服务端分发鼠标事件
     * @param event 鼠标事件
     * @param isUp true -> 向上，false -> 向下
     */
    private fun sendEventByWheel(event: MouseEvent, isUp: Boolean) {
        initEvent(event)
        event.button_down = false
        event.button = 0
        // One fixed step per call: +100 for up, -100 for down, sent with no button.
        event.wheel_delta_y = (if (isUp) 1 else -1) * WHEEL_DELTA_Y
        sendEvent(event)
    }

    /**
     * @brief 触发技能鼠标按下事件
     * @param mouseEvent
     * @param mouseType
     */
    fun sendDownEvent(mouseEvent: MouseEvent, mouseType: Int) {
        // Example: type 1 becomes button 3 and is registered as held, while type 5 maps to 0 and
        // sends nothing.
        when (mouseType) {
            3 -> sendEventByWheel(mouseEvent, true)
            4 -> sendEventByWheel(mouseEvent, false)
            else -> sendEventByAction(mouseEvent, mouseType2Button(mouseType), true)
        }
    }

    /**
     * @brief 产生与监听中键拖动一样效果的事件
     * @param mouseEvent 鼠标事件
     * @param mouseType 3 -> 向上，4 -> 向下
     * @param delta 增量值
     */
    fun sendDownEventWithMiddleWheel(mouseEvent: MouseEvent, mouseType: Int, delta: Float) {
        when (mouseType) {
            3 -> {
                initEvent(mouseEvent)
                mouseEvent.button_down = false
                mouseEvent.button = 0
                // The scroll grows with the square of the drag distance: delta 20 gives 0.03 × 400
                // = 12, sent as -12 for type 3 and +12 for type 4. The sign comes only from the
                // type, so a negative delta scrolls the same way. Types other than 3 and 4 send
                // nothing.
                mouseEvent.wheel_delta_y = -0.03f * delta * delta
                sendEvent(mouseEvent)
            }
            4 -> {
                initEvent(mouseEvent)
                mouseEvent.button_down = false
                mouseEvent.button = 0
                mouseEvent.wheel_delta_y = 0.03f * delta * delta
                sendEvent(mouseEvent)
            }
        }
    }

    /**
     * @brief 触发技能鼠标按下和抬起事件
     * @param mouseEvent 鼠标事件
     * @param mouseType 鼠标事件类型
     */
    fun sendEvent(mouseEvent: MouseEvent, mouseType: Int) {
        // Wheel types send a single step. Button types send a down now and an up after the system
        // key-repeat delay, run on the main thread.
        when (mouseType) {
            3 -> sendEventByWheel(mouseEvent, true)
            4 -> sendEventByWheel(mouseEvent, false)
            else -> {
                val button = mouseType2Button(mouseType)
                sendEventByAction(mouseEvent, button, true)
                // A separate copy keeps the delayed up independent of later writes to the caller's
                // event, which a control reuses for every send.
                val upEvent = MouseEvent(
                    mouseEvent.x,
                    mouseEvent.y,
                    mouseEvent.button,
                    mouseEvent.button_down,
                    mouseEvent.wheel_delta_x,
                    mouseEvent.wheel_delta_y,
                    mouseEvent.wheel_ticks_x,
                    mouseEvent.wheel_ticks_y,
                    mouseEvent.delta_x,
                    mouseEvent.delta_y
                )
                FigLifecycleManager.runOnMainThread({
                    sendEventByAction(
                        upEvent,
                        button,
                        false
                    )
                }, ViewConfiguration.getKeyRepeatDelay().toLong())
            }
        }
    }

    /**
     * @brief 触发技能鼠标抬起事件
     * @param mouseEvent
     * @param mouseType
     */
    fun sendUpEvent(mouseEvent: MouseEvent, mouseType: Int) {
        // Wheel types have no up, so a release sends one more wheel step in the same direction.
        when (mouseType) {
            3 -> sendEventByWheel(mouseEvent, true)
            4 -> sendEventByWheel(mouseEvent, false)
            else -> sendEventByAction(mouseEvent, mouseType2Button(mouseType), false)
        }
    }

    /**
     * @brief 向服务端分发鼠标事件
     * @param mouseEvent 鼠标事件
     */
    fun sendEvent(mouseEvent: MouseEvent) {
        // When no gaming room module is returned, the event is dropped without any report.
        val gamingRoomModule =
            FigGamingRoomComponent.getGamingRoomModule() as FigGamingRoomModule? ?: return
        gamingRoomModule.sendControlEvent(mouseEvent)
    }

    /**
     * @brief 鼠标类型转换为对应的 Button 值 [0, 3]
     * @param mouseType 鼠标类型
     * @return 对应的 Button 值，无对应时为 0
     */
    fun mouseType2Button(mouseType: Int): Int {
        // Type 0 becomes button 1, type 2 button 2 and type 1 button 3; wheel types and type 5
        // fall through to 0, which sendEventByAction ignores.
        when (mouseType) {
            0 -> return 1
            2 -> return 2
            1 -> return 3
        }
        return 0
    }
}
