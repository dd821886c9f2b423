/*
 * Binds the auto-save section header, showing the title with a count/total suffix and one button
 * whose action depends on edit mode. The first tap turns edit mode on in the adapter; a tap while
 * editing asks the adapter to delete the selected auto saves.
 */
package com.torletra.cloudgame.gamedetail.dialog

import android.view.ViewGroup
import android.widget.TextView

import com.torletra.cloudgame.gamedetail.impl.R

/**
 * 编辑自动存档标题
 */
internal class EditTitleViewHolder(container: ViewGroup) :
    BaseViewHolder(container, R.layout.ds_game_myarchive_title_auto) {

    private val editBtn: TextView = itemView.findViewById(R.id.ds_game_myarchive_auto_edit)

    private val title: TextView = itemView.findViewById(R.id.ds_game_myarchive_title)

    override fun updateData(data: MyArchiveData, adapter: Adapter) {
        super.updateData(data, adapter)

        if (adapter.isAutoArchiveEditing) {
            editBtn.text = "删除"
        } else {
            editBtn.text = "编辑"
        }

        if (data is TitleData) {
            // Produces, for example, "Auto (3/5)" when title is "Auto", count is 3 and total is 5;
            // other data types keep the previous text.
            title.text = "${data.title} (${data.count}/${data.total})"
        }

        // Reads the flag at tap time rather than at bind time, so the action matches the current
        // mode.
        editBtn.setOnClickListener {
            if (adapter.isAutoArchiveEditing) {
                adapter.deleteAutoArchives()
            } else {
                adapter.isAutoArchiveEditing = true
            }
        }
    }
}
