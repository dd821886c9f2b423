/*
 * Declares the single-pointer callbacks a touch handler receives: first press, finger lift, full
 * click, long-press start, move and stop, short-click stop, plain movement in normal and gamepad
 * games, flings, external-mouse events and instant velocity. Each touch callback carries a screen
 * position, and the move variants also carry the distance moved and the velocity on each axis.
 */
package com.torletra.cloudgame.gamingroom.impl.interactive.touch.api

internal interface SingleTouchListener {

    /**
     * 按下的回调。
     *
     * @param posX x坐标
     * @param posY y坐标
     */
    fun onFirstDown(posX: Float, posY: Float)

    /**
     * 手指抬起回调
     * @param posX X 坐标
     * @param posY Y 坐标
     */
    fun onWhole(posX: Float, posY: Float, over: Boolean)

    /**
     * 完整的点击回调
     */
    fun onWholeClick(posX: Float, posY: Float)

    /**
     * 开始长按的回调。
     */
    fun startLongClick(posX: Float, posY: Float)

    /**
     * 长按之后滑动。
     */
    fun longClickMoveMouse(
        posX: Float, posY: Float, distanceX: Float,
        distanceY: Float, xVelocity: Float, yVelocity: Float
    )

    /**
     * 停止长按滑动
     */
    fun stopLongClick(posX: Float, posY: Float)

    /**
     * 停止快速单击
     */
    fun stopShortClick(posX: Float, posY: Float)

    /**
     * 只滑动，移动鼠标
     */
    fun onlyMoveMouse(
        posX: Float, posY: Float, distanceX: Float, distanceY:
        Float, xVelocity: Float, yVelocity: Float
    )

    /**
     * 手柄游戏时，只滑动
     */
    fun onlyMoveMouseOnGamepad(posX: Float, posY: Float, distanceX: Float, distanceY: Float, xVelocity: Float, yVelocity: Float)

    /**
     * Unlike the move callbacks, this carries only a position, with no distances or velocities.
     */
    fun onlyFling(posX: Float, posY: Float)

    /**
     * Takes relative distances and an integer button state, with no absolute position, unlike the
     * touch-driven callbacks.
     */
    fun moveByMousePeripherals(distanceX: Float, distanceY: Float, buttonState: Int)

    /**
     * Reports a press or a release through isDown, together with an integer action state.
     */
    fun actionByMousePeripherals(isDown: Boolean, actionState: Int)

    /**
     * 计算即时速
     */
    fun onCalculateVelocity(
        x: Float, y: Float, xVelocity: Float,
        yVelocity: Float
    )
}
