/*
 * Runs the settings screen. onCreate wires the logout confirmation, the back button and a
 * login-state binding. onStart refreshes the teenager-verification label, and tabAction routes
 * each tapped row in one of three ways: an ARouter navigation, another component's UI, or a
 * fragment swapped into fig_setting_content on the back stack. Login state is read fresh from
 * ILoginComponent through ServiceCenter at every use rather than stored, so the rows that need a
 * session check it at tap time. The login-state binding made in onCreate is released in onDestroy.
 */
package com.torletra.cloudgame.figsetting

import android.app.Activity
import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.TextView

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.torletra.cloudgame.FigPrivacyConstants
import com.torletra.cloudgame.activity.FigGamingBaseActivity
import com.torletra.cloudgame.gamedetail.dialog.account.SteamGameAccountManageFragment
import com.torletra.cloudgame.gamingroom.alert.CustomAlertView
import com.torletra.cloudgame.gamingroom.impl.FigGamingRoomComponent
import com.torletra.cloudgame.gamingroom.teenager.FigTeenagerVerifiedManager
import com.duowan.ark.bind.ViewBinder
import com.dornezo.hybrid.webview.router.HYWebRouterParamBuilder
import com.dornezo.kkk.base.Interval
import com.dornezo.kkk.base.login.api.ILoginComponent
import com.dornezo.kkk.base.login.event.EventLogin
import com.teldevia.oak.componentkit.service.ServiceCenter

@Route(path = "/figsetting/setting")
class FigSettingActivity:FigGamingBaseActivity() {
    /**
     * tabAction returns before doing anything whenever isDue is false, so this gates every row
     * tap.
     */
    var mInterval: Interval = Interval(1000, 257)

