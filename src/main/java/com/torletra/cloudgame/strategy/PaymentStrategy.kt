/*
 * Base payment flow shared by the channels. startPay records channel, page, start time and
 * callback, optionally URL-decodes the order data and rejects an empty result with onFail code 1.
 * It then either calls the subclass onStart or reports that the app is not installed. Every
 * outcome funnels into onResult, which passes a PaymentStatus to the callback, counts status 2 or
 * 3 in statistics and reports the time since startPay. The fields hold only the latest startPay,
 * so a result arriving after another startPay on the same instance is reported with the newer
 * channel, page and time.
 */
package com.torletra.cloudgame.strategy

import android.app.Activity
import com.torletra.cloudgame.IPayResultCallback
import com.torletra.cloudgame.PaymentStatistics
import com.torletra.cloudgame.PaymentStatus
import com.torletra.cloudgame.payment.impl.R
import com.duowan.ark.util.KLog
import java.io.UnsupportedEncodingException
import java.net.URLDecoder

/**
 * 具体支付渠道的支付处理基类
 */
open class PaymentStrategy {
    companion object {
        const val TAG = "PaymentStrategy"
    }

    private var mPayChannel = -1  // 支付渠道, 用于上报
    private var mPayPage: String? = "unknown"     // 界面标识，用于上报
    private var mPayStartTime = 0L  // 开始支付时间, 用于上报
    /**
     * Cleared after a status-3 result, so later results on this instance reach no callback until
     * the next startPay. It is kept after status 1 or 2.
     */
    private var mCallback: IPayResultCallback? = null

    /**
     * 是否已安装对应App, 子类可以根据具体情况进行重写
     */
    open fun isInstalled(activity: Activity): Boolean {
        return true
    }

    /**
     * Always reports status 3 with the generic failure text, and errorCode goes through unchanged
     * as the code.
     */
    fun onFail(activity: Activity, errorCode: Int) {
        KLog.error(TAG, "onFail errorCode=$errorCode")
        val wechatInfo = activity.getString(R.string.pay_failed)
        onResult(3, wechatInfo, errorCode)
    }

    /**
     * Status 2 counts as success and 3 as failure, while any other value, such as 1 for Alipay
     * processing, only reaches the callback and the report. The callback is invoked before the
     * status-3 clear, so the failing result itself is still delivered.
     */
    fun onResult(status: Int, msg: String, code: Int) {
        val payStatus = PaymentStatus(status, msg, code)
        mCallback?.onResult(payStatus)
        when (status) {
            2 -> {
                PaymentStatistics.onPaySuccess(code)
            }

            3 -> {
                PaymentStatistics.onPayFail(code)
                mCallback = null
            }

            else -> {
            }
        }

        // Measured from startPay; a start at 1000 ms and a result at 4500 ms gives 3500.
        val timeCost = System.currentTimeMillis() - mPayStartTime
        PaymentStatistics.payUmengReport(mPayChannel, mPayPage ?: "unknown", status, msg, code, timeCost)
        KLog.info(TAG, "pay result: channel:" + mPayChannel + "  from:" + mPayPage + "  status:" + status
                + "  msg:" + msg + "  code:" + code + "  costTime:" + timeCost)
    }

    /**
     * Channel ids 10, 1 and 20 get a named app, and any other id fills an empty name into the
     * message; the result is status 3 with code 4.
     */
    private fun onNotInstalled(activity: Activity, payChannel: Int) {
        val channelName: String = when (payChannel) {
            10 -> {
                activity.getString(R.string.pay_channel_wx)
            }

            1 -> {
                activity.getString(R.string.pay_channel_ali)
            }

            20 -> {
                activity.getString(R.string.pay_channel_qq)
            }

            else -> {
                ""
            }
        }
        val channelInfo = activity.getString(R.string.pay_channel_not_installed, channelName)
        onResult(3, channelInfo, 4)
    }

    open fun onStart(activity: Activity, payUrl: String) {
        KLog.infoFormatted(TAG, "onStart payUrl=%s", payUrl)
        PaymentStatistics.onPayStart()
    }

    /**
     * Returns null for null or empty input and for an unsupported charset. Otherwise %XX escapes
     * and "+" are decoded, so "a%3Db+c" becomes "a=b c".
     */
    open fun decodeUrl(payUrl: String?): String? {  // 对接口返回的内容进行解码
        KLog.info(TAG, "decodeUrl=$payUrl")
        if (payUrl.isNullOrEmpty()) {
            return null
        }
        return try {
            URLDecoder.decode(payUrl, "UTF-8")
        }
        catch (e: UnsupportedEncodingException) {
            KLog.error(TAG, "decodeUrl error $e")
            null
        }
    }

    fun startPay(activity: Activity,
                 payChannel: Int,
                 from: String?,
                 payUrl: String?,
                 needDecode: Boolean,
                 callback: IPayResultCallback?) {
        KLog.info(TAG, "startPay payChannel=$payChannel, payUrl=$payUrl")
        mPayChannel = payChannel
        mPayPage = from
        mPayStartTime = System.currentTimeMillis()
        mCallback = callback

        var finalPayUrl = payUrl
        if (needDecode) {
            finalPayUrl = decodeUrl(finalPayUrl) // url解码
        }
        // This one check covers both missing input and a decode that returned null.
        if (finalPayUrl.isNullOrEmpty()) {
            onFail(activity, 1) // 1为参数错误
            return
        }

        // Subclasses decide installation; onStart then owns the rest of the flow, including when a
        // result is reported.
        if (isInstalled(activity)) {
            onStart(activity, finalPayUrl) // 开始实际的支付流程
        } else {
            onNotInstalled(activity, payChannel)
        }
    }
}
