package com.torletra.cloudgame.home

import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.viewpager.widget.ViewPager

import com.alibaba.android.arouter.facade.annotation.Route
import com.torletra.cloudgame.ModuleCallUiCenter
import com.torletra.cloudgame.activity.FigGamingBaseActivity
import com.torletra.cloudgame.home.cloudgame.FigCloudGameFragment
import com.torletra.cloudgame.home.recommend.FigRecommendFragment
import com.torletra.cloudgame.home.tab.HomePageTab
import com.torletra.cloudgame.home.widget.NonScrollableViewPager
import com.torletra.cloudgame.signtask.api.ISignTaskComponent
import com.torletra.event.Subscribe
import com.torletra.event.ThreadMode
import com.duowan.ark.ArkUtils
import com.duowan.ark.bind.ViewBinder
import com.duowan.ark.util.KLog
import com.fendarel.ParcelablePostcard
import com.dornezo.biz.upgrade.api.INewUpgradeModule
import com.dornezo.biz.upgrade.api.UpgradeInterface
import com.dornezo.kkk.base.login.api.ILoginComponent
import com.dornezo.kkk.base.login.event.EventLogin
import com.teldevia.oak.componentkit.service.ServiceCenter

/**
 * 首页：底部四个tab（游戏、更多游戏、一起玩、我的），每个tab一个页面。
 *
 * Reached by the route /main/homepage (StartHomepage) with the tab to open in "pagerDefault" and,
 * from the splash screen, the screen to go on to in "post_intent".
 */
@Route(path = "/main/homepage")
class FigHomePageActivity : FigGamingBaseActivity() {

    /**
     * Posted when the user picks a tab, with the tab's position in HomePageTab.
     */
    class TabSelectEvent(val index: Int)

    companion object {
        const val TAG = "FigHomePageActivity"
        const val KEY_PAGER_DEFAULT = "pagerDefault"
        const val KEY_POST_INTENT = "post_intent"
        const val KEY_POST_KBUILDER = "post_kbuilder"

        /**
         * How long the login gift offer counts down before its window closes.
         */
        private const val LOGIN_GIFT_TIME = 10 * 60 * 1000L
    }

    private val mTabs = HomePageTab.values()
    private var mViewPager: NonScrollableViewPager? = null
    private var mTabContainer: LinearLayout? = null
    private var mAdapter: HomePageAdapter? = null
    private var mLoginGiftWindow: FigLoginGiftPopupWindow? = null

    override fun useImmersionMode(): Boolean {
        return false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.fig_homepage_activity)
        // The tab pages draw under the status bar and add its height themselves.
        setTranslucentStatus(false)
        ArkUtils.registerEventBus(this)

