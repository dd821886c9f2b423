/*
 * Shows a section heading row: it inflates its own title layout through BaseViewHolder, then
 * writes the MyArchiveData title after calling the base updateData.
 */
package com.torletra.cloudgame.gamingroom.impl.interactive.settingpanel.archive

import android.view.ViewGroup
import android.widget.TextView
import com.torletra.cloudgame.gamingroom.impl.R

internal class TitleViewHolder(
    container: ViewGroup
) : BaseViewHolder(container, R.layout.ds_archive_myarchive_title) {
    private val title = itemView.findViewById<TextView>(R.id.ds_gaming_myarchive_title)

    override fun updateData(data: MyArchiveData, adapter: Adapter) {
        super.updateData(data, adapter)
        title.text = data.title
    }
}
