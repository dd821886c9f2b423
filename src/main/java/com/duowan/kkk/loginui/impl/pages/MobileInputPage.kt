/*
 * Drives a two-step phone-number login: in the INIT state the main button asks the verify-code
 * button to send an SMS, and in the VERIFY state it submits the number and code through
 * ILoginModule. The SMS receiver callbacks move the page between states: success goes to VERIFY,
 * and most failures return to INIT. Any edit of the phone number also resets the page to INIT. The
 * login button's selected flag stands for privacy consent, and the host activity's mIsLoading acts
 * as a shared busy flag that these handlers set and clear. Which inputs enable the button depends
 * on whether the app is the cloud-game app.
 */
package com.duowan.kkk.loginui.impl.pages

import android.app.Activity
import android.content.Intent
import android.graphics.Point
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.alibaba.android.arouter.launcher.ARouter
import com.torletra.cloudgame.kotlinext.afterTextChange
import com.torletra.cloudgame.utils.ViewClickProxy
import com.torletra.event.Subscribe
import com.torletra.event.ThreadMode
import com.duowan.ark.ArkUtils
import com.duowan.ark.ui.utils.UIUtils
import com.duowan.ark.util.KLog
import com.duowan.kkk.loginui.impl.R
import com.duowan.kkk.loginui.impl.databinding.FragmentMobileInputBinding
import com.duowan.kkk.loginui.impl.util.DebouncingFilter
import com.duowan.kkk.loginui.impl.util.UserPrivacyHelper
import com.duowan.kkk.loginui.impl.widget.SmsCodeEventReceiver
import com.duowan.kkk.loginui.impl.widget.VerifyCodeButton
import com.dornezo.biz.util.ToastUtil
import com.dornezo.kkk.base.login.api.ILoginComponent
import com.dornezo.kkk.base.login.api.ILoginModule
import com.dornezo.kkk.base.login.event.EventLogin
import com.dornezo.kkk.base.login.util.LoginRouter
import com.dornezo.kkk.base.login.util.LoginRouterConst
import com.dornezo.mtp.utils.FP
import com.teldevia.oak.componentkit.service.ServiceCenter
import kotlin.properties.Delegates

class MobileInputPage : BaseLoginPages() {

    private var mBtnVerify: VerifyCodeButton? = null
    /**
     * Holds INIT, VERIFY or ERROR and logs every transition; refreshLoginBtn and
     * onPrivacyStatusChange read it to decide which inputs must be filled.
     */
    private var mCurrentState: MobilePageState by Delegates.observable(MobilePageState.INIT) { _, oldValue, newValue ->
        KLog.info(TAG, "change state from ${oldValue.name} to ${newValue.name}")
    }
    private var mVerifyCode = ""
    /**
     * Kept with leading zeros: "86" is stored as "086", and any other picked code gets "00" in
     * front.
     */
    private var mAreaCode = "086"

    private lateinit var binding: FragmentMobileInputBinding

    /**
     * Clears the entered code and any error text, hides the code row and points the main button's
     * clicks at the SMS request.
     */
    fun changeStateToInit() {
        mCurrentState = MobilePageState.INIT

        mBtnVerify?.setCurrentState(true)

        binding.mBtnLogin.setText(R.string.hint_get_mobile_verify_number)
        ViewClickProxy(binding.mBtnLogin, false, object : ViewClickProxy.OnClickListener {
            override fun onClick(view: View, downPoint: Point, upPoint: Point) {
                processBtnLoginClick()
            }
        })
        binding.verifyContainer.visibility = View.GONE
        binding.mEtVerify.setText("")
        binding.errorInfoText.text = ""

        refreshLoginBtn()
    }

