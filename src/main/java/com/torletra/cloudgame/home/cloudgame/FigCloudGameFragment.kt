package com.torletra.cloudgame.home.cloudgame

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.fragment.app.FragmentPagerAdapter

import com.alibaba.android.arouter.launcher.ARouter
import com.astuetz.PagerSlidingTabStrip
import com.torletra.applibrary.DSBaseApp
import com.torletra.applibrary.http.IHttpRequest
import com.torletra.applibrary.http.entity.InstallGameByUrlRsp
import com.torletra.applibrary.http.entity.QueryInstalledURLGameListRsp
import com.torletra.cloudgame.fragment.FigBaseListRecyclerFragment
import com.torletra.cloudgame.gamingroom.impl.utils.ToastUtil
import com.torletra.cloudgame.gamingroom.log.FigLogManager
import com.torletra.cloudgame.home.FigHomePageFragment
import com.torletra.cloudgame.home.R
import com.torletra.cloudgame.home.game.GameFragmentPageAdapter
import com.torletra.cloudgame.home.game.ILightThemeStatusBarColorListener
import com.torletra.cloudgame.home.installgame.InstallGameHelper
import com.torletra.cloudgame.home.installgame.view.InstallGameProgressDialog
import com.torletra.cloudgame.home.message.module.FigMessageNoticeModule
import com.torletra.cloudgame.home.noisbn.view.FigNoISBNFragment
import com.torletra.cloudgame.home.search.DSSearchEditDialog
import com.duowan.ark.ArkUtils
import com.duowan.ark.bind.ViewBinder
import com.duowan.ark.util.KLog
import com.duowan.kkk.ui.widget.ViewPager
import com.raldavex.collections.MapEx
import com.dornezo.biz.util.ToastUtil as BizToastUtil
import com.dornezo.biz.wup.WupHelper
import com.dornezo.kkk.base.Interval
import com.dornezo.kkk.base.login.api.ILoginComponent
import com.dornezo.kkk.base.login.event.EventLogin
import com.dornezo.mtp.utils.Config
import com.dornezo.system.SystemUiUtils
import com.teldevia.oak.componentkit.service.ServiceCenter

import java.text.SimpleDateFormat
import java.util.Date
import java.util.HashMap

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * @des 游戏tab
 */
class FigCloudGameFragment : FigHomePageFragment() {
    private val LOGIN_TIME = "fig_login_time_record"

    private var messageRed: TextView? = null
    private var searchGameBtn: ImageView? = null
    private var addShareGame: ImageView? = null
    private var mViewPager: ViewPager? = null
    private var tabScrip: PagerSlidingTabStrip? = null

    private var installGameEntrance: ImageView? = null
    private var installGameRedPoint: View? = null

    private var mInterval: Interval = Interval(1000, 257)

    private var mSearchEntranceDisplay: String? = null

