/*
 * Runs a dialog that takes the user through binding a phone number, labelled with up to three
 * progress steps. The steps are: choose quick binding or typing a number, enter the number, then
 * enter the SMS code. On view creation it asks FigBindPhoneManager for a bound number and opens
 * either the choice screen or number entry. changeView swaps those screens and always cancels the
 * one-minute resend countdown, which sendSms restarts. Every view field is null until
 * onViewCreated assigns it, so each access is null-safe.
 */
package com.torletra.cloudgame.gamedetail.bindphone

import android.os.Bundle
import android.os.CountDownTimer
import android.view.View
import android.view.WindowManager
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.torletra.cloudgame.gamedetail.impl.R
import com.torletra.cloudgame.gamingroom.api.utils.KeyBoardUtil
import com.torletra.cloudgame.gamingroom.impl.ui.FigGamingRoomDialogFragment
import com.torletra.cloudgame.kotlinext.afterTextChange
import java.util.concurrent.TimeUnit

class FigBindPhoneFragment : FigGamingRoomDialogFragment() {

    companion object {
        const val TAG = "FigBindPhoneFragment"

        /**
         * Builds the dialog with an empty argument bundle; FigBindPhoneManager shows it under TAG
         * so an existing instance can be found again.
         */
        fun newInstance(): DialogFragment {
            val args = Bundle()
            val fragment = FigBindPhoneFragment()
            fragment.arguments = args
            return fragment
        }
    }

    private var mBackView: View? = null
    private var mCloseView: View? = null

    private var mProgress: TextView? = null

    private var mSelectView: View? = null
    private var mBindQuick: View? = null
    private var mBindInput: View? = null

    private var mPhoneAndCode: View? = null
    private var mPhoneEditText: EditText? = null
    private var mSendCode: TextView? = null
    private var mSendCodeDivider: View? = null
    private var mCodeEditText: EditText? = null
    private var mVerifyCode: TextView? = null

    /**
     * Steps 1 and 2 get their own strings and any other value, 3 included, gets the third; without
     * a context the label is left as it was.
     */
    private fun changeProgress(step: Int) {
        mProgress?.text = context?.resources?.getString(
            when (step) {
                1 -> R.string.fig_bind_phone_progress_1
                2 -> R.string.fig_bind_phone_progress_2
                else -> R.string.fig_bind_phone_progress_3
            }
        )
    }

