/*
 * Receives WeChat Open SDK callbacks for WeChat Pay. onCreate reads WX_APP_ID from meta-data and
 * finishes at once if it is empty; otherwise it creates the IWXAPI and lets it dispatch the
 * launching intent to onReq or onResp. onNewIntent dispatches later intents through the same api.
 * onResp forwards pay results to the current PaymentStrategy, then closes the activity.
 */
package com.torletra.cloudgame.wxapi

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import com.torletra.applibrary.DSBaseApp
import com.torletra.cloudgame.payment.impl.R
import com.torletra.cloudgame.strategy.PaymentStrategyFactory
import com.duowan.ark.ArkUtils
import com.duowan.ark.util.KLog
import com.tencent.mm.opensdk.constants.ConstantsAPI
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.dornezo.biz.util.AppUtils
import com.dornezo.mtp.utils.ResourceUtils

class WXPayEntryActivity : Activity(), IWXAPIEventHandler {

    private var api: IWXAPI? = null

    companion object {
        private const val TAG = "WXPayEntryActivity"
    }

    /**
     * Logs the app signature after a failed payment. A missing package is logged as a warning
     * instead of thrown.
     */
    private fun recordSignature() {
        try {
            val c = DSBaseApp.application
            val signature = AppUtils.getAppSignature(c, c.packageName)
            KLog.infoFormatted(TAG, "recordSignature: %s", signature)
        } catch (e: PackageManager.NameNotFoundException) {
            KLog.warn(TAG, "get app signature fail")
            e.printStackTrace()
        }
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The empty default makes a missing meta-data entry take the early-finish path below.
        val wxAppId = ResourceUtils.getMetaData(this, "WX_APP_ID", "")

        KLog.infoFormatted(TAG, "onCreate, wxAppId=%s", wxAppId)
        if (wxAppId.isNullOrEmpty()) {
            ArkUtils.logDebug("wxAppId=%s, is not valid, check and be sure that wei xin appId is configured in meta-data", wxAppId)
            finish()
            return
        }

        api = WXAPIFactory.createWXAPI(this, wxAppId)
        api?.handleIntent(intent, this)
        KLog.info(TAG, "onCreate")
    }

    public override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        // This depends on onCreate having assigned api. If onCreate finished early, api is still
        // null here.
        api!!.handleIntent(intent, this)
        KLog.info(TAG, "onNewIntent")
    }

    // 微信发送请求到第三方应用时，会回调到该方法
    override fun onReq(req: BaseReq) {
        KLog.infoFormatted(TAG, "onReq, transaction=%s, openId=%s", req.transaction, req.openId)
    }

    public override fun onResp(resp: BaseResp) {
        KLog.infoFormatted(TAG, "[onResp] errCode=%d, errStr=%s, transaction=%s, openId=%s", resp.errCode, resp.errStr, resp.transaction, resp.openId)
        // Responses of other types get no strategy call and only close the activity.
        if (resp.type == ConstantsAPI.COMMAND_PAY_BY_WX) {
            when (resp.errCode) {
                BaseResp.ErrCode.ERR_OK -> {
                    // The first argument is 2 on success and 3 otherwise. The third argument
                    // separates the cases: 0 for ERR_OK, 2 for user cancel, 3 for errCode -1, and
                    // 5 for any other code.
                    PaymentStrategyFactory.getStrategy()?.onResult(2, "", 0)
                }
                BaseResp.ErrCode.ERR_USER_CANCEL -> {
                    PaymentStrategyFactory.getStrategy()?.onResult(3,
                        DSBaseApp.application.getString(R.string.pay_user_cancel), 2)
                }
                -1 -> {
                    PaymentStrategyFactory.getStrategy()?.onResult(3,
                        DSBaseApp.application.getString(R.string.pay_failed), 3)
                    recordSignature()
                }
                else -> {
                    PaymentStrategyFactory.getStrategy()?.onResult(3,
                        DSBaseApp.application.getString(R.string.pay_failed), 5)
                    recordSignature()
                }
            }
        }
        // Runs for every response, so the activity never stays on screen after a callback.
        finish()
    }
}
