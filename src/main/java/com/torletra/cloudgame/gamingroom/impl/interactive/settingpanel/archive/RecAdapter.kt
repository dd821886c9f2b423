/*
 * Binds a list of ArchiveItemEntity to recommended-archive rows and forwards each row's try and
 * buy taps to the FigSettingRecommendFragment passed in.
 */
package com.torletra.cloudgame.gamingroom.impl.interactive.settingpanel.archive

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.torletra.applibrary.http.entity.ArchiveItemEntity
import com.torletra.cloudgame.gamingroom.impl.R

internal class RecAdapter(
    private val fragment: FigSettingRecommendFragment
) : RecyclerView.Adapter<ViewHolder>() {

    private val data = ArrayList<ArchiveItemEntity>()

    override fun getItemCount(): Int {
        return data.size
    }

    /**
     * Copies the given list, so later changes to the caller's list don't reach the adapter, then
     * redraws every row.
     */
    fun updateData(data: List<ArchiveItemEntity>) {
        this.data.clear()
        this.data.addAll(data)
        notifyDataSetChanged()
    }

    @SuppressLint("SetTextI18n", "DefaultLocale")
    override fun onBindViewHolder(viewholder: ViewHolder, position: Int) {
        val obj = data[position]
        viewholder.title.text = obj.title
        viewholder.count.text = "${obj.sale_count} 人购买"
        // The price is divided by 100 and shown with two decimals; for example, a sale_price of
        // 1990 gives ￥19.90购买.
        viewholder.buyBtn.text = "￥${String.format("%.2f", obj.sale_price / 100.0f)}购买"

        // Listeners are set again on every bind, so a recycled holder acts on the entry now at its
        // position.
        viewholder.tryBtn.setOnClickListener {
            fragment.tryArchive(obj)
        }
        viewholder.buyBtn.setOnClickListener {
            fragment.buyArchive(obj)
        }
    }

    override fun onCreateViewHolder(container: ViewGroup, type: Int): ViewHolder {
        val view = LayoutInflater.from(container.context)
            .inflate(R.layout.ds_archive_recoomend_item, container, false)
        return ViewHolder(view)
    }
}
