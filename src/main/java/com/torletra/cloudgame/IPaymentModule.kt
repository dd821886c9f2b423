/*
 * Starts a payment from an activity; from, payUrl and the result callback may be null.
 */
package com.torletra.cloudgame

import android.app.Activity

interface IPaymentModule {
    /**
     * 启动支付
     * @param callback 支付结果回调
     */
    fun startPay(activity: Activity, payChannel: Int, from: String?,
                 payUrl: String?, callback: IPayResultCallback?)
}
