package com.torletra.cloudgame.home.game

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * 游戏列表item间距
 *
 * Every item gets space pixels below it; the first item also gets subSpace pixels above it.
 */
open class FigGameListItemDecoration(val space: Float, val subSpace: Int) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        if (parent.getChildAdapterPosition(view) == 0) {
            outRect.top = subSpace
        }
        outRect.bottom = space.toInt()
    }
}
