/*
 * Lists category tags and moves the selection through the shared index in
 * FigGameClassificationDataCenter. setTags replaces the list, but it triggers no refresh itself.
 * onNextTag and onPreviousTag step the shared index by one and keep it within bounds. A click
 * reports the category name and stores the clicked tag's index. Binding compares each position
 * with the shared index to choose between the selected and unselected styles.
 */
package com.torletra.cloudgame.home.libraryclassification.adapter

import android.graphics.Typeface
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.torletra.applibrary.http.entity.GameCategoryEntity
import com.torletra.cloudgame.gamingroom.lifecycle.FigLifecycleManager
import com.torletra.cloudgame.home.R
import com.torletra.cloudgame.home.libraryclassification.FigGameCategoryReport
import com.torletra.cloudgame.home.libraryclassification.FigGameClassificationDataCenter

/**
 * Renders the category tags. The selected tag comes from
 * FigGameClassificationDataCenter.getSelectedIndex(), not from adapter state.
 */
class FigGameLibraryClassificationTagAdapter: RecyclerView.Adapter<FigGameLibraryClassificationTagAdapter.TagViewHolder>() {

    /**
     * Holds its own copy, because setTags copies the elements, so later changes to the caller's
     * list do not appear here.
     */
    private var tags: ArrayList<GameCategoryEntity> = arrayListOf()

    override fun getItemCount(): Int {
        return tags.size
    }

    /**
     * 调整选中tag，列表向下移动一项
     */
    fun onNextTag() {
        // Clamps to the last index: with 5 tags, index 4 stays 4. With no tags, the result is -1.
        FigGameClassificationDataCenter.setSelectedIndex(
            Math.min(tags.size - 1, FigGameClassificationDataCenter.getSelectedIndex() + 1))
    }

    /**
     * 调整选中tag，列表向上移动一项
     */
    fun onPreviousTag() {
        // Clamps at 0, so stepping back from index 0 keeps 0.
        FigGameClassificationDataCenter.setSelectedIndex(
            Math.max(0, FigGameClassificationDataCenter.getSelectedIndex() - 1))
    }

    fun setTags(tags: ArrayList<GameCategoryEntity>) {
        this.tags.clear()
        this.tags.addAll(tags)
    }

    override fun onBindViewHolder(holder: TagViewHolder, position: Int) {
        val bean = tags[position]
        holder.tagTextView.text = bean.name
        holder.tagTextView.gravity = Gravity.START
        // Both branches set every styled property, so a recycled holder never keeps the other
        // state. Only color, weight, indicator and background differ, and the size is 13sp in
        // both.
        if (position == FigGameClassificationDataCenter.getSelectedIndex()) {
            holder.tagImageView.visibility = View.VISIBLE
            // Colors come from FigLifecycleManager.mContext, not from the holder's own context.
            holder.tagTextView.setTextColor(FigLifecycleManager.mContext.resources.getColor(R.color.color_181818))
            holder.tagTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f)
            holder.tagTextView.setTypeface(Typeface.DEFAULT, Typeface.BOLD)
            holder.tagItem.setBackgroundColor(FigLifecycleManager.mContext.resources.getColor(R.color.white))
        } else {
            holder.tagImageView.visibility = View.INVISIBLE
            holder.tagTextView.setTextColor(FigLifecycleManager.mContext.resources.getColor(R.color.color_999999))
            holder.tagTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f)
            holder.tagTextView.setTypeface(Typeface.DEFAULT, Typeface.NORMAL)
            holder.tagItem.setBackgroundColor(FigLifecycleManager.mContext.resources.getColor(R.color.color_f5f5f5))
        }
        holder.itemView.setOnClickListener {
            // 游戏列表-类别点击
            FigGameCategoryReport.clickGameCategory(bean.name)
            // The index is looked up at click time rather than captured at bind time. indexOf
            // matches by equals, so the first equal tag wins, and a tag no longer in the list
            // changes nothing.
            val idx = tags.indexOf(bean)
            if (idx != -1) {
                // The adapter itself does not redraw after this change.
                FigGameClassificationDataCenter.setSelectedIndex(idx)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TagViewHolder {
        val root = LayoutInflater.from(parent.context).inflate(R.layout.fig_homepage_classification_tag_item, parent, false)
        return TagViewHolder(root)
    }

    class TagViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var tagTextView: TextView = view.findViewById(R.id.tv_tag)
        var tagImageView: ImageView = view.findViewById(R.id.iv_tag)
        var tagItem: RelativeLayout = view.findViewById(R.id.rl_root)
    }
}
