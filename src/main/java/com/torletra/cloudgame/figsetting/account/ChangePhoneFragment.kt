/*
 * Lets the user replace the account's phone number in two steps: request an SMS code for the new
 * number, then submit the number together with that code. Both steps check the input locally
 * first: it must be exactly 11 digits and differ from the phone passed to newInstance. Each step
 * disables its button while its request is in flight. On success, the SMS step starts a countdown
 * that keeps its button disabled. When the change succeeds, a fragment result is posted and the
 * back stack is popped. Both steps turn server error codes into text through errorMessage.
 */
package com.torletra.cloudgame.figsetting.account

import android.os.Bundle
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.torletra.applibrary.http.BaseRsp
import com.torletra.applibrary.http.IHttpRequest
import com.torletra.cloudgame.figsetting.R
import com.duowan.ark.util.KLog
import com.dornezo.biz.util.ToastUtil
import com.teldevia.oak.componentkit.service.ServiceCenter
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ChangePhoneFragment : Fragment() {

    companion object {
        /**
         * The result is posted on parentFragmentManager, so a listener must be registered for this
         * key on that same manager to learn that the phone changed.
         */
        const val REQUEST_KEY = "change_phone_request"
        const val RESULT_CHANGED = "phone_changed"
        private const val TAG = "ChangePhoneFragment"
        private const val ARG_CURRENT_PHONE = "current_phone"
        /**
         * Counts down 60_000 ms in 1_000 ms steps, so the SMS button shows about 60 seconds
         * remaining before it can be pressed again.
         */
        private const val COUNTDOWN_MILLIS = 60_000L
        private const val COUNTDOWN_INTERVAL_MILLIS = 1_000L

        /**
         * The current phone is kept in the arguments Bundle, so getCurrentPhone still reads it
         * after the fragment is recreated.
         */
        fun newInstance(currentPhone: String): ChangePhoneFragment = ChangePhoneFragment().apply {
            arguments = Bundle().apply {
                putString(ARG_CURRENT_PHONE, currentPhone)
            }
        }
    }

    /**
     * Bound in onViewCreated; touching these before then throws an
     * UninitializedPropertyAccessException.
     */
    private lateinit var phoneEt: EditText
    private lateinit var smsEt: EditText
    private lateinit var smsButton: TextView
    private lateinit var confirmButton: TextView
    /**
     * Kept so a running countdown can be replaced in startCountDown and stopped in onDestroyView.
     */
    private var countDownTimer: CountDownTimer? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_change_phone, container, false)
    }

    override fun onDestroyView() {
        // Without this cancel, the timer would keep writing to smsButton after its view has been
        // destroyed.
        countDownTimer?.cancel()
        countDownTimer = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        phoneEt = view.findViewById(R.id.fig_change_phone_number_et)
        smsEt = view.findViewById(R.id.fig_change_phone_sms_et)
        smsButton = view.findViewById(R.id.fig_change_phone_sms_tv)
        confirmButton = view.findViewById(R.id.fig_change_phone_confirm_tv)

        view.findViewById<View>(R.id.fig_change_phone_back).setOnClickListener {
            parentFragmentManager.popBackStack()
        }
        smsButton.setOnClickListener { requestSmsCode() }
        confirmButton.setOnClickListener { changePhone() }
    }

    private fun requestSmsCode() {
        val phone = phoneEt.text.toString().trim()
        if (!isValidPhoneNumber(phone)) {
            ToastUtil.showToast(R.string.fig_change_phone_invalid)
            return
        }
        if (phone == getCurrentPhone()) {
            ToastUtil.showToast(R.string.fig_change_phone_same)
            return
        }
        // Blocks repeat taps while the request runs; on success it stays disabled until the
        // countdown's onFinish re-enables it.
        smsButton.isEnabled = false
        ServiceCenter.getService(IHttpRequest::class.java).getSmsCode(phone, object : Callback<BaseRsp> {
            override fun onResponse(call: Call<BaseRsp>, response: Response<BaseRsp>) {
                // The response can arrive after the fragment is detached, when getString and
                // parentFragmentManager would throw.
                if (!isAdded) return
                val rsp = response.body()
                KLog.info(TAG, "getSmsCode response: $rsp")
                // A null body, such as from a non-2xx response, makes errcode null, which is not
                // 0, so it takes the error branch.
                if (rsp?.errcode == 0) {
                    ToastUtil.showSuccessToast(R.string.fig_set_password_sms_sent, true)
                    startCountDown()
                } else {
                    smsButton.isEnabled = true
                    ToastUtil.showTextToast(errorMessage(rsp))
                }
            }

            override fun onFailure(call: Call<BaseRsp>, t: Throwable) {
                if (!isAdded) return
                KLog.error(TAG, "getSmsCode fail: ${t.message}")
                smsButton.isEnabled = true
                ToastUtil.showToast(R.string.network_error_retry_later)
            }
        })
    }

    private fun startCountDown() {
        // Cancelling first stops two timers from writing to the button at once.
        countDownTimer?.cancel()
        countDownTimer = object : CountDownTimer(COUNTDOWN_MILLIS, COUNTDOWN_INTERVAL_MILLIS) {
            override fun onTick(millisUntilFinished: Long) {
                // Integer division truncates, so 45_300 ms left shows 45.
                smsButton.text = getString(R.string.fig_change_phone_sms_countdown, millisUntilFinished / 1000)
            }

            override fun onFinish() {
                smsButton.isEnabled = true
                smsButton.setText(R.string.fig_input_get_sms)
            }
        }.start()
    }

    private fun changePhone() {
        val phone = phoneEt.text.toString().trim()
        val smsCode = smsEt.text.toString().trim()
        if (!isValidPhoneNumber(phone)) {
            ToastUtil.showToast(R.string.fig_change_phone_invalid)
            return
        }
        if (phone == getCurrentPhone()) {
            ToastUtil.showToast(R.string.fig_change_phone_same)
            return
        }
        if (smsCode.isEmpty()) {
            ToastUtil.showToast(R.string.fig_input_sms)
            return
        }
        // Re-enabled when the response or failure arrives, so the user can retry after any error.
        confirmButton.isEnabled = false
        ServiceCenter.getService(IHttpRequest::class.java).changePhone(phone, smsCode, object : Callback<BaseRsp> {
            override fun onResponse(call: Call<BaseRsp>, response: Response<BaseRsp>) {
                if (!isAdded) return
                confirmButton.isEnabled = true
                val rsp = response.body()
                KLog.info(TAG, "changePhone response: $rsp")
                if (rsp?.errcode == 0) {
                    ToastUtil.showSuccessToast(R.string.fig_change_phone_success, true)
                    // The result is posted before popping, so the screen underneath can react once
                    // it is shown again.
                    parentFragmentManager.setFragmentResult(
                        REQUEST_KEY,
                        Bundle().apply { putBoolean(RESULT_CHANGED, true) }
                    )
                    parentFragmentManager.popBackStack()
                } else {
                    ToastUtil.showTextToast(errorMessage(rsp))
                }
            }

            override fun onFailure(call: Call<BaseRsp>, t: Throwable) {
                if (!isAdded) return
                KLog.error(TAG, "changePhone fail: ${t.message}")
                confirmButton.isEnabled = true
                ToastUtil.showToast(R.string.network_error_retry_later)
            }
        })
    }

    /**
     * Known negative codes map to fixed strings. For an unknown code, the server's errmsg is shown
     * if it is not blank, and otherwise a generic retry message. For example, -4 gives the
     * code-error text; -99 with errmsg "x" gives "x"; a null rsp gives the retry message.
     */
    private fun errorMessage(rsp: BaseRsp?): String {
        val messageRes = when (rsp?.errcode) {
            -2 -> R.string.fig_change_phone_invalid
            -3, -4, -5, -6 -> R.string.fig_change_phone_code_error
            -10 -> R.string.fig_change_phone_empty
            -11 -> R.string.fig_change_phone_account_missing
            -12 -> R.string.fig_change_phone_account_abnormal
            -13 -> R.string.fig_change_phone_same
            -14 -> R.string.fig_change_phone_registered
            -15 -> R.string.fig_change_phone_cancelled_recently
            -16 -> R.string.fig_change_phone_cancel_time_invalid
            -17 -> R.string.fig_change_phone_update_failed
            else -> null
        }
        return when {
            messageRes != null -> getString(messageRes)
            rsp?.errmsg.isNullOrBlank() -> getString(R.string.network_error_retry_later)
            else -> rsp?.errmsg.orEmpty()
        }
    }

    /**
     * Trimmed so it compares cleanly with the trimmed input. A missing argument gives an empty
     * string, which never equals a valid 11-digit input.
     */
    private fun getCurrentPhone(): String = arguments?.getString(ARG_CURRENT_PHONE).orEmpty().trim()

    /**
     * Requires exactly 11 characters that are all digits, so "12345678901" passes while
     * "1234567890a" and "1234567890" fail. Char.isDigit also accepts non-ASCII Unicode digits.
     */
    private fun isValidPhoneNumber(phone: String): Boolean {
        if (phone.length != 11 || phone.any { !it.isDigit() }) {
            return false
        }
        return true
    }
}
