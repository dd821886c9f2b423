/*
 * Runs the phone-number and password login page. Text watchers on the two fields keep the delete
 * button's visibility and the login button's enabled state in line with the input. A tap on login
 * must pass, in order, the privacy, debounce, network, loading and format checks before
 * ILoginModule.loginWithPhone is called. The login button's selected flag mirrors privacy
 * agreement, while its enabled flag tracks input validity. The host activity's mIsLoading flag is
 * set when a request starts and cleared in onLoginFail.
 */
package com.duowan.kkk.loginui.impl.pages

import android.graphics.Point
import android.os.Bundle
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import com.torletra.cloudgame.kotlinext.afterTextChange
import com.torletra.cloudgame.utils.ViewClickProxy
import com.duowan.ark.ArkUtils
import com.duowan.ark.util.KLog
import com.duowan.kkk.loginui.impl.R
import com.duowan.kkk.loginui.impl.activity.LoginPageEnum
import com.duowan.kkk.loginui.impl.databinding.FragmentPasswordInputBinding
import com.duowan.kkk.loginui.impl.util.DebouncingFilter
import com.duowan.kkk.loginui.impl.util.UserPrivacyHelper
import com.dornezo.biz.util.ToastUtil
import com.dornezo.kkk.base.login.api.ILoginComponent
import com.dornezo.kkk.base.login.api.ILoginModule
import com.dornezo.kkk.base.login.event.EventLogin
import com.teldevia.oak.componentkit.service.ServiceCenter

/**
 * 输入密码页面
 */
class PasswordInputPage : BaseLoginPages() {

