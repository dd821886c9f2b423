/*
 * Shows the reward list in a RecyclerView built on the list framework. buildFragmentConfig wires
 * the refresh, load-more, status-view and network features, with this fragment as listener. A
 * refresh calls the presenter's fetchRewardList, and the presenter answers through onDataArrived.
 * onDataArrived switches to the main thread, then either shows an empty or error state or replaces
 * or appends rows. mHeader is kept so onDestroyView can detach it.
 */
package com.torletra.cloudgame.home.host.task

import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.torletra.applibrary.DSBaseApp
import com.torletra.cloudgame.fragment.FigBaseListRecyclerFragment
import com.torletra.cloudgame.home.R
import com.torletra.cloudgame.ui.refresh.FigListEmptyView
import com.torletra.cloudgame.ui.refresh.FigListLoadingView
import com.torletra.cloudgame.ui.refresh.FigNetErrorView
import com.torletra.cloudgame.ui.refresh.FigRefreshHeader
import com.duowan.ark.ArkUtils
import com.duowan.ark.util.KLog
import com.dornezo.kkk.listframe.FeatureConfig
import com.dornezo.kkk.listframe.RefreshListener
import com.dornezo.kkk.listframe.adapter.HeaderFooterListLineAdapter
import com.dornezo.kkk.listframe.component.LineItem
import com.dornezo.kkk.listframe.feature.LoadMoreFeature
import com.dornezo.kkk.listframe.feature.NetFeature
import com.dornezo.kkk.listframe.feature.RefreshFeature
import com.dornezo.kkk.listframe.feature.ViewStatusFeature

class DSTaskRewardListFragment : FigBaseListRecyclerFragment<DSTaskRewardListPresenter, HeaderFooterListLineAdapter>(),
    ITaskRewardListFragment {

    private var mHeader: FigRefreshHeader? = null

    companion object {
        const val TAG: String  = "DSTaskRewardListFragment"
    }

    override fun buildFragmentConfig(savedInstanceState: Bundle?): FeatureConfig.Builder {
        mHeader = FigRefreshHeader(activity)
        val refreshFeature = buildDefaultRefreshBuilder()
            .setHeader(mHeader)
            .setHeaderHeight(80)
            .build()
        val loadMoreFeature = LoadMoreFeature(R.id.content_view, this)
        // Registering this fragment makes refresh() the entry point for every fetch triggered by
        // pull-to-refresh.
        refreshFeature.setRefreshListener(this)
        val emptyView = FigListEmptyView()
        val loadingView = FigListLoadingView()
        val netErrorView = FigNetErrorView()
        val viewStatusFeature = buildDefaultStatusView()
            .setEmptyView(emptyView)
            .setLoadingView(loadingView)
            .setNetErrorView(netErrorView)
            .setRetryEnabled(true)
            .build()
        val netFeature = NetFeature(this, this)
        return FeatureConfig.Builder(this)
            .setRefreshFeature(refreshFeature)
            .setLoadMoreFeature(loadMoreFeature)
            .setViewStatusFeature(viewStatusFeature)
            .setNetFeature(netFeature)
    }

    override fun createPresenter(): DSTaskRewardListPresenter {
        return DSTaskRewardListPresenter(this)
    }

    override fun getContentViewId(): Int = R.layout.ds_task_reward_list_fragment


    override fun initView(view: View?) {
        super.initView(view)
        if (mListView != null) {
            // Rows stack vertically; the layout manager is set only when the base class has
            // created mListView.
            val linearLayoutManager = LinearLayoutManager(activity)
            mListView.layoutManager = linearLayoutManager
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Orientation changes are only logged; the list is not rebuilt.
        val isFullScreen = Configuration.ORIENTATION_LANDSCAPE == newConfig.orientation
        KLog.infoFormatted(TAG, "onConfigurationChanged fullscreen=%s", isFullScreen)
    }

    override fun onDataArrived(
        data: MutableList<LineItem<*, *>>?,
        refresh: Boolean,
        hasMore: Boolean
    ) {
        // Posting to the main thread lets the presenter call this from any thread before the list
        // is touched.
        DSBaseApp.postToMain {
            KLog.infoFormatted(
                TAG,
                "onDataArrived data=%s, refresh=%s, hasMore=%s",
                data,
                refresh,
                hasMore
            )
            // An empty first page ends loading as either the empty message or the network error,
            // chosen only by ArkUtils.isEnabled(). A failed fetch, which the presenter reports as
            // (null, true, false), therefore shows the empty message whenever that check returns
            // true.
            if (data.isNullOrEmpty() && refresh) {
                if (ArkUtils.isEnabled()) {
                    endEmptyRefresh(R.string.ds_task_list_empty)
                } else {
                    errorRefresh(R.string.game_list_net_error)
                }
                // Load-more stays off after an empty refresh, whatever hasMore the presenter sent.
                setHasMore(false)
                return@postToMain
            }
            // A refresh replaces all rows; otherwise rows go to the tail, and an empty non-refresh
            // page appends nothing.
            endRefresh(
                data,
                if (refresh) RefreshListener.RefreshMode.REPLACE_ALL else RefreshListener.RefreshMode.ADD_TO_TAIL
            )
            setHasMore(hasMore)
        }
    }

    override fun scrollRecycleview(position: Int) {
        // position is an adapter position: with firstVisiblePosition 10, position 12 maps to child
        // 2. Rows not currently laid out are ignored, and scrolling by the child's top brings that
        // row to the top of the list.
        val relative = position - firstVisiblePosition
        if (relative < 0 || relative >= mListView.childCount) return
        val child = mListView.getChildAt(relative)
        mListView.smoothScrollBy(0, child.top)
    }

    override fun scrollToPosition(position: Int) {
        mListView?.smoothScrollToPosition(position)
    }

    override fun refresh(refreshMode: RefreshListener.RefreshMode?) {
        KLog.infoFormatted(TAG, "refresh=%s", refreshMode)
        // refreshMode is only logged; every refresh refetches the whole list.
        mPresenter.fetchRewardList()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Removing the header from its parent keeps it from staying attached to the destroyed view
        // hierarchy.
        val headerView = mHeader
        if (headerView != null) {
            val parent = headerView.parent
            if (parent != null && parent is ViewGroup) {
                parent.removeView(headerView)
            }
        }
    }
}
