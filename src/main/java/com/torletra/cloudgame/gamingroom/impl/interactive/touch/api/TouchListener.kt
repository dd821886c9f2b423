/*
 * Joins the two-finger and single-finger callback sets into one listener. Adds setup from the
 * touch-area and video sizes, and a switch between one-point and two-point modes.
 */
package com.torletra.cloudgame.gamingroom.impl.interactive.touch.api

internal interface TouchListener : DoubleTouchListener, SingleTouchListener {

    fun initTouchConfig(touchWidth: Int, touchHeight: Int, videoWidth: Int, videoHeight: Int)
    fun setTouchMode(mode: FigTouchMode)

    enum class FigTouchMode {
        SINGLE_MODE, // 单点触摸
        DOUBLE_MODE; // 双点触摸
    }
}
