/*
 * Binds the new-archive cell, disabling its button while the adapter reports auto-archive editing.
 * A click calls adapter.switch with null, and the label depends on whether selectedArchive equals
 * 0.
 */
package com.torletra.cloudgame.gamedetail.dialog

import android.view.ViewGroup
import android.widget.TextView
import com.torletra.cloudgame.gamedetail.impl.R

internal class NewArchiveViewHolder(container: ViewGroup) :
    BaseViewHolder(container, R.layout.ds_game_myarchive_auto_new) {
    private val newBtn: TextView = itemView.findViewById(R.id.ds_myarchive_item_auto_new)
    override fun updateData(data: MyArchiveData, adapter: Adapter) {
        super.updateData(data, adapter)
        newBtn.isEnabled = !adapter.isAutoArchiveEditing
        newBtn.setOnClickListener {
            adapter.`switch`(null)
        }
        if (0 == adapter.selectedArchive) {
            newBtn.text = "使用中"
        } else {
            newBtn.text = "新建存档"
        }
    }
}
