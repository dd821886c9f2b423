/*
 * Holds one payment state: a status from the companion's PAY_ING, PAY_SUCCESS or PAY_FAIL, plus a
 * message and a code, and toString formats all three for logs.
 */
package com.torletra.cloudgame

class PaymentStatus {
    //支付状态类型，见 PAY_ING / PAY_SUCCESS / PAY_FAIL
    val mStatus: Int
    val mMsg: String //状态描述
    val mCode: Int //状态码

    constructor(mStatus: Int, mMsg: String, mCode: Int) {
        this.mStatus = mStatus
        this.mMsg = mMsg
        this.mCode = mCode
    }

    override fun toString(): String {
        return "PaymentStatus(mStatus=$mStatus, mMsg='$mMsg', mCode=$mCode)"
    }

    companion object {
        const val PAY_ING = 1
        const val PAY_SUCCESS = 2
        const val PAY_FAIL = 3
    }
}
