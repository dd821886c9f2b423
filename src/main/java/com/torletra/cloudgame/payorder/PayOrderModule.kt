/*
 * Implements the pay-order contract as a service built on the component-kit service base class.
 * Privilege state lives in one observable integer. Views subscribe to it through bind and unbind,
 * and the has-checks test its low bits. Payments are handed to the payment service looked up in
 * the service centre. When the caller gives no callback, a default one queries the order again on
 * a status of 2. Navigation to the mall screen goes through the router from the activity currently
 * on top of the app's stack.
 */
package com.torletra.cloudgame.payorder

import android.app.Activity

import com.alibaba.android.arouter.launcher.ARouter
import com.torletra.applibrary.DSBaseApp
import com.torletra.cloudgame.IPayResultCallback
import com.torletra.cloudgame.IPaymentModule
import com.torletra.cloudgame.PaymentStatus
import com.duowan.ark.bind.DependencyProperty
import com.duowan.ark.bind.ViewBinder
import com.dornezo.YYT.ECloudGamePayChannelType
import com.dornezo.kkk.BindUtil
import com.dornezo.mtp.hyns.wup.WupError
import com.teldevia.oak.componentkit.service.AbsXService
import com.teldevia.oak.componentkit.service.ServiceCenter

class PayOrderModule : AbsXService(), IPayOrderModule {
    // Privilege bit flags: bit 0 queue card, bit 1 time card, bit 2 VIP
    private val mPayPrivilege = DependencyProperty(0)

    override fun queryCommodity(type: Int) {
        
    }

    override fun fetchFirstPayGifts() {
        
    }

    override fun createOrder(activity: Activity, commodityId: String, verification: String, payChannel: Int, callback: IPayResultCallback?) {
        ECloudGamePayChannelType.fromValue(payChannel)
    }

    override fun queryOrderStatus(orderId: String) {
        
    }

    override fun queryPayPrivilege() {
        
    }

    override fun <V> bindPayPrivilege(v: V, viewBinder: ViewBinder<V, Int>) {
        // Pairs v with mPayPrivilege through BindUtil, and unbindPayPrivilege must receive the
        // same v to undo it.
        BindUtil.bind(v, mPayPrivilege, viewBinder)
    }

    override fun <V> unbindPayPrivilege(v: V) {
        BindUtil.unbind(v, mPayPrivilege)
    }

    /**
     * The caller's callback wins when non-null. Only the inline fallback reacts to status codes,
     * and it needs orderId to re-query.
     */
    private fun startPay(activity: Activity, payChannel: Int, orderId: String, payUrl: String, callback: IPayResultCallback?) {
        val paymentModule = ServiceCenter.getService(IPaymentModule::class.java) as IPaymentModule
        paymentModule.startPay(activity, payChannel, "order", payUrl, callback ?: object : IPayResultCallback {
            override fun onResult(status: PaymentStatus) {
                when (status.mStatus) {
                    2 -> queryOrderStatus(orderId)
                    3 -> status.mCode
                }
            }
        })
    }

    /**
     * Walks the cause chain starting at e itself and returns the first WupError found. It returns
     * null for a null e or when no link in the chain is a WupError.
     */
    fun getWupError(e: Throwable?): WupError? {
        var e: Throwable? = e
        while (e != null) {
            if (e is WupError) {
                return e
            }
            e = e.cause
        }
        return null
    }

    override fun hasPayPrivilege(): Boolean {
        // True when any of bits 0 to 2 is set. For a value of 4, only the VIP check passes, so
        // this returns true, while a value of 8 returns false.
        return this.hasPayQueueCardPrivilege() || this.hasPayTimeCardPrivilege() || this.hasVipPrivilege()
    }

    override fun hasPayQueueCardPrivilege(): Boolean {
        // Tests bit 0. For a value of 5 (binary 101), 5 and 1 is 1, which equals PAY_MASK, so the
        // result is true.
        return PAY_MASK == mPayPrivilege.get() and PAY_MASK
    }

    override fun hasPayTimeCardPrivilege(): Boolean {
        // shr and and bind left to right before ==. For 5, 5 shr 1 is 2 and 2 and 1 is 0, so
        // false. For 6, 6 shr 1 is 3 and 3 and 1 is 1, so true.
        return PAY_MASK == mPayPrivilege.get() shr 1 and PAY_MASK
    }

    override fun hasVipPrivilege(): Boolean {
        // Tests bit 2. For 5, 5 shr 2 is 1, so true. For 3, 3 shr 2 is 0, so false.
        return PAY_MASK == mPayPrivilege.get() shr 2 and PAY_MASK
    }

    override fun gotoPayActivity(type: Int, fromType: String) {
        // Starts navigation from whichever activity the app stack reports as current, forwarding
        // fromType as the from_host_page extra.
        ARouter.getInstance()
                .build("/dsmall/mall")
                .withString("from_host_page", fromType)
                .navigation(DSBaseApp.activityStack.currentActivity())
    }

    companion object {
        const val TAG = "PayOrderModule"
        /**
         * Single-bit mask used against each shifted privilege value.
         */
        const val PAY_MASK = 1
        private var isShowFirstPayGift = 0
    }
}
