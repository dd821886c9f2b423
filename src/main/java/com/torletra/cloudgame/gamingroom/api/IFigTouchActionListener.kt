/*
 * Receives gesture results from touch input: camera stick deltas with velocities, mouse scale and
 * translation, long presses, and changes to cursor visibility, image, size and position.
 */
package com.torletra.cloudgame.gamingroom.api

interface IFigTouchActionListener {
    /**
     * 调整镜头
     */
    fun onRightJoyStickDelta(deltaX: Float, deltaY: Float, xVelocity: Float, yVelocity: Float)
    fun onMouseScaleAndTranslation(translateX: Float, translateY: Float, scale: Float)
    fun onScaleChange(scale: Float)
    fun onLongClick(x: Float, y: Float)
    fun onMouseVisibleChange(visible: Boolean)
    fun onMousePNGChange(bytes: ByteArray?)
    fun onMouseSizeChange(width: Int, height: Int)
    fun onMousePositionChange(x: Int, y: Int)
}
