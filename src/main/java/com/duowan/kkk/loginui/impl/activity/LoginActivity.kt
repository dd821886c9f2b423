/*
 * Runs the login screen: it wires the views, subscribes to the login module's state and to
 * event-bus login events, reads the launch intent to pick a starting page, and swaps
 * BaseLoginPages fragments into a single container. Results from the login module reach the page
 * currently in that container through findCurrentLoginPage, and a success or LoggedIn state
 * finishes with RESULT_OK. The privacy-agreement choice is held in mCurrentUserPrivacyStatus and
 * pushed to every UserPrivacyStatus registered with the activity. WeChat login runs through the
 * social SDK, and the returned auth code is handed to the login module. The event bus is
 * registered in onCreate and unregistered in onDestroy.
 */
package com.duowan.kkk.loginui.impl.activity

import android.app.Fragment
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.ViewTreeObserver
import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Route
import com.torletra.applibrary.DSArkValue
import com.torletra.applibrary.DSBaseApp
import com.torletra.cloudgame.activity.FigBaseActivity
import com.torletra.event.Subscribe
import com.torletra.event.ThreadMode
import com.duowan.ark.ArkUtils
import com.duowan.ark.bind.ViewBinder
import com.duowan.ark.ui.utils.UIUtils
import com.duowan.ark.util.KLog
import com.duowan.ark.util.thread.KHandlerThread
import com.duowan.kkk.loginui.impl.R
import com.duowan.kkk.loginui.impl.databinding.ActivityNewLoginBinding
import com.duowan.kkk.loginui.impl.pages.BaseLoginPages
import com.duowan.kkk.loginui.impl.pages.SmsVerifyDialogManager
import com.duowan.kkk.loginui.impl.util.TimeOutProgressDialogProxy
import com.duowan.kkk.loginui.impl.util.UserPrivacyHelper
import com.brisaria.social.SocialSdkHelper
import com.brisaria.social.base.SocialTool
import com.brisaria.social.base.WXSocialStrategy
import com.brisaria.social.login.listener.OnLoginListener
import com.dornezo.biz.util.ToastUtil
import com.dornezo.kkk.base.login.api.ILoginComponent
import com.dornezo.kkk.base.login.api.ILoginHelper
import com.dornezo.kkk.base.login.api.ILoginModule
import com.dornezo.kkk.base.login.data.ILoginModel
import com.dornezo.kkk.base.login.event.EventLogin
import com.dornezo.kkk.base.login.ui.ILoginActivity
import com.dornezo.mtp.utils.FP
import com.teldevia.oak.componentkit.service.ServiceCenter
import kotlin.properties.Delegates

/**
 * The router opens this activity by this path; the extras intent_key_page_num and reportType are
 * read in handleIntent.
 */
