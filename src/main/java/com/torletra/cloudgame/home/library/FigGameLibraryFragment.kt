/*
 * Game library screen: a pull-to-refresh, paged list whose rows come from a GameStorePresenter.
 * refresh asks the presenter for the list using its current mode and tag filter, and the rows come
 * back through onDataArrived, which replaces or appends them or shows an empty or error state. The
 * presenter is registered with FigLibraryStaticModel from onCreate until onDestroy and is also
 * handed to the tag choose layout. A tag selection change triggers a full reload.
 */
package com.torletra.cloudgame.home.library

import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.torletra.applibrary.DSBaseApp
import com.torletra.cloudgame.fragment.FigBaseListRecyclerFragment
import com.torletra.cloudgame.fragment.layoutmanager.ControlSpeedLayoutManager
import com.torletra.cloudgame.home.R
import com.torletra.cloudgame.home.game.FigGameListAdapter
import com.torletra.cloudgame.home.library.presenter.GameStorePresenter
import com.torletra.cloudgame.home.library.statics.FigLibraryStaticModel
import com.torletra.cloudgame.home.library.view.GameStoreChooseLayout
import com.torletra.cloudgame.home.subject.FigTopGameItemDecoration
import com.torletra.cloudgame.home.widget.game.FigBannerViewPager
import com.torletra.cloudgame.ui.refresh.FigListEmptyView
import com.torletra.cloudgame.ui.refresh.FigListLoadingView
import com.torletra.cloudgame.ui.refresh.FigNetErrorView
import com.torletra.cloudgame.ui.refresh.FigRefreshHeader
import com.duowan.ark.ArkUtils
import com.duowan.ark.util.KLog
import com.dornezo.kkk.listframe.FeatureConfig
import com.dornezo.kkk.listframe.RefreshListener
import com.dornezo.kkk.listframe.component.LineItem
import com.dornezo.kkk.listframe.feature.LoadMoreFeature
import com.dornezo.kkk.listframe.feature.NetFeature
import com.dornezo.kkk.listframe.feature.RefreshFeature
import com.dornezo.kkk.listframe.feature.ViewStatusFeature
import com.dornezo.system.SystemUiUtils

/**
 * 游戏库页面
 */
class FigGameLibraryFragment : FigBaseListRecyclerFragment<GameStorePresenter, FigGameListAdapter>(), IGameStoreFragment {
    private val TAG = "FigGameLibraryFragment"

    override fun createPresenter(): GameStorePresenter {
        return GameStorePresenter(this)
    }

    override fun buildFragmentConfig(savedInstanceState: Bundle?): FeatureConfig.Builder {
        val header = FigRefreshHeader(activity)
        val refreshFeature = buildDefaultRefreshBuilder().setRefreshHeader(header).setHeaderHeight(80).build()
        val loadMoreFeature = LoadMoreFeature(R.id.content_view, this)
        // The fragment is its own refresh listener, so pulling down ends up in refresh below.
        refreshFeature.setRefreshListener(this)
        val emptyView = FigListEmptyView()
        val loadingView = FigListLoadingView()
        val errorView = FigNetErrorView()
        // Status views are switched on so that the empty, loading and error views can take the
        // place of the list.
        val statusFeature = buildDefaultStatusView().setEmptyView(emptyView).setLoadingView(loadingView).setErrorView(errorView).setStatusViewEnabled(true).build()
        val netFeature = NetFeature(this, this)
        return FeatureConfig.Builder(this).setRefreshFeature(refreshFeature).setLoadMoreFeature(loadMoreFeature).setViewStatusFeature(statusFeature).setNetFeature(netFeature)
    }

    override fun getContentViewId(): Int {
        return R.layout.fig_homepage_game_library_fragment
    }

    override fun getLayoutManager(): RecyclerView.LayoutManager {
        return ControlSpeedLayoutManager(activity, RecyclerView.VERTICAL, false, 8)
    }

    override fun initView(view: View?) {
        super.initView(view)
        val decoration = FigTopGameItemDecoration(true, DSBaseApp.application.resources.getDimension(R.dimen.dp0_half), 0, DSBaseApp.application.resources.getDimensionPixelSize(R.dimen.dp94))
        mListView.addItemDecoration(decoration)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Makes the presenter reachable through FigLibraryStaticModel; onDestroy sets it back to
        // null.
        FigLibraryStaticModel.attachGameStorePresenter(mPresenter)
    }

    override fun onDataArrived(data: MutableList<LineItem<*, *>>?, refresh: Boolean, hasMore: Boolean) {
        // The list is only touched on the main thread, whatever thread the presenter calls from.
        DSBaseApp.runOnMainThread {
            KLog.infoFormatted(TAG, "onDataArrived data=%s, refresh=%s, hasMore=%s", data, refresh, hasMore)
            // Rows are shown if there are any, or if this is a load-more: a refresh with three
            // rows replaces everything, and a load-more appends even when it is empty. Only an
            // empty or null refresh falls to the else branch, which shows the empty message when
            // ArkUtils.isEnabled() is true and the net error message otherwise.
            if ((data != null && !data.isEmpty()) || !refresh) {
                endRefresh(data, if (refresh) RefreshListener.RefreshMode.REPLACE_ALL else RefreshListener.RefreshMode.ADD_TO_TAIL)
                setHasMore(hasMore)
            } else {
                if (ArkUtils.isEnabled()) {
                    endEmptyRefresh(R.string.game_list_empty)
                } else {
                    errorRefresh(R.string.game_list_net_error)
                }
                // After an empty or failed refresh there are no further pages, so load-more stops.
                setHasMore(false)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Top padding of the status bar height keeps the content below the status bar.
        view.setPadding(0, SystemUiUtils.getStatusBarHeight(), 0, 0)
        val layout = view.findViewById<GameStoreChooseLayout>(R.id.fig_store_layout)
        layout.setPresenter(mPresenter)
    }

    override fun refresh(refreshMode: RefreshListener.RefreshMode?) {
        // REPLACE_ALL passes false as the last argument, and any other mode, null included, passes
        // true; the third argument is always 0.
        val needReload = refreshMode == RefreshListener.RefreshMode.REPLACE_ALL
        mPresenter.fetchLibraryGameList(mPresenter.getMode(), mPresenter.getTagFilter(), 0, !needReload)
    }

    override fun onVisibleToUser() {
        super.onVisibleToUser()
        // Each banner pager found in the list is told that the fragment became visible;
        // onInVisibleToUser does the reverse.
        findItemChildViewByClass(FigBannerViewPager::class.java) { view ->
            view?.onVisible()
        }
    }

    override fun onInVisibleToUser() {
        super.onInVisibleToUser()
        findItemChildViewByClass(FigBannerViewPager::class.java) { view ->
            view?.onInvisible()
        }
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
    }

    override fun onDestroy() {
        super.onDestroy()
        FigLibraryStaticModel.attachGameStorePresenter(null)
    }

    override fun onSelectItemsChange() {
        // After a tag change, the whole list is reloaded in REPLACE_ALL mode.
        startRefresh(RefreshListener.RefreshMode.REPLACE_ALL)
    }

}
