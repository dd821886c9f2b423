/*
 * Both touch overrides return false unconditionally, leaving page changes to setCurrentItem calls.
 */
package com.torletra.cloudgame.gamingroom.impl.interactive.settingpanel.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.viewpager.widget.ViewPager

/**
 * ViewPager that ignores all touch input; pages are changed only from code.
 */
class SettingNoScrollableViewPager : ViewPager {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    /**
     * False here leaves gestures with the child views, so a horizontal drag never becomes a swipe.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        return false
    }

    override fun onTouchEvent(ev: MotionEvent?): Boolean {
        return false
    }
}
