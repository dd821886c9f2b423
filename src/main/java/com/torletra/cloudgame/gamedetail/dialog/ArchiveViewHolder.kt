/*
 * Binds an archive row's cover, title and usage count on top of the binding that BaseViewHolder
 * already does.
 */
package com.torletra.cloudgame.gamedetail.dialog

import android.view.ViewGroup
import android.widget.TextView
import com.torletra.cloudgame.gamedetail.impl.R
import com.facebook.drawee.view.SimpleDraweeView

open internal class ArchiveViewHolder(
    container: ViewGroup, layoutId: Int
) : BaseViewHolder(container, layoutId) {

    val coverImage = itemView.findViewById<SimpleDraweeView>(R.id.ds_myarchive_item_cover)
    /**
     * The name and count views are nullable, so layouts without them still bind; a null item
     * leaves all three views unchanged.
     */
    val name: TextView? = itemView.findViewById(R.id.ds_myarchive_item_name)
    val num: TextView? = itemView.findViewById(R.id.ds_myarchive_item_num)

    override fun updateData(data: MyArchiveData, adapter: Adapter) {
        super.updateData(data, adapter)
        data.data?.let { item ->
            coverImage.setImageURI(item.img_url)
            name?.text = item.title
            num?.text = "${item.sale_count} 人使用"
        }
    }
}
