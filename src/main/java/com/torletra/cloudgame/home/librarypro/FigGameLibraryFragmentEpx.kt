/*
 * Runs the game-library list screen: a vertical, pull-to-refresh, paged list of games loaded
 * through GameStorePresenterEpx, with two sort tabs (hot and new) and a horizontal strip of chosen
 * filter tags. Tab clicks store the sort in mSortType and call refresh, which hands the
 * presenter's mode and tag filter, the sort type and an append flag to fetchLibraryGameList.
 * Results come back through onDataArrived and onResourceBannerArrived, which both switch to the
 * main thread before they change the list. Banner carousels inside rows are started or paused
 * whenever rows arrive or the fragment's visibility changes. The presenter is registered with
 * FigLibraryStaticModelEpx from onCreate until onDestroy.
 */
package com.torletra.cloudgame.home.librarypro

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.torletra.applibrary.DSBaseApp
import com.torletra.cloudgame.fragment.FigBaseListRecyclerFragment
import com.torletra.cloudgame.fragment.layoutmanager.ControlSpeedLayoutManager
import com.torletra.cloudgame.home.R
import com.torletra.cloudgame.home.banner.FigResourceBannerView
import com.torletra.cloudgame.home.component.FigBannerResourceComponent
import com.torletra.cloudgame.home.game.FigGameListAdapter
import com.torletra.cloudgame.home.game.module.FigGameLibraryDuplication
import com.torletra.cloudgame.home.game.presenter.FigGameListPresenter
import com.torletra.cloudgame.home.library.view.FigHorizontalRecycleView
import com.torletra.cloudgame.home.librarypro.presenter.GameStorePresenterEpx
import com.torletra.cloudgame.home.librarypro.statics.FigLibraryStaticModelEpx
import com.torletra.cloudgame.home.subject.FigTopGameItemDecoration
import com.torletra.cloudgame.home.widget.game.FigBannerViewPager
import com.torletra.cloudgame.trace.FigStartGameReporter
import com.torletra.cloudgame.ui.refresh.FigListEmptyView
import com.torletra.cloudgame.ui.refresh.FigListLoadingView
import com.torletra.cloudgame.ui.refresh.FigNetErrorView
import com.torletra.cloudgame.ui.refresh.FigRefreshHeader
import com.duowan.ark.util.KLog
import com.raldavex.collections.ListEx
import com.dornezo.YYT.CloudGameBannerResourceItem
import com.dornezo.kkk.base.Interval
import com.dornezo.kkk.listframe.FeatureConfig
import com.dornezo.kkk.listframe.RefreshListener
import com.dornezo.kkk.listframe.adapter.ListLineRecyclerViewAdapter
import com.dornezo.kkk.listframe.component.LineItem
import com.dornezo.kkk.listframe.feature.LoadMoreFeature
import com.dornezo.kkk.listframe.feature.NetFeature
import com.dornezo.system.SystemUiUtils

