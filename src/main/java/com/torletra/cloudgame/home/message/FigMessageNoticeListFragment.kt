/*
 * Shows the message notice list with pull-to-refresh, load-more and status views built on the list
 * framework. A refresh request goes to the presenter's fetchMessageNoticeList. Results come back
 * through onDataArrived, which switches to the main thread and either fills the list or shows the
 * empty or network-error state. buildFragmentConfig wires the refresh header, load-more, status
 * views and network feature together. The header it creates is kept so onDestroyView can detach it
 * from its parent.
 */
package com.torletra.cloudgame.home.message

import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.ViewParent
import androidx.recyclerview.widget.LinearLayoutManager
import com.torletra.applibrary.DSBaseApp
import com.torletra.cloudgame.fragment.FigBaseListRecyclerFragment
import com.torletra.cloudgame.home.R
import com.torletra.cloudgame.home.message.presenter.FigMessageNoticeListPresenter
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

class FigMessageNoticeListFragment:
    FigBaseListRecyclerFragment<FigMessageNoticeListPresenter, HeaderFooterListLineAdapter>(),
     IFigMessageNoticeListFragment{
    private var mHeader: FigRefreshHeader? = null

    override fun createPresenter(): FigMessageNoticeListPresenter {
        return FigMessageNoticeListPresenter(this)
    }

    /**
     * Non-empty data, or any non-refresh result, goes into the list: refresh=true replaces
     * everything and refresh=false appends to the tail. Only a null or empty refresh result
     * reaches the else branch. That branch shows the empty tip when ArkUtils.isEnabled() is true
     * and the network-error tip otherwise, and both paths disable further loading. For example, an
     * empty page with refresh=false appends nothing and keeps hasMore as given.
     */
    override fun onDataArrived(data: MutableList<LineItem<*, *>>?, refresh: Boolean, hasMore: Boolean) {
        DSBaseApp.postToMain {
            KLog.infoFormatted(
                TAG, "onDataArrived data=%s, refresh=%s, hasMore=%s",
                data, refresh, hasMore
            )
            if (data?.isNotEmpty() == true || !refresh) {
                endRefresh(data, if (refresh) RefreshListener.RefreshMode.REPLACE_ALL else RefreshListener.RefreshMode.ADD_TO_TAIL)
                setHasMore(hasMore)
            } else {
                if (ArkUtils.isEnabled()) {
                    endEmptyRefresh(R.string.message_list_empty)
                } else {
                    errorRefresh(R.string.game_list_net_error)
                }
                setHasMore(false)
            }
        }
    }

    /**
     * The mode is only logged; every refresh triggers the same presenter fetch whatever its mode.
     */
    override fun refresh(refreshMode: RefreshListener.RefreshMode?) {
        KLog.infoFormatted(TAG, "refresh=%s", refreshMode)
        mPresenter!!.fetchMessageNoticeList()
    }
    /**
     * Returns the last visible position but never less than 2; for example, 0 or 1 gives 2, and 5
     * gives 5.
     */
    fun getInsertPostion(): Int {
        val postion: Int = getLastVisiblePosition()
        return if (postion < 2) 2 else postion
    }

    override fun getContentViewId(): Int {
        return R.layout.fig_message_notice_list_fragment
    }

    override fun initView(root: View?) {
        super.initView(root)
        mListView?.let {
            val manager = LinearLayoutManager(activity)
            it.layoutManager = manager
            it.addItemDecoration(FigMessageNoticeListItemDecoration(0, 0, 0))
        }
    }

    override fun scrollToPosition(position: Int) {
        mListView?.smoothScrollToPosition(position)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
    }

    /**
     * Turns the adapter position into an index among the attached children by subtracting the
     * first visible position. Only when that child is currently laid out does it scroll by the
     * child's top, moving it up to the list's top. For example, position 7 with first visible 4
     * uses child 3, while position 2 with first visible 4 gives a negative offset and does
     * nothing.
     */
    override fun scrollRecycleview(position: Int) {
        var offset: Int = position - getFirstVisiblePosition()
        if (offset >= 0 && offset < mListView!!.childCount) {
            val child: View = mListView.getChildAt(offset)
            mListView.smoothScrollBy(0, child.top)
        }
    }

    /**
     * The header created in buildFragmentConfig outlives this view, so it is removed from whatever
     * ViewGroup holds it, if any.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        mHeader?.let {
            val parent: ViewParent? = it.getParent()
            if (parent is ViewGroup) {
                parent.removeView(it)
            }
        }
    }

    /**
     * Only logs whether the new orientation is landscape; nothing else reacts here.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        val fullscreen = Configuration.ORIENTATION_LANDSCAPE == newConfig.orientation
        KLog.infoFormatted(TAG, "onConfigurationChanged fullscreen=%s", fullscreen)
    }

    /**
     * The fragment itself is passed into the refresh, load-more and network features and is set as
     * the refresh listener, so refresh() is what the pull gesture reaches.
     */
    override fun buildFragmentConfig(savedInstanceState: Bundle?): FeatureConfig.Builder {
        //刷新初始化
        mHeader = FigRefreshHeader(activity)
        //启用刷新
        val builder: RefreshFeature.Builder? =
            buildDefaultRefreshBuilder().setRefreshHeader(mHeader).setHeaderHeight(80)
        val refreshFeature = builder!!.build()
        //启用加载更多
        val loadMoreFeature = LoadMoreFeature(R.id.content_view, this)

        refreshFeature!!.setRefreshListener(this)
        // setText is never called on this instance, so the empty layout keeps its own text.
        val emptyView = FigMessageListEmptyView()
        val loadingView: FigListLoadingView = FigListLoadingView()

        //网络不佳
        val netErrorView: FigNetErrorView = FigNetErrorView()
        //启用状态切换
        val statusViewFeature: ViewStatusFeature = buildDefaultStatusView()
            .setEmptyView(emptyView)
            .setLoadingView(loadingView)
            .setNetErrorView(netErrorView)
            .setRetryEnabled(true)
            .build()
        //供外部使用网络状态
        val netFeature = NetFeature(this, this)
        return FeatureConfig.Builder(this)
            .setRefreshFeature(refreshFeature)
            .setLoadMoreFeature(loadMoreFeature)
            .setViewStatusFeature(statusViewFeature)
            .setNetFeature(netFeature)
    }

    companion object {
        const val TAG = "FigGameDetailCommentFragment"
    }


}
