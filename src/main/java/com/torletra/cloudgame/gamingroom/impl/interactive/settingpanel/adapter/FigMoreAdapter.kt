/*
 * Shows rows of a string-resource title and a switch, keeping each row's checked state in its
 * ItemBean. setItems replaces all rows, and changeItem updates one bean by title and rebinds only
 * that row. Bind detaches the switch listener before applying the stored state, so only user taps
 * on the switch or the row reach a bean's checkEvent; states pushed through setItems or changeItem
 * do not.
 */
package com.torletra.cloudgame.gamingroom.impl.interactive.settingpanel.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.RecyclerView
import com.torletra.cloudgame.gamingroom.impl.R
import com.torletra.cloudgame.gamingroom.log.FigLogManager

class FigMoreAdapter : RecyclerView.Adapter<FigMoreAdapter.ViewHolder>() {
    private val items : MutableList<ItemBean> = mutableListOf()

    /**
     * Looks up the first row whose title resource matches; an unknown title is ignored, and an
     * unchanged state skips the rebind.
     */
    fun changeItem(@StringRes name : Int, isCheck : Boolean) {
        val index = items.indexOfFirst { it.title == name }
        if (index < 0) return
        if (items[index].isCheck != isCheck) {
            items[index].isCheck = isCheck
            notifyItemChanged(index)
        }
    }
    override fun getItemCount(): Int {
        return items.size
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setItems(items: List<ItemBean>) {
        this.items.clear()
        this.items.addAll(items)
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val itemBean = items[position]
        holder.descTextView.setText(itemBean.title)
        val titleText = holder.descTextView.text.toString()
        val titleRes = itemBean.title
        // A recycled holder still carries the listener of the row it showed before; without
        // clearing it, setting isChecked here would fire that listener against the old bean.
        holder.switchButton.setOnCheckedChangeListener(null)
        holder.switchButton.isChecked = itemBean.isCheck
        holder.switchButton.setOnCheckedChangeListener { _, isChecked ->
            FigLogManager.info(TAG, "[HIDE_LAYOUT] switch checkedChange pos=$position title=\"$titleText\" titleRes=$titleRes isCheck=$isChecked itemWas=${itemBean.isCheck}")
            if (itemBean.isCheck != isChecked) {
                itemBean.isCheck = isChecked
                itemBean.checkEvent.invoke(isChecked)
            } else {
                FigLogManager.info(TAG, "[HIDE_LAYOUT] switch IGNORE sameState pos=$position title=\"$titleText\" isCheck=$isChecked")
            }
        }
        holder.itemView.setOnClickListener {
            val toggle = !holder.switchButton.isChecked
            FigLogManager.info(TAG, "[HIDE_LAYOUT] row click pos=$position title=\"$titleText\" titleRes=$titleRes toggleTo=$toggle")
            // Setting the switch fires the listener above, so a row click takes the same path as a
            // tap on the switch.
            holder.switchButton.isChecked = toggle
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.fig_setting_more_fragment_item, parent, false)
        return ViewHolder(view)
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var descTextView: TextView = itemView.findViewById(R.id.fig_setting_more_item_title)
        val switchButton: SwitchCompat = itemView.findViewById(R.id.fig_setting_more_item_switch)
    }
    data class  ItemBean(@StringRes val title : Int, var isCheck : Boolean,
            val checkEvent : (Boolean) -> Unit)

    companion object {
        private const val TAG = "FigMoreAdapter"
    }
}