    /**
     * Counts down 60 seconds, ticking each second; created with the fragment, so its callbacks
     * read context only when they fire.
     */
    private val mCurrentCountDownTimer = object : CountDownTimer(
        TimeUnit.MINUTES.toMillis(1),
        TimeUnit.SECONDS.toMillis(1)
    ) {
        // When the minute runs out, the typed code is cleared and the send button becomes tappable
        // again with its original label.
        override fun onFinish() {
            mCodeEditText?.setText(null)
            mSendCode?.isEnabled = true
            mSendCode?.text = context?.resources?.getString(R.string.fig_send_sms_code)
        }

        // Remaining time is truncated to whole seconds, so 59,400 ms shows as 59.
        override fun onTick(millisUntilFinished: Long) {
            mSendCode?.text = context?.resources?.getString(
                R.string.fig_resend_sms_code,
                TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished).toString()
            )
        }
    }

    /**
     * Step 2 shows only the verify button for entering a number; any other step shows the code
     * field, send button and divider instead and focuses the code field.
     */
    private fun changeBindMode(step: Int) {
        if (step == 2) {
            mVerifyCode?.visibility = View.VISIBLE
            mCodeEditText?.visibility = View.GONE
            mSendCode?.visibility = View.GONE
            mSendCodeDivider?.visibility = View.GONE
        } else {
            mVerifyCode?.visibility = View.GONE
            mCodeEditText?.visibility = View.VISIBLE
            mSendCode?.visibility = View.VISIBLE
            mSendCodeDivider?.visibility = View.VISIBLE
            mCodeEditText?.requestFocus()
        }
    }

    /**
     * canChange true shows the mode choice, false shows number entry for the given step. Back
     * appears only when canChange is true and step is not 1, so changeView(true) hides it while
     * changeView(true, 3) shows it.
     */
    private fun changeView(canChange: Boolean, step: Int = 1) {
        mCurrentCountDownTimer.cancel()
        mBackView?.visibility = if (step == 1 || !canChange) View.GONE else View.VISIBLE
        changeProgress(step)
        if (canChange) {
            mSelectView?.visibility = View.VISIBLE
            mPhoneAndCode?.visibility = View.GONE
        } else {
            mSelectView?.visibility = View.GONE
            mPhoneAndCode?.visibility = View.VISIBLE
            changeBindMode(step)
            // Keeps the keyboard up and resizes the dialog so the entry fields stay above it.
            dialog?.window?.setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE
                        or WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
            )
        }
    }

    /**
     * Restarts the countdown from a full minute; the send button stays disabled until onFinish.
     */
    private fun sendSms(phoneNumber: String) {
        mCurrentCountDownTimer.cancel()
        mCurrentCountDownTimer.start()
        mSendCode?.isEnabled = false
        FigBindPhoneManager.sendSms("086$phoneNumber")
    }

    //TODO FIXME 验证码核对功能暂未实现
    private fun verifySmsCode(phoneNumber: String, smsCode: String) {
        FigBindPhoneManager.verifySms("086$phoneNumber", smsCode)
    }

    override fun getLayout(): Int = R.layout.fig_bind_phone_fragment

    /**
     * Back acts as the back button when that is showing, returning to the choice; otherwise the
     * close listener hides the keyboard and dismisses.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        mCurrentCountDownTimer.cancel()
        if (mBackView?.visibility == View.VISIBLE) {
            mBackView?.performClick()
        } else {
            mCloseView?.performClick()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mBackView = view.findViewById(R.id.back_btn)
        mCloseView = view.findViewById(R.id.close_btn)
        mBackView?.setOnClickListener {
            changeView(true)
        }
        mCloseView?.setOnClickListener {
            mCurrentCountDownTimer.cancel()
            mPhoneEditText?.let { editText ->
                context?.let { KeyBoardUtil.hideKeyboard(editText, it) }
            }
            dismissAllowingStateLoss()
        }
        mProgress = view.findViewById(R.id.bing_phone_progress)
        mSelectView = view.findViewById(R.id.bind_phone_mode)
        mBindQuick = view.findViewById(R.id.bind_phone_quick)
        mBindInput = view.findViewById(R.id.bind_phone_input)
        // The tag holds the number from getPhoneNumber. Without it, number entry opens at step 2;
        // with it, step 3 opens, the number is filled in and a code is sent at once.
        mBindQuick?.setOnClickListener {
            if (mBindQuick?.tag?.toString().isNullOrEmpty()) {
                changeView(false, 2)
            } else {
                changeView(false, 3)
                mPhoneEditText?.setText(mBindQuick?.tag?.toString())
                sendSms(mBindQuick?.tag?.toString() ?: return@setOnClickListener)
            }
        }
        mBindInput?.setOnClickListener {
            changeView(false, 2)
        }
        mPhoneAndCode = view.findViewById(R.id.phone_and_code)
        mPhoneEditText = view.findViewById(R.id.phone_number)
        mSendCode = view.findViewById(R.id.send_sms_code)
        mSendCodeDivider = view.findViewById(R.id.sms_code_divider)
        mSendCode?.setOnClickListener {
            mPhoneEditText?.text?.takeIf { it.isNotEmpty() }?.let {
                sendSms(it.toString())
            }
        }
        mCodeEditText = view.findViewById(R.id.sms_code)
        // Checks the code once exactly six characters are typed and a number is present.
        mCodeEditText?.afterTextChange {
            if (it.length == 6) {
                mPhoneEditText?.text?.takeIf { it.isNotEmpty() }?.let { phone ->
                    verifySmsCode(phone.toString(), it.toString())
                }
            }
        }
        mVerifyCode = view.findViewById(R.id.verify_sms_code)
        // changeView runs first and decides the branch. With back hidden, changeBindMode(3) hides
        // this button, so a code is sent. With back showing, the choice screen appears, this
        // button stays visible, and the typed code is checked.
        mVerifyCode?.setOnClickListener {
            mPhoneEditText?.text?.takeIf { it.isNotEmpty() }?.let { phone ->
                changeView(mBackView?.visibility == View.VISIBLE, 3)
                if (mVerifyCode?.visibility == View.GONE) {
                    sendSms(phone.toString())
                } else {
                    mCodeEditText?.text?.takeIf { it.isNotEmpty() }?.let { smsCode ->
                        verifySmsCode(phone.toString(), smsCode.toString())
                    }
                }
            }
        }
        // A non-empty number opens the choice at step 1 and becomes the quick-bind tag; otherwise
        // number entry opens at step 2.
        FigBindPhoneManager.getPhoneNumber(object : FigBindPhoneManager.GetPhoneNumberListener {
            override fun onResult(phoneNumber: String?) {
                val hasBind = !phoneNumber.isNullOrEmpty()
                if (hasBind) {
                    changeView(hasBind)
                    mBindQuick?.tag = phoneNumber
                } else {
                    changeView(hasBind, 2)
                }
            }
        })
    }
}
