/*
 * Shows one category's games in a refreshable, paged list and merges the presenter's game pages,
 * announcement and resource banner items into the adapter's data source. refresh and onViewCreated
 * ask the presenter for data, and its replies arrive through onDataArrived, onAnnouncementArrived
 * and onResourceBannerArrived. Becoming visible or hidden starts or pauses video autoplay, the
 * banner pagers and the marquee in bound rows. onScrolled tracks the first row's top offset and
 * passes changes to subclasses through onFirstViewTopChange. The login state binding made in
 * onViewCreated is released in onDestroyView.
 */
package com.torletra.cloudgame.home.game

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.ViewParent
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.torletra.applibrary.DSBaseApp
import com.torletra.cloudgame.fragment.FigBaseListRecyclerFragment
import com.torletra.cloudgame.home.FigHomePageActivity
import com.torletra.cloudgame.home.R
import com.torletra.cloudgame.home.banner.FigResourceBannerView
import com.torletra.cloudgame.home.component.FigAnnouncementComponent
import com.torletra.cloudgame.home.component.FigBannerGameComponent
import com.torletra.cloudgame.home.component.FigBannerResourceComponent
import com.torletra.cloudgame.home.game.presenter.FigGameListPresenter
import com.torletra.cloudgame.home.recommend.FigRecommendFragment
import com.torletra.cloudgame.home.umeng.UmengHomeTrack
import com.torletra.cloudgame.home.widget.FigListMarqueeTextView
import com.torletra.cloudgame.home.widget.game.FigBannerViewPager
import com.torletra.cloudgame.ui.refresh.FigListEmptyView
import com.torletra.cloudgame.ui.refresh.FigListLoadingView
import com.torletra.cloudgame.ui.refresh.FigRefreshHeader
import com.torletra.cloudgame.video.FigListPlayerHelper
import com.duowan.ark.bind.ViewBinder
import com.duowan.ark.util.KLog
import com.raldavex.collections.ListEx
import com.dornezo.YYT.CloudGameBannerResourceItem
import com.dornezo.YYT.CloudGameNoticeInfo
import com.dornezo.kkk.base.login.api.ILoginComponent
import com.dornezo.kkk.base.login.event.EventLogin
import com.dornezo.kkk.listframe.FeatureConfig
import com.dornezo.kkk.listframe.RefreshListener
import com.dornezo.kkk.listframe.adapter.ListLineRecyclerViewAdapter
import com.dornezo.kkk.listframe.component.LineItem
import com.dornezo.kkk.listframe.feature.LoadMoreFeature
import com.dornezo.kkk.listframe.feature.NetFeature
import com.dornezo.kkk.listframe.feature.RefreshFeature
import com.dornezo.kkk.listframe.feature.ViewStatusFeature
import com.dornezo.mtp.utils.FP
import com.dornezo.system.SystemUiUtils
import com.teldevia.oak.componentkit.service.ServiceCenter
import kotlin.math.min

/**
 * Open for subclasses, which can override onFirstViewTopChange, initRecycleView and
 * onLoginStatusChanged; the base versions do nothing or only log.
 */
open class FigGameListFragment : FigBaseListRecyclerFragment<FigGameListPresenter<IFigGameListFragment>, FigGameListAdapter>(), IFigGameListFragment {

    /**
     * Read from the arguments in onAttach and sent with every refresh request; it stays 0 when no
     * arguments were given.
     */
    var mCategory = 0

    // refresh header
    var mHeader: FigRefreshHeader? = null
    var mStatusShadow: View? = null
    var mTopStatusShadow: View? = null
    private var MIN_SCROLL_SHADOW_SHOW = -50
    /**
     * initView overwrites this with minus a quarter of the screen height, for example -500 on a
     * 2000-pixel screen.
     */
    private var MAX_SCROLL_SHADOW_SHOW = -200
    /**
     * A value of -1 here and null in mCachedFirstTop mean nothing is cached, so the next time row
     * 0 is seen its top is always reported.
     */
    private var mCachedFirstVisiblePos = -1 //记录第一个可见的view
    private var mCachedFirstTop: Int? = null //记录第一个view距离顶部距离

    var mTitle = ""

