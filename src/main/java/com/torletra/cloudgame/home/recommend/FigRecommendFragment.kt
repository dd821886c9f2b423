/*
 * Builds the home recommend screen: a header with search and message entrances above a sliding tab
 * strip bound to a ViewPager of game pages. onViewCreated calls initView, which wires the views,
 * adapter and page listeners, then fetches tab definitions from the server and refreshes the
 * adapter and strip. Tab text and search-entrance style turn white only while page 0 is settled
 * and its child reports being at the top, and mLastUseWhiteTabText caches the last choice.
 * Login-state and unread-count bindings are registered in onCreate and onViewCreated and removed
 * in onDestroy and onDestroyView, and each shown sub tab is reported to UmengHomeTrack.
 */
package com.torletra.cloudgame.home.recommend

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.fragment.app.FragmentPagerAdapter

import com.alibaba.android.arouter.launcher.ARouter
import com.astuetz.PagerSlidingTabStrip
import com.torletra.applibrary.DSBaseApp
import com.torletra.applibrary.http.IHttpRequest
import com.torletra.applibrary.http.entity.HomeTabsRsp
import com.torletra.cloudgame.fragment.FigBaseListRecyclerFragment
import com.torletra.cloudgame.home.FigHomePageFragment
import com.torletra.cloudgame.home.R
import com.torletra.cloudgame.home.game.GameFragmentPageAdapter
import com.torletra.cloudgame.home.game.ILightThemeStatusBarColorListener
import com.torletra.cloudgame.home.message.module.FigMessageNoticeModule
import com.torletra.cloudgame.home.umeng.UmengHomeTrack
import com.duowan.ark.ArkUtils
import com.duowan.ark.bind.ViewBinder
import com.duowan.ark.util.KLog
import com.duowan.kkk.ui.widget.ViewPager
import com.raldavex.collections.MapEx
import com.dornezo.biz.wup.WupHelper
import com.dornezo.kkk.base.Interval
import com.dornezo.kkk.base.login.api.ILoginComponent
import com.dornezo.kkk.base.login.event.EventLogin
import com.dornezo.mtp.utils.Config
import com.dornezo.system.SystemUiUtils
import com.teldevia.oak.componentkit.service.ServiceCenter

