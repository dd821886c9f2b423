/*
 * Insets every cell of a GridLayoutManager list by itemSpace on all sides and rounds the outer
 * corners of the grid by clipping the corner cells to a rounded outline. Corner flags are worked
 * out in getItemOffsets from the cell's adapter position, the span count and the item count,
 * treating each item as one column wide. A cell gets an ItemOutLineProvider the first time it
 * needs a corner, and that provider is updated in place as the view is recycled to other
 * positions.
 */
package com.torletra.cloudgame.gamingroom.impl.interactive.settingpanel.adapter

import android.content.Context
import android.graphics.Outline
import android.graphics.Path
import android.graphics.Rect
import android.os.Build
import android.view.View
import android.view.ViewOutlineProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dornezo.mtp.utils.DensityUtil

class FigSettingTagDecoration(private val context: Context,
                              private val cornerRadius: Float = DensityUtil.dip2px(context, 8f).toFloat(), private val itemSpace : Int = DensityUtil.dip2px(context, 0.5f))
    : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // Each side gets the full itemSpace, so neighbouring cells sit two itemSpace apart while
        // the outer edge gets one.
        outRect.set(itemSpace, itemSpace, itemSpace, itemSpace)
        val itemPosition = parent.getChildAdapterPosition(view)
        val count = state.itemCount
        if (itemPosition == RecyclerView.NO_POSITION || count <= 0) return
        // Any other layout manager makes this cast throw.
        val layoutManage = parent.layoutManager as GridLayoutManager
        val spanCount = layoutManage.spanCount
        var topLeft = 0f
        var topRight = 0f
        var bottomLeft = 0f
        var bottomRight = 0f
        if (itemPosition % spanCount == 0) {
            if (itemPosition == 0) {
                topLeft = cornerRadius
            }
            // Bottom-left is rounded on the first column of the last row, full or short;
            // e.g. 8 items with 4 spans gives item 4, 7 items with 4 spans also gives item 4.
            if (itemPosition == (count - 1) / spanCount * spanCount) {
                bottomLeft = cornerRadius
            }
        }
        // Top-right goes on the last cell of the first row even when that row is short; 3 items
        // with 4 spans gives item 2.
        if (itemPosition == minOf(spanCount, count) - 1) {
            topRight = cornerRadius
        }
        if (itemPosition % spanCount == spanCount - 1) {
            if (itemPosition < spanCount) {
                topRight = cornerRadius
            }
            // Only a full last row gets this corner: 8 items with 4 spans rounds item 7, while 7
            // items rounds no bottom-right cell.
            if (itemPosition == count - 1) {
                bottomRight = cornerRadius
            }
        }
        // Cells with no rounded corner drop a rounded outline left by a recycled corner cell.
        if (topLeft > 0 || topRight > 0 || bottomLeft > 0 || bottomRight > 0) {
            view.clipToOutline = true
            if (view.outlineProvider is ItemOutLineProvider) {
                (view.outlineProvider as ItemOutLineProvider).update(topLeft, topRight, bottomLeft, bottomRight)
                // update only stores the radii, so the outline has to be invalidated for
                // getOutline to run again.
                view.invalidateOutline()
            } else {
                val provider = ItemOutLineProvider(
                        topLeft, topRight, bottomLeft, bottomRight
                )
                view.outlineProvider = provider
            }
        } else if (view.outlineProvider is ItemOutLineProvider) {
            view.clipToOutline = false
            view.outlineProvider = ViewOutlineProvider.BACKGROUND
        }
    }

    class ItemOutLineProvider(private var leftTop : Float, private var rightTop: Float,
                              private var leftBottom : Float, private var rightBottom : Float) : ViewOutlineProvider() {
        /**
         * Builds the outline from the view's current size, so a view not yet laid out gets an
         * empty shape.
         */
        override fun getOutline(view: View?, outline: Outline?) {
            if (view == null) return
            val path = Path()
            val width = view.width.toFloat()
            val height = view.height.toFloat()
            // Radii go as x and y pairs clockwise from top-left, so bottom-right comes before
            // bottom-left.
            path.addRoundRect(
                    0f, 0f, width, height,
                    floatArrayOf(
                            leftTop, leftTop,
                            rightTop, rightTop,
                            rightBottom, rightBottom,
                            leftBottom, leftBottom,
                    ),
                    Path.Direction.CW
            )
            // setPath exists only from API 30; earlier levels take setConvexPath, which accepts a
            // rounded rectangle because it is convex.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                outline?.setPath(path)
            } else {
                outline?.setConvexPath(path)
            }
        }

        fun update(leftTop : Float, rightTop: Float,
                   leftBottom : Float, rightBottom : Float) {
            this.leftTop = leftTop
            this.rightTop = rightTop
            this.leftBottom = leftBottom
            this.rightBottom = rightBottom
        }
    }

    companion object
}
