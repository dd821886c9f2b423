/*
 * Holds one touch or side-button event as a mutable record of position, per-step movement, action
 * code and timestamp. The action stays ACTION_NONE until a caller sets it. The companion constants
 * split into touch gesture codes 0 to 7 and side-button codes 100 to 107.
 */
package com.torletra.cloudgame.gamingroom.impl.interactive.touch

class FigGamingRoomEvent {
    /** 当前x，Action为Down/Long_Down时为按下第一指x,否则为移动x */
    var currentX: Float = 0f
    /** 当前y，Action为Down/Long_Down时为按下第一指y,否则为移动y */
    var currentY: Float = 0f
    /** x增量。Action为LONG_DOWN/LONG_UP时，值为0 */
    var deltaX: Float = 0f
    /** y增量。Action为LONG_DOWN/LONG_UP时，值为0 */
    var deltaY: Float = 0f
    /** 当前事件类型 */
    var action: Int = ACTION_NONE
    /** 记录事件时间 */
    var time: Long = 0

    /**
     * The action is printed as its raw integer code, so it must be matched against the companion
     * constants by hand.
     */
    override fun toString(): String {
        return "FigGamingRoomEvent(currentX=$currentX, currentY=$currentY, deltaX=$deltaX, deltaY=$deltaY, action=${action}, time=$time)"
    }

    /**
     * Side-button codes come in down/up pairs, where the even value is the press and the next odd
     * value is the release.
     */
    companion object {
        /** 点击名称 无效类型 */
        const val ACTION_NONE = -1
        /** 短按点击 */
        const val ACTION_SHORT_DOWN = 0
        /** 短时间内抬起事件 */
        const val ACTION_SHORT_UP = 1
        /** 手指按下后滑动事件 */
        const val ACTION_SHORT_MOVE = 2
        /** 长按后滑动 */
        const val ACTION_LONG_MOVE = 3
        /** 手指按下未松开 */
        const val ACTION_LONG_DOWN = 4
        /** 手指松开没有手指在屏幕上 */
        const val ACTION_LONG_UP = 5
        /** 反向点击 */
        const val ACTION_SHORT_REVERSE_DOWN = 6
        /** 反向抬起 */
        const val ACTION_SHORT_REVERSE_UP = 7

        // 手柄侧键的左键按下事件
        const val ASSIGN_LEFT_BUTTON_DOWN = 100

        // 手柄侧键的左键抬起事件
        const val ASSIGN_LEFT_BUTTON_UP = 101

        // 手柄侧键的右键按下事件
        const val ASSIGN_RIGHT_BUTTON_DOWN = 102

        // 手柄侧键的右键抬起事件
        const val ASSIGN_RIGHT_BUTTON_UP = 103

        // 手柄侧键的后退按钮按下事件
        const val ASSIGN_BACK_BUTTON_DOWN = 104

        // 手柄侧键的后退按钮松开事件
        const val ASSIGN_BACK_BUTTON_UP = 105

        // 手柄侧键的前进按钮按下事件
        const val ASSIGN_FORWARD_BUTTON_DOWN = 106

        // 手柄侧键的前进按钮松开事件
        const val ASSIGN_FORWARD_BUTTON_UP = 107
    }
}
