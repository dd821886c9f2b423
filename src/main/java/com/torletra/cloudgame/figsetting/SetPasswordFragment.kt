/*
 * Lets the user set an account password using an SMS code sent to the account's phone number. When
 * the view is created, the fragment hides the activity's settings page, wires up the views and
 * loads the phone number into realPhoneNumber. Both requestSmsCode and submitSetPassword refuse to
 * run until that number is 11 digits. A successful SMS request starts a 60-second countdown that
 * keeps the send button disabled. A successful submit pops the back stack, and onDestroyView
 * cancels the timer and shows the settings page again.
 */
package com.torletra.cloudgame.figsetting

import android.os.Bundle
import android.os.CountDownTimer
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.torletra.applibrary.http.BaseRsp
import com.torletra.applibrary.http.IHttpRequest
import com.torletra.applibrary.http.entity.AccountSimpleRsp
import com.duowan.ark.util.KLog
import com.dornezo.biz.util.ToastUtil
import com.dornezo.biz.wup.WupHelper
import com.teldevia.oak.componentkit.service.ServiceCenter
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * 设置密码页面。
 * 布局: [fragment_set_password.xml]
 */
class SetPasswordFragment : Fragment() {

    private lateinit var phoneTv: TextView
    private lateinit var smsEt: EditText
    private lateinit var smsButton: TextView
    private lateinit var newPasswordEt: EditText
    private lateinit var confirmPasswordEt: EditText
    private lateinit var confirmBtn: TextView

    /**
     * Kept as a field so startCountDown can cancel an earlier timer and onDestroyView can stop
     * ticks that would otherwise write to smsButton after its view is gone.
     */
    private var countDownTimer: CountDownTimer? = null
    /** 从接口获取的真实手机号，用于发送验证码和提交密码 */
    private var realPhoneNumber: String = ""

