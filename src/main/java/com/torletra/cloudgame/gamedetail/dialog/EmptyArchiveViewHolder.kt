/*
 * Binds a placeholder row for an empty archive slot, only choosing at creation how its status tip
 * is hidden.
 */
package com.torletra.cloudgame.gamedetail.dialog

import android.view.View
import android.view.ViewGroup

import com.torletra.cloudgame.gamedetail.impl.R

/**
 * 空存档占位
 */
internal class EmptyArchiveViewHolder(container: ViewGroup, val showSubTitle: Boolean) :
    ArchiveViewHolder(container, R.layout.ds_game_myarchive_empty) {

    init {
        val tips: View = itemView.findViewById(R.id.ds_myarchive_item_empty_status)
        // INVISIBLE keeps the tip's space in the layout, while GONE removes it and lets the row
        // shrink.
        if (showSubTitle) {
            tips.visibility = View.INVISIBLE
        } else {
            tips.visibility = View.GONE
        }
    }
}
