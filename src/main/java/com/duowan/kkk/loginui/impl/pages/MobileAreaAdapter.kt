/*
 * Renders the flattened area list in a RecyclerView. Items with a non-empty key become group
 * header rows and all others become country rows. Tapping a country row passes its code and name
 * to MobileAreaPickActivity.onAreaClick.
 */
package com.duowan.kkk.loginui.impl.pages

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.duowan.ark.ui.widget.ViewHolder
import com.duowan.kkk.loginui.impl.R

class MobileAreaAdapter(val mDataList: List<ViewObject>, val mView: MobileAreaPickActivity) :
    RecyclerView.Adapter<ViewHolder>() {

    companion object {
        private const val VIEW_HOLDER_SIMPLE_TEXT = 0
        private const val VIEW_HOLDER_HINT = 1
    }

    override fun getItemCount(): Int {
        return mDataList.size
    }

    override fun getItemViewType(position: Int): Int {
        // 有 key 的条目是分组提示
        return if (mDataList[position].key.isNotEmpty()) VIEW_HOLDER_HINT else VIEW_HOLDER_SIMPLE_TEXT
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        if (holder is SimpleTextHolder) {
            val data = mDataList[position].countryCode
            holder.textView.text = data.toString()
            // The divider shows only when the next item is another country row, so it is hidden on
            // the last row and before a header. For example, with items [A header, Albania,
            // Algeria, B header], Albania gets a divider and Algeria does not.
            if (position < mDataList.size - 1 && mDataList[position + 1].key.isEmpty()) {
                holder.divider.visibility = View.VISIBLE
            } else {
                holder.divider.visibility = View.GONE
            }
            // The listener captures this row's data, so rebinding a recycled holder replaces it
            // with the new row's values.
            holder.itemView.setOnClickListener {
                mView.onAreaClick(data.phoneCode, data.countryName)
            }
        } else if (holder is HintHolder) {
            holder.textView.text = mDataList[position].key
        }
    }

    /**
     * Any view type other than the hint type is inflated as a simple text row.
     */
    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): ViewHolder {
        val inflater = LayoutInflater.from(viewGroup.context)
        val holder: ViewHolder
        if (viewType == VIEW_HOLDER_HINT) {
            val view = inflater.inflate(R.layout.item_login_area_pick_hint, viewGroup, false)
            holder = HintHolder(view)
        } else {
            val view = inflater.inflate(R.layout.item_login_area_pick_simple_text, viewGroup, false)
            holder = SimpleTextHolder(view)
        }
        return holder
    }
}
