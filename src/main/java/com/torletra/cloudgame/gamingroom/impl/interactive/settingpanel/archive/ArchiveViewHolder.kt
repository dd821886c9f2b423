/*
 * Binds one archive entry: its title, its time text and a use button. The button is disabled while
 * the entry's id equals the adapter's currentArchiveId. Otherwise a tap routes back to
 * Adapter.load.
 */
package com.torletra.cloudgame.gamingroom.impl.interactive.settingpanel.archive

import android.annotation.SuppressLint
import android.view.ViewGroup
import android.widget.TextView
import com.torletra.applibrary.http.entity.ArchiveItemEntity
import com.torletra.cloudgame.gamingroom.impl.R

internal class ArchiveViewHolder(container: ViewGroup) :
    BaseViewHolder(container, R.layout.ds_archive_myarchive_item) {
    private val title: TextView = itemView.findViewById(R.id.ds_gaming_myarchive_title)
    private val time: TextView = itemView.findViewById(R.id.ds_gaming_myarchive_time)
    private val useBtn: TextView = itemView.findViewById(R.id.ds_gaming_myarchive_use)

    @SuppressLint("SetTextI18n")
    override fun updateData(data: MyArchiveData, adapter: Adapter) {
        super.updateData(data, adapter)
        // Rows that are not ArchiveData return here with no view changed.
        val myArchiveData: ArchiveData = data as? ArchiveData ?: return
        val archiveRsp: ArchiveItemEntity? = myArchiveData.data

        if (archiveRsp != null) {
            title.text = archiveRsp.title
            // Example: an entry with archive_id 7 and currentArchiveId 7 shows the disabled in-use
            // state, while an entry with id 8 gets an active button.
            if (archiveRsp.archive_id.toLong() == adapter.currentArchiveId) {
                //当前使用中的存档位置
                useBtn.isEnabled = false
                useBtn.text = "使用中"
            } else {
                useBtn.isEnabled = true
                useBtn.text = "使用"
                // A disabled button fires no clicks, so a listener left from an earlier binding
                // does nothing in the in-use branch.
                useBtn.setOnClickListener { v -> adapter.load(v, archiveRsp) }
            }
        }
        // The time text is set even when the entity is null.
        time.text = myArchiveData.time
    }
}
