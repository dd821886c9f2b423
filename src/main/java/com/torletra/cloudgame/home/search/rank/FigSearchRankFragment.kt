/*
 * Shows one search rank as a refreshable list and feeds the rank id and title from its arguments
 * into a FigSearchRankPresenter. Each refresh asks the presenter to reload. The presenter answers
 * through onRankDataArrived, which ends the refresh with either the empty view or the items, and
 * always switches off further paging.
 */
package com.torletra.cloudgame.home.search.rank

import android.content.Context
import android.os.Bundle
import com.alibaba.android.arouter.facade.annotation.Route
import com.torletra.cloudgame.fragment.FigBaseListRecyclerFragment
import com.torletra.cloudgame.home.R
import com.torletra.cloudgame.home.game.FigGameListAdapter
import com.torletra.cloudgame.ui.refresh.FigListEmptyView
import com.torletra.cloudgame.ui.refresh.FigListLoadingEasyView
import com.torletra.cloudgame.ui.refresh.FigRefreshHeader
import com.dornezo.kkk.listframe.FeatureConfig
import com.dornezo.kkk.listframe.RefreshListener
import com.dornezo.kkk.listframe.component.LineItem
import com.dornezo.kkk.listframe.feature.LoadMoreFeature
import com.dornezo.kkk.listframe.feature.NetFeature
import com.dornezo.kkk.listframe.feature.RefreshFeature

/**
 * 搜索榜单详情 Fragment。
 *
 * 列表使用 [FigGameListAdapter]，不分页。
 */
@Route(name = "搜索榜单详情", path = "/fig/search_rank")
class FigSearchRankFragment :
    FigBaseListRecyclerFragment<FigSearchRankPresenter, FigGameListAdapter>() {

    private var rankTypeId: Int = 0
    private var rankTitle: String = ""

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // createPresenter passes these fields to the presenter, so they must be set before it
        // runs; missing arguments fall back to 0 and an empty title.
        rankTypeId = arguments?.getInt("category_id", 0) ?: 0
        rankTitle = arguments?.getString("module_title") ?: ""
    }

    override fun getContentViewId(): Int {
        return R.layout.fig_search_rank_list_fragment
    }

    override fun createPresenter(): FigSearchRankPresenter {
        return FigSearchRankPresenter(this, rankTypeId, rankTitle)
    }

    override fun buildFragmentConfig(savedInstanceState: Bundle?): FeatureConfig.Builder {
        val refreshFeature: RefreshFeature = buildDefaultRefreshBuilder()
            .setRefreshHeader(FigRefreshHeader(activity))
            .setHeaderHeight(80)
            .build()
        refreshFeature.setRefreshListener(this)

        // A load-more feature is registered, but setHasMore(false) after every result keeps it
        // from asking for another page.
        val loadMoreFeature: LoadMoreFeature = LoadMoreFeature(R.id.content_view, this)

        val emptyView = FigListEmptyView().apply {
            setText(getString(R.string.fig_search_rank_empty))
        }

        val statusViewFeature = buildDefaultStatusView()
            .setEmptyView(emptyView)
            .setLoadingView(FigListLoadingEasyView())
            .setShowEmptyOnError(true)
            .build()

        val netFeature = NetFeature(this, this)

        return FeatureConfig.Builder(this)
            .setRefreshFeature(refreshFeature)
            .setLoadMoreFeature(loadMoreFeature)
            .setViewStatusFeature(statusViewFeature)
            .setNetFeature(netFeature)
    }

    /**
     * Presenter 回调入口，拿到榜单 items 后插入列表。
     */
    fun onRankDataArrived(data: List<LineItem<*, *>>?, refresh: Boolean) {
        // Only an empty first load shows the empty state. Empty data with refresh false falls
        // through to endRefresh with ADD_TO_TAIL and appends nothing.
        if (data.isNullOrEmpty() && refresh) {
            endEmptyRefresh(R.string.fig_search_rank_empty)
            setHasMore(false)
            return
        }
        // refresh true replaces every row, while false appends the rows after the existing ones.
        val mode = if (refresh) RefreshListener.RefreshMode.REPLACE_ALL else RefreshListener.RefreshMode.ADD_TO_TAIL
        endRefresh(data, mode)
        setHasMore(false)
    }

    /**
     * Only REPLACE_ALL maps to refresh true; any other mode, including null, loads the list again
     * and appends it.
     */
    override fun refresh(refreshMode: RefreshListener.RefreshMode?) {
        // 每次刷新都从 API 拉最新
        mPresenter.loadRankList(refreshMode == RefreshListener.RefreshMode.REPLACE_ALL)
    }
}
