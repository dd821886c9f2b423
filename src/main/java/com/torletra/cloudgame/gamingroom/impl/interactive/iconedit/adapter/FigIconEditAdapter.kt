/*
 * Shows the repository's icon list in a RecyclerView and tracks which single entry is selected. A
 * tapped row becomes the only selected entry, only rows whose flag changed are redrawn, and the
 * chosen id goes to the registered callback.
 */
package com.torletra.cloudgame.gamingroom.impl.interactive.iconedit.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.torletra.cloudgame.gamingroom.impl.R
import com.torletra.cloudgame.gamingroom.impl.interactive.iconedit.FigControlIconRepository
import com.torletra.cloudgame.gamingroom.impl.interactive.iconedit.api.OnIconSelectedCallback

class FigIconEditAdapter(icon: Int) :
    RecyclerView.Adapter<FigIconEditAdapter.FigIconSettingViewHolder>(){

    private var mCallback: OnIconSelectedCallback? = null
    /**
     * Built once, with the entry for the given id preselected; position 0 is the "none" entry.
     */
    private var mDataList: List<FigIconEntity> = FigControlIconRepository.getIconResList(icon)

    fun setOnIconSelectedCallback(callback: OnIconSelectedCallback?) {
        mCallback = callback
    }

    override fun getItemCount(): Int = mDataList.size

    override fun onBindViewHolder(holder: FigIconSettingViewHolder, position: Int) {
        val entity = mDataList[position]
        holder.bind(entity)

        // Each entry is matched by comparing its id with the bound position, which assumes the id
        // equals the list index, 0 for none and then 1 upward.
        holder.itemView.setOnClickListener {
            for (i in mDataList.withIndex()) {
                val isSelected = i.value.isSelected
                i.value.isSelected = i.value.id == position
                // Redraws only the rows whose selection flag flipped.
                if (isSelected != i.value.isSelected) {
                    notifyItemChanged(i.index)
                }
                // Fires once per tap, for the tapped entry, even when it was already selected.
                if (i.value.isSelected) {
                    mCallback?.onSelected(i.value.id)
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FigIconSettingViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.fig_setting_icon_item, parent, false)
        return FigIconSettingViewHolder(view)
    }

    class FigIconSettingViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private val mIcon: ImageView = itemView.findViewById(R.id.fig_iv_icon_item)

        fun bind(entity: FigIconEntity) {
            // A res of 0, as for the "none" entry, shows the placeholder drawable.
            if (entity.res > 0) {
                mIcon.setImageResource(entity.res)
            } else {
                mIcon.setImageResource(R.drawable.fig_control_for_none)
            }
            itemView.isSelected = entity.isSelected
        }
    }
}
