/*
 * Manages an album list overlay. It inflates a folder list view, adds it to a container supplied
 * by the caller, and shows or hides it by switching the container's visibility. Folder data and
 * the item click listener are passed on to the PickerAlbumAdapter. isShowing guards show and hide,
 * so the visibility listener fires only on a real change.
 */
package com.guoxiaoxing.phoenix.picker.ui.picker

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.guoxiaoxing.phoenix.R
import com.guoxiaoxing.phoenix.picker.adapter.PickerAlbumAdapter
import com.guoxiaoxing.phoenix.picker.model.MediaFolder

class FolderHelper(private val context: Context, private val mimeType: Int) {
    private var mContainer: ViewGroup? = null
    /**
     * Inflated with no parent, so it joins the view tree only when setContainer adds it.
     */
    private val mView: View = LayoutInflater.from(context).inflate(R.layout.window_folder, null)
    private var mAlbumRecyclerView: RecyclerView? = null
    private var mAdapter: PickerAlbumAdapter? = null

    private var mOnVisibilityChangeListener: ((isShowing: Boolean) -> Unit)? = null

    private var mAlbumTitle: TextView? = null

    var isShowing: Boolean = false

    init {
        initView()
    }

    private fun initView() {
        // Tapping the overlay itself hides it.
        mView.setOnClickListener { hide() }
        mAdapter = PickerAlbumAdapter(context)
        mAlbumRecyclerView = mView.findViewById<View>(R.id.folder_list) as RecyclerView
        mAlbumRecyclerView?.layoutManager = LinearLayoutManager(context)
        mAlbumRecyclerView?.adapter = mAdapter
    }

    fun bindFolder(folders: List<MediaFolder>) {
        // The mime type is set on the adapter before the folder data is bound.
        mAdapter?.mimeType = mimeType
        mAdapter?.bindFolderData(folders)
    }

    fun hide() {
        if (isShowing) {
            // The listener runs before the container is hidden, while isShowing is still true.
            mOnVisibilityChangeListener?.invoke(false)
            mContainer?.visibility = View.GONE
            isShowing = false
        }
    }

    fun setAlbumTitleView(textView: TextView) {
        mAlbumTitle = textView
    }

    fun setContainer(container: ViewGroup) {
        mContainer = container
        mContainer?.addView(mView)
    }

    fun setOnItemClickListener(onItemClickListener: PickerAlbumAdapter.OnItemClickListener) {
        mAdapter?.setOnItemClickListener(onItemClickListener)
    }

    fun setOnVisibilityChangeListener(listener: ((isShowing: Boolean) -> Unit)?) {
        mOnVisibilityChangeListener = listener
    }

    fun show() {
        if (!isShowing) {
            mOnVisibilityChangeListener?.invoke(true)
            mContainer?.visibility = View.VISIBLE
            isShowing = true
        }
    }
}
