/*
 * Launches WeChat app payment. isInstalled checks for the WeChat app through an API created with
 * no app id. onStart parses the order JSON into WXPayInfo, registers that order's appid, builds a
 * PayReq from the same fields and sends it. A failed parse reports code 1006, and after the send
 * no result is reported here.
 */
package com.torletra.cloudgame.strategy

import android.app.Activity
import com.torletra.applibrary.DSArkValue
import com.duowan.ark.util.KLog
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.dornezo.mtp.utils.json.JsonUtils

/**
 * 微信支付
 */
internal class WXPayStrategy : PaymentStrategy() {

    companion object {
        private const val TAG = "WXPayStrategy"
    }

    override fun isInstalled(activity: Activity): Boolean {
        val api = WXAPIFactory.createWXAPI(activity, null)
        return api.isWXAppInstalled
    }

    override fun onStart(activity: Activity, payUrl: String) {
        // 具体的支付流程
        super.onStart(activity, payUrl)
        val payInfo = JsonUtils.fromJson(payUrl, WXPayInfo::class.java)
        if (payInfo == null) {
            onFail(activity, 1006)
            return
        }
        // The third argument turns signature checking on except in the test environment.
        val msgApi: IWXAPI = WXAPIFactory.createWXAPI(activity, null, !DSArkValue.isTestEnvironment())
        // Registered with the order's own appid before sendReq, on the same API object that sends
        // the request.
        msgApi.registerApp(payInfo.appid)


        val request = PayReq()
        request.appId = payInfo.appid
        request.partnerId = payInfo.partnerid
        request.prepayId = payInfo.prepayid
        request.packageValue = payInfo.packageValue
        request.nonceStr = payInfo.noncestr
        request.timeStamp = payInfo.timestamp
        request.sign = payInfo.sign
        msgApi.sendReq(request) // 拉起微信支付
        KLog.info(TAG, "call wx pay sdk")
    }
}