        mTabContainer = findViewById(R.id.homepage_tab_container)
        mViewPager = findViewById(R.id.homepage_viewpager)
        mAdapter = HomePageAdapter(supportFragmentManager, this, mTabs)
        mViewPager?.run {
            // All four pages stay alive, so switching tabs keeps their lists and scroll positions.
            offscreenPageLimit = mTabs.size
            adapter = mAdapter
            addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
                override fun onPageSelected(position: Int) {
                    updateTabs(position)
                }
            })
        }
        initTabs()
        selectTab(intent.getIntExtra(KEY_PAGER_DEFAULT, 0).coerceIn(0, mTabs.size - 1))

        ServiceCenter.getService(ILoginComponent::class.java).loginModule
            .bindLoginState(this, object : ViewBinder<FigHomePageActivity, EventLogin.LoginState>() {
                override fun bindView(view: FigHomePageActivity, vo: EventLogin.LoginState): Boolean {
                    onLoginStateChanged(vo)
                    return true
                }
            })

        // The sign-in tasks (daily sign-in, newcomer buffer) start with the home screen; the task
        // module starts them again at each login.
        ServiceCenter.getService(ISignTaskComponent::class.java).module.executeTaskChain(false, arrayListOf("AdSplashActivity"))
        handlePostIntent(intent)
        // The app's module calls (the upgrade dialog among them) reach the screen in front through
        // ModuleCallUiCenter; the start asks the upgrade module (got here, so it hears the check) for a
        // newer version.
        ModuleCallUiCenter.getInstance().register(javaClass)
        ServiceCenter.getService(INewUpgradeModule::class.java)
        ArkUtils.postEvent(UpgradeInterface.CheckUpgradeEvent().apply { needUpgrade = true })
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        if (intent.hasExtra(KEY_PAGER_DEFAULT)) {
            selectTab(intent.getIntExtra(KEY_PAGER_DEFAULT, 0).coerceIn(0, mTabs.size - 1))
        }
        handlePostIntent(intent)
    }

    override fun onDestroy() {
        mLoginGiftWindow?.dismiss()
        mLoginGiftWindow = null
        ServiceCenter.getService(ILoginComponent::class.java).loginModule.unbindLoginState(this)
        ArkUtils.unregisterEventBus(this)
        super.onDestroy()
    }

    /**
     * The splash screen hands on the screen it was asked to open (a push, or a link the router held
     * back while the app started, as a postcard under "post_kbuilder"); it opens once the home
     * screen is up, and is taken out of the intent so a recreation does not open it again.
     */
    private fun handlePostIntent(intent: Intent?) {
        val postIntent = intent?.getParcelableExtra<Intent>(KEY_POST_INTENT) ?: return
        intent.removeExtra(KEY_POST_INTENT)
        try {
            postIntent.setExtrasClassLoader(classLoader)
            val held = postIntent.getParcelableExtra<ParcelablePostcard>(KEY_POST_KBUILDER)
            if (held != null) held.postcard.navigation(this) else startActivity(postIntent)
        } catch (e: Exception) {
            KLog.error(TAG, "post intent failed: $e")
        }
    }

    private fun initTabs() {
        val container = mTabContainer ?: return
        container.removeAllViews()
        mTabs.forEachIndexed { index, tab ->
            val tabView = layoutInflater.inflate(R.layout.fig_homepage_tab_item, container, false) as TextView
            tabView.setText(tab.titleRes)
            tabView.setCompoundDrawablesWithIntrinsicBounds(0, tab.iconRes, 0, 0)
            tabView.tag = tab.tabId
            tabView.setOnClickListener { onTabClick(index) }
            container.addView(tabView, LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1f))
        }
    }

    private fun onTabClick(index: Int) {
        if (mViewPager?.currentItem == index) {
            // Picking the tab that is already showing takes its list back to the top.
            when (val fragment = mAdapter?.getItem(index)) {
                is FigRecommendFragment -> fragment.returnTop()
                is FigCloudGameFragment -> fragment.returnTop()
            }
            return
        }
        selectTab(index)
    }

    private fun selectTab(index: Int) {
        KLog.info(TAG, "select tab ${mTabs[index].tabId}")
        mViewPager?.setCurrentItem(index, false)
        updateTabs(index)
        ArkUtils.postEvent(TabSelectEvent(index))
    }

    private fun updateTabs(index: Int) {
        val container = mTabContainer ?: return
        for (i in 0 until container.childCount) {
            container.getChildAt(i).isSelected = i == index
        }
        // The login gift offer belongs to the game tab: it steps aside on the other tabs.
        if (index == HomePageTab.GAME.ordinal) {
            mLoginGiftWindow?.reShow()
        } else {
            mLoginGiftWindow?.hide()
        }
    }

    private fun onLoginStateChanged(state: EventLogin.LoginState) {
        KLog.info(TAG, "login state $state")
        if (state == EventLogin.LoginState.LoggedIn) {
            mLoginGiftWindow?.dismiss()
            mLoginGiftWindow = null
        } else if (state == EventLogin.LoginState.NoLogin && mLoginGiftWindow == null) {
            showLoginGift()
        }
    }

    /**
     * Invites a user who is not logged in to log in for the new-user gift. It sits just above the
     * tab bar.
     */
    private fun showLoginGift() {
        val anchor = mTabContainer ?: return
        val window = FigLoginGiftPopupWindow(this, FigLoginGiftPopupWindow.LOGIN_BY_NEW_USER, LOGIN_GIFT_TIME)
        mLoginGiftWindow = window
        anchor.post {
            if (mLoginGiftWindow === window) {
                window.showAsDropDown(anchor, 0, -(anchor.height + window.height), Gravity.START)
                if (mViewPager?.currentItem != HomePageTab.GAME.ordinal) {
                    window.hide()
                }
            }
        }
    }

    /**
     * Hides the tab bar while a page needs the whole screen (the game share picker) and brings it
     * back after.
     */
    fun setTabVisibility(visibility: Int) {
        mTabContainer?.visibility = visibility
        if (visibility == View.VISIBLE) {
            if (mViewPager?.currentItem == HomePageTab.GAME.ordinal) {
                mLoginGiftWindow?.reShow()
            }
        } else {
            mLoginGiftWindow?.hide()
        }
    }

    /**
     * Opens the game library page of the more-games tab.
     */
    fun openGameLibrary(tabIndex: Int) {
        val index = HomePageTab.MORE_GAME.ordinal
        selectTab(index)
        (mAdapter?.getItem(index) as? FigCloudGameFragment)?.openGameLibrary(tabIndex)
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    fun onKillApp(event: FigHomeEvent.FigHomeKillApp) {
        KLog.info(TAG, "kill app")
        finish()
    }
}