    /**
     * Clears the busy flag, shows the code row with focus and the soft keyboard, and sends the
     * main button's clicks to onLoginClicked.
     */
    fun changeStateToVerify() {
        mCurrentState = MobilePageState.VERIFY
        mHostActivity?.mIsLoading = false
        binding.errorInfoText.visibility = View.INVISIBLE
        binding.verifyContainer.visibility = View.VISIBLE
        binding.mEtVerify.requestFocus()
        ViewClickProxy(binding.mEtVerify, false, object : ViewClickProxy.OnClickListener {
            override fun onClick(view: View, downPoint: Point, upPoint: Point) {
            }
        })
        UIUtils.showSoftInput(binding.mEtVerify)
        binding.mBtnLogin.setText(R.string.login)
        ViewClickProxy(binding.mBtnLogin, false, object : ViewClickProxy.OnClickListener {
            override fun onClick(view: View, downPoint: Point, upPoint: Point) {
                onLoginClicked()
            }
        })
        refreshLoginBtn()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentMobileInputBinding.inflate(inflater, container, false)
        val view = binding.root
        // mBtnVerify is looked up by id, not taken from the binding.
        mBtnVerify = view.findViewById(R.id.mBtnVerify)
        return view
    }

    private fun initNormalView() {
        ViewClickProxy(binding.mBtnSmsNotReceive, false, object : ViewClickProxy.OnClickListener {
            override fun onClick(view: View, downPoint: Point, upPoint: Point) {
                LoginRouter.toSmsNotReceivePage(activity)
            }
        })

        binding.deleteButton.setOnClickListener {
            binding.mEtMobileNumber.setText("")
        }
        // The area picker answers REQUEST_CODE with its code, which onActivityResult shows.
        binding.mAreaContainer.setOnClickListener {
            ARouter.getInstance().build(LoginRouterConst.AREA_PICK.AREA_PICK_URL).navigation(activity, LoginRouterConst.AREA_PICK.REQUEST_CODE)
        }

    }

    private fun onLoginClicked() {
        // Without consent, the click only opens the privacy dialog; its callback calls
        // onLoginClicked again, so every later check runs anew.
        if (!binding.mBtnLogin.isSelected) {
            UserPrivacyHelper.showPrivacyDialog(mHostActivity, mHostActivity, "验证码验证登录", "phone") {
                onLoginClicked()
            }
            return
        }
        // 防抖动
        if (DebouncingFilter.isDebounced(500)) {
            return
        }

        if (!ArkUtils.isEnabled()) {// 无网络
            ToastUtil.showToast(getString(R.string.no_network))
            return
        }

        if (mHostActivity == null || mHostActivity!!.mIsLoading) {
            KLog.info(TAG, "onLoginClicked not work because is loading")
            return
        }
        // The busy flag is set before the request. In the code shown, it is cleared by a
        // UdbAuthFail, a state change or a phone-number edit.
        mHostActivity?.mIsLoading = true
        // All whitespace is stripped, so "138 0013 8000" is sent as "13800138000"; the area code
        // only appears in the log.
        val phoneNumberText = binding.mEtMobileNumber.text.toString().filterNot { it.isWhitespace() }
        mVerifyCode = binding.mEtVerify.text.toString()
        KLog.info(TAG, "onLoginClicked,number:+$mAreaCode $phoneNumberText")
        binding.errorInfoText.visibility = View.INVISIBLE
        ServiceCenter.getService(ILoginModule::class.java).loginByThirdParty(activity, phoneNumberText, mVerifyCode)
    }

    /**
     * Has the same consent and network checks as onLoginClicked, but no debounce or busy check; a
     * successful send leads through the SMS receiver to changeStateToVerify.
     */
    private fun processBtnLoginClick() {
        if (!binding.mBtnLogin.isSelected) {
            UserPrivacyHelper.showPrivacyDialog(mHostActivity, mHostActivity, "验证码验证登录", "phone") {
                processBtnLoginClick()
            }
        } else if (!ArkUtils.isEnabled()) {// 无网络
            ToastUtil.showToast(getString(R.string.no_network))
        } else {
            mHostActivity?.mIsLoading = true
            mBtnVerify?.requestSmsVerifyCode()
        }
    }

    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initNormalView()

