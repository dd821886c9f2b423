/*
 * Shows a game list under a row of inner tabs: a fixed home tab followed by tabs fetched through
 * IHttpRequest.getHomeTabs. A tab is selected by a tap or by a horizontal swipe on the list.
 * Selecting one updates mSelectedHomeTabId, restyles the tab titles, slides an indicator under the
 * chosen title and asks the presenter for either the category list or that tab's list. The list
 * fades out when a switch starts and slides back in when onDataArrived delivers items, linked
 * through mPendingTabSwitchAnimation. The top gradient, the tab text color and the search entrance
 * style depend on both the selected tab and mBannerAtTop.
 */
package com.torletra.cloudgame.home.recommend

import android.graphics.Typeface
import android.os.Bundle
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.launcher.ARouter
import com.torletra.applibrary.DSBaseApp
import com.torletra.applibrary.http.IHttpRequest
import com.torletra.applibrary.http.entity.HomeTabModel
import com.torletra.applibrary.http.entity.HomeTabsRsp
import com.torletra.cloudgame.fragment.layoutmanager.ControlSpeedLayoutManager
import com.torletra.cloudgame.home.R
import com.torletra.cloudgame.home.game.FigGameListFragment
import com.torletra.cloudgame.home.game.FigGameListItemDecoration
import com.torletra.cloudgame.home.game.ILightThemeStatusBarColorListener
import com.duowan.ark.ArkUtils
import com.duowan.ark.bind.ViewBinder
import com.duowan.ark.util.KLog
import com.raldavex.collections.MapEx
import com.dornezo.biz.wup.WupHelper
import com.dornezo.kkk.base.Interval
import com.dornezo.kkk.base.login.api.ILoginComponent
import com.dornezo.kkk.base.login.event.EventLogin
import com.dornezo.kkk.listframe.RefreshListener
import com.dornezo.kkk.listframe.component.LineItem
import com.dornezo.mtp.utils.Config
import com.dornezo.system.SystemUiUtils
import com.teldevia.oak.componentkit.service.ServiceCenter

