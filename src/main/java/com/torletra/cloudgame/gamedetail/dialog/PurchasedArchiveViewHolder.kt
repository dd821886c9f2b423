/*
 * Binds a purchased archive on top of ArchiveViewHolder. The load button's text and background
 * change when the row's archive id matches the adapter's selectedArchive.
 */
package com.torletra.cloudgame.gamedetail.dialog

import android.view.ViewGroup
import android.widget.TextView
import com.torletra.cloudgame.gamedetail.impl.R

internal class PurchasedArchiveViewHolder(container: ViewGroup) : ArchiveViewHolder(container, R.layout.ds_game_myarchive_purchased) {

    private val resetBtn:TextView = itemView.findViewById(R.id.ds_myarchive_item_purchased_reset)
    private val loadBtn:TextView = itemView.findViewById(R.id.ds_myarchive_item_purchased_load)

    override fun updateData(data: MyArchiveData, adapter: Adapter) {
        super.updateData(data, adapter)
        val archive = data.data
        // A row whose data is null always takes the unselected branch.
        if (archive != null && archive.archive_id == adapter.selectedArchive) {
            loadBtn.text = "使用中"
            loadBtn.setBackgroundResource(R.drawable.ds_myarchive_btn_used_bg)
        } else {
            loadBtn.text = "加载"
            loadBtn.setBackgroundResource(R.drawable.ds_myarchive_sale_btn_bg)

        }
        // The listeners are reset on every bind, so a recycled holder passes the row it now shows,
        // which may be null, to reset or load.
        resetBtn.setOnClickListener {
            adapter.reset(data.data)
        }
        loadBtn.setOnClickListener {
            adapter.load(data.data)
        }
    }
}