import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.HashMap

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class FigRecommendFragment : FigHomePageFragment() {

    /**
     * Config key holding the last date on which the logged-in branch of the login binder ran.
     */
    private val LOGIN_TIME = "fig_login_time_record"
    private var ivMessageEntrance: ImageView? = null
    private var mRecommendHeader: View? = null
    private var mBannerTopGradientView: View? = null
    //搜索入口
    private var searchEntrance: View? = null
    private var mSearchEntranceDisplay: String? = null
    private var mInterval: Interval = Interval(1000, 257)
    //顶部switch
    private var tabScrip: PagerSlidingTabStrip? = null
    private var messageRed: TextView? = null
    /**
     * Null means no colour has been applied yet, so the next updateTabTextColor call always
     * applies one; onDestroyView resets it so a recreated view gets its colour.
     */
    private var mLastUseWhiteTabText: Boolean? = null
    /**
     * ViewPager
     */
    private var mViewPager: ViewPager? = null

    /**
     * PageAdapter
     */
    private var mPageAdapter: GameFragmentPageAdapter? = null
    /**
     * Set by onRecommendChildTopChanged; starts true so the first layout of page 0 uses white
     * text.
     */
    private var mHomeTabAtTop = true

    private fun fetchHomeTabs() {
        (ServiceCenter.getService(IHttpRequest::class.java) as IHttpRequest).getHomeTabs(object : Callback<HomeTabsRsp> {
            override fun onResponse(call: Call<HomeTabsRsp>, response: Response<HomeTabsRsp>) {
                val rsp = response.body()
                // Only a non-null body with errcode 0 updates the tabs; any other response is just
                // logged and the current tabs stay.
                if (rsp != null && rsp.errcode == 0) {
                    mPageAdapter?.setHomeTabs(rsp.data?.tabs)
                    tabScrip?.notifyDataSetChanged()
                    updateTopOverlayForCurrentPage()
                    // Titles may have changed with the new tabs, so the current sub tab is
                    // reported again.
                    reportSubTabShow(mViewPager?.currentItem ?: 0)
                } else {
                    KLog.info(TAG, "getHomeTabs errmsg:" + rsp?.errmsg)
                }
            }

            override fun onFailure(call: Call<HomeTabsRsp>, t: Throwable) {
                KLog.error(TAG, "getHomeTabs fail")
            }

        })
    }
    private fun initView(root: View) {
        // 调整状态栏高度
        mRecommendHeader = root.findViewById(R.id.fig_recommend_header)
        // The cast requires the header's parent to be a LinearLayout; the status bar height as top
        // margin pushes the header below the status bar.
        val layoutParams = mRecommendHeader?.layoutParams as LinearLayout.LayoutParams
        layoutParams.topMargin = SystemUiUtils.getStatusBarHeight()
        mRecommendHeader?.layoutParams = layoutParams
        mRecommendHeader?.setBackgroundResource(android.R.color.transparent)
        searchEntrance = root.findViewById(R.id.fig_home_search_entrance)
        ivMessageEntrance = root.findViewById(R.id.iv_fig_homepage_message_icon)
        ivMessageEntrance?.visibility = View.GONE

        val messageEntrance = root.findViewById<View>(R.id.layout_fig_homepage_message_entrance)
        messageRed = root.findViewById(R.id.layout_fig_homepage_message_entrance_red_point)
        messageEntrance.visibility = View.GONE
        messageEntrance.setOnClickListener {
            // Users who are not logged in are sent to the login page and the message list is not
            // opened.
            if (!(ServiceCenter.getService(ILoginComponent::class.java) as ILoginComponent).loginModule.isLogin) {
                ARouter.getInstance().build("/login/newLoginPage").navigation(activity)
                return@setOnClickListener
            }
            val GL_PKG_LIST = "/figmessagelist/messagenoticelist"
            ARouter.getInstance().build(GL_PKG_LIST)
                .navigation(context)

        }
        // 搜索”入口
        searchEntrance?.setOnClickListener {
            // Interval(1000, 257) throttles taps so repeated clicks within one second open the search
            // page only once.
            if (mInterval.isDue) {
                val uri = ARouter.getInstance().build("/figsearch/search")
                uri.withString("hint_search", mSearchEntranceDisplay ?: "").navigation(activity)
            }
        }
        tabScrip = root.findViewById(R.id.game_sliding_tab_strip)
        mViewPager = root.findViewById(R.id.game_viewpager)
        // Keeps three pages on each side of the current one alive instead of recreating them on
        // swipe.
        mViewPager?.offscreenPageLimit = 3
        mPageAdapter = context?.let { GameFragmentPageAdapter(childFragmentManager, it) }
        mViewPager?.adapter = mPageAdapter

        // PagerSlidingTabStrip installs itself as the pager's listener and forwards events to the
        // one set through setOnPageChangeListener, so the listener is given to the strip after
        // setViewPager rather than to the pager.
        tabScrip?.setViewPager(mViewPager)
        updateTopOverlayForCurrentPage()
        tabScrip?.setOnPageChangeListener(object : androidx.viewpager.widget.ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                // positionOffset is 0 only when a page is settled, so white text is dropped as
                // soon as a swipe away from page 0 starts.
                updateTopOverlayForScroll(position, positionOffset)
            }

            override fun onPageSelected(position: Int) {
                val adapter = mViewPager?.adapter
                val pageAdapter = adapter as? GameFragmentPageAdapter
                if (pageAdapter != null) {
                    val fragment = pageAdapter.getFragmentByPosition(position)
                    // Lets the newly selected page reset its own status bar colour.
                    if (fragment is ILightThemeStatusBarColorListener) { // 如果重置状态栏颜色
                        fragment.resetColor()
                    }
                }
                updateHeaderForCurrentPage()
                reportSubTabShow(position)
                KLog.info(TAG, "切换" + mViewPager?.adapter?.getPageTitle(position) + "tab")
            }

            override fun onPageScrollStateChanged(state: Int) {

            }
        })
        fetchHomeTabs()
        // Reports the initial tab right away; fetchHomeTabs reports again once the server tabs
        // arrive.
        reportSubTabShow(mViewPager?.currentItem ?: 0)
    }

    private fun reportSubTabShow(position: Int) {
        // Returns silently when the adapter is gone or the position has no title.
        val adapter = mPageAdapter ?: return
        val title = adapter.getPageTitle(position)?.toString() ?: return
        UmengHomeTrack.currentSubTabName = title
        // Clears exposure records so items seen under the previous sub tab are counted again under
        // the new one.
        UmengHomeTrack.clearExposureCache()
        UmengHomeTrack.tabShow("sub", adapter.getTabTrackId(position), title, position)
    }

    private fun updateHeaderForCurrentPage() {
        updateTopOverlayForCurrentPage()
    }

    private fun updateTabTextColor(useWhiteText: Boolean) {
        val slidingTabs = tabScrip ?: return
        // Skips work when the colour is unchanged; for example two calls with true in a row apply
        // the colour only once.
        if (mLastUseWhiteTabText == useWhiteText) {
            return
        }
        mLastUseWhiteTabText = useWhiteText
        slidingTabs.setTextColor(
            resources.getColor(
                if (useWhiteText) {
                    R.color.white
                } else {
                    R.color.color_181818
                }
            )
        )
        // Keeps the search entrance styled to match the tab text colour.
        FigHomeSearchEntranceStyle.apply(searchEntrance, useWhiteText)
    }

    private fun updateTopOverlayForCurrentPage() {
        // A missing pager counts as page 0.
        val isRecommendPage = (mViewPager?.currentItem ?: 0) == 0
        updateTabTextColor(isRecommendPage && mHomeTabAtTop)
    }

    private fun updateTopOverlayForScroll(position: Int, positionOffset: Float) {
        val isRecommendPage = position == 0 && positionOffset == 0f
        updateTabTextColor(isRecommendPage && mHomeTabAtTop)
    }

    /**
     * Returns the current page's title, or "unknown" when the pager has no
     * GameFragmentPageAdapter.
     */
    fun getRef(): String {
        val adapter = mViewPager?.adapter
        return if (adapter != null && adapter is GameFragmentPageAdapter) {
            adapter.getPageTitle(mViewPager?.currentItem!!) as String
        } else {
            "unknown"
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ArkUtils.registerEventBus(this)
        (ServiceCenter.getService(ILoginComponent::class.java) as ILoginComponent).loginModule.bindLoginState(this, object : ViewBinder<FigRecommendFragment, EventLogin.LoginState>() {
            override fun bindView(view: FigRecommendFragment?, vo: EventLogin.LoginState): Boolean {
                KLog.info("FigRecommendFragment", "login state change")
                // Only a transition to LoggedIn is handled; the binder returns true for every
                // state.
                if (vo === EventLogin.LoginState.LoggedIn) {
                    val day = Config.getInstance(DSBaseApp.application).getString(LOGIN_TIME, "")
                    val sdf: DateFormat = SimpleDateFormat("yyyy--MM--dd")
                    val now = System.currentTimeMillis()
                    val toDay = sdf.format(Date(now))
                    // Compares the stored date with today's date in the same pattern, so on a
                    // later day the block runs once and stores the new date; another LoggedIn the
                    // same day skips it.
                    if (toDay != day) {
                        Config.getInstance(DSBaseApp.application).setString(LOGIN_TIME, toDay)
                        val p = HashMap<String, Any>()
                        MapEx.put(p, "platform", "android")
                        val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                        val date = simpleDateFormat.format(Date(System.currentTimeMillis()))
                        MapEx.put(p, "login_time", date)
                        MapEx.put(p, "uid", WupHelper.getUserId().lUid)
                        KLog.info(TAG, "report login info $day  $toDay")
                    }
                }
                return true
            }

        })
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Reuses the existing root view when one is already present instead of inflating the
        // layout again.
        return view ?: inflater.inflate(R.layout.fig_homepage_game_fragment, container, false)
    }

    override fun onDestroy() {
        super.onDestroy()
        (ServiceCenter.getService(ILoginComponent::class.java) as ILoginComponent).loginModule.unbindLoginState(this)
        ArkUtils.unregisterEventBus(this)

    }

    override fun onDestroyView() {
        super.onDestroyView()
        FigMessageNoticeModule.unbindMsgUnReadCount(this)
        // Drops view-bound references; the adapter is rebuilt by initView when the view is created
        // again.
        mPageAdapter = null
        mRecommendHeader = null
        mBannerTopGradientView = null
        mLastUseWhiteTabText = null
    }

    /**
     * The flag is always stored, but the colour is recomputed only while page 0 is shown; other
     * pages pick it up when they return to page 0.
     */
    fun onRecommendChildTopChanged(atTop: Boolean) {
        mHomeTabAtTop = atTop
        if (mViewPager?.currentItem == 0) {
            updateTopOverlayForCurrentPage()
        }
    }

    fun onServerChildVisible() {
        // With any page above 0, the recompute yields dark text because isRecommendPage is false.
        if (mViewPager?.currentItem ?: 0 > 0) {
            updateTopOverlayForCurrentPage()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView(view)

        mSearchEntranceDisplay = ""

        FigMessageNoticeModule.bindMsgUnReadCount(this, object : ViewBinder<FigRecommendFragment, Int>() {
            override fun bindView(view: FigRecommendFragment?, vo: Int): Boolean {
                // Counts above 99 show "99+", so 5 shows "5" and 150 shows "99+"; zero or negative
                // counts hide the badge.
                if (vo > 0) {
                    val show: String = if (vo > 99) {
                        "99+"
                    } else {
                        vo.toString() + ""
                    }

                    messageRed?.text = show
                    messageRed?.visibility = View.VISIBLE
                } else {
                    messageRed?.visibility = View.GONE
                }
                return true
            }
        })
    }

    fun openGameHot() {
        // Jumps to page 0 without the swipe animation.
        mViewPager?.setCurrentItem(0, false)
    }

    fun openGameLibrary(tabIndex: Int) {
        if (mViewPager != null) {
            // Jumps to page 1 without animation.
            mViewPager?.setCurrentItem(1, false)
        }
    }

    fun returnTop() {
        if (mViewPager != null && mViewPager?.adapter != null &&
                mViewPager?.adapter is FragmentPagerAdapter) {
            // Uses the FragmentPagerAdapter item at the current position, or position 0 when the
            // pager has no value.
            val item = (mViewPager?.adapter as FragmentPagerAdapter).getItem(mViewPager?.currentItem ?: 0)
            if (item != null && item is FigBaseListRecyclerFragment<*, *>) {
                // Scrolls back to the top only when that list page is visible to the user.
                if (item.isVisibleToUser) {
                    item.returnTop()
                }
            }
        }
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
    }

}
