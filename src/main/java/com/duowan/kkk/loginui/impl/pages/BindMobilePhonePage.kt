/*
 * Drives a fragment page that binds a mobile phone number by SMS code. The page moves through a
 * small state machine: in INIT the main button asks verifyButton to send an SMS, and a successful
 * send switches to VERIFY. In VERIFY the same button submits the number and code through
 * ILoginModule. The host activity's mIsLoading flag is shared by both taps and the SMS callbacks
 * and blocks a second submission. mBtnLogin.isSelected mirrors the privacy-consent status.
 * onCreateView must run before anything else because every method reads the lateinit binding.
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
import com.dornezo.biz.util.ToastUtil
import com.dornezo.kkk.base.login.api.ILoginComponent
import com.dornezo.kkk.base.login.api.ILoginModule
import com.dornezo.kkk.base.login.event.EventLogin
import com.dornezo.kkk.base.login.util.LoginRouter
import com.dornezo.kkk.base.login.util.LoginRouterConst
import com.dornezo.mtp.utils.FP
import com.teldevia.oak.componentkit.service.ServiceCenter
import kotlin.properties.Delegates

/**
 * @description: 登录绑定手机号码的界面
 */

internal class BindMobilePhonePage : BaseLoginPages() {

    companion object {

        /**
         * ERROR is set only on UdbAuthFail. refreshLoginBtn treats it like INIT outside the
         * cloud-game app, where only the number is needed. Inside the cloud-game app it is treated
         * like VERIFY, where both number and code are needed.
         */
        enum class MobilePageState {
            INIT,
            VERIFY,
            ERROR
        }

        private const val TAG = "BindMobilePhonePage"
    }


    private lateinit var binding: FragmentMobileInputBinding

    /**
     * Delegates.observable calls the logger on every assignment, including when the value does not
     * change, such as INIT to INIT on each keystroke.
     */
    private var mCurrentState: MobilePageState by Delegates.observable(MobilePageState.INIT) { _, old, new ->
        KLog.info(TAG, "change state from ${old.name} to ${new.name}")
    }


    private var mVerifyCode = ""
    /**
     * onActivityResult rewrites this with leading zeros, so a picked "852" becomes "00852" and
     * "86" becomes "086", which matches the default.
     */
    private var mAreaCode = "086"

    /**
     * Runs on every edit of the number field, so editing the number after a code was sent drops
     * the page back to number entry. It also clears the code field and the error text.
     */
    private fun changeStateToInit() {
        mCurrentState = MobilePageState.INIT
        binding.verifyButton?.setCurrentState(true)
        binding.mBtnLogin.setText(R.string.hint_get_mobile_verify_number)
        ViewClickProxy(binding.mBtnLogin, false, object : ViewClickProxy.OnClickListener {
            override fun onClick(view: View, downPoint: Point, upPoint: Point) {
                processBtnLoginClick()
            }
        })

        binding.verifyContainer.visibility = View.GONE
        binding.mEtVerify.setText("")
        binding.errorInfoText.setText("")

        refreshLoginBtn()
    }

