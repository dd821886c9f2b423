package com.torletra.cloudgame.home.game

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * 横向游戏列表item间距
 *
 * outRect gives the gaps: every item gets its left, top and bottom; only the last item also gets
 * the right one, so the gaps between items are not doubled.
 */
class FigGameListHorizontalDecoration(private val outRect: Rect) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        val count = parent.adapter?.itemCount ?: 0
        outRect.set(this.outRect.left, this.outRect.top, if (position == count - 1) this.outRect.right else 0, this.outRect.bottom)
    }
}