    private fun getInstallGameList() {
        val request = ServiceCenter.getService(IHttpRequest::class.java)
        request.queryInstalledURLGameList(object : Callback<QueryInstalledURLGameListRsp> {
            override fun onFailure(call: Call<QueryInstalledURLGameListRsp>, throwable: Throwable) {
                FigLogManager.error("InstallGameListPresenter", "queryInstalledURLGameList failure")
                Config.getInstance(DSBaseApp.application)
                    .setBoolean("DS_SHOW_INSTALL_GAME_RED_POINT", false)
            }

            override fun onResponse(call: Call<QueryInstalledURLGameListRsp>, response: Response<QueryInstalledURLGameListRsp>?) {
                // A null body, as on an HTTP error status, does nothing here: the red-point flag
                // and the view stay as they were.
                response?.body()?.let {
                    FigLogManager.info("InstallGameListPresenter", "queryInstalledURLGameList success errcode:${it.errcode} data_size:${it.data.size}")
                    if (it.errcode != 0) {
                        ToastUtil.showShort("出现异常，请重试")
                        Config.getInstance(DSBaseApp.application)
                            .setBoolean("DS_SHOW_INSTALL_GAME_RED_POINT", false)
                    } else {
                        if (it.data.size > 0) {
                            var hasInstallComplete = false
                            // The first entry that has finished loading is enough to show the red
                            // point, so the loop stops there.
                            for (entity in it.data) {
                                if (InstallGameHelper.getCurrentStatus(entity) == InstallGameHelper.InstallGameStatus.LOAD_FINISH) {
                                    hasInstallComplete = true
                                    break
                                }
                            }
                            // The stored flag always matches the visibility set just below. A
                            // failure or a non-zero errcode stores false but leaves the view as it
                            // is.
                            Config.getInstance(DSBaseApp.application)
                                .setBoolean("DS_SHOW_INSTALL_GAME_RED_POINT", hasInstallComplete)
                            if (hasInstallComplete) {
                                installGameRedPoint?.visibility = View.VISIBLE
                            } else {
                                installGameRedPoint?.visibility = View.INVISIBLE
                            }
                        } else {
                            installGameRedPoint?.visibility = View.INVISIBLE
                            Config.getInstance(DSBaseApp.application)
                                .setBoolean("DS_SHOW_INSTALL_GAME_RED_POINT", false)
                        }
                    }
                }
            }
        })
    }

    private fun initView(view: View) {
        val recommendHeader = view.findViewById<View>(R.id.fig_recommend_header)
        val layoutParams = recommendHeader.layoutParams as LinearLayout.LayoutParams
        // The top margin is the height of the status bar, so the header sits below it.
        layoutParams.topMargin = SystemUiUtils.getStatusBarHeight()
        recommendHeader.layoutParams = layoutParams

        //我的安装游戏列表 入口和红点
        installGameRedPoint = view.findViewById(R.id.fig_install_game_red_dot)
        installGameEntrance = view.findViewById(R.id.fig_install_game_entrance)
        installGameEntrance?.setOnClickListener {
            val dialog = DSSearchEditDialog(context)
            // The entered text is sent as the URL. On failure the dialog stays open with a tip so
            // the user can fix the input, and it is closed only on success.
            dialog.setCallback { inputText ->
                val request = ServiceCenter.getService(IHttpRequest::class.java)
                request.installGameByURL(inputText, object : Callback<InstallGameByUrlRsp> {
                    override fun onFailure(call: Call<InstallGameByUrlRsp>, throwable: Throwable) {
                        KLog.error(TAG, "installGameByURL fail")
                        dialog.setTip("解析网址错误")
                        BizToastUtil.showToast("解析网址错误")
                    }

                    override fun onResponse(call: Call<InstallGameByUrlRsp>, response: Response<InstallGameByUrlRsp>?) {
                        response?.body()?.let {
                            KLog.info(TAG, "installGameByURL response errcode:${it.errcode} errmsg:${it.errmsg} download_speed:${it.download_speed} size:${it.resource_size}")
                            if (it.errcode != 0) {
                                dialog.setTip("解析网址错误")
                                BizToastUtil.showToast("解析网址错误")
                            } else {
                                // The wait is resource_size / download_speed, floored at 5, so the
                                // progress dialog never gets under 5. Example: size 300, speed 20
                                // gives 15; size 40, speed 20 gives 5. The division happens before
                                // toLong, so fractions are dropped.
                                val intervalTime = Math.max(5L, (it.resource_size / it.download_speed).toLong())
                                dialog.dismiss()
                                showInstallGameDialog(inputText, intervalTime.toInt())
                            }
                        }
                    }
                })
            }
            dialog.show()
        }

        //搜索按钮
        searchGameBtn = view.findViewById(R.id.fig_search_btn)
        searchGameBtn?.setOnClickListener {
            ARouter.getInstance()
                .build("/figsearch/search")
                .withString("hint_search", mSearchEntranceDisplay ?: "")
                .navigation(activity)
        }

        //添加我与好友共享，用于打开 无ISBN模块中的好友共享tab
        addShareGame = view.findViewById(R.id.iv_no_isbn_add)
        addShareGame?.setOnClickListener { viewGamesSharedByFriends() }

        //推荐，游戏库,无ISBN模块的tab切换
        tabScrip = view.findViewById(R.id.cloud_game_sliding_tab_strip)
        mViewPager = view.findViewById(R.id.cloud_game_viewpager)
        mViewPager?.run {
            // A limit of 3 keeps the neighbouring pages alive while tabs switch, so their state
            // and scroll position are kept.
            offscreenPageLimit = 3
            // the mobile tab follows FigMobileFilter, before the tab strip reads the pages
            adapter = this@FigCloudGameFragment.context?.let { CloudGameFragmentPageAdapter(childFragmentManager, it).apply { checkMobileFilter() } }
            addOnPageChangeListener(object : androidx.viewpager.widget.ViewPager.OnPageChangeListener {
                override fun onPageScrollStateChanged(state: Int) { }

                override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) { }

                override fun onPageSelected(position: Int) {
                    (mViewPager?.adapter as? GameFragmentPageAdapter)?.let {
                        val fragment = it.getFragmentByPosition(position)
                        if (fragment is ILightThemeStatusBarColorListener) {
                            fragment.resetColor()
                        }
                    }
                    KLog.info(TAG, "切换" + mViewPager?.adapter?.getPageTitle(position) + "tab")
                    // With a null title this yields the text "null", and that is what the event
                    // carries.
                    val pageName = mViewPager?.adapter?.getPageTitle(position).toString()
                    ArkUtils.postEvent(FigCloudGamePageSelectedEvent(pageName))
                }
            })
        }
        tabScrip?.setViewPager(mViewPager)
        // The pager opens on the game library, not page 0. The page indexes here and in
        // openGameHot, openGameLibrary and viewGamesSharedByFriends depend on the adapter's page
        // order.
        mViewPager?.setCurrentItem(libraryPage(), false)

