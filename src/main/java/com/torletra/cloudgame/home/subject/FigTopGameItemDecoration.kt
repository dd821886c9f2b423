/*
 * Sets the spacing of a game-list RecyclerView and paints divider bands into the gaps, on top of
 * the offsets from FigGameListItemDecoration. getItemOffsets reserves a bottom gap of space pixels
 * under each row. onDraw fills that same gap with a dividerPaint rectangle. The first adapter item
 * is a special case: a FigBannerResourceComponent row gets a fixed dp10 gap above and below and
 * never gets a divider.
 */
package com.torletra.cloudgame.home.subject

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.torletra.applibrary.DSBaseApp
import com.torletra.cloudgame.home.R
import com.torletra.cloudgame.home.component.FigBannerResourceComponent
import com.torletra.cloudgame.home.game.FigGameListItemDecoration
import com.dornezo.kkk.listframe.component.LineLineHelper

/**
 * 游戏列表item间距与分割线
 */
class FigTopGameItemDecoration(
    var topNeed: Boolean,
    space: Float,
    subSpace: Int,
    var subleftPadding: Int
) : FigGameListItemDecoration(space, subSpace) {

    private var dividerPaint: Paint? = null

    init {
        dividerPaint = Paint()
        // The colour is read once, when the decoration is built. It uses the current activity's
        // resources when one exists and falls back to the application.
        dividerPaint?.color = (DSBaseApp.activityStack.currentActivity()
                ?: DSBaseApp.application).resources.getColor(R.color.divider_line1_color)
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        val adapter = parent.adapter ?: return
        // Only adapter position 0 gets its own top offset; every other row keeps the top offset
        // that super assigned.
        if (parent.getChildAdapterPosition(view) == 0) {
            // A banner first row replaces both subSpace and space with the same dp10 value above
            // and below it.
            if (adapter.getItemViewType(parent.getChildAdapterPosition(view)) == LineLineHelper.getViewType(FigBannerResourceComponent::class.java)) {
                outRect.top = DSBaseApp.application.resources.getDimensionPixelSize(R.dimen.dp10)
                outRect.bottom = outRect.top
            } else {
                outRect.top = subSpace
                outRect.bottom = space.toInt()
            }
        } else {
            outRect.bottom = space.toInt()
        }
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDraw(c, parent, state)
        val childCount = parent.childCount
        // The divider is inset from the left by subleftPadding. For example, paddingLeft 16 and
        // subleftPadding 24 start the band at x=40.
        val left = parent.paddingLeft + subleftPadding
        val right = parent.width - parent.paddingRight
        // Stopping at childCount - 1 skips the last attached child. With 5 children, bands are
        // drawn only under indices 0 to 3.
        for (i in 0 until childCount - 1) {
            val child = parent.getChildAt(i)
            val position = parent.getChildAdapterPosition(child)
            val viewType = parent.adapter?.getItemViewType(position)
            // The first item gets a divider only when topNeed is set and it is not a banner row.
            if (position == 0 && topNeed) {
                if (viewType != LineLineHelper.getViewType(FigBannerResourceComponent::class.java)) {
                    val top = child.bottom.toFloat()
                    // The band height equals space, matching the bottom offset reserved in
                    // getItemOffsets. A child bottom of 300 with space 12 fills 300 to 312.
                    val bottom = top + this.space
                    dividerPaint?.let {
                        c.drawRect(left.toFloat(), top, right.toFloat(), bottom, it)
                    }
                }
            } else if (position != 0) {
                val top = child.bottom.toFloat()
                val bottom = top + this.space
                dividerPaint?.let { c.drawRect(left.toFloat(), top, right.toFloat(), bottom, it) }
            }
        }
    }
}
