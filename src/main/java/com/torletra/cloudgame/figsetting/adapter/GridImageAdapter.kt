/*
 * Shows picked media entries in a grid, with one extra add cell after the last entry while fewer
 * than selectMax entries are held. getItemCount and getItemViewType together make the position
 * equal to data.size the add cell. onBindViewHolder binds that cell to the listener's openPicture
 * and binds every other cell to an image from the entry's local path plus a delete button. delete
 * removes an entry and notifies the adapter, while remove changes data without notifying.
 */
package com.torletra.cloudgame.figsetting.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.torletra.cloudgame.figsetting.R
import com.facebook.drawee.view.SimpleDraweeView
import com.guoxiaoxing.phoenix.core.model.MediaEntity
import com.guoxiaoxing.phoenix.picker.util.Constant
import com.guoxiaoxing.phoenix.picker.util.UrlCompat
import com.dornezo.biz.util.image.ImageLoader
import com.dornezo.mtp.logwrapper.KLog

class GridImageAdapter(context: Context?, result: List<MediaEntity>?) : RecyclerView.Adapter<GridImageAdapter.ViewHolder>() {

    private val mInflater: LayoutInflater = LayoutInflater.from(context)

    val data = ArrayList<MediaEntity>()
    /**
     * Caps the grid: with selectMax 5 and 3 entries, getItemCount gives 4 and position 3 is the
     * add cell; with 5 entries it gives 5 and no add cell appears.
     */
    var selectMax: Int = 5

    companion object {
        const val TAG = "GridImageAdapter"
        const val TYPE_CAMERA = 1
        const val TYPE_PICTURE = 2
    }

    private var mItemClickListener: OnItemClickListener? = null

    /**
     * True only one past the last entry, a position that exists only while data.size is below
     * selectMax.
     */
    private fun isShowAddItem(position: Int): Boolean {
        val size: Int = data.size
        return position == size
    }

    init{
        // The constructor needs a non-null list, because !! throws on null; its entries are copied
        // into data.
        data.addAll(result!!)
    }


    /**
     * 删除
     */
    fun delete(position: Int) {
        try {
            if (position != RecyclerView.NO_POSITION && data.size > position) {
                data.removeAt(position)
                // 刷新列表
                notifyItemRemoved(position)
                // A grid that was full gets its add slot back at the end.
                if (data.size == selectMax - 1) notifyItemInserted(data.size)
                // Rebinds the cells from the removed position onward so their delete lambdas
                // capture their new positions.
                notifyItemRangeChanged(position, data.size)
            }
        } catch (e: Exception) {
            KLog.error("GridImageAdapter", e)
        }

    }

    override fun getItemCount(): Int = if (data.size < selectMax) {
        data.size + 1
    } else {
        data.size
    }

    /**
     * 条目类型：添加按钮或图片
     */
    override fun getItemViewType(position: Int): Int = if (isShowAddItem(position)) {
        TYPE_CAMERA
    } else {
        TYPE_PICTURE
    }

    /**
     * Sends no notification, so the grid stays stale until the caller notifies the adapter.
     */
    fun remove(position: Int) {
        if (position < data.size) {
            data.removeAt(position)
        }
    }

    fun setOnItemClickListener(l: OnItemClickListener?) {
        this.mItemClickListener = l
    }

    interface OnItemClickListener {
        fun openPicture()
        fun onItemClick(v: View?, position: Int)
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var mImg: SimpleDraweeView = view.findViewById<View>(R.id.fiv) as SimpleDraweeView
        var mIvDel: ImageView = view.findViewById<View>(R.id.iv_del) as ImageView

    }

    override fun onBindViewHolder(viewHolder: ViewHolder, position: Int) {
        if (getItemViewType(position) == TYPE_CAMERA) {
            viewHolder.mImg.setImageResource(R.drawable.ic_add_image)
            // With no listener set, a tap on the add cell does nothing.
            viewHolder.mImg.setOnClickListener {
                if (this@GridImageAdapter.mItemClickListener != null) {
                    this@GridImageAdapter.mItemClickListener!!.openPicture()
                }
            }
            // INVISIBLE hides the delete icon but keeps its layout space.
            viewHolder.mIvDel.visibility = View.INVISIBLE
        } else {
            viewHolder.mIvDel.visibility = View.VISIBLE
            // The lambda keeps the bind-time position, which stays correct only because delete
            // rebinds the later cells.
            viewHolder.mIvDel.setOnClickListener {
                delete(position)
            }

            val media: MediaEntity = data[position]
            val pictureUrl = media.localPath

            val imageLoader = ImageLoader.getInstance()
            imageLoader.displayImageWithConfig(
                UrlCompat.getFixedUrl(pictureUrl),
                viewHolder.mImg, Constant.COMMON_DISPLAY_CONFIG
            )
        }
    }

    /**
     * Both view types use the same layout, so the type only changes how a cell is bound.
     */
    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): ViewHolder {
        val view: View = mInflater.inflate(R.layout.gv_filter_image, viewGroup, false)
        val viewHolder = ViewHolder(view)
        return viewHolder
    }

}
