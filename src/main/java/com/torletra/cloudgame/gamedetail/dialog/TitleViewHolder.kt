/*
 * Binds a title row of the archive list, showing the title with its count, or with count out of
 * total when the total is positive.
 */
package com.torletra.cloudgame.gamedetail.dialog

import android.view.ViewGroup
import android.widget.TextView

import com.torletra.cloudgame.gamedetail.impl.R

internal class TitleViewHolder(container: ViewGroup) : BaseViewHolder(container, R.layout.ds_game_myarchive_title) {
    private val title = itemView.findViewById<TextView>(R.id.ds_game_myarchive_title)

    override fun updateData(data: MyArchiveData, adapter: Adapter) {
        super.updateData(data, adapter)
        (data as? TitleData)?.let {
            // For example, count 3 with total 0 gives "T (3)", and with total 5 gives "T (3/5)".
            title.text = if (it.total <= 0) {
                "${it.title} (${it.count})"
            } else {
                "${it.title} (${it.count}/${it.total})"
            }
        }
    }
}
