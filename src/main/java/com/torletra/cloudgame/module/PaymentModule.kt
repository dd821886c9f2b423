/*
 * Serves as the IPaymentModule service by passing each payment to the strategy
 * PaymentStrategyFactory returns for the channel. For a channel with no strategy, the null result
 * makes startPay do nothing and the callback is never called.
 */
package com.torletra.cloudgame.module

import android.app.Activity
import com.torletra.cloudgame.IPayResultCallback
import com.torletra.cloudgame.IPaymentModule
import com.torletra.cloudgame.strategy.PaymentStrategyFactory
import com.teldevia.oak.componentkit.service.AbsXService

class PaymentModule : AbsXService(), IPaymentModule {
    override fun startPay(
        activity: Activity,
        payChannel: Int,
        from: String?,
        payUrl: String?,
        callback: IPayResultCallback?
    ) {
        PaymentStrategyFactory.getStrategy(payChannel)
            ?.startPay(activity, payChannel, from, payUrl, true, callback)
    }
}