    /**
     * Receives the top of list row 0 in pixels; initView sends 0, and the value goes negative as
     * the row scrolls up under the list's top edge.
     */
    open fun onFirstViewTopChange(top: Int){
    }

    /**
     * Starts or pauses every FigBannerViewPager that findItemChildViewByClass hands back from the
     * list rows; null results are skipped.
     */
    private fun onBannerVisibleChanged(isVisibleToUser: Boolean) {
        findItemChildViewByClass(FigBannerViewPager::class.java) { view: FigBannerViewPager? ->
            if (view != null) {
                if (isVisibleToUser) {
                    view.onVisible()
                } else {
                    view.onInvisible()
                }
            }
        }
    }

    private fun onMarqueeVisibleChanged(isVisibleToUser: Boolean) {
        findItemChildViewByClass(FigListMarqueeTextView::class.java) { view: FigListMarqueeTextView? ->
            if (view != null) {
                if (isVisibleToUser) {
                    // Redraws the marquee before it is resumed.
                    view.invalidate()
                    view.onVisible()
                } else {
                    view.onInvisible()
                }
            }
        }
    }

    private fun onResourceBannerVisibleChanged(isVisibleToUser: Boolean) {
        findItemChildViewByClass(FigResourceBannerView::class.java) { view: FigResourceBannerView<*>? ->
            if (view != null) {
                if (isVisibleToUser) {
                    // The inner pager may not exist yet, so it is toggled only when it is present.
                    if(view.mFigPager != null) {
                        view.mFigPager!!.onVisible()
                    }
                } else {
                    if(view.mFigPager != null) {
                        view.mFigPager!!.onInvisible()
                    }
                }
            }
        }
    }

    /**
     * Clearing the cache makes onScrolled report row 0's top again, even if it matches the last
     * reported value.
     */
    private fun resetFirstVisibleScrollCache() {
        mCachedFirstVisiblePos = -1
        mCachedFirstTop = null
    }

    open fun initRecycleView() {
    }

    /**
     * Uses this fragment as the refresh listener and the net handler, binds load-more to
     * R.id.content_view, and turns on the empty and loading status views; the header is kept in
     * mHeader so onDestroyView can detach it.
     */
    public override fun buildFragmentConfig(savedInstanceState: Bundle?): FeatureConfig.Builder {
        mHeader = FigRefreshHeader(activity)
        val refreshFeature: RefreshFeature = buildDefaultRefreshBuilder() //自定义Component
                .setRefreshHeader(mHeader)
                .setHeaderHeight(80).build()
        val loadMoreFeature = LoadMoreFeature(R.id.content_view, this)
        refreshFeature.setRefreshListener(this)
        val emptyView = FigListEmptyView()
        val loadingView = FigListLoadingView()
        val viewStatusFeature: ViewStatusFeature = buildDefaultStatusView()
                .setEmptyView(emptyView)
                .setLoadingView(loadingView)
                .setStatusViewEnabled(true)
                .build()
        val netFeature = NetFeature(this, this)
        return FeatureConfig.Builder(this)
                .setRefreshFeature(refreshFeature)
                .setLoadMoreFeature(loadMoreFeature)
                .setViewStatusFeature(viewStatusFeature)
                .setNetFeature(netFeature)
    }

    public override fun getContentViewId(): Int {
        return R.layout.fig_game_list_fragment
    }

    /**
     * Does nothing unless the hosting activity is FigHomePageActivity.
     */
    public override fun gotoGameLibrary(tabIndex: Int) {
        val activity = activity
        if (activity is FigHomePageActivity) {
            activity.openGameLibrary(tabIndex)
        }
    }