    /**
     * The view's selected state records whether the password is shown as plain text. A click while
     * selected masks the text again, and a click while unselected reveals it.
     */
    private fun bindPasswordVisibilityToggle(toggleView: ImageView, passwordEt: EditText) {
        toggleView.setOnClickListener { v ->
            if (v.isSelected) {
                passwordEt.transformationMethod = PasswordTransformationMethod.getInstance()
            } else {
                passwordEt.transformationMethod = HideReturnsTransformationMethod.getInstance()
            }
            v.isSelected = !v.isSelected
            // Puts the cursor back at the end of the text after the transformation method changes.
            passwordEt.setSelection(passwordEt.text.length)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = inflater.inflate(R.layout.fragment_set_password, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Hidden while this page is shown; onDestroyView makes it visible again, so the two calls
        // must stay paired.
        activity?.findViewById<View>(R.id.fig_setting_page)?.visibility = View.GONE
        phoneTv = view.findViewById(R.id.fig_set_password_phone_tv)
        smsEt = view.findViewById(R.id.fig_set_password_sms_et)
        smsButton = view.findViewById(R.id.fig_set_password_sms_tv)
        newPasswordEt = view.findViewById(R.id.fig_set_password_new_et)
        confirmPasswordEt = view.findViewById(R.id.fig_set_password_confirm_et)
        confirmBtn = view.findViewById(R.id.fig_set_password_confirm_tv)

        view.findViewById<View>(R.id.fig_set_password_back).setOnClickListener {
            activity?.supportFragmentManager?.popBackStack()
        }
        smsButton.setOnClickListener { requestSmsCode() }
        confirmBtn.setOnClickListener { submitSetPassword() }

        val visiblePwNewIv = view.findViewById<ImageView>(R.id.fig_set_password_new_visible_iv)
        bindPasswordVisibilityToggle(visiblePwNewIv, newPasswordEt)

        val visiblePwConfirmIv = view.findViewById<ImageView>(R.id.fig_set_password_confirm_visible_iv)
        bindPasswordVisibilityToggle(visiblePwConfirmIv, confirmPasswordEt)

        // Called last because the response callback writes to phoneTv, which must already be
        // assigned.
        loadPhoneNumber()
    }

    override fun onDestroyView() {
        // Cancelling here stops onTick and onFinish from touching smsButton or calling
        // requireContext after the view is destroyed.
        countDownTimer?.cancel()
        countDownTimer = null
        activity?.findViewById<View>(R.id.fig_setting_page)?.visibility = View.VISIBLE
        super.onDestroyView()
    }

    /** 调用 getSimpleAccount 获取当前用户真实手机号 */
    private fun loadPhoneNumber() {
        val httpRequest = ServiceCenter.getService(IHttpRequest::class.java) as IHttpRequest
        httpRequest.getSimpleAccount(
            WupHelper.getUserId().lUid.toString(),
            object : Callback<AccountSimpleRsp> {
                override fun onResponse(call: Call<AccountSimpleRsp?>, response: Response<AccountSimpleRsp?>) {
                    // The response can arrive after the fragment is detached, and getString or the
                    // view fields must not be used then.
                    if (!isAdded) return
                    val rsp = response.body()
                    KLog.info(TAG, "getSimpleAccount response: $rsp")
                    if (rsp != null && rsp.errcode == 0) {
                        // The trimmed real_phone_number is preferred, and phone_number is used
                        // only if it is itself 11 digits. For example, an empty real_phone_number
                        // and a phone_number of " 13800001111 " give 13800001111. If neither is
                        // valid, the invalid value stays, and the later SMS and submit calls stop
                        // at their phone check.
                        realPhoneNumber = rsp.data.real_phone_number?.trim() ?: ""
                        if (!isValidPhoneNumber(realPhoneNumber)) {
                            val fallback = rsp.data.phone_number?.trim() ?: ""
                            if (isValidPhoneNumber(fallback)) {
                                realPhoneNumber = fallback
                            }
                        }
                        // 展示用的手机号，优先用 phone_number
                        val displayPhone = rsp.data.phone_number?.trim() ?: ""
                        // Shows phone_number whenever it is non-empty, even if it is not a valid
                        // 11-digit number, and otherwise shows realPhoneNumber.
                        phoneTv.text = if (displayPhone.isNotEmpty()) displayPhone else realPhoneNumber
                        if (!isValidPhoneNumber(realPhoneNumber)) {
                            ToastUtil.showToast(R.string.fig_set_password_phone_invalid)
                        }
                    } else {
                        val msg = rsp?.errmsg ?: getString(R.string.network_error_retry_later)
                        ToastUtil.showTextToast(msg)
                    }
                }

                override fun onFailure(call: Call<AccountSimpleRsp?>, t: Throwable) {
                    KLog.error(TAG, "getSimpleAccount fail: ${t.message}")
                    ToastUtil.showToast(R.string.network_error_retry_later)
                }
            },
        )
    }

    /**
     * The string must be exactly 11 characters, and each must be a digit. An empty string or the
     * 10-character "1380000111" returns false.
     */
    private fun isValidPhoneNumber(phone: String): Boolean =
        phone.length == 11 && phone.all { it.isDigit() }

    private fun requestSmsCode() {
        if (!isValidPhoneNumber(realPhoneNumber)) {
            ToastUtil.showToast(R.string.fig_set_password_phone_invalid)
            return
        }
        // Disabled before the request so repeated taps cannot send duplicates. It is re-enabled
        // only on the error paths, because on success the countdown keeps it disabled.
        smsButton.isEnabled = false
        val httpRequest = ServiceCenter.getService(IHttpRequest::class.java) as IHttpRequest
        httpRequest.getSmsCode(
            realPhoneNumber,
            object : Callback<BaseRsp> {
                override fun onResponse(call: Call<BaseRsp?>, response: Response<BaseRsp?>) {
                    if (!isAdded) return
                    val rsp = response.body()
                    KLog.info(TAG, "getSmsCode response: $rsp")
                    if (rsp != null && rsp.errcode == 0) {
                        ToastUtil.showToastWithFlag(R.string.fig_set_password_sms_sent, true)
                        startCountDown()
                    } else {
                        smsButton.isEnabled = true
                        val msg = rsp?.errmsg ?: getString(R.string.network_error_retry_later)
                        ToastUtil.showTextToast(msg)
                    }
                }

                override fun onFailure(call: Call<BaseRsp?>, t: Throwable) {
                    // Same detach guard as in onResponse, because smsButton is touched below.
                    if (!isAdded) return
                    KLog.error(TAG, "getSmsCode fail: ${t.message}")
                    smsButton.isEnabled = true
                    ToastUtil.showToast(R.string.network_error_retry_later)
                }
            },
        )
    }

    private fun startCountDown() {
        // Cancelling an earlier timer stops two timers from writing to the same button.
        countDownTimer?.cancel()
        smsButton.isEnabled = false
        smsButton.setTextColor(ContextCompat.getColor(requireContext(), R.color.text_color_999999))
        countDownTimer = object : CountDownTimer(COUNTDOWN_MILLIS, COUNTDOWN_INTERVAL_MILLIS) {
            override fun onTick(millisUntilFinished: Long) {
                // Integer division truncates, so 59,400 ms remaining shows as 59.
                val seconds = millisUntilFinished / 1000
                smsButton.text = getString(R.string.fig_change_phone_sms_countdown, seconds)
            }

            override fun onFinish() {
                // Once the 60,000 ms have passed, the button can be used again for another code.
                resetSmsButton()
            }
        }.start()
    }

    /**
     * Restores the enabled state, label and link colour that startCountDown changed.
     */
    private fun resetSmsButton() {
        smsButton.isEnabled = true
        smsButton.setText(R.string.fig_input_get_sms)
        smsButton.setTextColor(ContextCompat.getColor(requireContext(), R.color.text_link_blue_color))
    }

    private fun submitSetPassword() {
        // The code is trimmed, but the passwords are not, so spaces count toward the length and
        // must match exactly.
        val code = smsEt.text.toString().trim()
        val newPwd = newPasswordEt.text.toString()
        val confirmPwd = confirmPasswordEt.text.toString()

        // Checks run in order: phone, code, length, then match. The first failure shows its toast
        // and returns without a request.
        if (!isValidPhoneNumber(realPhoneNumber)) {
            ToastUtil.showToast(R.string.fig_set_password_phone_invalid)
            return
        }
        if (code.isEmpty()) {
            ToastUtil.showToast(R.string.fig_input_sms)
            return
        }
        // With MIN_PASSWORD_LENGTH at 8, the 7-character "abcdefg" is rejected, and "abcdefgh"
        // passes.
        if (newPwd.length < MIN_PASSWORD_LENGTH) {
            ToastUtil.showToast(R.string.fig_set_password_min_length)
            return
        }
        if (newPwd != confirmPwd) {
            ToastUtil.showToast(R.string.fig_set_password_not_match)
            return
        }

        // Disabled for the request's duration to block double submission, and re-enabled in both
        // callbacks.
        confirmBtn.isEnabled = false
        val httpRequest = ServiceCenter.getService(IHttpRequest::class.java) as IHttpRequest
        httpRequest.setPassword(
            realPhoneNumber,
            code,
            newPwd,
            object : Callback<BaseRsp> {
                override fun onResponse(call: Call<BaseRsp?>, response: Response<BaseRsp?>) {
                    if (!isAdded) return
                    // Re-enabled before the result is checked, so a server error leaves the button
                    // usable for a retry.
                    confirmBtn.isEnabled = true
                    val rsp = response.body()
                    KLog.info(TAG, "setPassword response: $rsp")
                    if (rsp != null && rsp.errcode == 0) {
                        ToastUtil.showToastWithFlag(R.string.fig_set_password_success, true)
                        // Leaves this page on success, and onDestroyView then restores the
                        // settings page.
                        activity?.supportFragmentManager?.popBackStack()
                    } else {
                        val msg = rsp?.errmsg ?: getString(R.string.network_error_retry_later)
                        ToastUtil.showTextToast(msg)
                    }
                }

                override fun onFailure(call: Call<BaseRsp?>, t: Throwable) {
                    confirmBtn.isEnabled = true
                    KLog.error(TAG, "setPassword fail: ${t.message}")
                    ToastUtil.showToast(R.string.network_error_retry_later)
                }
            },
        )
    }

    companion object {
        private const val TAG = "SetPasswordFragment"
        /**
         * Minimum number of characters a new password needs for submitSetPassword to send it.
         */
        private const val MIN_PASSWORD_LENGTH = 8
        /**
         * Total countdown length, and the interval between ticks that refresh the button's seconds
         * label.
         */
        private const val COUNTDOWN_MILLIS = 60_000L
        private const val COUNTDOWN_INTERVAL_MILLIS = 1000L
    }
}
