package com.torletra.cloudgame.gamedetail.view

import android.view.MotionEvent

/**
 * Return true when the fling is handled. Both motion events are always non-null here.
 */
interface OnSingleFlingListener {
    /**
     *
     * @param e1 The first down motion event that started the fling.
     * @param e2 The move motion event that triggered the current onFling.
     * @param velocityX The velocity of this fling measured in pixels per second along the x axis.
     * @param velocityY The velocity of this fling measured in pixels per second along the y axis.
     */
    fun onFling(
        e1: MotionEvent,
        e2: MotionEvent,
        velocityX: Float, velocityY: Float
    ): Boolean
}
