/*
 * Holds the views of one sale item row. Each view is looked up once, when the holder is built, so
 * that binding code can reuse them without searching the layout again.
 */
package com.torletra.cloudgame.gamedetail.dialog

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.torletra.cloudgame.gamedetail.impl.R
import com.facebook.drawee.view.SimpleDraweeView

internal class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    /**
     * The cast fails when the holder is built if this id is missing or is not a SimpleDraweeView.
     */
    val coverImage = itemView.findViewById<View>(R.id.ds_myarchive_sale_item_cover) as SimpleDraweeView
    val coverForeground = itemView.findViewById<View>(R.id.ds_myarchive_sale_item_cover_foreground)
    val dayText = itemView.findViewById<TextView>(R.id.ds_myarchive_sale_item_day)
    val timeText = itemView.findViewById<TextView>(R.id.ds_myarchive_sale_item_time)
    val clock = itemView.findViewById<View>(R.id.ds_myarchive_sale_item_clock)

}
