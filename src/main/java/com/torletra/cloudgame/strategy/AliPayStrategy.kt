/*
 * Runs an Alipay payment. onStart hands the order string to the Alipay PayTask on a background
 * thread, parses the returned text with AliPayResult and maps resultStatus onto the base class's
 * onResult. Success gives status 2, processing gives status 1 and user cancel gives status 3 with
 * code 2. Any other status, including a missing one, gives status 3 with code 5, and an empty
 * reply goes to onFail with 1002. The app signature is logged only on that last failure path.
 */
package com.torletra.cloudgame.strategy

import android.app.Activity
import android.content.pm.PackageManager
import android.text.TextUtils
import com.alipay.sdk.app.PayTask
import com.torletra.applibrary.DSBaseApp
import com.torletra.cloudgame.payment.impl.R
import com.duowan.ark.util.KLog
import com.duowan.ark.util.thread.KHandlerThread
import com.dornezo.biz.util.AppUtils

/**
 * 支付宝支付
 */
internal class AliPayStrategy : PaymentStrategy() {

    companion object {
        const val TAG = "AlipayStrategy"

        const val ALIPAY_CODE_SUCCESS = "9000"   // 支付成功
        const val ALIPAY_CODE_PAY_FAIL = "4000"   // 支付失败
        const val ALIPAY_CODE_DOING =  "8000"     // 支付处理中
        const val ALIPAY_CODE_USER_CANCEL = "6001" // 用户取消支付
        const val ALIPAY_CODE_NET_ERROR = "6002"  // 网络连接出错
    }

    /**
     * Skips the base URL decoding, so when startPay asks for decoding the order string passes
     * through unchanged and only its null-or-empty check applies.
     */
    override fun decodeUrl(payUrl: String?): String? {
        return payUrl  // 支付宝的支付串原样返回，不做解码
    }

    /**
     * The base returns true, so an Alipay payment never takes the not-installed branch of
     * startPay.
     */
    override fun isInstalled(activity: Activity): Boolean {
        return super.isInstalled(activity)
    }

    /**
     * Logs the signature of the app's own package for diagnosis, and a NameNotFoundException is
     * caught and logged so the failure result already sent is not disturbed.
     */
    private fun recordSignature() {
        try {
            val currentSignature = AppUtils.getAppSignature(
                    DSBaseApp.getApplication(),
                    DSBaseApp.getApplication().packageName
            )
            KLog.infoFormatted(TAG, "recordSignature: %s", currentSignature)
        } catch (e: PackageManager.NameNotFoundException) {
            KLog.warn(TAG, "get app signature fail")
            e.printStackTrace()
        }
    }


    override fun onStart(activity: Activity, payUrl: String) {
        super.onStart(activity, payUrl)
        // pay returns the reply string directly, so the call waits for the payment to end; that is
        // why it runs off the calling thread, and onResult and the callback are therefore reached
        // on the background thread.
        KHandlerThread.executeOnBackground {
            KLog.infoFormatted(TAG, "[AlipayStrategy] payRspStr=%s", payUrl)
            val alipay = PayTask(activity)
            val payRspStr = alipay.pay(payUrl, true)
            KLog.debug(TAG, "payRspStr:$payRspStr")
            if (TextUtils.isEmpty(payRspStr)) {
                onFail( activity, 1002)
                return@executeOnBackground
            }
            val payResult = AliPayResult(payRspStr)
            KLog.infoFormatted(TAG, "payResult=%s", payResult)
            // Each matched status returns early, and anything unmatched, such as "4000" or "6002",
            // falls through to the generic failure with status 3 and code 5.
            when (payResult.resultStatus) {
                ALIPAY_CODE_SUCCESS -> {  // 支付成功
                    onResult(2, "", 0)
                    return@executeOnBackground
                }
                ALIPAY_CODE_DOING -> {  // 支付处理中
                    val resultInfo = DSBaseApp.getApplication().getString(R.string.pay_ing)
                    onResult(1, resultInfo, -1)
                    return@executeOnBackground
                }
                ALIPAY_CODE_USER_CANCEL -> {  // 用户取消
                    val resultInfo = DSBaseApp.getApplication().getString(R.string.pay_user_cancel)
                    onResult(3, resultInfo, 2)
                    return@executeOnBackground
                }
            }
            val resultInfo = DSBaseApp.getApplication().getString(R.string.pay_failed)
            onResult(3, resultInfo, 5)
            recordSignature()//只有支付失败的时候记录签名
        }
    }
}
