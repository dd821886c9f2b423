/*
 * Shows game rankings as a row of title tabs above a horizontally paged ViewPager2, with one page
 * per ranking and at most five games per page. setRanks drops rankings without games, rebuilds the
 * tabs and adapter, and restores the selected page. Tab clicks and swipes both go through the
 * page-change callback, which restyles the tabs and resizes the pager. Adapter pages and the
 * off-screen copy used for measuring are filled by the same bindRankPage, so the measured height
 * matches the shown page, and clicks are forwarded to the optional Listener.
 */
package com.torletra.cloudgame.home.search.view

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

import com.torletra.applibrary.http.entity.GameEntity
import com.torletra.applibrary.http.entity.GameRankModel
import com.torletra.cloudgame.home.R
import com.torletra.cloudgame.home.search.FigSearchItemBuilder

/**
 * 游戏排行 Tab：ViewPager2 翻页，每页以 LinearLayout 渲染榜单前 5 个游戏。
 */
class FigSearchRankPagerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * The index passed to the row callbacks is the zero-based position among the first five games,
     * and rankTitle is the ranking title, or an empty string when the title is null.
     */
    interface Listener {
        fun onGameRowClick(game: GameEntity, rankTitle: String, index: Int)
        fun onStartGameClick(game: GameEntity, rankTitle: String, index: Int)
        fun onMoreClick(rank: GameRankModel)
    }

    private val tabContainer: LinearLayout
    private val viewPager: ViewPager2

    private var ranks: List<GameRankModel> = emptyList()
    /**
     * Kept across setRanks calls, so a refreshed list reopens the same tab when that tab still
     * exists.
     */
    private var selectedTab: Int = 0
    private var listener: Listener? = null

    init {
        orientation = VERTICAL
        LayoutInflater.from(context).inflate(R.layout.fig_search_rank_pager_view, this, true)
        tabContainer = findViewById(R.id.rank_tab_container)
        viewPager = findViewById(R.id.rank_view_pager)

        // Swipes and tab clicks both land here, which keeps the selected index, the tab colours
        // and the pager height in step with the visible page.
        viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                selectedTab = position
                updateTabStyle()
                updateViewPagerHeight(position)
            }
        })
    }

    fun setListener(listener: Listener?) {
        this.listener = listener
    }

    fun setRanks(ranks: List<GameRankModel>?) {
        // Null input is dropped, as are rankings whose games are null or empty; if nothing
        // remains, the whole view is hidden.
        val list = ranks?.filter { !it.games.isNullOrEmpty() } ?: emptyList()
        this.ranks = list
        if (list.isEmpty()) {
            visibility = View.GONE
            return
        }
        visibility = View.VISIBLE
        buildTabs(list)
        viewPager.adapter = RankPageAdapter(list)
        // For example, a previous selection of 3 with a new list of two rankings falls back to tab
        // 0.
        if (selectedTab >= list.size) selectedTab = 0
        viewPager.setCurrentItem(selectedTab, false)
        updateTabStyle()
        // 等待 layout 完成后按当前页内容高度调整 ViewPager2 高度
        post { updateViewPagerHeight(selectedTab) }
    }

    /**
     * Replaces all tab views. Each click closure captures its own index, which equals the adapter
     * page position because both come from the same list.
     */
    private fun buildTabs(ranks: List<GameRankModel>) {
        tabContainer.removeAllViews()
        ranks.forEachIndexed { index, rank ->
            val tab = TextView(context).apply {
                text = rank.title
                val padH = resources.getDimensionPixelSize(R.dimen.dp12)
                val padV = resources.getDimensionPixelSize(R.dimen.dp6)
                setPadding(padH, padV, padH, padV)
                textSize = 14f
                setOnClickListener {
                    selectedTab = index
                    viewPager.setCurrentItem(index, true)
                    updateTabStyle()
                }
            }
            tabContainer.addView(tab)
        }
    }

    /**
     * Every child of tabContainer is a TextView created by buildTabs; the selected one is dark and
     * bold, and the rest are grey and regular.
     */
    private fun updateTabStyle() {
        for (i in 0 until tabContainer.childCount) {
            val tv = tabContainer.getChildAt(i) as TextView
            val isSelected = i == selectedTab
            tv.setTextColor(
                resources.getColor(
                    if (isSelected) R.color.color_181818 else R.color.color_999999
                )
            )
            tv.typeface = if (isSelected) Typeface.DEFAULT_BOLD else Typeface.DEFAULT
        }
    }

    /**
     * 根据当前页内容高度调整 ViewPager2 高度。
     */
    private fun updateViewPagerHeight(position: Int) {
        // ViewPager2 pages must be MATCH_PARENT, so the pager cannot wrap its content. A throwaway
        // copy of the page is therefore inflated, bound and measured to get the height. An
        // out-of-range position does nothing.
        val rank = ranks.getOrNull(position) ?: return
        // Before the first layout the width is 0, so the screen width is used for measuring
        // instead.
        val itemWidth = if (width > 0) {
            MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY)
        } else {
            MeasureSpec.makeMeasureSpec(resources.displayMetrics.widthPixels, MeasureSpec.EXACTLY)
        }
        val itemView = LayoutInflater.from(context).inflate(
            R.layout.fig_search_rank_page, this, false
        )
        bindRankPage(itemView, rank)
        // An unspecified height lets the page report its full natural height for the given width.
        itemView.measure(itemWidth, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED))
        val targetHeight = itemView.measuredHeight
        // The params are replaced only when the height changes, which skips a relayout when pages
        // are equally tall.
        if (viewPager.layoutParams.height != targetHeight) {
            viewPager.layoutParams = viewPager.layoutParams.apply { height = targetHeight }
            viewPager.requestLayout()
        }
    }

    inner class RankPageAdapter(
        private val data: List<GameRankModel>
    ) : RecyclerView.Adapter<RankPageAdapter.PageHolder>() {

        inner class PageHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            fun bind(rank: GameRankModel) {
                this@FigSearchRankPagerView.bindRankPage(itemView, rank)
            }
        }

        override fun getItemCount(): Int = data.size

        override fun onBindViewHolder(holder: PageHolder, position: Int) {
            holder.bind(data[position])
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PageHolder {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.fig_search_rank_page, parent, false)
            // ViewPager2 子项需 MATCH_PARENT/MATCH_PARENT
            view.layoutParams = RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            return PageHolder(view)
        }
    }

    /**
     * Binds a page view in place: it clears the old rows, then adds one inflated row per game,
     * with ranks numbered from 1.
     */
    private fun bindRankPage(pageView: View, rank: GameRankModel) {
        val moreContainer = pageView.findViewById<View>(R.id.rank_page_more_container)
        val moreBtn = pageView.findViewById<TextView>(R.id.rank_page_more)
        // The more link shows only for over five games: with 7 games it appears and rows 1 to 5
        // are listed, while with 3 games it is hidden and three rows appear.
        val showMore = (rank.games?.size ?: 0) > 5
        moreContainer.visibility = if (showMore) View.VISIBLE else View.GONE
        if (showMore) {
            moreBtn.setOnClickListener { listener?.onMoreClick(rank) }
        } else {
            moreBtn.setOnClickListener(null)
        }

        val recycler = pageView.findViewById<LinearLayout>(R.id.rank_page_game_list)
        recycler.removeAllViews()
        val title = rank.title.orEmpty()
        rank.games?.take(5)?.forEachIndexed { index, game ->
            val rowView = LayoutInflater.from(context)
                .inflate(R.layout.fig_search_rank_result_item, recycler, false)
            FigSearchItemBuilder.bindSearchRankGameRow(
                row = rowView,
                entity = game,
                rank = index + 1,
                onRowClick = { listener?.onGameRowClick(game, title, index) },
                onStartGameClick = { listener?.onStartGameClick(game, title, index) }
            )
            recycler.addView(rowView)
        }
    }
}
