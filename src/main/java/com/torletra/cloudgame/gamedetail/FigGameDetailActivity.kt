/*
 * Hosts the game detail screen and holds back its content until the user is logged in. onCreate
 * reads game_id and game_name from the intent, then either adds the detail fragment at once or
 * opens the login page and sets waitingForLogin. Each onResume registers a login-state binder,
 * which onPause releases again, and a logged-in state loads the fragment once through
 * enterPageIfNeeded. If the user comes back still logged out after a pause while waiting, the
 * screen closes. Leaving sets RESULT_OK only when the gaming room is at least in queue for this
 * same game.
 */
package com.torletra.cloudgame.gamedetail

import android.annotation.SuppressLint
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import android.view.ViewGroup

import com.alibaba.android.arouter.facade.annotation.Route
import com.torletra.cloudgame.activity.FigGamingBaseActivity
import com.torletra.cloudgame.gamedetail.dialog.GameArchiveDialogFragment
import com.torletra.cloudgame.gamedetail.dialog.account.SteamGameAccountManageFragment
import com.torletra.cloudgame.gamedetail.impl.R
import com.torletra.cloudgame.gamingroom.api.FigGamingStatus
import com.torletra.cloudgame.gamingroom.impl.FigGamingRoomComponent
import com.duowan.ark.bind.ViewBinder
import com.dornezo.kkk.base.login.api.ILoginComponent
import com.dornezo.kkk.base.login.event.EventLogin
import com.teldevia.oak.componentkit.service.ServiceCenter

@Route(path = "/dsgamedetail/gamedetail")
class FigGameDetailActivity : FigGamingBaseActivity() {

    private var mRootView: ViewGroup? = null

    private var mGameId: String? = null
    private var mGameName: String? = null

    /**
     * Set on every pause. It lets onResume tell a return from the login page apart from the first
     * resume after onCreate.
     */
    private var hasBeenPaused = false
    /**
     * True from the moment onCreate opens the login page until a logged-in state is seen.
     */
    private var waitingForLogin = false
    /**
     * Guards showFragment so the fragment transaction runs only once. It can be triggered by
     * onCreate, the binder callback or onResume.
     */
    private var fragmentLoaded = false

    private fun enterPageIfNeeded() {
        if (!fragmentLoaded) {
            showFragment()
            fragmentLoaded = true
        }
    }

    // 关闭游戏详情
    private fun exit() {
        val status = FigGamingRoomComponent.getFigGamingStatus()
        // Compares keys numerically, so any status whose key is at or above InQueue's key counts
        // as queued. A null status yields RESULT_CANCELED.
        val isInQueue = status != null && status.key >= FigGamingStatus.InQueue.key
        // Example: if the room is queued for another game, filterOnActivityResult is false and the
        // caller gets RESULT_CANCELED.
        val result = if (isInQueue && filterOnActivityResult()) RESULT_OK else RESULT_CANCELED
        setResult(result)
        finish()
    }

    private fun initView() {
        mRootView = findViewById(R.id.game_detail)
        // 游戏档案
        findViewById<View>(R.id.fig_game_detail_archives).setOnClickListener {
            // A logged-out tap opens the login page inside isLogin and does nothing else.
            if (!isLogin()) {
                return@setOnClickListener
            }
            GameArchiveDialogFragment.showArchivesDialog(supportFragmentManager, mGameId)
        }
        // 账号管理
        findViewById<View>(R.id.fig_game_detail_accounts).setOnClickListener {
            // Checked before login, so a missing game_id never opens the login page; it also keeps
            // the !! below from failing.
            if (mGameId == null) {
                return@setOnClickListener
            }
            if (!isLogin()) {
                return@setOnClickListener
            }
            SteamGameAccountManageFragment.show(this@FigGameDetailActivity, mGameId!!)
        }
    }

    /**
     * 登录态管理
     */
    private fun isLogin(): Boolean {
        // Returns true when already logged in. Otherwise it opens the login page as a side effect
        // and returns false, so callers only need to bail out.
        val loginComponent = ServiceCenter.getService(ILoginComponent::class.java)
        if (loginComponent.loginModule.isLogin) {
            return true
        }
        loginComponent.loginModule.openLoginPage(this@FigGameDetailActivity)
        return false
    }

    /**
     * Also used by exit(). A null mGameId matches only when the room's gameId is null too.
     */
    override fun filterOnActivityResult(): Boolean {
        // 当前页的游戏与游戏房间中的游戏一致时才处理
        return mGameId == FigGamingRoomComponent.getGamingRoomUI().gameId
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }

    @SuppressLint("SourceLockedOrientationActivity")
    override fun onBackPressed() {
        // 横屏时先切回竖屏
        if (requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            // In landscape, back only rotates to portrait; a second back press then leaves through
            // exit().
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        } else {
            exit()
        }
    }

    fun onBackClick(view: View?) {
        exit()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.fig_game_detail_activity)
        setTranslucentStatus()
        initView()
        // The fields are set here, but showFragment hands the fragment the raw intent extras, not
        // these fields.
        parseIntent()
        val loginModule = ServiceCenter.getService(ILoginComponent::class.java).loginModule
        if (loginModule.isLogin) {
            showFragment()
            fragmentLoaded = true
        } else {
            waitingForLogin = true
            loginModule.openLoginPage(this)
        }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // setIntent makes later reads of intent, including the fragment arguments in showFragment,
        // see the new extras. A fragment that is already added keeps its old arguments.
        setIntent(intent)
        parseIntent()
    }

    override fun onPause() {
        super.onPause()
        hasBeenPaused = true
        val loginComponent = ServiceCenter.getService(ILoginComponent::class.java)
        // Balances the bindLoginState call made on every onResume.
        loginComponent.loginModule.release(this)
    }

    override fun onResume() {
        super.onResume()
        val loginComponent = ServiceCenter.getService(ILoginComponent::class.java)
        val loginModule = loginComponent.loginModule
        // The binder returns true for every state; only LoggedIn changes anything here.
        loginModule.bindLoginState(this, object : ViewBinder<FigGameDetailActivity, EventLogin.LoginState>() {
            override fun bindView(view: FigGameDetailActivity, state: EventLogin.LoginState): Boolean {
                if (state == EventLogin.LoginState.LoggedIn) {
                    waitingForLogin = false
                    enterPageIfNeeded()
                }
                return true
            }
        })
        // On the first resume after onCreate, hasBeenPaused is false, so a logged-out user heading
        // to the login page is not dropped. After returning from it still logged out, both flags
        // are true and the activity finishes.
        if (loginModule.isLogin) {
            waitingForLogin = false
            enterPageIfNeeded()
        } else if (waitingForLogin && hasBeenPaused) {
            finish()
        }
    }

    private fun parseIntent() {
        mGameId = intent.extras?.getString("game_id")
        mGameName = intent.extras?.getString("game_name")
    }

    private fun showFragment() {
        val fm = supportFragmentManager
        // Reuses a fragment already registered under the tag and creates and configures a new one
        // only when none exists.
        var fragment = fm.findFragmentByTag("FigGameDetailFragment")
        if (fragment == null) {
            fragment = FigGameDetailFragment()
            fragment.arguments = intent.extras
        }
        val trans = fm.beginTransaction()
        // An existing fragment is shown; a new one is added to the container under the same tag.
        if (fragment.isAdded) {
            trans.show(fragment)
        } else {
            trans.add(R.id.fig_game_detail_container, fragment, "FigGameDetailFragment")
        }
        // Commits synchronously and without the saved-state check, so it can run from onResume or
        // a binder callback.
        trans.commitNowAllowingStateLoss()
    }
}
