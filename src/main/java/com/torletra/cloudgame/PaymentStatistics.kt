/*
 * Measures how long each recharge step takes and logs the result, and separately sends a pay
 * result event to the analytics SDK. Each step has a Start method that stamps the current time
 * into its own field. The step's Success or Fail method then calls a shared response routine,
 * which subtracts that stamp and logs the elapsed milliseconds together with the current order id.
 * The order id is the only state that links the steps: the time-sign start clears it, the
 * time-sign response stores it, and the money-pay and pay logs read it. All of this state lives in
 * one singleton, so recharges that overlap share a single set of timers.
 */
package com.torletra.cloudgame

import com.torletra.applibrary.DSBaseApp
import com.duowan.ark.util.KLog
import com.umeng.analytics.MobclickAgent

/**
 * 充值消息上报
 */
object PaymentStatistics {
    private const val TAG = "RechargeReporter"

    private var mPayStartTime: Long = 0
    private var mGetTimeSignStartTime: Long = 0L
    private var mDoMoneyPayStartTime: Long = 0L
    private var mOrderId = ""

    private var mRechargeType: String? = null
    private var mPayType: String? = null

    /**
     * The elapsed time is now minus the stamp from onDoMoneyPayStart; for example, a start at 1000
     * and a response at 1350 log costTime=350.
     */
    private fun onDoMoneyPayRsp(success: Int, retCode: Int, reportUrl: String) {
        val costTime = (System.currentTimeMillis() - mDoMoneyPayStartTime).toInt()
        KLog.debugFormatted(
            TAG,
            "onDoMoneyPaySuccess mOrderId=%s, costTime=%d, success=%d, retCode=%d",
            mOrderId, costTime, success, retCode
        )
    }

    private fun onGetTimeSignRsp(orderId: String, success: Int, retCode: Int, reportUrl: String) {
        // The id is stored before logging so that later money-pay and pay logs carry it; a failed
        // request stores the empty string.
        mOrderId = orderId
        val costTime = (System.currentTimeMillis() - mGetTimeSignStartTime).toInt()
        KLog.debugFormatted(
            TAG,
            "reportOrderCreateTime mOrderId=%s, costTime=%d, success=%d, retCode=%d",
            mOrderId, costTime, success, retCode
        )
    }

    fun onDoMoneyPayFail(errCode: Int, url: String) {
        onDoMoneyPayRsp(1, errCode, url)
    }

    fun onDoMoneyPayStart() {
        mDoMoneyPayStartTime = System.currentTimeMillis()
    }

    fun onDoMoneyPaySuccess(url: String) {
        onDoMoneyPayRsp(0, 0, url)
    }

    fun onGetTimeSignFail(errCode: Int, url: String) {
        onGetTimeSignRsp("", 1, errCode, url)
    }

    fun onGetTimeSignStart(rechargeType: String, payType: String) {
        mGetTimeSignStartTime = System.currentTimeMillis()
        mRechargeType = rechargeType
        mPayType = payType
        // Clearing the id here means any pay log written before the time-sign response arrives
        // shows an empty id rather than the previous recharge's.
        mOrderId = ""
        KLog.debugFormatted(TAG, "onGetTimeSignStart rechargeType=%s, payType=%s", rechargeType, payType)
    }

    fun onGetTimeSignSuccess(orderId: String, url: String) {
        onGetTimeSignRsp(orderId, 0, 0, url)
    }

    fun onPayFail(errCode: Int) {
        onPayRsp(1, errCode)
    }

    /**
     * This response method is public, unlike the other two, so callers can pass any flag;
     * onPaySuccess forwards its code as retCode with flag 0.
     */
    fun onPayRsp(success: Int, retCode: Int) {
        val costTime = (System.currentTimeMillis() - mPayStartTime).toInt()
        KLog.debugFormatted(
            TAG,
            "onPayRsp mOrderId=%s, costTime=%d, success=%d, retCode=%d",
            mOrderId, costTime, success, retCode
        )
    }

    fun onPayStart() {
        mPayStartTime = System.currentTimeMillis()
    }

    fun onPaySuccess(code: Int) {
        onPayRsp(0, code)
    }

    /**
     * 充值友盟日志上报
     *
     * @param channel 支付通道
     * @param fromPage 充值页来源
     * @param result 支付结果
     * @param msg 描述信息
     * @param code 错误码
     * @param costTime 耗时
     */
    fun payUmengReport(
        channel: Int,
        fromPage: String,
        result: Int,
        msg: String,
        code: Int,
        costTime: Long
    ) {
        // The event goes straight to the analytics SDK as "pay_event" and reads none of the
        // timers, so the caller must supply costTime.
        val dataMap: MutableMap<String, Any> = HashMap()
        dataMap["pay_channel"] = channel
        dataMap["from_page"] = fromPage
        dataMap["pay_result"] = result
        dataMap["msg"] = msg
        dataMap["code"] = code
        dataMap["pay_cost_time"] = costTime
        MobclickAgent.onEventObject(DSBaseApp.application, "pay_event", dataMap)
    }

    //支付上报常量
    const val TYPE_GOLD_BEAN = "2" //金豆
    const val TYPE_SILVER_BEAN = "3" //银票
    const val TYPE_NOBLE = "4" //贵族
    const val TYPE_GUARD = "5" //守护
    const val TYPE_YYT_COIN = "7"

    //通道结果code
    const val RESULT_CODE_SUCCESS = 0
    /**
     * RESULT_CODE_SUCCESS and RESULT_CODE_FAIL have the same 0 and 1 values that the response
     * methods log as their success flag.
     */
    const val RESULT_CODE_FAIL = 1
    const val RESULT_CODE_NEUTRALITY = 2

    const val RET_CODE_DEFAULT = 1000 //默认错误码
    const val RET_CODE_USER_CANCEL = 1001 //用户取消支付
    const val RET_ALIPAY_RSP_EMPTY = 1002 //支付宝SDK回调内容为空
    const val RET_ALIPAY_RSP_DEFAULT = 1003 //支付宝SDK回调默认错误码
    const val RET_GET_PAY_URL_ERROR = 1004 //请求支付时拿不到支付url
    const val RET_QQ_PARSE_ERROR = 1005 //QQ支付数据解析错误
    const val RET_WX_PARSE_ERROR = 1006 //WX数据解析失败
    const val RET_WX_CONFIG_ERROR = 1007 //wx配置异常
    const val RET_WX_WEB_PAY_FILL = 1008 //微信网页支付失败
    const val RET_WX_WEB_PAY_TIME_OUT = 1009 //微信网页支付超时

    const val RET_ALIPAY_CODE_DOING = 8000 //支付中

}