    public override fun initView(view: View) {
        super.initView(view)
        mStatusShadow = view.findViewById(R.id.fig_status_shadow_view)
        var statusShadowLp = mStatusShadow?.layoutParams
        // The shadow covers the status bar plus a 44dp bar, for example 24 + 132 = 156 px at 3x
        // density with a 24 px status bar.
        statusShadowLp?.height = SystemUiUtils.getStatusBarHeight() + DSBaseApp.application.resources.getDimensionPixelSize(R.dimen.dp44)
        mStatusShadow?.setLayoutParams(statusShadowLp)
        MAX_SCROLL_SHADOW_SHOW = -SystemUiUtils.getScreenHeight() / 4
        mTopStatusShadow = view.findViewById(R.id.fig_status_top_shadow_view)
        resetFirstVisibleScrollCache()
        // Reports the unscrolled state before any scroll event arrives.
        onFirstViewTopChange(0)
        // status bar sized shadow
        val shadowView = view.findViewById<View>(R.id.fig_status_shadow)
        val layoutParams = shadowView.layoutParams
        layoutParams.height = SystemUiUtils.getStatusBarHeight()
        shadowView.layoutParams = layoutParams
        mTopStatusShadow?.visibility = View.GONE
        mStatusShadow?.visibility = View.VISIBLE
        mStatusShadow?.alpha = 1f

        // Runs last, so subclasses see the shadow views already sized and the cache already reset.
        initRecycleView()
    }

