/*
 * RecyclerView adapter for FAQ category tabs that keeps the categories and one selected id. A tab
 * whose id matches that id gets the selected background and blue text. submit replaces both the
 * list and the selection, while updateSelected changes only the highlight. Taps just report the
 * category, and the caller decides the selection.
 */
package com.torletra.cloudgame.figsetting.help

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.torletra.applibrary.http.entity.faq.FaqCategory
import com.torletra.cloudgame.figsetting.R

class HelpFaqTabAdapter(
    private val onTabClick: (FaqCategory) -> Unit
) : RecyclerView.Adapter<HelpFaqTabAdapter.TabHolder>() {

    private val categories = ArrayList<FaqCategory>()
    /**
     * This starts at 0, so no tab is highlighted unless a category has id 0 or a selection is
     * supplied.
     */
    private var selectedId: Int = 0

    fun submit(categories: List<FaqCategory>, selectedId: Int) {
        this.categories.clear()
        this.categories.addAll(categories)
        this.selectedId = selectedId
        notifyDataSetChanged()
    }

    fun updateSelected(selectedId: Int) {
        // An unchanged id returns early to avoid a needless full rebind.
        if (this.selectedId == selectedId) return
        this.selectedId = selectedId
        // Every tab rebinds because the previously selected position is not tracked.
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = categories.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TabHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_help_faq_tab, parent, false)
        return TabHolder(view)
    }

    override fun onBindViewHolder(holder: TabHolder, position: Int) {
        val item = categories[position]
        holder.text.text = item.name
        // Selection is matched by id, not position, so it survives reordering. Any tabs that share
        // the selected id are all highlighted.
        val selected = item.id == selectedId
        holder.itemView.setBackgroundResource(
            if (selected) R.drawable.help_faq_tab_selected else R.drawable.help_faq_tab_normal
        )
        holder.text.setTextColor(
            Color.parseColor(if (selected) "#0589e8" else "#858b95")
        )
        // The click does not change selectedId here; the highlight moves only when the caller
        // calls updateSelected or submit.
        holder.itemView.setOnClickListener { onTabClick(item) }
    }

    class TabHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val text: TextView = itemView.findViewById(R.id.help_faq_tab_text)
    }
}