    /**
     * Attaches a confirmation dialog to the logout row. The unLogin callback runs only when the
     * positive button is the one pressed, so the negative choice leaves the session untouched.
     */
    private fun unLoginListener(unLogin: ()-> Unit) {
        findViewById<View>(R.id.fig_setting_unlogin).setOnClickListener {
            CustomAlertView.Builder(this)
                    .setMessage2("真的要退出吗？")
                    .setCancelable(false)
                    .setPositive3("确认")
                    .setNegative3("取消")
                    .setOnClickListener2 { dialog, which ->
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            unLogin()
                        }
                    }
                    .buildAndShow()
        }
    }

    private fun updateVerifyStatusUI() {
        // Returning early when the label is absent lets this be called from onStart's asynchronous
        // callback without a null dereference.
        val verifyStatus = findViewById<TextView>(R.id.fig_verify_status) ?: return
        // isSelected is set true only for the not-yet-verified "去认证" prompt and false once
        // hasVerified reports completion.
        if (FigTeenagerVerifiedManager.hasVerified()) {
            verifyStatus.isSelected = false
            verifyStatus.text = "已完成认证"
        } else {
            verifyStatus.isSelected = true
            verifyStatus.text = "去认证"
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.fig_setting_layout)

        // Logs out, reports RESULT_OK to the caller, then closes the screen. This order means the
        // result is set before finish delivers it.
        unLoginListener {
            ServiceCenter.getService(ILoginComponent::class.java).loginModule.logout()
            setResult(Activity.RESULT_OK)
            finish()
        }
        findViewById<View>(R.id.fig_setting_back).setOnClickListener {
            finish()
        }
        // Shows the logout row only while the state is LoggedIn and hides it (GONE) otherwise.
        // This binding is paired with unbindLoginState in onDestroy.
        ServiceCenter.getService(ILoginComponent::class.java).loginModule.bindLoginState(this, object : ViewBinder<FigSettingActivity, EventLogin.LoginState>() {
            override fun bindView(view: FigSettingActivity, loginState: EventLogin.LoginState): Boolean {
                findViewById<View>(R.id.fig_setting_unlogin).visibility = if (loginState == EventLogin.LoginState.LoggedIn) View.VISIBLE else View.GONE
                return true
            }
        })

        // Open the about page directly when the caller asks for it
        val fragmentIntent = intent
        // A next_action of 1 opens the about fragment at once. A missing extra reads as 0 and,
        // like any other value, leaves the plain settings list showing.
        if (fragmentIntent.getIntExtra("next_action", 0) == 1) {
            val fragment = FigSettingAboutFragment()
            fragment.finishOnBack = true
            val fTrans = supportFragmentManager.beginTransaction()
            fTrans.replace(R.id.fig_setting_content, fragment)
            fTrans.addToBackStack(null)
            // commitAllowingStateLoss commits even after the activity state was saved, accepting
            // that this swap may not survive a restore instead of throwing.
            fTrans.commitAllowingStateLoss()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        ServiceCenter.getService(ILoginComponent::class.java).loginModule.unbindLoginState(this)
    }

    override fun onStart() {
        super.onStart()

        // Updates the label right away from hasVerified's current answer. When logged in, it
        // updates again after queryVerifiedResult replies.
        updateVerifyStatusUI()
        val isLogin = ServiceCenter.getService(ILoginComponent::class.java).loginModule.isLogin
        if (isLogin) {
            FigTeenagerVerifiedManager.queryVerifiedResult {
                // The reply can arrive after the user has left, so the label is only touched while
                // the activity is neither finishing nor destroyed.
                if (!isFinishing && !isDestroyed) {
                    updateVerifyStatusUI()
                }
            }
        }
    }

    /**
     * One transaction is begun up front but committed only by the branches that swap a fragment;
     * navigation branches leave it unused. Fragment branches use replace plus
     * addToBackStack(null), so back returns to the list.
     */
    fun tabAction(v: View) {
        if (!mInterval.isDue) {
            return
        }

        val fTrans = supportFragmentManager.beginTransaction()
        when (v.id) {
            R.id.fig_setting_user -> {
                ARouter.getInstance().build(FigPrivacyConstants.getUserLicense())
                        .with(HYWebRouterParamBuilder().setTitle("用户协议").setShowShareButton(false).setShowRefershButton(false).getBundle())
                        .navigation(this)
            }
            R.id.fig_setting_about -> {
                val fragment = FigSettingAboutFragment()
                fTrans.replace(R.id.fig_setting_content, fragment)
                fTrans.addToBackStack(null)
                fTrans.commitAllowingStateLoss()
            }
            R.id.fig_setting_secret -> {
                ARouter.getInstance().build(FigPrivacyConstants.getPrivacyPolicy())
                        .with(HYWebRouterParamBuilder().setTitle("隐私协议").setShowShareButton(false).setShowRefershButton(false).getBundle())
                        .navigation(this)
            }
            R.id.fig_setting_3rd_share -> {
                ARouter.getInstance().build(FigPrivacyConstants.get3rdShareLicense())
                        .with(HYWebRouterParamBuilder().setTitle("第三方共享清单").setShowShareButton(false).setShowRefershButton(false).getBundle())
                        .navigation(this)
            }
            R.id.fig_setting_personal_info -> {
                ARouter.getInstance().build(FigPrivacyConstants.getPersonalInfoPrivacyUrl())
                        .with(HYWebRouterParamBuilder().setTitle("个人信息收集清单").setShowShareButton(false).setShowRefershButton(false).getBundle())
                        .navigation(this)
            }
            // A logged-out tap opens the login page and returns without reaching the auto-login
            // settings.
            R.id.fig_setting_remember_pwd -> {
                val isLogin = ServiceCenter.getService(ILoginComponent::class.java).loginModule.isLogin
                if (!isLogin) {
                    ARouter.getInstance().build("/login/newLoginPage").navigation(this)
                    return
                }
                FigGamingRoomComponent.getGamingRoomUI().autoLoginSetting(this)
            }
            R.id.fig_setting_steamaccount -> {
                val loginComponent = ServiceCenter.getService(ILoginComponent::class.java)
                val isLogin = loginComponent.loginModule.isLogin
                // Unlike the other session-gated rows, a logged-out tap here does nothing, and no
                // login page is opened.
                if (!isLogin) {
                    return
                }
                SteamGameAccountManageFragment.show(this, null)
            }
            R.id.fig_setting_account -> {
                ARouter.getInstance().build("/figsetting/account").navigation(this)
            }
            R.id.fig_setting_password -> {
                val isLogin = ServiceCenter.getService(ILoginComponent::class.java).loginModule.isLogin
                if (!isLogin) {
                    ARouter.getInstance().build("/login/newLoginPage").navigation(this)
                    return
                }
                // The password fragment is only reachable with a session; logged-out taps were
                // redirected to login above.
                fTrans.replace(R.id.fig_setting_content, SetPasswordFragment())
                fTrans.addToBackStack(null)
                fTrans.commitAllowingStateLoss()
            }
            R.id.fig_setting_avplayer -> {
                ARouter.getInstance().build("/figsetting/avplayer").navigation(this)
            }
            R.id.fig_setting_gamepad_test -> {
                ARouter.getInstance().build("/figsetting/gamepad_test").navigation(this)
            }
            R.id.fig_setting_recommend -> {
                fTrans.replace(R.id.fig_setting_content, RecommendSettingFragment())
                fTrans.addToBackStack(null)
                fTrans.commitAllowingStateLoss()
            }
            R.id.fig_verify -> {
                // Verification needs a session, so logged-out users are sent to the login page
                // first.
                val isLogin = ServiceCenter.getService(ILoginComponent::class.java).loginModule.isLogin
                if (!isLogin) {
                    ARouter.getInstance().build("/login/newLoginPage").navigation(this)
                    return
                }
                FigTeenagerVerifiedManager.startVerify(this, true)
            }
            R.id.fig_sign_out -> {
                val fragment = DSRemoveAccountFragment()
                fTrans.replace(R.id.fig_setting_content, fragment)
                fTrans.addToBackStack(null)
                fTrans.commitAllowingStateLoss()
            }
            R.id.fig_cancel_sign_out -> {
                // Takes the uid typed into test_uid and appends it verbatim as the uid query
                // parameter of the page address. An empty field yields an empty parameter.
                val testUid = findViewById<EditText>(R.id.test_uid)
                val uid = testUid.text.toString()
                ARouter.getInstance().build("http://account-test.example/wup/secure/accountDestroy/redirectToCancel?uid=${uid}&appId=YOUR_APP_ID")
                        .with(HYWebRouterParamBuilder().setShowShareButton(false).setShowRefershButton(false).getBundle())
                        .navigation(this)
            }
        }
    }
}
