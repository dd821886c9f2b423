/*
 * RecyclerView adapter for a ranked FAQ list. submit replaces the whole list at once. Each row
 * shows its 1-based rank, with distinct colours for the first three, plus the title and an
 * optional category label. A tap passes that row to the callback given at construction.
 */
package com.torletra.cloudgame.figsetting.help

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.torletra.cloudgame.figsetting.R

class HelpFaqListAdapter(
    private val onItemClick: (HelpFaqListRow) -> Unit
) : RecyclerView.Adapter<HelpFaqListAdapter.ItemHolder>() {

    /**
     * submit copies the rows in here, so the adapter does not hold the caller's list.
     */
    private val items = ArrayList<HelpFaqListRow>()
    /**
     * These colours are indexed by position, giving ranks 1, 2 and 3 their own colours.
     */
    private val rankColors = intArrayOf(
        Color.parseColor("#ff4b5e"),
        Color.parseColor("#ff982a"),
        Color.parseColor("#ffca2a")
    )

    fun submit(rows: List<HelpFaqListRow>) {
        items.clear()
        items.addAll(rows)
        // The whole list is refreshed without diffing, so every visible row rebinds.
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_help_faq_list, parent, false)
        return ItemHolder(view)
    }

    override fun onBindViewHolder(holder: ItemHolder, position: Int) {
        val row = items[position]
        // Position 0 shows "1" and takes rankColors[0]. Positions 1 and 2 take the next two
        // colours, and from position 3 (rank 4) on the text is grey.
        holder.index.text = (position + 1).toString()
        holder.index.setTextColor(
            if (position < rankColors.size) rankColors[position] else Color.parseColor("#9aa1aa")
        )
        holder.title.text = row.title
        val category = row.categoryName
        // Visibility is set in both branches because holders are recycled. A holder that showed a
        // category for one row must hide it when bound to a row without one.
        if (!category.isNullOrEmpty()) {
            holder.category.visibility = View.VISIBLE
            holder.category.text = category
        } else {
            holder.category.visibility = View.GONE
        }
        // The row is captured at bind time, so a tap reports the row this holder was last bound
        // to.
        holder.itemView.setOnClickListener { onItemClick(row) }
    }

    /**
     * Child views are looked up once per inflated item view, not on every bind.
     */
    class ItemHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val index: TextView = itemView.findViewById(R.id.help_faq_item_index)
        val title: TextView = itemView.findViewById(R.id.help_faq_item_title)
        val category: TextView = itemView.findViewById(R.id.help_faq_item_category)
    }
}
