/*
 * Replaces a view's touch handling with its own click detection. work installs a touch listener
 * that records the down point and cancels the click once a move strays 20px or more on either
 * axis. On ACTION_UP it fires the given OnClickListener only if the click was never cancelled.
 * mDownX, mDownY and mShouldClick carry state between the events of one gesture.
 */
package com.guoxiaoxing.phoenix.picker.ui.preview

import android.view.MotionEvent
import android.view.View

class ViewClickFixHelper(private val view: View,
                         private val onClickListener: View.OnClickListener) {

    private var mDownX: Float = 0.toFloat()
    private var mDownY: Float = 0.toFloat()

    private var mShouldClick: Boolean = true

    fun work() {
        view.setOnTouchListener { v, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    mDownX = event.x
                    mDownY = event.y
                    // Each new gesture resets the flag, so an earlier cancelled drag cannot block
                    // this click.
                    mShouldClick = true
                    return@setOnTouchListener true
                }
                MotionEvent.ACTION_MOVE -> {
                    // Once cancelled, later moves are not re-checked, so sliding back near the
                    // start cannot revive the click.
                    if (!mShouldClick) {
                        return@setOnTouchListener false
                    }
                    mShouldClick = canClick(event.x, event.y)
                    return@setOnTouchListener true
                }
                MotionEvent.ACTION_UP -> {
                    if (mShouldClick) {
                        onClickListener.onClick(v)
                    }
                    return@setOnTouchListener true
                }
                else -> return@setOnTouchListener true
            }
        }
    }

    // A touch still counts as a click while it stays within 20px of the down point
    private fun canClick(endX: Float, endY: Float): Boolean {
        val delta = 20f
        // A down at (100,100) followed by a move to (115,119) keeps the click. A move to (120,100)
        // gives a delta of exactly 20, which fails the strict test and cancels it.
        return Math.abs(endX - mDownX) < delta && Math.abs(endY - mDownY) < delta
    }
}