import java.text.SimpleDateFormat
import java.util.Date

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class FigRecommendFragmentExp : FigGameListFragment(), ILightThemeStatusBarColorListener {

    /**
     * Config key holding the date string of the last login seen by the login binder, so its branch
     * runs at most once per calendar day.
     */
    private val LOGIN_TIME = "fig_login_time_record"
    private var mInterval = Interval(1000, 0x101)
    private var searchEntrance: View? = null
    /**
     * Sign of the last switch: 1 means toward later tabs, -1 toward earlier ones; both list
     * animations read only its sign.
     */
    private var mLastSwitchDirection = 0
    private var mSwipeDownX = 0f
    private var mSwipeDownY = 0f
    /**
     * Null means the home tab is selected; any other value is a tab_id from mHomeTabs and is
     * matched against each tab view's tag.
     */
    private var mSelectedHomeTabId: Int? = null
    private var mInnerTabLayout: LinearLayout? = null
    private var mInnerTabIndicator: View? = null
    private var mBannerTopGradientView: View? = null
    private var mSearchEntranceDisplay: String? = null
    /**
     * Set when a switch animation slides the list out, and consumed by the next onDataArrived to
     * slide the new content in.
     */
    private var mPendingTabSwitchAnimation = false
    /**
     * Holds only the server tabs; the home tab is never stored here and is prepended as a null id
     * wherever the ordered tab list is built.
     */
    private val mHomeTabs = mutableListOf<HomeTabModel>()
    /**
     * True while the first list item has not scrolled above the top (see onFirstViewTopChange).
     */
    private var mBannerAtTop = true

    /**
     * White text while the home tab is selected and the banner is at the top, dark text otherwise.
     */
    private fun bindInnerTabState(titleView: TextView, selected: Boolean) {
        val topTransparentTab = mSelectedHomeTabId == null && mBannerAtTop
        titleView.setTextColor(
            resources.getColor(
                if (topTransparentTab) R.color.white else R.color.color_181818
            )
        )
        titleView.textSize = if (selected) 20f else 16f
        titleView.typeface = Typeface.defaultFromStyle(if (selected) Typeface.BOLD else Typeface.NORMAL)
    }

    /**
     * Watches gestures on the list without consuming them, because returning false lets the list
     * keep scrolling and receiving clicks.
     */
    private fun bindInnerTabSwipe() {
        mListView?.addOnItemTouchListener(object : RecyclerView.SimpleOnItemTouchListener() {
            override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
                when (e.actionMasked) {
                    MotionEvent.ACTION_DOWN -> {
                        mSwipeDownX = e.x
                        mSwipeDownY = e.y
                    }
                    MotionEvent.ACTION_UP -> {
                        val dx = e.x - mSwipeDownX
                        val dy = e.y - mSwipeDownY
                        val minSwipe = resources.getDimensionPixelSize(R.dimen.dp60)
                        // The swipe counts only if it is wider than the dp60 dimension and more
                        // horizontal than vertical. For example, dx = -200 and dy = 50 passes the
                        // second test because 200 > 75, and a leftward swipe moves to the next
                        // tab.
                        if (kotlin.math.abs(dx) > minSwipe && kotlin.math.abs(dx) > kotlin.math.abs(dy) * 1.5f) {
                            switchInnerTab(if (dx < 0f) 1 else -1)
                        }
                    }
                }
                return false
            }
        })
    }

    /**
     * Builds one tab view whose tag carries the tab id, null for home. findSelectedTabView and
     * updateInnerTabStates identify tabs only through that tag.
     */
    private fun createInnerTabView(tabId: Int?, title: String?): View {
        val container = FrameLayout(requireContext()).apply {
            tag = tabId
            layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT)
            setPadding(resources.getDimensionPixelSize(R.dimen.dp9), 0, resources.getDimensionPixelSize(R.dimen.dp9), 0)
        }
        val titleView = TextView(requireContext()).apply {
            gravity = Gravity.CENTER
            text = title ?: ""
        }
        container.addView(titleView, FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER))
        container.setOnClickListener {
            selectInnerTab(tabId)
        }
        // Styles the view when it is created, because renderInnerTabs rebuilds every view and
        // would otherwise show default text.
        bindInnerTabState(titleView, tabId == mSelectedHomeTabId)
        return container
    }

    /**
     * Loads the server tabs. A null body or a non-zero errcode is only logged, so the tabs already
     * shown stay.
     */
    private fun fetchHomeTabs() {
        (ServiceCenter.getService(IHttpRequest::class.java) as IHttpRequest).getHomeTabs(object : Callback<HomeTabsRsp> {
            override fun onResponse(
                call: Call<HomeTabsRsp?>,
                response: Response<HomeTabsRsp?>
            ) {
                val body = response.body()
                val items = if (body != null && body.errcode == 0) {
                    // Tabs with a null or empty title are dropped, and a missing data or tabs
                    // field yields an empty list, which leaves only the home tab.
                    body.data?.tabs?.filter { !it.title.isNullOrEmpty() }.orEmpty()
                } else {
                    null
                }
                if (items == null) {
                    KLog.info("FigGameListFragment", "getHomeTabs errmsg:${body?.errmsg}")
                    return
                }
                KLog.info("FigGameListFragment", "getHomeTabs success tab_size:${items.size}")
                // mHomeTabs and the tab views are changed only inside this posted block, never
                // directly in the callback.
                DSBaseApp.postToMain {
                    mHomeTabs.clear()
                    mHomeTabs.addAll(items)
                    renderInnerTabs()
                }
            }

            override fun onFailure(call: Call<HomeTabsRsp?>, t: Throwable) {
                KLog.error("FigGameListFragment", "getHomeTabs fail")
            }
        })
    }

    /**
     * Returns the child whose tag equals mSelectedHomeTabId, or null when the layout is gone or no
     * child matches.
     */
    private fun findSelectedTabView(): View? {
        val layout = mInnerTabLayout ?: return null
        for (index in 0 until layout.childCount) {
            val child = layout.getChildAt(index)
            if (child.tag == mSelectedHomeTabId) {
                return child
            }
        }
        return null
    }

    private fun getSwitchDirection(targetTabId: Int?): Int {
        // The leading null entry stands for the home tab.
        val ordered = mutableListOf<Int?>()
        ordered.add(null)
        ordered.addAll(mHomeTabs.map { it.tab_id })
        // An id not found in the list falls back to the home index for the current tab, and to the
        // current index for the target, which yields 1. For example, with ordered [null, 5, 9],
        // going from 9 at index 2 to null at index 0 gives -1.
        val current = ordered.indexOf(mSelectedHomeTabId).takeIf { it >= 0 } ?: 0
        val target = ordered.indexOf(targetTabId).takeIf { it >= 0 } ?: current
        return if (target >= current) 1 else -1
    }

    /**
     * Centers the indicator under the selected title. For a view with left 100 and width 80 and an
     * indicator 20 wide, targetX is 100 + (80 - 20) / 2 = 130. Widths are only valid after layout,
     * hence the posted callers.
     */
    private fun moveInnerTabIndicator(animated: Boolean) {
        val indicator = mInnerTabIndicator ?: return
        val selectedView = findSelectedTabView() ?: return
        val targetX = selectedView.left + (selectedView.width - indicator.width) / 2f
        indicator.visibility = View.VISIBLE
        // Cancels a running slide so a new target or a jump does not fight the previous animation.
        indicator.animate().cancel()
        if (animated) {
            indicator.animate().translationX(targetX).setDuration(220).start()
        } else {
            indicator.translationX = targetX
        }
    }

    /**
     * Rebuilds every tab view from scratch, home first, so it can be called repeatedly. The post
     * waits for layout before restyling and jumping the indicator without animation.
     */
    private fun renderInnerTabs() {
        val layout = mInnerTabLayout ?: return
        layout.removeAllViews()
        val allTabs = mutableListOf<Pair<Int?, String?>>()
        allTabs.add(null to getString(R.string.homepage_tab_home))
        allTabs.addAll(mHomeTabs.map { it.tab_id to it.title })
        allTabs.forEach { (tabId, title) ->
            layout.addView(createInnerTabView(tabId, title))
        }
        layout.requestLayout()
        layout.post {
            updateInnerTabStates()
            moveInnerTabIndicator(false)
        }
    }

    /**
     * Reselecting the current tab does nothing. Otherwise direction and selection are set before
     * the styling and animation steps that read them.
     */
    private fun selectInnerTab(tabId: Int?) {
        if (tabId == mSelectedHomeTabId) {
            return
        }
        mLastSwitchDirection = getSwitchDirection(tabId)
        mSelectedHomeTabId = tabId
        startInnerTabSwitchAnimation()
        updateInnerTabStates()
        // Captured before updateBannerTopGradientOverlay re-renders the tabs. That render posts a
        // jump straight to the new tab, and the later post below restores this old position so the
        // slide starts from the previous tab.
        val indicatorStartX = mInnerTabIndicator?.translationX
        updateBannerTopGradientOverlay(tabId == null && mBannerAtTop)
        mInnerTabLayout?.post {
            indicatorStartX?.let { mInnerTabIndicator?.translationX = it }
            moveInnerTabIndicator(true)
        }
        updateContentTopPadding()
        if (tabId == null) {
            // The home tab reloads the category list for mCategory, which initView sets to 1;
            // other tabs load their own list by id.
            mPresenter.fetchGameListByType(mCategory, false)
        } else {
            mPresenter.fetchHomeTabGameList(tabId)
        }
    }

    /**
     * Fades the list to 0.65 alpha and moves it dp24 against the switch direction, so a forward
     * switch slides it left. onDataArrived finishes the effect from the opposite side.
     */
    private fun startInnerTabSwitchAnimation() {
        mPendingTabSwitchAnimation = true
        mListView?.animate()?.cancel()
        val distance = resources.getDimensionPixelSize(R.dimen.dp24)
        val direction = if (mLastSwitchDirection >= 0) 1 else -1
        mListView?.animate()
            ?.alpha(0.65f)
            ?.translationX((-direction * distance).toFloat())
            ?.setDuration(120)
            ?.start()
    }

    /**
     * Moves by offset through the ordered ids, clamping at both ends. With [null, 5, 9] and home
     * selected, offset -1 clamps to index 0 and nothing happens, while offset 1 selects tab 5.
     */
    private fun switchInnerTab(offset: Int) {
        val ordered = mutableListOf<Int?>()
        ordered.add(null)
        ordered.addAll(mHomeTabs.map { it.tab_id })
        if (ordered.size <= 1) {
            return
        }
        val currentIndex = ordered.indexOf(mSelectedHomeTabId).takeIf { it >= 0 } ?: 0
        val targetIndex = (currentIndex + offset).coerceIn(0, ordered.lastIndex)
        if (targetIndex != currentIndex) {
            mLastSwitchDirection = offset
            selectInnerTab(ordered[targetIndex])
        }
    }

    /**
     * The gradient is transparent only when the caller passes true. Because renderInnerTabs is
     * called here too, every scroll-state change also rebuilds the tab views.
     */
    private fun updateBannerTopGradientOverlay(bannerAtTop: Boolean) {
        mBannerTopGradientView?.setBackgroundResource(
            if (bannerAtTop) android.R.color.transparent else R.drawable.fig_home_banner_top_white_solid
        )
        renderInnerTabs()
    }

    /**
     * The home tab gets no top padding, so its content starts at the very top. Other tabs get
     * status bar height plus dp44, the same height given to the top gradient view in initView.
     */
    private fun updateContentTopPadding() {
        val topPadding = if (mSelectedHomeTabId == null) {
            0
        } else {
            SystemUiUtils.getStatusBarHeight() + resources.getDimensionPixelSize(R.dimen.dp44)
        }
        // Without clipToPadding false, items scrolled into the padding would be cut off instead of
        // showing under the toolbar.
        mListView?.clipToPadding = false
        mListView?.setPadding(0, topPadding, 0, 0)
    }

    private fun updateInnerTabStates() {
        val layout = mInnerTabLayout ?: return
        for (index in 0 until layout.childCount) {
            // Children that are not a FrameLayout with a TextView first are skipped.
            val container = layout.getChildAt(index) as? FrameLayout ?: continue
            val title = container.getChildAt(0) as? TextView ?: continue
            bindInnerTabState(title, container.tag == mSelectedHomeTabId)
        }
        updateSearchEntranceStyle()
    }

    private fun updateSearchEntranceStyle() {
        // Uses the same home-and-at-top condition as the title colors, so the search entrance and
        // the tabs switch style together.
        val topGradientStyle = mSelectedHomeTabId == null && mBannerAtTop
        FigHomeSearchEntranceStyle.apply(searchEntrance, topGradientStyle)
    }

    override fun getContentViewId(): Int {
        return R.layout.fig_homepage_recommend_fragment_exp
    }

    override fun initRecycleView() {
        mListView?.apply {
            layoutManager = ControlSpeedLayoutManager(activity, 1, false, 3)
            addItemDecoration(FigGameListItemDecoration(DSBaseApp.application.resources.getDimension(R.dimen.dp8), DSBaseApp.application.resources.getDimension(R.dimen.dp2).toInt()))
            bindInnerTabSwipe()
            updateContentTopPadding()
            // The custom layout manager, decoration, swipe listener and padding are set up before
            // the base class setup runs.
            super.initRecycleView()
        }
    }

    override fun initView(view: View) {
        super.initView(view)
        mCategory = 1
        val statusBarHeight = SystemUiUtils.getStatusBarHeight()
        // The gradient overlay covers the status bar plus a dp44 band beneath it.
        val bannerTopOverlayHeight = resources.getDimensionPixelSize(R.dimen.dp44)
        view.findViewById<View>(R.id.fig_homepage_recommend_toolbar).apply {
            setPadding(0, statusBarHeight, 0, 0)
        }
        mBannerTopGradientView = view.findViewById(R.id.fig_home_banner_top_gradient)
        mBannerTopGradientView?.run {
            val lp = layoutParams
            if (lp != null) {
                lp.height = statusBarHeight + bannerTopOverlayHeight
                layoutParams = lp
            }
        }
        // Runs before mInnerTabLayout is assigned, so its renderInnerTabs returns early; the
        // explicit renderInnerTabs below shows the home tab until fetchHomeTabs replaces the list.
        updateBannerTopGradientOverlay(true)
        mInnerTabLayout = view.findViewById(R.id.fig_homepage_inner_tab_layout)
        mInnerTabIndicator = view.findViewById(R.id.fig_homepage_inner_tab_indicator)
        renderInnerTabs()
        fetchHomeTabs()
        searchEntrance = view.findViewById<View>(R.id.fig_home_search_entrance)
        searchEntrance?.setOnClickListener {
            // Opens search with mSearchEntranceDisplay as the hint, or an empty hint when it is
            // null.
            val hint = mSearchEntranceDisplay ?: ""
            ARouter.getInstance().build("/figsearch/search")
                .withString("hint_search", hint)
                .navigation(activity)
        }
        updateSearchEntranceStyle()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ArkUtils.registerEventBus(this)
        (ServiceCenter.getService(ILoginComponent::class.java) as ILoginComponent)?.getLoginModule()?.bindLoginState(this, object : ViewBinder<FigRecommendFragmentExp, EventLogin.LoginState>() {
            override fun bindView(view: FigRecommendFragmentExp?, vo: EventLogin.LoginState): Boolean {
                KLog.info("FigRecommendFragmentExp", "login state change")
                // Only a LoggedIn state is handled. When the stored date differs from today's date
                // string, today's date is saved so later logins that day skip this branch.
                if (vo == EventLogin.LoginState.LoggedIn) {
                    val lastTime = Config.getInstance(DSBaseApp.application).getString(LOGIN_TIME, "")
                    val doubleFormat = SimpleDateFormat("yyyy--MM--dd")
                    val temp = System.currentTimeMillis()
                    val now = doubleFormat.format(Date(temp))
                    if (now != lastTime) {
                        Config.getInstance(DSBaseApp.application).setString(LOGIN_TIME, now)
                        val param = HashMap<String, Any>()
                        MapEx.put(param, "platform", "android")
                        MapEx.put(param, "login_time", SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Date(System.currentTimeMillis())))
                        MapEx.put(param, "uid", WupHelper.getUserId().lUid)
                        KLog.info("FigGameListFragment", "report login info $lastTime  $now")
                    }
                }
                // Returning true reports that the binding was handled.
                return true
            }
        })
    }

    override fun onDataArrived(data: MutableList<LineItem<*, *>>?, refresh: Boolean, hasMore: Boolean) {
        super.onDataArrived(data, refresh, hasMore)
        // Consumed once per switch; data that arrives without a pending switch is shown without
        // animation.
        if (mPendingTabSwitchAnimation) {
            mPendingTabSwitchAnimation = false
            mListView?.post {
                mListView?.animate()?.cancel()
                val distance = resources.getDimensionPixelSize(R.dimen.dp24)
                val direction = if (mLastSwitchDirection >= 0) 1 else -1
                // Starts the new content dp24 on the side opposite to where the old content left,
                // e.g. +dp24 for a forward switch, then slides it to 0 at full alpha.
                mListView?.translationX = (direction * distance).toFloat()
                mListView?.alpha = 0.65f
                mListView?.animate()
                    ?.alpha(1f)
                    ?.translationX(0f)
                    ?.setDuration(180)
                    ?.start()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        (ServiceCenter.getService(ILoginComponent::class.java) as ILoginComponent)?.getLoginModule()?.unbindLoginState(this)
        ArkUtils.unregisterEventBus(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clears the view references so posted callbacks and helpers hit their null checks instead
        // of touching a destroyed view.
        mBannerTopGradientView = null
        searchEntrance = null
        mInnerTabLayout = null
        mInnerTabIndicator = null
    }

    override fun onFirstViewTopChange(top: Int) {
        super.onFirstViewTopChange(top)
        // A first item whose top is at or below zero means the list is not scrolled, which keeps
        // the transparent banner styling for the home tab.
        mBannerAtTop = top >= 0
        updateBannerTopGradientOverlay(mSelectedHomeTabId == null && mBannerAtTop)
    }

    override fun onLoginStatusChanged() {
        super.onLoginStatusChanged()
        // The full refresh goes through the override below, so it reloads whichever tab is
        // selected.
        refresh(RefreshListener.RefreshMode.REPLACE_ALL)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView(view)
        mSearchEntranceDisplay = ""
    }

    /**
     * Non-home tabs always refetch their own list and ignore refreshMode; only the home tab uses
     * the base refresh.
     */
    override fun refresh(refreshMode: RefreshListener.RefreshMode) {
        val selectedTabId = mSelectedHomeTabId
        if (selectedTabId == null) {
            super.refresh(refreshMode)
        } else {
            mPresenter.fetchHomeTabGameList(selectedTabId)
        }
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
    }

    override fun onColorChange(whiteColor: Boolean) {
    }

    override fun resetColor() {
    }
}
