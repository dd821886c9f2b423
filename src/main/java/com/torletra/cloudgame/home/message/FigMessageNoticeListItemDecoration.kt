package com.torletra.cloudgame.home.message

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * 消息列表间距：每项左右留 horizontal，项与项之间留 space，列表末尾留 bottom（像素）
 */
class FigMessageNoticeListItemDecoration(
    private val horizontal: Int,
    private val space: Int,
    private val bottom: Int
) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        outRect.left = horizontal
        outRect.right = horizontal
        outRect.top = if (position > 0) space else 0
        outRect.bottom = if (position == state.itemCount - 1) bottom else 0
    }
}
