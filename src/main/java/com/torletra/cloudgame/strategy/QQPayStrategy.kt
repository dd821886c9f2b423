/*
 * Launches QQ wallet payment. isInstalled asks the QQ open API whether mobile QQ is present, using
 * the app id from resources. onStart parses the order JSON into QQPayInfo, fills a PayApi request
 * and passes it to the open API. A failed parse reports code 1005, and otherwise onStart raises no
 * result itself.
 */
package com.torletra.cloudgame.strategy

import android.app.Activity
import android.content.Context
import com.duowan.ark.util.KLog
import com.tencent.mobileqq.openpay.api.IOpenApi
import com.tencent.mobileqq.openpay.api.OpenApiFactory
import com.tencent.mobileqq.openpay.data.pay.PayApi
import com.dornezo.mtp.utils.ResourceUtils
import com.dornezo.mtp.utils.json.JsonUtils

/**
 * qq支付实现
 */
internal class QQPayStrategy : PaymentStrategy() {

    companion object {
        private const val TAG = "QQPayStrategy"
        // 获取qq的appId
        fun getQQAppId(context: Context?): String {
            // 读取到的值中带有QQ_APP_ID时将其去掉
            val id: String = ResourceUtils.getString(context, "QQ_APP_ID", "")
            // Removes every occurrence of the text "QQ_APP_ID" from the read value, so
            // "QQ_APP_ID12345" becomes "12345", and a value without it is returned as is.
            return if (id.contains("QQ_APP_ID")) {
                id.replace("QQ_APP_ID", "")
            } else id
        }
    }

    override fun isInstalled(activity: Activity): Boolean {
        val api: IOpenApi = OpenApiFactory.getInstance(activity, getQQAppId(activity))
        return api.isMobileQQInstalled
    }

    override fun onStart(activity: Activity, payUrl: String) {
        super.onStart(activity, payUrl)
        // 具体的支付流程
        val payInfo = JsonUtils.fromJson(payUrl, QQPayInfo::class.java)
        if (payInfo == null) {
            onFail(activity, 1005)
            return
        }
        val req = PayApi()
        req.appId = payInfo.appId
        req.serialNumber = payInfo.serialNumber
        // Built from the resource app id rather than payInfo.appId; an id of "12345" gives
        // "qwallet12345".
        req.callbackScheme = "qwallet" + getQQAppId(activity)
        req.tokenId = payInfo.tokenId
        req.pubAcc = ""
        req.pubAccHint = ""
        req.nonce = payInfo.nonce
        req.timeStamp = payInfo.timeStamp
        req.bargainorId = payInfo.bargainorId
        req.sig = payInfo.sig
        req.sigType = payInfo.sigType
        // Keyed on the order's appId, whereas isInstalled used the resource id. A null API is only
        // logged, and no onResult is raised on that path.
        val openApi = OpenApiFactory.getInstance(activity, req.appId) // 拉起qq支付
        if (openApi != null) {
            openApi.execApi(req)
            KLog.info(TAG, "call qq pay sdk")
        } else {
            KLog.error(TAG, "get qq open api return null")
        }
    }
}