        ViewClickProxy(binding.mEtMobileNumber, false, object : ViewClickProxy.OnClickListener {
            override fun onClick(view: View, downPoint: Point, upPoint: Point) {
            }
        })

        // Every phone edit resets the page to INIT and clears the busy flag, so a code sent for an
        // older number can't be submitted with the new one.
        binding.mEtMobileNumber.afterTextChange {
            if (ServiceCenter.getService(ILoginComponent::class.java).isCloudGameApp()){
                refreshLoginBtn()
            }

            refreshDeleteBtn()
            changeStateToInit()
            mHostActivity?.mIsLoading = false
            // The verify-code button is given the current number on each edit.
            mBtnVerify?.setCurrentMobileNumber(it.toString())
        }

        binding.mEtVerify.afterTextChange {
            refreshLoginBtn()
        }

        mBtnVerify?.setSmsCodeReceiver(object :
            SmsCodeEventReceiver(activity!!) {
            override fun onRequestClicked() {
                super.onRequestClicked()
            }

            override fun onRequestSmsSuccess() {
                super.onRequestSmsSuccess()
                changeStateToVerify()
            }

            override fun onRequestSmsFailed(event: EventLogin.SendSmsFail) {
                super.onRequestSmsFailed(event)
                // For code 10030, only the base handler runs, so the state and busy flag stay as
                // they are.
                if (event.errorCode != 10030) {
                    //只有其他情况才提示
                    if (FP.isEmptyText(event.message)) {
                        ToastUtil.showToastRes(R.string.get_verify_code_fail)
                    } else {
                        ToastUtil.showToast(event.message)
                    }
                    changeStateToInit()
                    mHostActivity?.mIsLoading = false
                }
            }

            override fun onRequestSmsNeedVerify(verify: EventLogin.SendSmsVerify) {
                // The busy flag is cleared before the base handler runs.
                mHostActivity?.mIsLoading = false
                super.onRequestSmsNeedVerify(verify)
            }
        })

        changeStateToInit()