    /**
     * Reached only from onRequestSmsSuccess, once the SMS has been sent.
     */
    private fun changeStateToVerify() {
        mCurrentState = MobilePageState.VERIFY
        // processBtnLoginClick set the loading flag before the SMS request. Without this reset,
        // onLoginClicked would stop at its loading guard and the code could never be submitted.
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

    /**
     * Runs its guards in this order: privacy consent, a 500 ms debounce, network, loading flag.
     * The privacy dialog's callback calls this method again, so the later guards still apply after
     * consent is given.
     */
    private fun onLoginClicked() {
        if (!binding.mBtnLogin.isSelected) {
            UserPrivacyHelper.showPrivacyDialog(mHostActivity, mHostActivity, "验证码验证登录", "phone") {
                onLoginClicked()
            }
            return
        }

        if (DebouncingFilter.isDebounced(500L)) {
            return
        }

        if (!ArkUtils.isEnabled()) {
            ToastUtil.showToast(getString(R.string.no_network))
            return
        }

        // A null host activity also counts as loading, because null != false is true.
        if (mHostActivity?.mIsLoading != false) {
            KLog.info(TAG, "onLoginClicked not work because is loading")
            return
        }

        mHostActivity?.mIsLoading = true

        // Whitespace is removed, so "138 0000 1111" is sent as "13800001111".
        val mobileNumber = binding.mEtMobileNumber.text.toString().filterNot { it.isWhitespace() }
        mVerifyCode = binding.mEtVerify.text.toString()

        KLog.info(TAG, "onLoginClicked,number:+$mAreaCode $mobileNumber")

        binding.errorInfoText.visibility = View.INVISIBLE

        // loginWith mobile number
        ServiceCenter.getService(ILoginModule::class.java).loginWithAccount(activity, mobileNumber, mVerifyCode)
    }


    /**
     * Handles the INIT-state tap. Unlike onLoginClicked it has no debounce or loading check. The
     * loading flag it sets is cleared by the SMS callbacks registered in onViewCreated.
     */
    private fun processBtnLoginClick() {

        if (!binding.mBtnLogin.isSelected) {
            UserPrivacyHelper.showPrivacyDialog(mHostActivity, mHostActivity, "验证码验证登录", "phone") {
                processBtnLoginClick()
            }
            return
        }

        if (!ArkUtils.isEnabled()) {
            ToastUtil.showToast(getString(R.string.no_network))
            return
        }

        mHostActivity?.mIsLoading = true

        binding.verifyButton?.requestSmsVerifyCode()
    }

    private fun refreshDeleteBtn() {
        val text = binding.mEtMobileNumber.text
        if (text.isEmpty()) {
            binding.deleteButton.visibility = View.GONE
        } else {
            binding.deleteButton.visibility = View.VISIBLE
        }
    }


    /**
     * Outside the cloud-game app, a button without privacy consent stays enabled so that a tap can
     * reach the privacy dialog. The `!!` throws if the host activity is null.
     */
    private fun refreshLoginBtn() {
        val text = binding.mEtMobileNumber.text
        val verifyText = binding.mEtVerify.text

        //是否是云游戏form渠道登录
        val isCGAppFormChannel = ServiceCenter.getService(ILoginComponent::class.java).isCloudGameApp()

        if (isCGAppFormChannel) {
            //刷新按钮
            if (mCurrentState == MobilePageState.INIT) {
                binding.mBtnLogin.isEnabled = text.isNotEmpty()
            } else {
                binding.mBtnLogin.isEnabled = text.isNotEmpty() && verifyText.isNotEmpty()
            }
        } else {
            if (!mHostActivity!!.mCurrentUserPrivacyStatus) {
                binding.mBtnLogin.isEnabled = true
            } else if (mCurrentState == MobilePageState.VERIFY) {
                //刷新按钮
                binding.mBtnLogin.isEnabled = text.isNotEmpty() && verifyText.isNotEmpty()
            } else {
                //输入注册手机号
                binding.mBtnLogin.isEnabled = text.isNotEmpty()
            }
        }
    }


    /**
     * An empty message hides the error text but leaves the old text in place.
     */
    private fun showErrorInfo(errorInfo: String) {
        if (errorInfo.isEmpty()) {
            binding.errorInfoText.visibility = View.INVISIBLE
        } else {
            binding.errorInfoText.visibility = View.VISIBLE
            binding.errorInfoText.text = errorInfo
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        KLog.info(TAG, "onActivityResult,request code:$requestCode")

        // A missing code or area text ends the method early and keeps the previous area code.
        if (requestCode == 1001 && resultCode == Activity.RESULT_OK) {
            val code = data?.getStringExtra("intent_key_area_code")
            val text = data?.getStringExtra("intent_key_area_text")

            if (FP.isEmptyText(code) || FP.isEmptyText(text)) {
                return
            }

            mAreaCode = code ?: ""
            if (mAreaCode == "86") {
                mAreaCode = "0$mAreaCode"
            } else {
                mAreaCode = "00$mAreaCode"
            }

            // The raw code is shown, without the added zeros, for example "+852".
            binding.areaText.text = "+$code"

            // update current number
            binding.verifyButton?.setCurrentMobileNumber(binding.mEtMobileNumber.text.toString())
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // Every other method that touches binding depends on this assignment having happened
        // first.
        binding = FragmentMobileInputBinding.inflate(inflater, container, false)

        // Reuses the mobile-input layout and turns on its title and tip for binding.
        binding.titleText.visibility = View.VISIBLE
        binding.titleText.text = "绑定手机"
        binding.tipText.visibility = View.VISIBLE

        return binding.root
    }

    /**
     * Enters the same guarded path as the login button, so the privacy, debounce, network and
     * loading checks all apply.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    fun onLoginSuccess(success: MobileLoginVerifyFinish) {
        onLoginClicked()
    }

    override fun onLoginFail(fail: EventLogin.LoginFail) {
        KLog.info(TAG, "onLoginFail")
        // Other failure reasons leave the state and the loading flag unchanged. This path clears
        // the code field so a new code can be typed.
        if (fail.reason == EventLogin.LoginFail.Reason.UdbAuthFail) {
            mCurrentState = MobilePageState.ERROR
            mHostActivity?.mIsLoading = false

            val info = fail.description
            showErrorInfo(info)
            binding.mEtVerify.setText("")
        }
    }

    override fun onLoginSuccess() {
        super.onLoginSuccess()
        // Disables the button so it cannot submit again once login has succeeded.
        binding.mBtnLogin.isEnabled = false
    }

    override fun onPrivacyStatusChange(select: Boolean) {
        // Privacy changes can arrive before onCreateView, when binding is still uninitialised.
        if (!::binding.isInitialized || binding.mBtnLogin == null || binding.mEtMobileNumber == null || binding.mEtVerify == null) {
            return
        }
        // Outside the cloud-game app this repeats refreshLoginBtn's rules using the new consent
        // value. Inside it, only the selected state changes.
        binding.mBtnLogin.isSelected = select
        val isCGAppFormChannel = ServiceCenter.getService(ILoginComponent::class.java).isCloudGameApp()
        if (!isCGAppFormChannel) {
            if (!select) {
                binding.mBtnLogin.isEnabled = true
            } else {
                val text = binding.mEtMobileNumber.text
                val verifyText = binding.mEtVerify.text
                if (mCurrentState == MobilePageState.VERIFY) {
                    binding.mBtnLogin.isEnabled = text.isNotEmpty() && verifyText.isNotEmpty()
                } else {
                    //输入注册手机号
                    binding.mBtnLogin.isEnabled = text.isNotEmpty()
                }
            }
        }
    }

    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initNormalView()

        ViewClickProxy(binding.mEtMobileNumber, false, object : ViewClickProxy.OnClickListener {
            override fun onClick(view: View, downPoint: Point, upPoint: Point) {

            }
        })
        // Each change resets the page to INIT, clears the loading flag and gives verifyButton the
        // new number. changeStateToInit also calls refreshLoginBtn, so the button is refreshed in
        // both app modes.
        binding.mEtMobileNumber.afterTextChange {
            //是否是云游戏form渠道登录
            val isCGAppFormChannel = ServiceCenter.getService(ILoginComponent::class.java).isCloudGameApp()
            if (isCGAppFormChannel) {
                //刷新按钮
                refreshLoginBtn()
            }

            refreshDeleteBtn()
            changeStateToInit()

            mHostActivity?.mIsLoading = false

            binding.verifyButton?.setCurrentMobileNumber(it.toString())
        }

        binding.mEtVerify.afterTextChange {
            refreshLoginBtn()
        }

        // The `!!` throws if the fragment is not attached.
        binding.verifyButton?.setSmsCodeReceiver(object : SmsCodeEventReceiver(activity!!) {

            override fun onRequestClicked() {
                super.onRequestClicked()
            }

            override fun onRequestSmsFailed(event: EventLogin.SendSmsFail) {
                super.onRequestSmsFailed(event)

                // For any code other than 10030, shows the server message or a fallback, returns
                // to INIT and releases the loading flag. For 10030 only the superclass handling
                // runs.
                if (event.errorCode != 10030) {
                    if (!FP.isEmptyText(event.message)) {
                        ToastUtil.showToast(event.message)
                    } else {
                        ToastUtil.showToastRes(R.string.get_verify_code_fail)
                    }
                    changeStateToInit()
                    mHostActivity?.mIsLoading = false
                }
            }

            override fun onRequestSmsNeedVerify(verify: EventLogin.SendSmsVerify) {
                // Releases the loading flag before the superclass handles the extra verification
                // step.
                mHostActivity?.mIsLoading = false
                super.onRequestSmsNeedVerify(verify)
            }

            override fun onRequestSmsSuccess() {
                super.onRequestSmsSuccess()
                changeStateToVerify()
            }
        })

        // Sets up the starting INIT state after the listeners are attached, then syncs the
        // button's selected state with the host's privacy status.
        changeStateToInit()
        //按钮选中状态与隐私协议勾选状态同步
        binding.mBtnLogin?.isSelected = mHostActivity!!.mCurrentUserPrivacyStatus
    }
}
