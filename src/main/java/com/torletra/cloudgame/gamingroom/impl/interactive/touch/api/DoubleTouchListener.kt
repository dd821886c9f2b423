package com.torletra.cloudgame.gamingroom.impl.interactive.touch.api

/**
 * Callbacks for two-finger gestures; the scale callback returns a Float and the drag callback a
 * Boolean back to the gesture source.
 */
internal interface DoubleTouchListener {
    /**
     * 双指缩放操作回调
     * scale 缩放因子
     * centerX 缩放中心点
     * centerY 缩放中心点
     */
    fun onScaleChange(scale: Float, centerX: Float, centerY: Float): Float

    /**
     * 双指拖动的回调。
     * dx:双指中心点相较于上一个中心点的距离 x轴距离
     * dy:双指中心点相较于上一个中心点的距离 y轴距离
     */
    fun onPositionChange(dx: Float, dy: Float): Boolean
}