class FigGameLibraryFragmentEpx : FigBaseListRecyclerFragment<GameStorePresenterEpx, FigGameListAdapter>(),
        IGameStoreFragmentEpx, FigGameLibraryFilterDialogFragment.GameLibraryFilterListener {

    private val TAG = "FigGameLibraryFragment"

    /**
     * Sort codes passed as the sort argument of fetchLibraryGameList; the tab listeners compare
     * against them to skip reselecting the active tab.
     */
    private val HOT_GAME_LIBRARY_SORT = 0
    private val NEW_GAME_LIBRARY_SORT = 1
    private var mSelectItemLayoutOne: LinearLayout? = null
    private var mSelectItemLayoutTwo: LinearLayout? = null
    private var mFilterTextView: TextView? = null
    private var mFilterSelectedRecyclerView: FigHorizontalRecycleView? = null
    private var mInterval = Interval(1000, 257)
    /**
     * Starts as hot, which matches the hot selection reported in initView.
     */
    private var mSortType = HOT_GAME_LIBRARY_SORT

    override fun addFilterItem(item: LineItem<*, *>, position: Int) {
        // Does nothing until initView has found the strip, because the view field is still null.
        mFilterSelectedRecyclerView?.insertAndNotify(item, position)
    }

    /**
     * Returns the unfinished builder with a refresh header 80 high, load-more bound to
     * R.id.content_view, empty, loading and network-error status views, and a network feature, all
     * reporting to this fragment.
     */
    override fun buildFragmentConfig(savedInstanceState: Bundle?): FeatureConfig.Builder {
        val header = FigRefreshHeader(activity)
        val headerFeature = buildDefaultRefreshBuilder()
                .setRefreshHeader(header)
                .setHeaderHeight(80)
                .build()
        val loadMoreFeature = LoadMoreFeature(R.id.content_view, this)
        // Set on the built feature so that a pull-down calls back into this fragment's refresh.
        headerFeature.setRefreshListener(this)
        val emptyView = FigListEmptyView()
        val loadingView = FigListLoadingView()
        val netErrorView = FigNetErrorView()
        val viewStatusFeature = buildDefaultStatusView()
                .setEmptyView(emptyView)
                .setLoadingView(loadingView)
                .setNetErrorView(netErrorView)
                .setEnabled(true)
                .build()
        val netFeature = NetFeature(this, this)
        return FeatureConfig.Builder(this)
                .setRefreshFeature(headerFeature)
                .setLoadMoreFeature(loadMoreFeature)
                .setViewStatusFeature(viewStatusFeature)
                .setNetFeature(netFeature)
    }

    override fun deleteFilterItem(position: Int) {
        mFilterSelectedRecyclerView?.removeAndNotify(position)
    }

    override fun getContentViewId(): Int {
        return R.layout.fig_homepage_game_library_fragment_epx
    }

    override fun getLayoutManager(): RecyclerView.LayoutManager {
        return ControlSpeedLayoutManager(activity, RecyclerView.VERTICAL, false, 8)
    }

    override fun getSelectDataSource(): MutableList<LineItem<*, *>>? {
        // Gives the strip adapter's data source cast to a mutable list, or null while the strip
        // view has not been found.
        return mFilterSelectedRecyclerView?.getListLineRecyclerViewAdapter()?.dataSource as MutableList<LineItem<*, *>>?
    }

    override fun getSortType(): Int {
        return mSortType
    }

    override fun initView(view: View?) {
        super.initView(view)
        mListView.addItemDecoration(FigTopGameItemDecoration(
                true,
                DSBaseApp.application.resources.getDimension(R.dimen.dp0_half),
                0,
                DSBaseApp.application.resources.getDimensionPixelSize(R.dimen.dp94)
        ))

        mSelectItemLayoutOne = view?.findViewById(R.id.layout_fig_game_library_tab_item_one)
        val bottomOneImage = view?.findViewById<TextView>(R.id.tv_fig_game_library_tab_bottom_one)
        val tvSelectItemOne = view?.findViewById<TextView>(R.id.tv_fig_game_library_tab_text_one)
        mSelectItemLayoutTwo = view?.findViewById(R.id.layout_fig_game_library_tab_item_two)
        val bottomTwoImage = view?.findViewById<TextView>(R.id.tv_fig_game_library_tab_bottom_two)
        val tvSelectItemTwo = view?.findViewById<TextView>(R.id.tv_fig_game_library_tab_text_two)
        // Reports the hot tab up front, because no click runs for the default tab.
        FigStartGameReporter.setLibrarySelect(FigStartGameReporter.SELECT_HOT)

        // Every tap scrolls to the top. The restyle and refetch run only when the sort actually
        // changes and the fragment is still attached, since resource lookups need an attached
        // fragment.
        mSelectItemLayoutOne?.setOnClickListener {
            returnTop()
            if (mSortType != HOT_GAME_LIBRARY_SORT && activity != null) {
                tvSelectItemOne?.setTextColor(resources.getColor(R.color.text_black1_color))
                tvSelectItemOne?.setTextSize(16.0f)
                bottomOneImage?.visibility = View.VISIBLE
                bottomTwoImage?.visibility = View.INVISIBLE
                tvSelectItemTwo?.setTextSize(14.0f)
                tvSelectItemTwo?.setTextColor(resources.getColor(R.color.text_black2_color))
                onFilterRequest(HOT_GAME_LIBRARY_SORT)
                FigStartGameReporter.setLibrarySelect(FigStartGameReporter.SELECT_HOT)
            }
        }
        mSelectItemLayoutTwo?.setOnClickListener {
            returnTop()
            if (mSortType != NEW_GAME_LIBRARY_SORT && activity != null) {
                tvSelectItemTwo?.setTextColor(resources.getColor(R.color.text_black1_color))
                tvSelectItemTwo?.setTextSize(16.0f)
                bottomTwoImage?.visibility = View.VISIBLE
                bottomOneImage?.visibility = View.INVISIBLE
                tvSelectItemOne?.setTextSize(14.0f)
                tvSelectItemOne?.setTextColor(resources.getColor(R.color.text_black2_color))
                onFilterRequest(NEW_GAME_LIBRARY_SORT)
                FigStartGameReporter.setLibrarySelect(FigStartGameReporter.SELECT_NEW)
            }
        }

        // 过滤已选栏
        mFilterTextView = view?.findViewById(R.id.tv_fig_game_library_header_select)
        // Opens the filter dialog with this fragment as its GameLibraryFilterListener.
        view?.findViewById<View?>(R.id.layout_fig_game_library_header_select)?.setOnClickListener {
            val dialog = FigGameLibraryFilterDialogFragment()
            dialog.showDialog(activity?.supportFragmentManager, this)
        }

        // 过滤条件列表
        mFilterSelectedRecyclerView = view?.findViewById(R.id.view_fig_game_library_recycler_view)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Paired with the null attach in onDestroy so the static model holds the presenter only
        // while this fragment exists.
        FigLibraryStaticModelEpx.attachGameStorePresenter(mPresenter)
    }

    override fun onDataArrived(data: MutableList<LineItem<*, *>>?, refresh: Boolean, hasMore: Boolean) {
        // Callers may deliver off the main thread, so every list change is posted there.
        DSBaseApp.runOnMainThread {
            KLog.infoFormatted(TAG, "onDataArrived data=%s, refresh=%s, hasMore=%s", data, refresh, hasMore)

            // An empty or null first page replaces the list, which shows the empty view, and stops
            // load-more. An empty non-refresh page takes the else branch: nothing is appended and
            // hasMore is kept as given.
            if ((data == null || data.isEmpty()) && refresh) {
                endRefresh(data, RefreshListener.RefreshMode.REPLACE_ALL) // 加载空页面
                setHasMore(false)
            } else {
                endRefresh(data, if (refresh) RefreshListener.RefreshMode.REPLACE_ALL else RefreshListener.RefreshMode.ADD_TO_TAIL)
                setHasMore(hasMore)
                // Posted so that the new rows are laid out before their carousels are searched for
                // and started or paused.
                mListView.post {
                    onVisibleChanged(isVisibleToUser)
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        FigLibraryStaticModelEpx.attachGameStorePresenter(null)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases this fragment from FigGameLibraryDuplication when its view goes away.
        FigGameLibraryDuplication.unbindFirstCloudGame(this)
    }

    fun onFilterRequest(type: Int) {
        // Set before refresh because refresh reads mSortType for the request.
        mSortType = type
        refresh(RefreshListener.RefreshMode.REPLACE_ALL) //筛选后刷新为替换
    }

    override fun onInVisibleToUser() {
        super.onInVisibleToUser()
        onVisibleChanged(false)
    }

    override fun onReset() {
        mPresenter.reset()
    }

    /**
     * Keeps at most one banner row, the first row whose view object is a banner component. Null
     * data removes that row. Otherwise a new row is inserted at index 0, or an existing row's
     * bound view is given the new items in place.
     */
    override fun onResourceBannerArrived(data: java.util.ArrayList<CloudGameBannerResourceItem>?) {
        DSBaseApp.runOnMainThread {
            val dataSource = dataSource
            val resourceBanner = dataSource.firstOrNull {
                it.getViewObject() is FigBannerResourceComponent.ViewObject
            }
            if (data == null) {
                resourceBanner?.let(::removeAndNotify)
            } else {
                if (resourceBanner == null) {
                    insertAndNotify(FigGameListPresenter.createBannerResourceComponent(data), 0)
                } else {
                    // Each step is null-safe, so if the component or its view holder is not bound
                    // the new data is dropped here.
                    val adapter = mListView?.adapter as ListLineRecyclerViewAdapter?

                    val component = adapter?.listLineContext?.getListLineComponent(
                            resourceBanner,
                            ListEx.indexOf(dataSource, resourceBanner)
                    ) as FigBannerResourceComponent?
                    val viewHolder = component?.viewHolder
                    viewHolder?.mFigBannerResourceView?.setData(data)
                }
                // Re-syncs carousel playback for the inserted or updated banner once it has been
                // laid out.
                mListView.post {
                    onVisibleChanged(isVisibleToUser)
                }
            }
        }
    }

    /**
     * Visits the item child views of each carousel class: FigBannerViewPager directly, and
     * FigResourceBannerView through its mFigPager.
     */
    private fun onVisibleChanged(isVisibleToUser: Boolean) {
        findItemChildViewByClass(FigBannerViewPager::class.java) {
            if (isVisibleToUser) {
                it?.onVisible()
            } else {
                it?.onInvisible()
            }
        }
        findItemChildViewByClass(FigResourceBannerView::class.java) {
            if (isVisibleToUser) {
                it?.mFigPager?.onVisible()
            } else {
                it?.mFigPager?.onInvisible()
            }
        }
    }

    override fun onScrolled(recyclerView: RecyclerView?, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
    }

    override fun onSelectItemsChange() {
        // A change in the selected filters reloads the whole list rather than appending.
        startRefresh(RefreshListener.RefreshMode.REPLACE_ALL)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Top padding equal to the status bar height keeps the content below the status bar.
        view.setPadding(0, SystemUiUtils.getStatusBarHeight(), 0, 0)
    }

    override fun onVisibleToUser() {
        super.onVisibleToUser()
        onVisibleChanged(true)
    }

    override fun refresh(refreshMode: RefreshListener.RefreshMode?) {
        // Only REPLACE_ALL counts as a refresh. For example, ADD_TO_TAIL or a null mode passes
        // true as the last argument, which asks for the next page, while REPLACE_ALL passes false.
        val refresh = refreshMode == RefreshListener.RefreshMode.REPLACE_ALL
        val presenter = mPresenter as GameStorePresenterEpx
        presenter.fetchLibraryGameList(presenter.mode, presenter.tagFilter, mSortType, !refresh)
    }

    override fun removeAll() {
        mFilterSelectedRecyclerView?.removeAll()
    }

    /**
     * Index 0 selects hot and any other value selects new. performClick runs the same listener, so
     * the restyle, refetch and scroll-to-top all apply, and choosing the current tab only scrolls.
     */
    fun setSelectTab(tabIndex: Int) {
        if (tabIndex == 0) {
            mSelectItemLayoutOne?.performClick()
        } else {
            mSelectItemLayoutTwo?.performClick()
        }
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
    }

    override fun createPresenter(): GameStorePresenterEpx {
        // The presenter receives this fragment as its view.
        return GameStorePresenterEpx(this)
    }
}