        // The install entrance and its red point start hidden, and onVisibleToUser hides them
        // again, so their click handler and getInstallGameList have no visible effect in this
        // state.
        installGameEntrance?.visibility = View.GONE
        installGameRedPoint?.visibility = View.GONE
    }

    /**
     * The game library's page: 1, or 2 while the mobile tab stands before it.
     */
    private fun libraryPage(): Int =
        (mViewPager?.adapter as? CloudGameFragmentPageAdapter)?.getMCategories()?.indexOfFirst { it.tabId == 2 } ?: 1

    private fun viewGamesSharedByFriends() {
        mViewPager?.setCurrentItem(0, false)
        mViewPager?.adapter.takeIf { it is FragmentPagerAdapter }?.let {
            // getItem is called on the adapter directly, and the fragment it returns is asked to
            // show the friends-share tab.
            val fragment = (it as FragmentPagerAdapter).getItem(0)
            if (fragment is FigNoISBNFragment) {
                fragment.viewGamesSharedByFriends()
            }
        }
    }

    fun getRef(): String {
        // currentItem is forced non-null but is only reached when the adapter check passes, so
        // mViewPager is set at that point. A title that is not a String throws a cast error.
        mViewPager?.adapter.takeIf { it is GameFragmentPageAdapter }?.let { return (it as GameFragmentPageAdapter).getPageTitle(mViewPager?.currentItem!!) as String }
        // This is returned when there is no pager or the adapter is of another type.
        return "unknown"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered in onCreate and removed in onDestroy, as is the login binding, so both last
        // for the life of the fragment rather than its view.
        ArkUtils.registerEventBus(this)

        ServiceCenter.getService(ILoginComponent::class.java).loginModule
            .bindLoginState(this, object : ViewBinder<FigCloudGameFragment, EventLogin.LoginState>() {
                override fun bindView(view: FigCloudGameFragment, vo: EventLogin.LoginState): Boolean {
                    KLog.info(TAG, "login state change")
                    if (vo == EventLogin.LoginState.LoggedIn) {
                        val oldLoginTime = Config.getInstance(DSBaseApp.application).getString(LOGIN_TIME, "")
                        // This pattern uses doubled dashes and only has to match the earlier value
                        // saved under LOGIN_TIME, so changing it makes the next login of the same
                        // day look new.
                        val formatter = SimpleDateFormat("yyyy--MM--dd")
                        // The stored key is one date string per calendar day in the device time
                        // zone, so the block below runs at most once per day per install, on the
                        // first LoggedIn state of that day.
                        val loginDateString = formatter.format(Date(System.currentTimeMillis()))
                        if (loginDateString != oldLoginTime) {
                            Config.getInstance(DSBaseApp.application).setString(LOGIN_TIME, loginDateString)
                            val map: MutableMap<String, Any> = HashMap<String, Any>()
                            MapEx.put(map, "platform", "android")
                            MapEx.put(map, "login_time", SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Date(System.currentTimeMillis())))
                            MapEx.put(map, "uid", WupHelper.getUserId().lUid)
                            KLog.info(TAG, "report login info $oldLoginTime  $loginDateString")
                        }
                    }
                    return true
                }
            })
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // A view that already exists is returned instead of inflating a new one.
        return view ?: inflater.inflate(R.layout.fig_cloud_game_fragment, container, false)
    }

    override fun onDestroy() {
        super.onDestroy()
        ServiceCenter.getService(ILoginComponent::class.java).loginModule.unbindLoginState(this)
        ArkUtils.unregisterEventBus(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // This undoes the unread-count binding made in onViewCreated, so it follows the view's
        // life.
        FigMessageNoticeModule.unbindMsgUnReadCount(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView(view)
        // This is set after initView, and the search click listener falls back to "" while it is
        // null.
        mSearchEntranceDisplay = ""

        FigMessageNoticeModule.bindMsgUnReadCount(this, object : ViewBinder<FigCloudGameFragment, Int?>() {
            override fun bindView(view: FigCloudGameFragment, vo: Int?): Boolean {
                // vo is forced non-null here, so a null unread count throws. Counts above 99 show
                // as "99+", and zero or less hides the badge.
                if (vo!! > 0) {
                    val texetNum = if (vo <= 99) vo.toString() else "99+"
                    messageRed?.text = texetNum
                    messageRed?.visibility = View.VISIBLE
                } else {
                    messageRed?.visibility = View.GONE
                }
                return true
            }
        })
    }

    override fun onVisibleToUser() {
        super.onVisibleToUser()
        installGameEntrance?.visibility = View.GONE
        installGameRedPoint?.visibility = View.GONE
    }

    /**
     * 切换到好友共享
     */
    fun openGameHot() {
        mViewPager?.setCurrentItem(0, false)
    }

    /**
     * 切换到游戏库
     */
    fun openGameLibrary(tabIndex: Int) {
        mViewPager?.setCurrentItem(libraryPage(), false)
        mViewPager?.adapter.takeIf { it is FragmentPagerAdapter }?.let {
            (it as FragmentPagerAdapter).getItem(libraryPage())
        }
    }

    /**
     * 回到顶部
     */
    fun returnTop() {
        mViewPager?.adapter.takeIf { it is FragmentPagerAdapter }?.let {
            mViewPager?.let { pager ->
                val fragment = (it as FragmentPagerAdapter).getItem(pager.currentItem)
                if (fragment is FigBaseListRecyclerFragment<*, *>) {
                    if (fragment.isVisibleToUser()) {
                        fragment.returnTop()
                    }
                }
            }
        }

    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser && this.isVisibleToUser) {
            mViewPager?.currentItem
        }
    }

    fun showInstallGameDialog(url: String, loadingInterval: Int) {
        // loadingInterval is the value worked out from the install response, at least 5.
        val dialog = InstallGameProgressDialog(requireContext(), loadingInterval, url)
        dialog.window?.setGravity(Gravity.BOTTOM)
        dialog.window?.setWindowAnimations(R.style.CustomDialog)
        dialog.window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
        dialog.show()
    }
}
