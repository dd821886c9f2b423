/*
 * Runs the page for resetting a password with a mobile number, an SMS code, a new password and its
 * confirmation. onCreateView inflates the binding and takes the verify button from it, and
 * onViewCreated then calls initView, so the lateinit binding exists before any listener touches
 * it. initView sets up text watchers that keep the submit button's enabled state current, the two
 * visibility toggles, the SMS failure handler and the click proxies. A submit is checked locally
 * and then sent through the IHttpRequest service, and its callback re-enables the button and
 * returns to the password-input page on errcode 0.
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
import com.torletra.applibrary.http.BaseRsp
import com.torletra.applibrary.http.IHttpRequest
import com.torletra.cloudgame.kotlinext.afterTextChange
import com.torletra.cloudgame.utils.ViewClickProxy
import com.duowan.ark.ArkUtils
import com.duowan.ark.util.KLog
import com.duowan.kkk.loginui.impl.R
import com.duowan.kkk.loginui.impl.activity.LoginPageEnum
import com.duowan.kkk.loginui.impl.databinding.FragmentResetPasswordBinding
import com.duowan.kkk.loginui.impl.util.DebouncingFilter
import com.duowan.kkk.loginui.impl.widget.SmsCodeEventReceiver
import com.duowan.kkk.loginui.impl.widget.VerifyCodeButton
import com.dornezo.biz.util.ToastUtil
import com.dornezo.kkk.base.login.event.EventLogin
import com.teldevia.oak.componentkit.service.ServiceCenter
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ResetPasswordPage : BaseLoginPages() {

    companion object {
        private const val TAG = "ResetPasswordPage"

        /**
         * Checked only on submit, because refreshSubmitBtn only needs a non-empty password: a
         * 5-character password enables the button but is then rejected with a toast.
         */
        private const val MIN_PASSWORD_LENGTH = 8
    }

    private lateinit var binding: FragmentResetPasswordBinding

    /**
     * Set from binding.verifyButton in onCreateView; the safe calls in initView do nothing while
     * it is null.
     */
    private var mBtnVerify: VerifyCodeButton? = null

    /**
     * A selected toggle means the plain text is showing: the first click finds isSelected false,
     * shows the text and marks the toggle selected, and the next click masks it again; the cursor
     * is then moved back to the end of the text.
     */
    private fun bindPasswordVisibilityToggle(toggleView: ImageView, passwordEt: EditText) {
        toggleView.setOnClickListener {
            if (it.isSelected) {
                passwordEt.transformationMethod = PasswordTransformationMethod.getInstance()
            } else {
                passwordEt.transformationMethod = HideReturnsTransformationMethod.getInstance()
            }
            it.isSelected = !it.isSelected
            passwordEt.setSelection(passwordEt.text.length)
        }
    }

    private fun initView() {
        // The verify button gets the text exactly as typed, so whitespace is not removed as it is
        // for the 11-character check.
        binding.mEtMobileNumber.afterTextChange {
            refreshSubmitBtn()
            mBtnVerify?.setCurrentMobileNumber(it.toString())
        }
        binding.mEtVerify.afterTextChange { refreshSubmitBtn() }
        binding.mEtPassword.afterTextChange { refreshSubmitBtn() }
        binding.mEtConfirmPassword.afterTextChange { refreshSubmitBtn() }

        bindPasswordVisibilityToggle(binding.mBtnPasswordVisible, binding.mEtPassword)
        bindPasswordVisibilityToggle(binding.mBtnConfirmPasswordVisible, binding.mEtConfirmPassword)

        // activity is asserted non-null here, which holds while initView runs from onViewCreated.
        mBtnVerify?.setSmsCodeReceiver(object : SmsCodeEventReceiver(activity!!) {
            override fun onRequestSmsFailed(event: EventLogin.SendSmsFail) {
                super.onRequestSmsFailed(event)
                // 获取验证码失败
                if (event.errorCode == 10030) {
                    return
                }

                if (event.message.isNullOrEmpty()) {
                    ToastUtil.showToastRes(R.string.get_verify_code_fail)
                } else {
                    ToastUtil.showToast(event.message)
                }
            }
        })

        ViewClickProxy(binding.mBtnSubmit, false, object : ViewClickProxy.OnClickListener {
            override fun onClick(view: View, downPoint: Point, upPoint: Point) {
                onSubmitClicked()
            }
        })

        ViewClickProxy(binding.mBtnBackToLogin, false, object : ViewClickProxy.OnClickListener {
            override fun onClick(view: View, downPoint: Point, upPoint: Point) {
                mHostActivity?.showFragment(LoginPageEnum.PASSWORD_INPUT)
            }
        })
    }

    private fun onSubmitClicked() {
        // A click that the 500 ms filter reports as debounced is dropped before any check or
        // request.
        if (DebouncingFilter.isDebounced(500L)) {
            return
        }
        if (!ArkUtils.isEnabled()) {
            ToastUtil.showToast(getString(R.string.no_network))
            return
        }
        // Whitespace is removed, so "138 1234 5678" becomes "13812345678" and passes the length
        // check of 11; only the length is checked, not the digits.
        val mobileNumber = binding.mEtMobileNumber.text.toString().filterNot { it.isWhitespace() }
        val verifyCode = binding.mEtVerify.text.toString()
        val password = binding.mEtPassword.text.toString()
        val confirmPassword = binding.mEtConfirmPassword.text.toString()

        // The verify code is not checked on submit; only refreshSubmitBtn requires it to be
        // non-empty.
        if (mobileNumber.length != 11) {
            ToastUtil.showToastRes(R.string.mobile_number_error)
            return
        }

        if (password.length < MIN_PASSWORD_LENGTH) {
            ToastUtil.showToastRes(R.string.password_min_length_hint)
            return
        }

        if (password != confirmPassword) {
            ToastUtil.showToastRes(R.string.password_not_match)
            return
        }

        // Blocks repeat submits while the request is in flight, and each callback turns the button
        // back on; editing a field also re-enables it through refreshSubmitBtn.
        binding.mBtnSubmit.isEnabled = false

        ServiceCenter.getService(IHttpRequest::class.java).setPassword(mobileNumber, verifyCode, password, object : Callback<BaseRsp> {
            override fun onFailure(call: Call<BaseRsp>, t: Throwable) {
                binding.mBtnSubmit.isEnabled = true
                KLog.error(TAG, "setPassword fail: ${t.message}")
                ToastUtil.showToastRes(R.string.network_error_retry_later)
            }

            override fun onResponse(call: Call<BaseRsp>, response: Response<BaseRsp>) {
                binding.mBtnSubmit.isEnabled = true
                val body = response.body()
                KLog.info(TAG, "setPassword response: $body")

                // A null body fails this test, finds a null errmsg and shows the generic retry
                // toast.
                if (body?.errcode == 0) {
                    ToastUtil.showToastRes(R.string.set_password_success, true)
                    mHostActivity?.showFragment(LoginPageEnum.PASSWORD_INPUT)
                    return
                }
                val msg = body?.errmsg
                if (msg == null) {
                    ToastUtil.showToastRes(R.string.network_error_retry_later)
                } else {
                    ToastUtil.showToast(msg)
                }
            }

        })
    }

    /**
     * Enables the button when the stripped number has exactly 11 characters and the other three
     * fields are non-empty; onSubmitClicked checks the password length and the match.
     */
    private fun refreshSubmitBtn() {
        val mobileNumber = binding.mEtMobileNumber.text.toString().filterNot { it.isWhitespace() }
        val verifyCode = binding.mEtVerify.text.toString()
        val password = binding.mEtPassword.text.toString()
        val confirmPassword = binding.mEtConfirmPassword.text.toString()
        binding.mBtnSubmit.isEnabled =
                mobileNumber.length == 11 && verifyCode.isNotEmpty() && password.isNotEmpty() && confirmPassword.isNotEmpty()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment returns the root view itself.
        binding = FragmentResetPasswordBinding.inflate(inflater, container, false)
        mBtnVerify = binding.verifyButton

        return binding.root
    }

    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    /**
     * Only logs; a login failure does not change this page.
     */
    override fun onLoginFail(fail: EventLogin.LoginFail) {
        KLog.info(TAG, "onLoginFail")
    }

    override fun onPrivacyStatusChange(select: Boolean) {
        KLog.info(TAG, "onPrivacyStatusChange $select")
    }
}