    /**
     * A non-null notice updates the existing announcement row or inserts a new one; a null notice
     * removes the row. The new row goes at index 1 if a game banner row exists anywhere in the
     * data, otherwise at 0, and the index is capped at the list size.
     */
    override fun onAnnouncementArrived(info: CloudGameNoticeInfo?) {
        val data = getDataSource()
        val announcementComponent = data.firstOrNull {it.viewObjectCopy is FigAnnouncementComponent.ViewObject }

        val bannerGameComponent = data.firstOrNull {it.viewObjectCopy is FigBannerGameComponent.ViewObject }

        val index = if (bannerGameComponent != null) 1 else 0
        val insertIndex = min(data.size, index)

        if (info != null) {
            if (announcementComponent == null) {
                val component = FigGameListPresenter.createAnnouncementComponent(info)
                insertAndNotify(component,insertIndex)
            } else {
                // The new click handler captures this notice, so a tap follows the latest sAction;
                // it does nothing when the action is empty and always reports the click as
                // handled.
                announcementComponent.setLineEvent(object : FigAnnouncementComponent.Event() {
                    override fun clickCallback(activity: Activity?, view: View?, viewKey: String?, bundle: Bundle, componentPosition: Int): Boolean {
                        if (!FP.isEmptyText(info.sAction)) {
                            ARouter.getInstance().build(info.sAction).navigation(DSBaseApp.application)
                        }
                        return true
                    }

                    override fun longClickCallback(viewKey: String?, bundle: Bundle, componentPosition: Int): Boolean {
                        return true
                    }
                })
                // Finds the live component for this data item through the adapter. The title text
                // changes only if that component is a FigAnnouncementComponent with a bound view
                // holder; otherwise only the data item's click event was replaced.
                val adapter = mListView?.adapter as ListLineRecyclerViewAdapter?
                val component = adapter?.getListLineContext()?.getListLineComponent(
                    announcementComponent, ListEx.indexOf(data, announcementComponent)
                )

                if (component is FigAnnouncementComponent) {
                    component.viewHolder?.apply {
                        mFigAnnouncementContent?.setText(info.sTitle)
                    }

                }
            }
        } else {
            if (announcementComponent != null) {
                removeAndNotify(announcementComponent)
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (arguments != null) {
            mCategory = arguments!!.getInt(CATEGORY_ID)
            // A missing title key yields an empty string, and a missing category key yields 0 from
            // getInt.
            mTitle = arguments!!.getString(MODULE_TITLE, "")
        }
    }

    /**
     * Runs on the main thread. An empty refresh shows the game_list_empty state and stops paging.
     * Any other result replaces the list on refresh or is appended on load-more; a load-more that
     * returns null still goes through endRefresh with ADD_TO_TAIL.
     */
    override fun onDataArrived(data: MutableList<LineItem<*, *>>?, refresh: Boolean, hasMore: Boolean) {
        DSBaseApp.postToMain {
            KLog.infoFormatted(
                TAG,
                "onDataArrived data=%s, refresh=%s, hasMore=%s",
                data,
                refresh,
                hasMore
            )

            if (data.isNullOrEmpty() && refresh) {
                endEmptyRefresh(R.string.game_list_empty)
                setHasMore(false)
            } else if ((data?.isNotEmpty() == true) || !refresh) {
                endRefresh(
                    data,
                    if (refresh) RefreshListener.RefreshMode.REPLACE_ALL else RefreshListener.RefreshMode.ADD_TO_TAIL
                )
                setHasMore(hasMore)
            }

            // Queued after the list update, so the banner lookups and autoplay run against the
            // updated rows.
            mListView?.post {
                onBannerVisibleChanged(isVisibleToUser)
                onResourceBannerVisibleChanged(isVisibleToUser)
                if (isVisibleToUser) {
                    FigListPlayerHelper.autoPlay(mListView)
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // detach the refresh header from its parent
        if (mHeader != null) {
            // Removing the header from its old parent lets buildFragmentConfig attach a new or
            // reused header later without it still belonging to the destroyed view.
            val parent: ViewParent? = mHeader!!.getParent()
            if (parent != null && parent is ViewGroup) {
                parent.removeView(mHeader)
            }
        }
        // Pairs with bindLoginState in onViewCreated.
        val loginModule:ILoginComponent = ServiceCenter.getService(ILoginComponent::class.java)
        loginModule.getLoginModule().unbindLoginState(this)
    }

    override fun onInVisibleToUser() {
        super.onInVisibleToUser()

        UmengHomeTrack.isHomeListVisible = false

        FigListPlayerHelper.stopPlay(true)
        onBannerVisibleChanged(false)
        onResourceBannerVisibleChanged(false)
        onMarqueeVisibleChanged(false)
    }

    /**
     * Called only for the LoggedIn and NoLogin states; the base version only logs.
     */
    open fun onLoginStatusChanged() {
        KLog.info(TAG,"onLoginStatusChanged refresh")
    }

    /**
     * On the main thread, inserts, updates or removes the single resource banner row. A null list
     * removes the row; a non-null list updates the bound banner view or inserts a new row.
     */
    override fun onResourceBannerArrived(resourceBanners: ArrayList<CloudGameBannerResourceItem>?) {
        DSBaseApp.postToMain {
        // find position to insert
        val data = getDataSource()
        val resourceBannerComponent = data
                .firstOrNull {it.viewObjectCopy is FigBannerResourceComponent.ViewObject }

        var insertPos = 0
        var i = 0

        // Looks only at the first four rows (i = 0 to 3), because the loop exits after checking
        // the row at i == 3. A game banner counts only at index 0, while an announcement counts at
        // any of those indices. For example, [game banner, announcement, …] gives 2 and
        // [announcement, …] gives 1.
        run {
            data.forEach {
                if (i==0 && it.viewObjectCopy is FigBannerGameComponent.ViewObject
                    || it.viewObjectCopy is FigAnnouncementComponent.ViewObject
                ){
                    insertPos++
                }
                // The check comes after the match test, so the row at i == 3 is still counted
                // before the exit.
                if (i > 2) return@run
                i++
            }
        }

        val insertIndex = min(data.size, insertPos)

        if (resourceBanners != null) {
            if (resourceBannerComponent == null) {
                val component = FigGameListPresenter.createBannerResourceComponent(resourceBanners)
                insertAndNotify(component,insertIndex)
            } else {
                val adapter = mListView?.adapter as ListLineRecyclerViewAdapter?
                val component = adapter?.getListLineContext()?.getListLineComponent(
                    resourceBannerComponent, ListEx.indexOf(data, resourceBannerComponent)
                )

                if (component is FigBannerResourceComponent){
                    component.viewHolder?.apply{
                        mFigBannerResourceView?.setData(resourceBanners)
                    }

                }
            }
            // The result is null only when mListView is null; otherwise the banner's visibility is
            // refreshed after the change.
            val posted = mListView?.post {
                onResourceBannerVisibleChanged(isVisibleToUser)
            }
            // without a list view the existing banner item is dropped
            if (posted == null && resourceBannerComponent != null) {
                removeAndNotify(resourceBannerComponent)
            }
        } else {
            if (resourceBannerComponent != null) {
                removeAndNotify(resourceBannerComponent)
            }
        }
        }
    }

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        super.onScrollStateChanged(recyclerView, newState)

        // Autoplay is re-evaluated only when scrolling stops, not on every frame.
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            FigListPlayerHelper.autoPlay(recyclerView)
        }
    }
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        if (isVisibleToUser) {
            FigListPlayerHelper.onScrolled(recyclerView)
        }

        // Without a LinearLayoutManager only the player is updated, and the top tracking is
        // skipped.
        val manager =
            recyclerView.layoutManager as? LinearLayoutManager
                ?: return
        val firstVisiblePosition = manager.findFirstVisibleItemPosition()
        if (firstVisiblePosition == 0) {
            // Row 0 can be reported as first visible before its view is available; that case is
            // ignored until the next scroll.
            val firstView = manager.findViewByPosition(0) ?: return
            val newTop = firstView.top
            // Example: tops 0, -30, -30, -45 give reports of 0, -30 and -45; the repeated -30 is
            // skipped.
            if (mCachedFirstVisiblePos == 0 && mCachedFirstTop != null && mCachedFirstTop == newTop) {
                // top of the first item is unchanged, nothing to notify
                return
            }
            mCachedFirstVisiblePos = 0
            mCachedFirstTop = newTop
            onFirstViewTopChange(newTop)
        } else if (mCachedFirstVisiblePos == 0) { //第一个变被滚出屏幕，需要把关联变量置空
            // The cache is cleared only when leaving row 0, so the next return to row 0 is
            // reported even with the same top. When nothing is cached and another row is first, no
            // state changes.
            mCachedFirstVisiblePos = firstVisiblePosition
            mCachedFirstTop = null
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val loginModule:ILoginComponent = ServiceCenter.getService(ILoginComponent::class.java)
        // The binder runs for each login state; only LoggedIn and NoLogin reach
        // onLoginStatusChanged, and every state returns true.
        loginModule.getLoginModule().bindLoginState(this,
            object :ViewBinder<FigGameListFragment,EventLogin.LoginState>() {
                override fun bindView(
                    view: FigGameListFragment,
                    vo: EventLogin.LoginState
                ): Boolean {
                    KLog.info(TAG,"bindLoginState vo==$vo")
                    if(vo == EventLogin.LoginState.LoggedIn || vo == EventLogin.LoginState.NoLogin){
                        this@FigGameListFragment.onLoginStatusChanged()
                    }
                    return true
                }
            }
        );

        // The persisted list is loaded only when the arguments are absent or lack home_tab_id.
        if (getArguments() == null || !getArguments()!!.containsKey("home_tab_id")) {
            mPresenter.fetchGameListByPersistence()
        }
    }

    override fun onVisibleToUser() {
        super.onVisibleToUser()

        UmengHomeTrack.isHomeListVisible = true
        // The sub-tab name comes from a FigRecommendFragment parent's getRef, falling back to
        // mTitle when that returns null. It is stored only when non-empty and not "unknown",
        // otherwise the previous value stays.
        var ref:String = mTitle;
        val parent = parentFragment
        if(parent is FigRecommendFragment){
            ref = parent.getRef() ?: mTitle
        }
        if(ref.length > 0 && !ref.equals("unknown")){
            UmengHomeTrack.currentSubTabName = ref
        }

        FigListPlayerHelper.autoPlay(mListView)
        onBannerVisibleChanged(true)
        onResourceBannerVisibleChanged(true)
        onMarqueeVisibleChanged(true)
    }

    override fun refresh(refreshMode: RefreshListener.RefreshMode) {
        KLog.infoFormatted(TAG, "refresh=%s", refreshMode)

        // The second argument is true for every mode except REPLACE_ALL.
        mPresenter.fetchGameListByType(
            mCategory, refreshMode != RefreshListener.RefreshMode.REPLACE_ALL
        )
    }

    override fun scrollToPosition(position: Int) {
        // Scrolling to the top clears the cache, so the first item's top is reported again after
        // the smooth scroll.
        if (position == 0) {
            resetFirstVisibleScrollCache()
        }

        mListView.smoothScrollToPosition(position)
    }

    override fun createPresenter(): FigGameListPresenter<IFigGameListFragment> {
        return FigGameListPresenter(this)
    }

    companion object {
        const val TAG = "FigGameListFragment"
        const val CATEGORY_ID = "category_id"
        const val MODULE_TITLE = "module_title"
        const val FIRST_ITEM_OFFSCREEN_TOP = -10000
    }
}
