/*
 * Holds the four views of one recommended-archive row, looked up once when the holder is created,
 * so RecAdapter's binding can set text and listeners without searching again.
 */
package com.torletra.cloudgame.gamingroom.impl.interactive.settingpanel.archive

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.torletra.cloudgame.gamingroom.impl.R

internal class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val title: TextView = itemView.findViewById(R.id.ds_gaming_recommend_title)
    val count: TextView = itemView.findViewById(R.id.ds_gaming_recommend_count)
    val tryBtn: View = itemView.findViewById(R.id.ds_gaming_recommend_try)
    val buyBtn: TextView = itemView.findViewById(R.id.ds_gaming_recommend_buy)
}