    /**
     * Assigned in onCreateView, so reading it before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: FragmentPasswordInputBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentPasswordInputBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    override fun onLoginSuccess() {
        super.onLoginSuccess()
        // Disabling the button after a successful login blocks further taps on this page.
        binding.mBtnLogin.isEnabled = false
    }

    override fun onLoginFail(fail: EventLogin.LoginFail) {
        KLog.info(TAG, "onLoginFail")
        // Clearing the flag lets onLoginClicked pass its loading check again, so the user can
        // retry.
        mHostActivity?.mIsLoading = false
    }

    //初始化界面内容
    private fun initView() {
        //手机号码输入框内容变化
        binding.mEtMobileNumber.afterTextChange {
            // The delete button depends only on the number field, while the login button depends
            // on both fields.
            refreshDeleteBtn()
            refreshLoginBtn()
        }

        //密码内容变化
        binding.mEtPassword.afterTextChange {
            refreshLoginBtn()
        }

        //密码可见性
        bindPasswordVisibilityToggle(binding.mBtnPasswordVisible, binding.mEtPassword)
        binding.deleteButton.setOnClickListener {
            binding.mEtMobileNumber.setText("")
        }

        //登录按钮
        binding.mBtnLogin.apply {
            ViewClickProxy(
                this,
                false,
                object : ViewClickProxy.OnClickListener {
                    override fun onClick(
                        view: View,
                        downPoint: Point,
                        upPoint: Point
                    ) {
                        onLoginClicked()
                    }
                }
            )
        }

        //忘记密码
        binding.mBtnForgetPassword.apply {
            ViewClickProxy(
                this,
                false,
                object : ViewClickProxy.OnClickListener {
                    override fun onClick(
                        view: View,
                        downPoint: Point,
                        upPoint: Point
                    ) {
                        mHostActivity?.showFragment(LoginPageEnum.RESET_PASSWORD)
                    }
                }
            )
        }

        //隐私协议选中
        binding.mBtnLogin.apply {
            // The selected flag stands for privacy agreement, not for how the button looks. The !!
            // throws if no host activity is attached.
            isSelected = mHostActivity!!.mCurrentUserPrivacyStatus
        }
    }

    //亮/隐 密码
    private fun bindPasswordVisibilityToggle(toggleView: ImageView, passwordEt: EditText) {
        toggleView.setOnClickListener {
            // A selected toggle means the password is shown, so tapping it masks the password
            // again; tapping an unselected toggle shows plain text.
            if (it.isSelected) {
                passwordEt.transformationMethod = PasswordTransformationMethod.getInstance()
            } else {
                passwordEt.transformationMethod = HideReturnsTransformationMethod.getInstance()
            }
            it.isSelected = !it.isSelected
            // Puts the cursor back at the end of the password after the display mode switches.
            passwordEt.setSelection(passwordEt.text.length)
        }
    }

    //用户隐私协议更新
    override fun onPrivacyStatusChange(select: Boolean) {
        //云游戏上层UI统一控制按钮的使能
        binding.mBtnLogin.isSelected = select
        if (ServiceCenter.getService(ILoginComponent::class.java).isCloudGameApp()) {
            return
        }
        if (!select) {
            // With privacy unchecked, the button is forced on so that a tap can still reach
            // onLoginClicked and open the privacy dialog. Once privacy is checked, input validity
            // decides again.
            binding.mBtnLogin.isEnabled = true
        } else {
            refreshLoginBtn()
        }
    }

    //点击登录按钮
    private fun onLoginClicked() {

        if (!binding.mBtnLogin.isSelected) {
            // The dialog callback calls this method again, and it gets past this check only if the
            // selected flag has been set by then.
            UserPrivacyHelper.showPrivacyDialog(mHostActivity, mHostActivity, "账号密码登录", "password") {
                onLoginClicked()
            }
            return
        }

        //点击过滤，防抖动
        if (DebouncingFilter.isDebounced(500L)) {
            return
        }

        if (!ArkUtils.isEnabled()) {
            ToastUtil.showToast(getString(R.string.no_network))
            return
        }

        //过滤多次点击
        val hostActivity = mHostActivity ?: return
        if (hostActivity.mIsLoading) {
            return
        }

        //登录
        val mobileNumber = binding.mEtMobileNumber.text.toString().filterNot { it.isWhitespace() }
        val password = binding.mEtPassword.text.toString()
        if (mobileNumber.length != 11) {
            ToastUtil.showToastRes(R.string.mobile_number_error)
            return
        }
        val minLength = Companion.MIN_PASSWORD_LENGTH
        // refreshLoginBtn enables the button for any non-empty password, so passwords of 1 to 7
        // characters are rejected here with a hint.
        if (password.length < minLength) {
            ToastUtil.showToastRes(R.string.password_min_length_hint)
            return
        }

        // Set before the request so that repeat taps stop at the mIsLoading check until
        // onLoginFail clears it.
        hostActivity.mIsLoading = true
        // Hides any earlier error message before a new attempt.
        binding.errorInfoText.visibility = View.INVISIBLE
        KLog.info(TAG, "onLoginClicked, number:$mobileNumber")
        ServiceCenter.getService(ILoginModule::class.java).loginWithPhone(
            activity,
            mobileNumber,
            password
        )
    }

    //刷新输入框删除按钮
    private fun refreshDeleteBtn() {
        binding.deleteButton.visibility =
            if (binding.mEtMobileNumber.text.isEmpty()) View.GONE else View.VISIBLE
    }

    //刷新登录按钮
    private fun refreshLoginBtn() {
        val mobileNumber = binding.mEtMobileNumber.text.toString().filterNot { it.isWhitespace() }
        val password = binding.mEtPassword.text.toString()
        // For example, "123 4567 8901" with password "a" enables the button, while a 10-digit
        // number or an empty password leaves it disabled.
        binding.mBtnLogin.isEnabled =
            mobileNumber.length == 11 && password.isNotEmpty() //如果手机长度为11,密码不为空，即允许点击登录
    }

    companion object {
        private const val TAG = "PasswordInputPage"
        private const val MIN_PASSWORD_LENGTH = 8//密码最小长度
    }
}
