/*
 * Receives the PaymentStatus of a payment through its one onResult method.
 */
package com.torletra.cloudgame

interface IPayResultCallback {
    /**
     * 支付结果回调
     */
    fun onResult(status: PaymentStatus)
}
