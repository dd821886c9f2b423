/*
 * ViewPager that ignores touch: it never intercepts touches meant for children and never consumes
 * its own, so swiping cannot change pages.
 */
package com.torletra.cloudgame.home.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent

import androidx.viewpager.widget.ViewPager

class NonScrollableViewPager : ViewPager {
    constructor(context: Context) : super(context) {}
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {}

    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        // Returning false leaves the whole touch stream to child views.
        return false
    }

    override fun onTouchEvent(ev: MotionEvent?): Boolean {
        return false
    }
}
