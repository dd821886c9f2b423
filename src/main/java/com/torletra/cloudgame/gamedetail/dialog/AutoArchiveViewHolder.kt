/*
 * Binds one auto-save archive row, switching between a normal mode and an edit mode driven by the
 * adapter's isAutoArchiveEditing flag. In normal mode the button opens the publish dialog and
 * tapping the cover calls adapter.switch. In edit mode the button is disabled and the edit
 * container toggles this row's selected flag, reporting each change back to the adapter.
 */
package com.torletra.cloudgame.gamedetail.dialog

import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.torletra.cloudgame.gamedetail.impl.R

/**
 * 自动存档数据
 */
internal class AutoArchiveViewHolder(container: ViewGroup) :
    ArchiveViewHolder(container, R.layout.ds_game_myarchive_auto) {

    private val dayTextView: TextView = itemView.findViewById(R.id.ds_myarchive_item_auto_day)

    private val timeTextView: TextView = itemView.findViewById(R.id.ds_myarchive_item_auto_time)

    private val saleBtn: TextView = itemView.findViewById(R.id.ds_myarchive_item_auto_sale)

    private val editContainer: View =
        itemView.findViewById(R.id.ds_myarchive_item_auto_edit_container)

    private val editDot: View =
        itemView.findViewById(R.id.ds_myarchive_item_auto_edit_dot)

    override fun updateData(data: MyArchiveData, adapter: Adapter) {
        super.updateData(data, adapter)

        // Rows that are not AutoArchiveData get only the base binding and stop here.
        val autoData = (data as? AutoArchiveData) ?: return

        // 当前的存档，存档按钮修改为使用中
        if (data.data != null && adapter.selectedArchive == data.data!!.archive_id) {
            saleBtn.text = "使用中"
            saleBtn.setBackgroundResource(R.drawable.ds_myarchive_btn_used_bg)
        } else {
            saleBtn.text = "寄售"
            saleBtn.setBackgroundResource(R.drawable.ds_myarchive_sale_btn_bg)
        }

        dayTextView.text = autoData.day
        timeTextView.text = autoData.time

        if (adapter.isAutoArchiveEditing) {
            saleBtn.isEnabled = false
            editContainer.visibility = View.VISIBLE
            if (autoData.selected) {
                editContainer.isSelected = true
                editDot.isSelected = true
            } else {
                editContainer.isSelected = false
                editDot.isSelected = false
            }

            // Flips the flag stored on the data object, not on the view, so the choice survives
            // rebinding, then lets the adapter redraw or react to the change.
            editContainer.setOnClickListener {
                autoData.selected = !autoData.selected
                adapter.onItemChange(autoData)
            }

            // 编辑状态下屏蔽图片点击
            coverImage.setOnClickListener { }

        } else {
            saleBtn.isEnabled = true
            editContainer.visibility = View.INVISIBLE
            saleBtn.setOnClickListener {
                adapter.showPublishDialog(data.data)
            }
            // Set again on every normal-mode bind to undo the empty listener left by an edit-mode
            // bind.
            coverImage.setOnClickListener {
                adapter.switch(data.data, 0)
            }
        }
    }
}
