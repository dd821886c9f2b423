/*
 * Switch that applies the app's thumb and track drawables from every constructor and reports
 * check-state changes to one optional listener from setChecked.
 */
package com.torletra.cloudgame.gamingroom.impl.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.Switch

import com.torletra.cloudgame.gamingroom.impl.R

class FigBaseSwitch: Switch {
    constructor(context: Context) : super(context) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        init()
    }

    private fun init() {
        setThumbResource(R.drawable.fig_switch_thumb)
        setTrackResource(R.drawable.fig_switch_track_selector)
    }

    /**
     * Holds at most one listener; setting a new one replaces the old, and passing null stops
     * notifications.
     */
    private var mOnCheckedStatusChangedListener: OnCheckedStatusChangedListener? = null

    override fun setChecked(checked: Boolean) {
        // The old state is read before super.setChecked so the listener fires only on a real
        // change. Example: already checked, setChecked(true) returns early with no callback, while
        // setChecked(false) calls onCheckedChanged(false).
        val cacheCheckStatus = isChecked
        super.setChecked(checked)
        if(cacheCheckStatus == checked) return
        when(checked){
            true -> {
                mOnCheckedStatusChangedListener?.onCheckedChanged(true)
            }
            false -> {
                mOnCheckedStatusChangedListener?.onCheckedChanged(false)
            }
        }
    }

    fun setOnCheckedStatusChangedListener(l: OnCheckedStatusChangedListener?) {
        mOnCheckedStatusChangedListener = l
    }

    interface OnCheckedStatusChangedListener {
        fun onCheckedChanged(checked: Boolean)
    }
}
