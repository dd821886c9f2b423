/*
 * Lists sale archives with one selection, tracked by archive id. setData replaces the items and
 * the chosen id, a row click moves the selection, and getSelectedItem returns the matching row, if
 * any.
 */
package com.torletra.cloudgame.gamedetail.dialog

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.torletra.applibrary.http.entity.ArchiveItemEntity
import com.torletra.cloudgame.gamedetail.impl.R
import com.dornezo.mtp.utils.TimeUtil

internal class SaleAdapter : RecyclerView.Adapter<ViewHolder>() {

    private val data = ArrayList<ArchiveItemEntity>()

    /**
     * Stays -1 until setData or a click changes it; if no item has this id, no row is highlighted
     * and getSelectedItem returns null.
     */
    private var selectedId: Int = -1

    override fun getItemCount(): Int {
        return data.size;
    }

    fun setData(data: List<ArchiveItemEntity>, selectedId: Int) {
        this.data.clear()
        this.data.addAll(data)
        this.selectedId = selectedId
        // Rebinds every row, because a new selected id can change the highlight on any of them.
        notifyDataSetChanged()
    }

    fun getSelectedItem():ArchiveItemEntity? {
        return data.find { selectedId == it.archive_id }
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val model = data.get(position)
        val selected = model.archive_id == selectedId
        holder.coverForeground.isSelected = selected
        holder.dayText.isSelected = selected
        holder.timeText.isSelected = selected
        holder.clock.isSelected = selected
        holder.coverImage.setImageURI(model.img_url)
        holder.dayText.text = TimeUtil.getFormattedTimeSeconds("MM-dd", model.archive_time)
        holder.timeText.text = TimeUtil.getFormattedTimeSeconds("HH:mm", model.archive_time)
        holder.itemView.setOnClickListener {
            // The full rebind clears the old highlight. The listener captures this row's model, so
            // a recycled holder selects whatever it now shows.
            selectedId = model.archive_id
            notifyDataSetChanged()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflate = LayoutInflater.from(parent.context).inflate(R.layout.ds_myarchive_saledialog_list_item, parent, false)
        return ViewHolder(inflate);
    }
}
