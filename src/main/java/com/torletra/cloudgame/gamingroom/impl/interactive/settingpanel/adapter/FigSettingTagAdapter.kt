/*
 * Shows tags where at most one selectable tag is marked selected, and can serve as a ViewPager
 * page listener so the marked tag follows the current page. Selection lives in selectedPosition,
 * which starts at 0 and is not reset by setTags, and any change rebinds every row. Each row is
 * drawn by its bean's update callback, which gets the holder and whether the row is at the
 * selected position; TagViewHolder caches the views those callbacks look up.
 */
package com.torletra.cloudgame.gamingroom.impl.interactive.settingpanel.adapter

import android.annotation.SuppressLint
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.IdRes
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.torletra.cloudgame.gamingroom.impl.R

class FigSettingTagAdapter<T : FigSettingTagAdapter.BaseItemBean>(@LayoutRes private val layoutId : Int = R.layout.fig_setting_panel_tag_item) : RecyclerView.Adapter<FigSettingTagAdapter.TagViewHolder>(), ViewPager.OnPageChangeListener {

    private var selectedPosition = 0
    private val tags = arrayListOf<T>()

    // Selects the view and its direct children
    private fun setSelected(view : View, isSelected : Boolean) {
        view.isSelected = isSelected
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) {
                view.getChildAt(i).isSelected = isSelected
            }
        }
    }

    override fun getItemCount(): Int {
        return tags.size
    }
    /**
     * Returns -1 when no tag matches.
     */
    fun getPosition(predicate: (T)->Boolean) : Int {
        return tags.indexOfFirst(predicate)
    }
    override fun onPageSelected(position: Int) {
        setSelectPosition(position)
    }

    /**
     * Out-of-range positions, the current position and non-selectable tags are ignored and the old
     * selection stays; tapping a tag with selectable false leaves the previous tag marked.
     */
    fun setSelectPosition(position : Int) {
        if (position >= tags.size || position < 0) return
        if (position == selectedPosition) return
        val tag = tags[position]
        if (tag.selectable) {
            selectedPosition = position
            notifyDataSetChanged()
        }
    }

    /**
     * If the new list has fewer than selectedPosition + 1 tags, no row is drawn as selected until
     * setSelectPosition picks another.
     */
    fun setTags(tags: List<T>) {
        this.tags.clear()
        this.tags.addAll(tags)
        notifyDataSetChanged()
    }

    override fun onPageScrollStateChanged(state: Int) {
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
    }

    override fun onBindViewHolder(holder: TagViewHolder, @SuppressLint("RecyclerView") position: Int) {
        val tag = tags[position]
        // The row and its direct children are marked selected only for a selectable tag, but
        // update below is told the row is selected from the position alone.
        setSelected(holder.itemView, position == selectedPosition && tag.selectable)
        tag.update.invoke(holder, selectedPosition == position)
        // The click callback runs first, for every tag, then the position captured at bind time is
        // offered for selection.
        holder.itemView.setOnClickListener {
            tag.clickCallback.invoke(holder)
            setSelectPosition(position)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TagViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(layoutId, parent, false)
        return TagViewHolder(view)
    }

    class TagViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val viewArray = SparseArray<Any?>()

        /**
         * Caches each found view by id so later binds skip findViewById; a lookup that finds
         * nothing is not cached and is retried next time. The cast is unchecked, so asking for the
         * wrong type fails where the caller uses the result.
         */
        fun <T: View> getView(@IdRes id: Int): T? {
            var view: Any? = viewArray[id]
            if (view == null) {
                view = itemView.findViewById<T>(id)
                if (view != null) {
                    viewArray.put(id, view)
                }
            }
            if (view is View) {
                return view as T
            }
            return null
        }
    }

    /**
     * With selectable false a tag never becomes the selected position, though its click callback
     * still runs.
     */
    open class BaseItemBean constructor( val clickCallback: (TagViewHolder)->Unit,
                                         val update : (TagViewHolder, selected : Boolean)->Unit, val selectable : Boolean = true)
    /**
     * Binds a text tag: the top-right image shows rightTopIcon or is hidden when it is null, and
     * the background and text colours switch between two resource pairs on selection.
     */
    class SingleTextItemBean(val name : String, clickCallback: (TagViewHolder)->Unit, @DrawableRes rightTopIcon: Int? = null)
        : BaseItemBean(clickCallback, update = { holder, selected : Boolean ->
            (holder.getView<ImageView>(R.id.fig_setting_tag_single_item_img))?.let {img ->
                if (rightTopIcon != null) {
                    img.visibility = View.VISIBLE
                    img.setImageResource(rightTopIcon)
                } else {
                    img.visibility = View.GONE
                }
            }
            holder.getView<TextView>(R.id.fig_setting_tag_single_item_text)?.let {tv ->
                tv.text = name
            }
            if (selected) {
                holder.itemView.setBackgroundColor(holder.itemView.resources.getColor(R.color.color_308aff))
                holder.getView<TextView>(R.id.fig_setting_tag_single_item_text)?.let {tv ->
                    tv.setTextColor(holder.itemView.resources.getColor(R.color.white))
                }
            } else {
                holder.itemView.setBackgroundColor(holder.itemView.resources.getColor(R.color.black_transparent_30))
                holder.getView<TextView>(R.id.fig_setting_tag_single_item_text)?.let {tv ->
                    tv.setTextColor(holder.itemView.resources.getColor(R.color.color_dadbdb))
                }
            }
        }) {
        /**
         * For the trailing-lambda form: SingleTextItemBean(name) { ... }.
         */
        constructor(name: String, @DrawableRes rightTopIcon: Int? = null, clickCallback: (TagViewHolder)->Unit) :
            this(name, clickCallback, rightTopIcon)
    }
}
