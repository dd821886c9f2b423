/*
 * Lists exactly 36 official avatars, each bound from its position through
 * OfficialAvatarHelper.encode. The selected position's root view is marked selected. A tap only
 * reports the position to onSelect. The owner must call setSelectedIndex to move the highlight.
 */
package com.torletra.cloudgame.home.host.profile

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.torletra.cloudgame.home.R
import com.duowan.kkk.ui.widget.CircleImageView

internal class OfficialAvatarAdapter(
    private var selectedIndex: Int,
    private val onSelect: (Int) -> Unit
) : RecyclerView.Adapter<OfficialAvatarAdapter.Holder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_official_avatar, parent, false)
        return Holder(view)
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        OfficialAvatarHelper.bind(holder.image, OfficialAvatarHelper.encode(position))
        holder.root.isSelected = position == selectedIndex
        holder.itemView.setOnClickListener { onSelect(position) }
    }

    override fun getItemCount(): Int = 36

    /**
     * Rebinds only the old and new cells. If the index is unchanged, both notifications hit the
     * same item.
     */
    fun setSelectedIndex(index: Int) {
        val old = selectedIndex
        selectedIndex = index
        notifyItemChanged(old)
        notifyItemChanged(selectedIndex)
    }

    class Holder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val root: View = itemView.findViewById(R.id.avatar_option_root)
        val image: CircleImageView = itemView.findViewById(R.id.avatar_option_image)
    }
}
