/*
 * Shows a paged list of play-time records. buildFragmentConfig registers this fragment as the
 * listener for the refresh, load-more and network features. A pull or load-more calls refresh(),
 * which asks the presenter for the first or the next page. The presenter answers through
 * onDataArrived, which replaces or extends the list on the main thread and records whether more
 * pages exist. The activity's "distinct_games" extra picks the presenter's mode when the presenter
 * is created.
 */
package com.torletra.cloudgame.home.playtime

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.torletra.applibrary.DSBaseApp
import com.torletra.cloudgame.fragment.FigBaseListRecyclerFragment
import com.torletra.cloudgame.fragment.layoutmanager.ControlSpeedLayoutManager
import com.torletra.cloudgame.home.R
import com.torletra.cloudgame.home.playtime.presenter.FigPlayTimeDetailPresenter
import com.torletra.cloudgame.ui.refresh.FigListEmptyView
import com.torletra.cloudgame.ui.refresh.FigListLoadingView
import com.torletra.cloudgame.ui.refresh.FigRefreshHeader
import com.dornezo.kkk.listframe.FeatureConfig
import com.dornezo.kkk.listframe.RefreshListener
import com.dornezo.kkk.listframe.adapter.HeaderFooterListLineAdapter
import com.dornezo.kkk.listframe.component.LineItem
import com.dornezo.kkk.listframe.feature.LoadMoreFeature
import com.dornezo.kkk.listframe.feature.NetFeature
import com.dornezo.kkk.listframe.feature.RefreshFeature
import com.dornezo.kkk.listframe.feature.ViewStatusFeature
import com.dornezo.mtp.logwrapper.KLog

class FigPlayTimeDetailFragment
    : FigBaseListRecyclerFragment<FigPlayTimeDetailPresenter, HeaderFooterListLineAdapter>(), IFigPlayTimeDetailView {

    override fun buildFragmentConfig(savedInstanceState: Bundle?): FeatureConfig.Builder {
        // Stored in mHeader before the builder call below, which receives the same instance
        // through setRefreshHeader.
        mHeader = FigRefreshHeader(activity)
        val refreshFeature = buildDefaultRefreshBuilder().setRefreshHeader(mHeader).setHeaderHeight(80).build()

        val loadMoreFeature = LoadMoreFeature(R.id.content_view, this)
        // Makes pull-down gestures call refresh() on this fragment.
        refreshFeature.setRefreshListener(this)
        val emptyView = FigListEmptyView()
        val loadingView = FigListLoadingView()
        val buildDefaultStatusView = buildDefaultStatusView()
            .setEmptyView(emptyView).setLoadingView(loadingView).setStatusViewEnabled(true)
            .build()

        val netFeature = NetFeature(this, this)

        return FeatureConfig.Builder(this)
            .setRefreshFeature(refreshFeature)
            .setLoadMoreFeature(loadMoreFeature)
            .setViewStatusFeature(buildDefaultStatusView)
            .setNetFeature(netFeature)
    }

    override fun getContentViewId(): Int {
        return R.layout.fig_play_time_detail_fragment
    }

    override fun initView(view: View) {
        super.initView(view)

        // mListView is set up by super.initView. The default layout manager is only replaced when
        // that view exists.
        mListView?.let { listView ->
            val lm = ControlSpeedLayoutManager(activity, LinearLayoutManager.VERTICAL, false, 3)
            listView.layoutManager = lm
        }

    }

    companion object {
        const val TAG = "FigPlayTimeDetailFragment"
    }

    private var mHeader: FigRefreshHeader? = null

    override fun onDataArrived(data: List<LineItem<*, *>>?, refresh: Boolean, hasMore: Boolean) {
        // All UI changes here run on the main thread, whatever thread the presenter calls from.
        DSBaseApp.postToMain {
            KLog.info(
                TAG,
                "onDataArrived data=%s, refresh=%s, hasMore=%s",
                data,
                refresh,
                hasMore
            )

            // An empty first page shows the empty view instead of the list
            if ((data == null || data.isEmpty()) && refresh) {
                // A null or empty first page shows the game_list_empty message, and hasMore is
                // forced to false so load-more stays off. An empty later page falls through and
                // appends nothing.
                endEmptyRefresh(R.string.game_list_empty)
                setHasMore(false)
                return@postToMain
            }

            // For example, refresh=true maps to REPLACE_ALL and the rows are swapped, while
            // refresh=false maps to ADD_TO_TAIL and the rows are appended.
            endRefresh(
                data,
                if (refresh) RefreshListener.RefreshMode.REPLACE_ALL else RefreshListener.RefreshMode.ADD_TO_TAIL
            )
            setHasMore(hasMore)
        }
    }

    override fun refresh(refreshMode: RefreshListener.RefreshMode) {
        KLog.info(TAG, "refresh=%s", refreshMode)
        // The presenter flag is the negation. REPLACE_ALL sends fetchPlayTimeList(false), and any
        // other mode, such as ADD_TO_TAIL, sends true.
        val refresh = refreshMode == RefreshListener.RefreshMode.REPLACE_ALL
        mPresenter.fetchPlayTimeList(!refresh)
    }

    override fun createPresenter(): FigPlayTimeDetailPresenter {
        // Stays false when there is no activity, no intent or no "distinct_games" extra.
        var isDistinctGames = false

        activity?.let {
            it.intent?.let { intent ->
                isDistinctGames = intent.getBooleanExtra("distinct_games", false)
            }
        }

        return FigPlayTimeDetailPresenter(
            this,
            isDistinctGames
        )
    }


}
