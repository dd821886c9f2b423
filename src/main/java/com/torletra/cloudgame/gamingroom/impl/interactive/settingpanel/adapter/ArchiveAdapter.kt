/*
 * Shows a list of archive entries as rows, each labelled with a fixed prefix and the entry's
 * archive time, and reports a tapped row's id as a string through the callback. setArchiveList
 * copies the data and refreshes; onCreateViewHolder inflates each row and onBindViewHolder fills
 * its text and click handler.
 */
package com.torletra.cloudgame.gamingroom.impl.interactive.settingpanel.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.torletra.applibrary.http.entity.ArchiveEntity
import com.torletra.cloudgame.gamingroom.impl.R
import com.torletra.cloudgame.gamingroom.impl.interactive.settingpanel.IChooseArchiveCallback
import java.text.SimpleDateFormat

class ArchiveAdapter : RecyclerView.Adapter<ArchiveAdapter.ArchiveViewHolder>() {

    private var archiveList = ArrayList<ArchiveEntity>()
    private var callback: IChooseArchiveCallback? = null

    class ArchiveViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var descTextView: TextView = itemView.findViewById(R.id.tv_archive_desc)
    }

    fun setCallback(callback: IChooseArchiveCallback?) {
        this.callback = callback
    }

    /**
     * The time is in seconds, so it is multiplied by 1000 first; for example, 1,700,000,000
     * becomes 1,700,000,000,000 ms. The pattern uses the device's default locale and time zone.
     */
    private fun getYyyymmddhhmmss(time: Long): String {
        //time是秒为单位的 需要转化成毫秒
        return SimpleDateFormat("yyyy/MM/dd HH:mm").format(
            time * 1000
        )

    }

    override fun getItemCount(): Int = archiveList.size

    /**
     * Copies rather than keeps the passed list, so later changes to that list don't reach the
     * adapter. An empty list leaves zero rows.
     */
    fun setArchiveList(archives: ArrayList<ArchiveEntity>) {
        archiveList.clear()
        archiveList.addAll(archives)
        notifyDataSetChanged()
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: ArchiveViewHolder, position: Int) {
        val entity = archiveList[position]
        holder.descTextView.text = "存档" + getYyyymmddhhmmss(entity.archive_time)
        // The callback is read when the row is tapped, so one set after binding still applies.
        // While it is null, taps do nothing.
        holder.itemView.setOnClickListener {
            callback?.onClick(entity.id.toString())
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ArchiveViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.ds_archive_item, parent, false)
        return ArchiveViewHolder(view)
    }


}
