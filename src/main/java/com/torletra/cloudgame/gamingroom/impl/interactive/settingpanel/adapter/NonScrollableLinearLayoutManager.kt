/*
 * Lays out rows as a plain LinearLayoutManager but reports no scrolling along either axis, so the
 * list cannot be dragged.
 */
package com.torletra.cloudgame.gamingroom.impl.interactive.settingpanel.adapter

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager

class NonScrollableLinearLayoutManager constructor(
        context: Context,
        orientation: Int,
        reverse: Boolean) : LinearLayoutManager(context, orientation, reverse) {

    override fun canScrollVertically(): Boolean {
        return false
    }

    override fun canScrollHorizontally(): Boolean {
        return false
    }
}
