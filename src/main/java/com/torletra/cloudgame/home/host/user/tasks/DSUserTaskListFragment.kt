/*
 * Shows the user's task list in a pull-to-refresh RecyclerView whose refresh, load-more,
 * loading/empty/error views and network handling are all assembled in buildFragmentConfig.
 * onResume and every pull refresh ask the presenter to fetch the list. The presenter answers
 * through onDataArrived, which moves to the main thread and then either shows the empty or error
 * state or passes the rows to endRefresh in replace or append mode. The refresh header is kept in
 * mHeader so onDestroyView can detach it from whatever parent holds it.
 */
package com.torletra.cloudgame.home.host.user.tasks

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

/**
 * 任务
 */
class DSUserTaskListFragment :
    FigBaseListRecyclerFragment<DSUserTaskListPresenter, HeaderFooterListLineAdapter>(),
    IUserTaskListFragment {

    /**
     * Created in buildFragmentConfig and detached from its parent in onDestroyView.
     */
    private var mHeader: FigRefreshHeader? = null

    /**
     * This fragment acts as the load-more target, the refresh listener and both arguments of
     * NetFeature, so the framework's pull and load events come back to methods here, such as
     * refresh().
     */
    override fun buildFragmentConfig(savedInstanceState: Bundle?): FeatureConfig.Builder {
        mHeader = FigRefreshHeader(activity)
        val refreshFeature = buildDefaultRefreshBuilder()
            .setRefreshHeader(mHeader).setHeaderHeight(80).build()
        val loadMoreFeature = LoadMoreFeature(R.id.content_view, this)
        // Without this listener a pull gesture would not reach refresh(), and nothing would
        // re-fetch.
        refreshFeature.setRefreshListener(this)
        val emptyView = FigListEmptyView()
        val loadingView = FigListLoadingView()
        val errorView = FigNetErrorView()
        val viewStatusFeature = buildDefaultStatusView()
            .setEmptyView(emptyView)
            .setLoadingView(loadingView)
            .setNetErrorView(errorView)
            .setEnabled(true)
            .build()
        val netFeature = NetFeature(this, this)
        return FeatureConfig.Builder(this).setRefreshFeature(refreshFeature)
            .setLoadMoreFeature(loadMoreFeature)
            .setViewStatusFeature(viewStatusFeature)
            .setNetFeature(netFeature)
    }

    override fun getContentViewId(): Int {
        return R.layout.ds_my_task_list_fragment
    }

    override fun initView(view: View?) {
        super.initView(view)
        // mListView is checked for null first; the vertical LinearLayoutManager is set only when
        // the list view exists.
        if (mListView != null) {
            val linearLayoutManager = LinearLayoutManager(activity)
            mListView.setLayoutManager(linearLayoutManager)
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        KLog.infoFormatted(
            TAG,
            "onConfigurationChanged fullscreen=%s",
            Configuration.ORIENTATION_LANDSCAPE == newConfig.orientation
        )
    }

    /**
     * With refresh true and null or empty data, the list shows the empty message if
     * ArkUtils.isEnabled() is true and the network-error message if not, turns load-more off and
     * returns early. With refresh false, empty data falls through to endRefresh in append mode.
     */
    override fun onDataArrived(data: List<LineItem<*, *>>?, refresh: Boolean, hasMore: Boolean) {
        // Posting to the main thread means the view calls below run there, whatever thread the
        // presenter calls from.
        DSBaseApp.postToMain {
            KLog.infoFormatted(
                TAG,
                "onDataArrived data=%s, refresh=%s, hasMore=%s",
                data,
                refresh,
                hasMore
            )
            if (data == null || data.isEmpty()) {
                if (refresh) {
                    if (ArkUtils.isEnabled()) {
                        endEmptyRefresh(R.string.ds_task_list_empty_v2)
                    } else {
                        errorRefresh(R.string.game_list_net_error)
                    }
                    setHasMore(false)
                    return@postToMain
                }
            }
            // A refresh replaces every row; otherwise the rows are appended to the tail.
            endRefresh(
                data,
                if (refresh) RefreshListener.RefreshMode.REPLACE_ALL else RefreshListener.RefreshMode.ADD_TO_TAIL
            )
            setHasMore(hasMore)
        }
    }

    /**
     * A View can have only one parent, so the header is removed from its ViewGroup when the view
     * is torn down.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        if (mHeader != null) {
            mHeader?.let {
                val parent = it.parent
                if (parent != null && parent is ViewGroup) {
                    parent.removeView(mHeader)
                }
            }
        }
    }
    /**
     * Every resume re-fetches, so the list is reloaded when the user comes back from the commit
     * screen a task row opens.
     */
    override fun onResume() {
        super.onResume()
        mPresenter.fetchRewardList()
    }

    /**
     * The mode is only logged; each refresh fetches the whole list, which the presenter always
     * reports with refresh set to true.
     */
    override fun refresh(refreshMode: RefreshListener.RefreshMode?) {
        KLog.infoFormatted(TAG,"refresh=%s",refreshMode)
        mPresenter.fetchRewardList()
    }

    /**
     * This only scrolls when the target row is attached. For example, with the first visible
     * position at 3 and position 5, child 2 is used; if its top is 240 px, the list scrolls 240 px
     * so that row reaches the top. A row off screen gives no scroll.
     */
    override fun scrollRecycleview(position: Int) {
        val offset = position - getFirstVisiblePosition()
        if (offset >= 0 && offset < mListView.childCount) {
            // 获得要置顶的item的top与recyclerView的top的差值（即要滚动的距离）
            val top: Int = mListView.getChildAt(offset).top
            mListView.smoothScrollBy(0, top) // 带有滚动效果
        }
    }

    /**
     * This only brings the row into view and does not pin it to the top.
     */
    override fun scrollToPosition(position: Int) {
        mListView?.let {
            it.smoothScrollToPosition(position)
        }
    }

    override fun createPresenter(): DSUserTaskListPresenter {
        return DSUserTaskListPresenter(this)
    }

    companion object {
        const val TAG = "DSTaskRewardListFragment"
    }
}
