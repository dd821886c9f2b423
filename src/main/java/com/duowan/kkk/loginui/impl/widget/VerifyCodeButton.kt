/*
 * Text button that asks the login module to send an SMS code to the stored phone number, then
 * locks itself for a one-minute countdown. Clicks arrive through ViewClickProxy, which calls
 * requestSmsVerifyCode and then the receiver's onRequestClicked. While attached, the view is
 * registered on the event bus and forwards send-success, send-failure and need-verify events to
 * the SmsCodeEventReceiver, if one is set. Callers provide the phone number, uid and receiver
 * through the setters before the user clicks.
 */
package com.duowan.kkk.loginui.impl.widget

import android.content.Context
import android.graphics.Point
import android.os.CountDownTimer
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import com.torletra.cloudgame.utils.ViewClickProxy
import com.torletra.event.Subscribe
import com.torletra.event.ThreadMode
import com.duowan.ark.ArkUtils
import com.duowan.ark.util.KLog
import com.duowan.kkk.loginui.impl.R
import com.dornezo.biz.util.ToastUtil
import com.dornezo.kkk.base.login.api.ILoginComponent
import com.dornezo.kkk.base.login.event.EventLogin
import com.teldevia.oak.componentkit.service.ServiceCenter
import java.util.concurrent.TimeUnit

class VerifyCodeButton @JvmOverloads constructor(
    context: Context?, attrs: AttributeSet? = null, defStyleAttr: Int =
        0
) : TextView(context, attrs, defStyleAttr) {

    private var mCurrentMobileNumber = ""
    private var mCurrentUid: Long = 0
    private var mReceiver: SmsCodeEventReceiver? = null
    private var mCountingDown = false

    /**
     * 重置按钮
     */
    private fun reset() {
        mCountingDown = false
        isEnabled = true
        text = resources.getString(R.string.hint_get_mobile_verify_number)
        // Cancelling stops a running countdown from ticking the label back to a seconds display.
        mCurrentCountDownTimer.cancel()
    }

    fun requestSmsVerifyCode() {
        // With no network it shows a toast and returns before the countdown starts, so the button
        // stays clickable.
        if (!ArkUtils.isEnabled()) {
            ToastUtil.showToast(R.string.no_network)
            return
        }
        startCountDown()
        KLog.info(TAG,"requestSmsVerifyCode,number:$mCurrentMobileNumber,uid:${mCurrentUid}")
        // Whitespace is stripped before the number is handed over, so "138 0000 0000" is sent as
        // "13800000000".
        ServiceCenter.getService(ILoginComponent::class.java).loginModule.setPhone(mCurrentMobileNumber.filterNot { it.isWhitespace() })
    }

    /**
     * 开启倒计时
     */
    private fun startCountDown() {
        mCountingDown = true
        isEnabled = false
        text = resources.getString(R.string.request_sms_verify,
                TimeUnit.MILLISECONDS.toSeconds(COUNT_DOWN_IN_FUTURE).toString())
        // Cancelling before starting means repeated calls restart from 60 s instead of running two
        // timers at once.
        mCurrentCountDownTimer.cancel()
        mCurrentCountDownTimer.start()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        ArkUtils.registerEventBus(this)
        // The flag stays true across detach, so the restarted countdown begins again from the full
        // minute, not from where it stopped.
        if (mCountingDown) {
            startCountDown()
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Stops ticks from changing text after the view leaves the window; a later attach starts
        // the countdown again.
        mCurrentCountDownTimer.cancel()
        ArkUtils.unregisterEventBus(this)
    }

    /**
     * 验证码倒计时
     */
    private val mCurrentCountDownTimer = object : CountDownTimer(COUNT_DOWN_IN_FUTURE, COUNT_DOWN_INTERVAL) {
        override fun onTick(millisUntilFinished: Long) {
            // toSeconds truncates, so 59999 ms remaining shows as 59.
            text = resources.getString(R.string.request_sms_verify,
                    TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished).toString())
        }

        override fun onFinish() {
            // Clearing the flag stops a later attach from restarting the countdown.
            mCountingDown = false
            isEnabled = true
            text = resources.getString(R.string.hint_get_mobile_verify_number)
        }
    }

    /**
     * 短信登录 -- 需要验证码
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    fun onReqSmsVerify(verify: EventLogin.SendSmsVerify) {
        KLog.info(TAG,"onReqSmsVerify")
        mReceiver?.onRequestSmsNeedVerify(verify)
    }

    /**
     * web认证关闭回调
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    fun onWebQuit(event: EventLogin.OnWebAuthQuit) {
        KLog.info(TAG,"onWebQuit,source:${event.source}")
    }

    /**
     * 发送短信验证码成功
     */
    @Subscribe
    fun onSendSmsSuccess(event: EventLogin.SendSmsSuccess) {
        KLog.info(TAG,"onSendSmsSuccess")
        mReceiver?.onRequestSmsSuccess()
    }

    /**
     * 发送短信验证码失败
     */
    @Subscribe
    fun onSendSmsFailed(event: EventLogin.SendSmsFail) {
        KLog.info(TAG,"onSendSmsFailed")
        mReceiver?.onRequestSmsFailed(event)
    }

    fun setCurrentMobileNumber(mobileNumber: String) {
        mCurrentMobileNumber = mobileNumber
    }

    fun setCurrentUid(uid: Long) {
        mCurrentUid = uid
    }

    fun setSmsCodeReceiver(receiver: SmsCodeEventReceiver) {
        mReceiver = receiver
    }

    init {
        ViewClickProxy(this, false, object : ViewClickProxy.OnClickListener {
            override fun onClick(view: View, downPoint: Point, upPoint: Point) {
                requestSmsVerifyCode()
                mReceiver?.onRequestClicked()
            }
        })
        // mCurrentCountDownTimer is already initialized when this runs, because it is declared
        // above this init block and Kotlin runs initializers in order.
        reset()
    }

    /**
     * @param isEnable 表示按钮是否可点击
     */
    fun setCurrentState(isEnable: Boolean) {
        // True shows the idle, clickable state. False starts a fresh one-minute countdown without
        // sending any request.
        if (isEnable) {
            reset()
        } else {
            startCountDown()
        }
    }

    companion object {
        private val TAG = "VerifyCodeButton"
        /**
         * 60000 ms in total, shown as 60 in the starting label, with one tick every 1000 ms.
         */
        private val COUNT_DOWN_IN_FUTURE = TimeUnit.MINUTES.toMillis(1) // 1分钟
        private val COUNT_DOWN_INTERVAL = TimeUnit.SECONDS.toMillis(1) // 1秒
        private val JS_SDK_QUIT_SMS_LGN = "smsLgn"
        private val JS_SDK_QUIT_SMS_LGN_REAL = "realSmsLgn"
    }
}
