/*
 * Integer ids for the payment channels; both WeChat variants sit in the 10s.
 */
package com.torletra.cloudgame

object PaymentStrategyConstant {

    const val ALI_PAY_CHANNEL = 1 // 支付宝
    const val WX_PAY_CHANNEL = 10 // 微信
    const val WX_WAP_PAY_CHANNEL = 11 // 微信网页支付
    const val QQ_PAY_CHANNEL = 20 // 手Q
    const val UNION_PAY_CHANNEL = 30 // 银联
}