@Route(path = "/login/newLoginPage")
class LoginActivity : FigBaseActivity(), UserPrivacyStatus,
    UserPrivacyHelper.UserPrivacyDialogCallBack, ILoginActivity, OnLoginListener {

    companion object {
        private const val TAG = "LoginActivity"
    }

    private lateinit var binding: ActivityNewLoginBinding
    /**
     * Set on the close button and cleared again in onResume, so it only reflects a close that
     * happened since the last resume.
     */
    private var mCloseBtnClicked = false
    var mCurrentUserPrivacyStatus = false
    /**
     * Same lifecycle as mCloseBtnClicked: set in onBackPressed, cleared in onResume.
     */
    private var mOnBackPressed = false
    private var mReportType: String? = null

    /**
     * Created in initView; its listener refreshes the account on both cancel and timeout, and only
     * the toast differs.
     */
    private var mTimeOutProgressDialogProxy: TimeOutProgressDialogProxy? = null

    /**
     * Resolved once at construction; used for state binding, clearing state in finish and release
     * in onDestroy.
     */
    private val mLoginModule: ILoginModule =
        ServiceCenter.getService(ILoginComponent::class.java).loginModule

    /**用户隐私协议状态**/
    private val mUserSecretStatus = arrayListOf<UserPrivacyStatus>()

    /**
     * True only while the bound state is Logining; other states, failures, non-empty verify
     * events, success and finish all set it back to false.
     */
    var mIsLoading by Delegates.observable(false) { _, _, newValue ->
        if (!isFinishing && !isDestroyed) {
        }
    }

    /**
     * Written by handleIntent and showFragment; the tab listeners compare against it to skip
     * reloading the page already shown.
     */
    private var mCurrentTag: LoginPageEnum = LoginPageEnum.MOBILE_INPUT

    private fun bindLoginState() {
        // The LoggedIn branch closes the activity with RESULT_OK just as onLoginSuccess does, so
        // either path can end the screen.
        mLoginModule.bindLoginState(this, object : ViewBinder<LoginActivity, EventLogin.LoginState>() {
            override fun bindView(viewHolder: LoginActivity?, vo: EventLogin.LoginState?): Boolean {
                KLog.info(TAG, "login state:$vo")
                when (vo) {
                    EventLogin.LoginState.Logining -> mIsLoading = true
                    EventLogin.LoginState.LoggedIn -> {
                        mIsLoading = false
                        setResult(RESULT_OK)
                        finish()
                    }
                    else -> mIsLoading = false
                }
                return true
            }
        })
    }

    private fun findCurrentLoginPage(): BaseLoginPages? {
        // The safe cast yields null for a missing or foreign fragment, which turns the forwarding
        // calls in the event handlers into no-ops.
        return fragmentManager.findFragmentById(R.id.mFragmentContainer) as? BaseLoginPages
    }

    private fun handleIntent(intent: Intent) : Boolean {
        // A missing extra reads as 0. Page 2 maps to PASSWORD_INPUT and 3 to MOBILE_BIND; every
        // other value, for example 5, maps to MOBILE_INPUT.
        val pageNum = intent.getIntExtra("intent_key_page_num", 0)
        mCurrentTag = when (pageNum) {
            2 -> LoginPageEnum.PASSWORD_INPUT
            3 -> LoginPageEnum.MOBILE_BIND
            else -> LoginPageEnum.MOBILE_INPUT
        }
        val reportType = intent.getStringExtra("reportType")
        // Any non-empty extra is kept as is; a null or empty one becomes "normal".
        mReportType = if (FP.isEmptyText(reportType)) "normal" else "$reportType"
        // True for any non-zero page number, even one that fell back to MOBILE_INPUT; the callers
        // here ignore the result.
        return pageNum != 0
    }

    private fun initLoginTabs() {
        // Tapping the tab that is already active does nothing, so the shown fragment and its input
        // survive.
        findViewById<View>(R.id.mLoginTabMobile).setOnClickListener {
            val next = LoginPageEnum.MOBILE_INPUT
            if (mCurrentTag != next) {
                showFragment(next)
            }
        }
        findViewById<View>(R.id.mLoginTabPassword).setOnClickListener {
            val next = LoginPageEnum.PASSWORD_INPUT
            if (mCurrentTag != next) {
                showFragment(next)
            }
        }
    }

    private fun initView() {
        mTimeOutProgressDialogProxy = TimeOutProgressDialogProxy(this,
            getString(R.string.logining), mListener = { isCancel ->
                if (isCancel) {
                    mLoginModule.refreshAccount()
                    ToastUtil.showResToast(R.string.login_cancel)
                } else {
                    mLoginModule.refreshAccount()
                    ToastUtil.showResToast(R.string.login_timeout)
                }
            })

        binding.closeButton.setOnClickListener {
            KLog.info(TAG, "CloseBtnClicked")
            mCloseBtnClicked = true
            finish()
        }

        // Visible only when DSArkValue.hasNoVersionCode() is true.
        binding.debugButton.setVisibility((if (DSArkValue.hasNoVersionCode()) View.VISIBLE else View.GONE))
        binding.debugButton.setOnClickListener {
            showFragment(LoginPageEnum.MOBILE_INPUT.next())
        }
        binding.wechatLoginButton.setOnClickListener { processLoginWeChatClick() }

        //根据关闭按钮的高度设置页面容器的上边距
        binding.closeButton.viewTreeObserver.addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener {
            // Padding is 10% of the screen's long side minus the close button's height, clamped at
            // zero. For example, a long side of 2000 and a height of 120 give 200 - 120 = 80 px.
            // The listener removes itself, so this runs only on the first draw, and returning true
            // lets that frame draw.
            override fun onPreDraw(): Boolean {
                val closeHeight = binding.closeButton.height
                val long = DSArkValue.screenLongSide
                var paddingTop = long * 0.1 - closeHeight
                KLog.debug(LoginActivity.TAG, "predraw:long side:$long close btn height:$closeHeight,padding top:$paddingTop")
                if (paddingTop > 0) {
                } else {
                    paddingTop = 0.0
                }
                binding.fragmentContainer.setPadding(0,paddingTop.toInt(),0,0)
                binding.closeButton.viewTreeObserver.removeOnPreDrawListener(this)

                return true
            }
        })
        // The agreement view reports toggles back through onPrivacyStatusChange.
        binding.loginAgreement.setUserPrivacyStatus(this)

        initLoginTabs()
    }

    private fun loadStep2() {
        KLog.info(TAG, "loadStep2")
        showFragment(LoginPageEnum.MOBILE_INPUT)
    }

    //处理微信登录点击事件
    private fun processLoginWeChatClick() {
        // The selected state of the page's mBtnLogin stands for acceptance. If the button isn't
        // selected, the privacy dialog opens and its callback retries this click. If the button
        // isn't found, the dialog is skipped and the network check runs next.
        val pages = binding.fragmentContainer.findViewById<TextView>(R.id.mBtnLogin)
        if (pages != null && !pages.isSelected) {
            UserPrivacyHelper.showPrivacyDialog(this, this, "wechat登录", "wechat登录") {
                processLoginWeChatClick()
            }
        } else if (!ArkUtils.isEnabled()) {
            ToastUtil.showToast(getString(R.string.no_network))
        } else {
            // Checks whether the WeChat app package is installed before starting login.
            if (SocialTool.isPackageInstalled(this, "com.tencent.mm")) {
                // The social SDK is set up on first use, as the share path does.
                SocialSdkHelper.ensureInitialized(this)
                // The outcome comes back through this activity's OnLoginListener methods,
                // onAuthWXSuccess or onAuthFail.
                WXSocialStrategy().login(this)
            } else {
                ToastUtil.showResMessage(R.string.no_install_weixin)
            }
        }
    }

    private fun updateLoginTabHeader(key: LoginPageEnum) {
        // The tab header is shown only for the two input pages. The active tab gets black bold
        // text and a black indicator; the other gets grey text and a transparent (0) indicator.
        val show = key == LoginPageEnum.MOBILE_INPUT || key == LoginPageEnum.PASSWORD_INPUT
        binding.loginTabHeader.root.setVisibility(if (show) View.VISIBLE else View.GONE)
        if (!show) return

        val isMobile = key == LoginPageEnum.MOBILE_INPUT

        val mobileText = findViewById<TextView>(R.id.mLoginTabMobileText)
        val passwordText = findViewById<TextView>(R.id.mLoginTabPasswordText)
        val mobileIndicator = findViewById<View>(R.id.mLoginTabMobileIndicator)
        val passwordIndicator = findViewById<View>(R.id.mLoginTabPasswordIndicator)

        mobileText.setTextColor(getColor(if (isMobile) R.color.black else R.color.color_999999))
        mobileText.paint.isFakeBoldText = isMobile
        passwordText.setTextColor(getColor(if (isMobile) R.color.color_999999 else R.color.black))
        passwordText.paint.isFakeBoldText = !isMobile
        mobileIndicator.setBackgroundColor(if (isMobile) getColor(R.color.black) else 0)
        passwordIndicator.setBackgroundColor(if (!isMobile) getColor(R.color.black) else 0)
    }

    /**
     * If no login completed, the module's login state is cleared. The exit animation is set after
     * super.finish so that it replaces the default close transition.
     */
    override fun finish() {
        mIsLoading = false
        if (!mLoginModule.isLogin()) {
            mLoginModule.clearLoginState()
        }
        super.finish()
        UIUtils.hideKeyboard(window.decorView)
        overridePendingTransition(0, R.anim.slide_out_bottom)
    }

    fun hideBottom() {
        binding.loginAgreement.setVisibility(View.GONE)
    }

    /**
     * Lets the current page handle results for requests it started.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        findCurrentLoginPage()?.onActivityResult(requestCode, resultCode, data)
    }

    override fun onAuthFail(errorType: OnLoginListener.LoginErrorType?, errorDetail: String?) {
        ToastUtil.showToast("微信授权失败")
    }

    override fun onAuthSuccess(
        accessToken: String?,
        openId: String?,
        unionId: String?,
        refreshToken: String?,
        expiration: String?
    ) {

    }

    override fun onAuthWXSuccess(code: String?) {
        // The WeChat auth code is passed to bindPhone2 along with this activity.
        mLoginModule.bindPhone2(this, code)
    }

    override fun onBackPressed() {
        super.onBackPressed()
        KLog.info(TAG, "onBackPressed")
        mOnBackPressed = true
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    fun onCheckRegisterResult(checkRegisterEvent: ILoginModel.CheckRegisterEvent) {
        // The toast appears only in the test environment.
        if (DSArkValue.isTestEnvironment()) {
            ToastUtil.showToast("onCheckRegisterResult:${checkRegisterEvent.canRegister()}")
        }
        if (binding.loginAgreement != null) {
            // The agreement is marked as accepted exactly when the account cannot register;
            // canRegister() == false gives accept == true.
            binding.loginAgreement.setAcceptUserSecret(!checkRegisterEvent.canRegister())
        }
    }

    /**
     * The order matters. The binding must exist before initView, and handleIntent must set
     * mCurrentTag before showFragment uses it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        KLog.info(TAG, "onCreate")
        overridePendingTransition(R.anim.slide_in_bottom, R.anim.not_change)
        binding = ActivityNewLoginBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setTranslucentStatus(true, true)
        initView()
        bindLoginState()
        ArkUtils.registerEventBus(this)
        handleIntent(intent)
        showFragment(mCurrentTag)
        ServiceCenter.getService(ILoginHelper::class.java)?.refresh()
    }

    override fun onDestroy() {
        super.onDestroy()
        KLog.info(TAG, "onDestroy")
        // Drops the registered privacy listeners, leaves the event bus and releases the module
        // binding made in bindLoginState.
        mUserSecretStatus.clear()
        ArkUtils.unregisterEventBus(this)
        mLoginModule.release(this)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // The current page gets the first chance at each key; if it returns true, the key is
        // consumed here.
        val pages = findCurrentLoginPage()
        if (pages != null && pages.onKeyDown(keyCode, event)) {
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    fun onLoginFail(loginFail: EventLogin.LoginFail) {
        mIsLoading = false
        // For this error code only the loading flag is reset and the page is not told.
        if (loginFail.errorCode == 60043) {
            return
        }
        val pages = findCurrentLoginPage()
        pages?.onLoginFail(loginFail)
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    fun onLoginSuccess(success: EventLogin.LoginSuccess) {
        // The SMS dialog is hidden before the page is notified and the activity finishes.
        SmsVerifyDialogManager.hide(this)
        val pages = findCurrentLoginPage()
        pages?.onLoginSuccess()
        mIsLoading = false
        setResult(RESULT_OK)
        finish()
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    fun onLoginVerify(verify: ILoginModel.LoginVerify) {
        // Verify events with no strategies are ignored completely, leaving mIsLoading as it was.
        if (verify.mStrategies.isEmpty()) {
            return
        }
        mIsLoading = false
        val pages = findCurrentLoginPage()
        pages?.onLoginVerify(verify)
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        if (intent == null) return
        // Replacing the stored intent matters because showFragment passes intent.extras to the new
        // fragment.
        setIntent(intent)
        handleIntent(intent)
        showFragment(mCurrentTag)
    }

    override fun onPause() {
        super.onPause()
        KLog.info(TAG, "onPause")
    }

    override fun onPrivacyStatusChange(select: Boolean) {
        // Stores the choice so that listeners registered later receive it, then pushes it to each
        // current listener.
        mCurrentUserPrivacyStatus = select
        mUserSecretStatus.forEach {
            it.onPrivacyStatusChange(select)
        }
    }

    override fun onResume() {
        super.onResume()
        KLog.info(TAG, "onResume")
        mOnBackPressed = false
        mCloseBtnClicked = false
    }

    override fun onStart() {
        super.onStart()
        KLog.info(TAG, "onStart")
    }

    override fun onStop() {
        super.onStop()
        KLog.info(TAG, "onStop")
    }

    /**
     * A new listener is told the current status at once. The list allows duplicates, so adding the
     * same listener twice means it is notified twice.
     */
    fun registerUserSecretStatus(userPrivacyStatus: UserPrivacyStatus) {
        mUserSecretStatus.add(userPrivacyStatus)
        userPrivacyStatus.onPrivacyStatusChange(mCurrentUserPrivacyStatus)
    }

    override fun setAcceptUserSecret(accept: Boolean) {
        binding.loginAgreement.setAcceptUserSecret(accept)
    }

    fun showBottom() {
        binding.loginAgreement.setVisibility(View.VISIBLE)
    }

    fun showFragment(key: LoginPageEnum) {
        KLog.info(TAG, "showFragment:${key.name}")
        mCurrentTag = key
        val tx = fragmentManager.beginTransaction()
        val tag = key.tag
        // A fresh fragment is built each time, from the class name in key.tag and with the
        // activity's current extras, so page state isn't carried over.
        val fragment = Fragment.instantiate(DSBaseApp.application, tag, intent.extras)
        tx.replace(binding.fragmentContainer.id, fragment, tag)
        // Allowing state loss keeps the commit from throwing when this runs after the state is
        // saved, for example from a late event.
        tx.commitAllowingStateLoss()

        updateLoginTabHeader(key)

        // Every branch hides the mobile privacy line and resets acceptance; the WeChat button is
        // shown only for the mobile and password pages.
        when (key) {

            LoginPageEnum.PASSWORD_INPUT -> {
                binding.loginAgreement.setMobilePrivacyVisibility(false)
                binding.wechatLoginButton.setVisibility(View.VISIBLE)
                // The reset runs 400 ms later on the main looper, so an acceptance set in between,
                // for example by onCheckRegisterResult, gets overwritten.
                KHandlerThread.postDelayedToMainLooper({
                    binding.loginAgreement.setAcceptUserSecret(false)
                }, 400L)
            }
            LoginPageEnum.MOBILE_INPUT -> {
                binding.loginAgreement.setMobilePrivacyVisibility(false)
                binding.wechatLoginButton.setVisibility(View.VISIBLE)
                KHandlerThread.postDelayedToMainLooper({
                    binding.loginAgreement.setAcceptUserSecret(false)
                }, 400L)
            }

            LoginPageEnum.MAIN_LOGIN -> {
                binding.loginAgreement.setMobilePrivacyVisibility(false)
                binding.wechatLoginButton.setVisibility(View.GONE)
                KHandlerThread.postDelayedToMainLooper({
                    binding.loginAgreement.setAcceptUserSecret(false)
                }, 400L)
            }

            LoginPageEnum.MOBILE_BIND -> {
                binding.loginAgreement.setMobilePrivacyVisibility(false)
                binding.wechatLoginButton.setVisibility(View.GONE)
                KHandlerThread.postDelayedToMainLooper({
                    binding.loginAgreement.setAcceptUserSecret(false)
                }, 400L)
            }

            LoginPageEnum.RESET_PASSWORD -> {
                binding.loginAgreement.setMobilePrivacyVisibility(false)
                binding.wechatLoginButton.setVisibility(View.GONE)
                KHandlerThread.postDelayedToMainLooper({
                    binding.loginAgreement.setAcceptUserSecret(false)
                }, 400L)
            }
        }

        refreshThirdLoginPageName()
    }

    fun unRegisterUserSecretStatus(userPrivacyStatus: UserPrivacyStatus) {
        // Removes one occurrence only, matching one registerUserSecretStatus call.
        mUserSecretStatus.remove(userPrivacyStatus)
    }

    private fun refreshThirdLoginPageName() {
    }
}
