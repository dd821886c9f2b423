package com.torletra.cloudgame.gamedetail

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Spacing of the detail lists: space between rows, above the first row and below the last (room
 * for a bar that overlays the list end).
 */
class FigGameDetailListItemDecoration(private val space: Int, private val firstTop: Int, private val lastBottom: Int) :
    RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        outRect.top = if (position == 0) firstTop else space
        outRect.bottom = if (position == state.itemCount - 1) lastBottom else 0
    }
}
