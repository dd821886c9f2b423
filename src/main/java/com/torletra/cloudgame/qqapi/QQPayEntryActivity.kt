/*
 * Receives a payment result from the OpenApi SDK and passes it on to the current payment strategy.
 * onCreate reads the app id from manifest meta-data, builds the IOpenApi instance and hands it the
 * launching intent. onNewIntent does the same for later intents, so it relies on onCreate having
 * set openApi. The SDK answers through onOpenResponse, which makes at most one onResult call on
 * the strategy and then finishes the activity on every path.
 */
package com.torletra.cloudgame.qqapi

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.torletra.applibrary.DSBaseApp
import com.torletra.cloudgame.payment.impl.R
import com.torletra.cloudgame.strategy.PaymentStrategyFactory
import com.duowan.ark.ArkUtils
import com.duowan.ark.util.KLog
import com.tencent.mobileqq.openpay.api.IOpenApi
import com.tencent.mobileqq.openpay.api.IOpenApiListener
import com.tencent.mobileqq.openpay.api.OpenApiFactory
import com.tencent.mobileqq.openpay.data.base.BaseResponse
import com.tencent.mobileqq.openpay.data.pay.PayResponse
import com.dornezo.mtp.utils.ResourceUtils

class QQPayEntryActivity : Activity(), IOpenApiListener {

    companion object {
        private const val TAG = "QQPayEntryActivity"
    }

    /**
     * Set only in onCreate, after a non-empty app id is found. It stays null when onCreate ends
     * early.
     */
    private var openApi: IOpenApi? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        KLog.info(TAG, "onCreate")

        val qqAppId = ResourceUtils.getMetaValue(this, "QQ_APP_ID", "")
        // Without an app id no SDK instance can be built. The activity then closes without
        // reporting any result to the payment strategy.
        if (qqAppId == null || qqAppId.isEmpty()) {
            ArkUtils.logDebug("qqAppId=%s, is not valid, check and be sure that qq appId is configured in meta-data", qqAppId)
            finish()
            return
        }
        openApi = OpenApiFactory.getInstance(this, qqAppId)
        // Passes this activity as the IOpenApiListener, so the parsed response comes back in
        // onOpenResponse.
        openApi?.handleIntent(intent, this)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        KLog.info(TAG, "onNewIntent")
        // setIntent keeps getIntent() in step with the newest intent, because a reused activity
        // would otherwise still hold the first one.
        setIntent(intent)
        openApi!!.handleIntent(intent, this)
    }

    override fun onOpenResponse(baseResponse: BaseResponse?) {
        if (baseResponse == null) {
            KLog.error(TAG, "response is null.")
            finish()
            return
        }
        val apiName = baseResponse.apiName
        KLog.infoFormatted(TAG, "[onOpenResponse], retCode=%d, retMsg=%s, apiName=%s", baseResponse.retCode, baseResponse.retMsg, baseResponse.apiName)

        // Only a PayResponse carries isSuccess and serialNumber. Any other response type is
        // reported as a failure, with the pay_failed string and code 5.
        if (baseResponse is PayResponse) {
            KLog.infoFormatted(TAG, "msg=%s", " apiName:" + apiName + " serialnumber:" + baseResponse
                    .serialNumber
                    + " isSuccess:"
                    + baseResponse.isSuccess
                    + " retCode:"
                    + baseResponse.retCode
                    + " retMsg:"
                    + baseResponse.retMsg)
            if (baseResponse.isSuccess) {
                //成功
                PaymentStrategyFactory.getStrategy()?.onResult(2, "", 0)
            } else {
                // A failed response with retCode -1 is reported with the pay_user_cancel string
                // and code 2. Any other failed retCode, for example -2, gets the pay_failed string
                // and code 5.
                if (baseResponse.retCode == -1) {
                    //用户取消支付
                    PaymentStrategyFactory.getStrategy()?.onResult(3, DSBaseApp.application.getString(R.string.pay_user_cancel), 2)
                } else {
                    // 支付失败
                    PaymentStrategyFactory.getStrategy()?.onResult(3, DSBaseApp.application.getString(R.string.pay_failed), 5)
                }
            }
        } else {
            KLog.error(TAG, "response is not PayResponse.")
            PaymentStrategyFactory.getStrategy()?.onResult(3, DSBaseApp.application.getString(R.string.pay_failed), 5)
        }
        // Reached after both the PayResponse and the non-PayResponse branches, so the activity
        // closes once any non-null response has been handled.
        finish()
    }
}
