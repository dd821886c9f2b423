/*
 * Computes the bottom gap under each search list row from that row's view type and the type of the
 * row after it. Dimension values and the view types of the search components are read once, when
 * the decoration is built. getItemOffsets then looks up the adapter types for the current and next
 * positions, and resolveBottomSpacing picks the gap; the last row never gets one.
 */
package com.torletra.cloudgame.home.search

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.torletra.applibrary.DSBaseApp
import com.torletra.cloudgame.home.R
import com.torletra.cloudgame.home.component.FigSearchCopyrightFooterComponent
import com.torletra.cloudgame.home.component.FigSearchDiscoveryComponent
import com.torletra.cloudgame.home.component.FigSearchHistoryComponent
import com.torletra.cloudgame.home.component.FigSearchNoResultComponent
import com.torletra.cloudgame.home.component.FigSearchRankPagerComponent
import com.torletra.cloudgame.home.component.FigSearchResultCountComponent
import com.torletra.cloudgame.home.component.FigSearchResultGameComponent
import com.torletra.cloudgame.home.component.FigSearchSectionTitleComponent
import com.torletra.cloudgame.home.component.FigSmallCardListComponent
import com.dornezo.kkk.listframe.component.LineLineHelper

class FigSearchItemDecoration : RecyclerView.ItemDecoration() {
    private val res = DSBaseApp.application.resources
    private val groupSpacing =
        res.getDimensionPixelSize(R.dimen.fig_home_group_block_spacing)
    private val titleBottomSpacing =
        res.getDimensionPixelSize(R.dimen.fig_home_group_title_bottom_spacing)

    /**
     * 各组件对应的 view type，在构造时一次性解析好。
     */
    private val typeHistory = viewType(FigSearchHistoryComponent::class.java)
    private val typeDiscovery = viewType(FigSearchDiscoveryComponent::class.java)
    private val typeRankPager = viewType(FigSearchRankPagerComponent::class.java)
    private val typeSectionTitle = viewType(FigSearchSectionTitleComponent::class.java)
    private val typeSmallCardList = viewType(FigSmallCardListComponent::class.java)
    private val typeResultCount = viewType(FigSearchResultCountComponent::class.java)
    private val typeNoResult = viewType(FigSearchNoResultComponent::class.java)
    private val typeSearchResult = viewType(FigSearchResultGameComponent::class.java)
    private val typeCopyright = viewType(FigSearchCopyrightFooterComponent::class.java)

    /**
     * Only outRect.bottom is written; left, top and right keep whatever values the caller passed
     * in. The method returns early, leaving outRect untouched, when there is no adapter or the
     * child has no adapter position.
     */
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val adapter = parent.adapter ?: return
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION) return

        val viewType = adapter.getItemViewType(position)
        // For the last row the next type is NO_NEXT_TYPE (-1), which marks that nothing follows
        // it.
        val nextViewType = if (position + 1 < adapter.itemCount) {
            adapter.getItemViewType(position + 1)
        } else {
            NO_NEXT_TYPE
        }
        outRect.bottom = resolveBottomSpacing(viewType, nextViewType)
    }

    private fun resolveBottomSpacing(currentType: Int, nextType: Int): Int {
        if (nextType == NO_NEXT_TYPE) return 0
        return when (currentType) {
            typeSectionTitle -> titleBottomSpacing
            typeSearchResult -> if (nextType == typeSearchResult) 0 else groupSpacing
            typeCopyright -> 0
            else -> groupSpacing
        }
    }

    /**
     * Resolves the type through LineLineHelper so that the fields can be compared against the
     * values returned by adapter.getItemViewType.
     */
    private fun viewType(clazz: Class<*>): Int {
        return LineLineHelper.getViewType(clazz)
    }

    companion object {
        private const val NO_NEXT_TYPE = -1

        /**
         * Gives right and bottom gaps equal to the group block spacing, with left and top at zero.
         * It reads resources on every call and returns a new Rect each time.
         */
        fun horizontalCardSpacingRect(): Rect {
            val spacing = DSBaseApp.application.resources
                .getDimensionPixelSize(R.dimen.fig_home_group_block_spacing)
            return Rect(0, 0, spacing, spacing)
        }
    }
}