        // Takes the consent state from the host activity; mHostActivity must be non-null here.
        binding.mBtnLogin?.isSelected = mHostActivity!!.mCurrentUserPrivacyStatus
    }

    override fun onLoginSuccess() {
        super.onLoginSuccess()
        // Disabling the button blocks a second submit once login has succeeded.
        binding.mBtnLogin.isEnabled = false
    }

    override fun onLoginFail(fail: EventLogin.LoginFail) {
        KLog.info(TAG, "onLoginFail")
        // Only UdbAuthFail is handled; other reasons leave the page unchanged.
        if (fail.reason == EventLogin.LoginFail.Reason.UdbAuthFail) {
            mCurrentState = MobilePageState.ERROR
            mHostActivity?.mIsLoading = false
            val failInfo = fail.description
            showErrorInfo(failInfo)
            // Clearing the code fires its change listener, which re-runs refreshLoginBtn in the
            // ERROR state.
            binding.mEtVerify.setText("")
        }
    }

    private fun showErrorInfo(failInfo: String) {
        // An empty description hides the error line instead of showing a blank.
        if (failInfo.isEmpty()) {
            binding.errorInfoText.visibility = View.INVISIBLE
        } else {
            binding.errorInfoText.visibility = View.VISIBLE
            binding.errorInfoText.text = failInfo
        }
    }

    private fun refreshDeleteBtn() {
        val content = binding.mEtMobileNumber.text
        if (content.isEmpty()) {
            binding.deleteButton.visibility = View.GONE
        } else {
            binding.deleteButton.visibility = View.VISIBLE
        }
    }

    /**
     * The two branches treat ERROR differently. In the cloud-game app, only INIT needs just the
     * number, so ERROR needs both fields. Otherwise, only VERIFY needs both fields. For example,
     * with "138…" entered and an empty code in ERROR, the button is disabled in the cloud-game app
     * and enabled otherwise.
     */
    private fun refreshLoginBtn() {
        val content = binding.mEtMobileNumber.text
        val verifyCodeContent = binding.mEtVerify.text
        if (ServiceCenter.getService(ILoginComponent::class.java).isCloudGameApp()){
            // 云游
            if (mCurrentState == MobilePageState.INIT) {
                binding.mBtnLogin.isEnabled = content.isNotEmpty()
            } else {
                binding.mBtnLogin.isEnabled = content.isNotEmpty() && verifyCodeContent.isNotEmpty()
            }
        } else {
            //回国服 手机号登录，
            //同意政策的情况下，验证码+手机号 需要全部输入，按钮限灰效果拉满。
            //直接点击验证码登录
            val activity = mHostActivity!!
            if (!activity.mCurrentUserPrivacyStatus){
                // Left enabled without consent so that a click can still reach the privacy dialog.
                binding.mBtnLogin.isEnabled = true
            } else {
                if (mCurrentState == MobilePageState.VERIFY) {
                    binding.mBtnLogin.isEnabled = content.isNotEmpty() && verifyCodeContent.isNotEmpty()
                } else {
                    binding.mBtnLogin.isEnabled = content.isNotEmpty()
                }
            }
        }
    }



    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        KLog.info(TAG, "onActivityResult,request code:$requestCode")
        // Only an OK result for request 1001 that carries both an area code and its display text
        // is applied; anything else leaves the area unchanged.
        if (requestCode == 1001 && resultCode == Activity.RESULT_OK) {
            val code = data?.getStringExtra("intent_key_area_code")
            val areaText = data?.getStringExtra("intent_key_area_text")
            if (FP.isEmptyText(code) || FP.isEmptyText(areaText)) {
                return
            }
            mAreaCode = code ?: ""
            // For example, "86" becomes "086" and "1" becomes "001", while the label shows "+86"
            // or "+1".
            mAreaCode = if (mAreaCode == "86") {
                "0$mAreaCode"
            } else {
                "00$mAreaCode"
            }
            binding.areaText.text = "+${code}"
            // Passes the number again so the verify-code button gets it after the area changes.
            mBtnVerify?.setCurrentMobileNumber(binding.mEtMobileNumber.text.toString())
        }
    }

    override fun onPrivacyStatusChange(select: Boolean) {
        binding.mBtnLogin?.let { it ->
            binding.mEtMobileNumber?.let { phoneInput ->
                binding.mEtVerify?.let { verifyCode ->
                    binding.mBtnLogin.isSelected = select
                    // Repeats the non-cloud rule of refreshLoginBtn with the new consent value; in
                    // the cloud-game app, only the selected flag changes.
                    if (!ServiceCenter.getService(ILoginComponent::class.java).isCloudGameApp()){
                        if (!select){
                            binding.mBtnLogin.isEnabled = true
                        } else {
                            val content = phoneInput.text
                            val verifyCodeContent = verifyCode.text
                            if (mCurrentState == MobilePageState.VERIFY) {
                                binding.mBtnLogin.isEnabled = content.isNotEmpty() && verifyCodeContent.isNotEmpty()
                            } else {
                                binding.mBtnLogin.isEnabled = content.isNotEmpty()
                            }
                        }
                    }
                }
            }
        }

    }

    /**
     * Continues the login once the mobile verification has finished.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    fun onLoginSuccess(success: MobileLoginVerifyFinish) {
        // Runs the whole check chain again, so nothing is sent while mIsLoading is still true or
        // consent is missing.
        onLoginClicked()
    }

    companion object {
        private const val TAG = "MobileInputPage"

        enum class MobilePageState {
            INIT, VERIFY, ERROR
        }
    }
}
