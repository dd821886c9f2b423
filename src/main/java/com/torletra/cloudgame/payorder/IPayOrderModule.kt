/*
 * Declares the payment-and-order contract. It covers commodity and order queries, order creation
 * with an optional result callback, and an integer privilege value that views bind to and the
 * has-checks read.
 */
package com.torletra.cloudgame.payorder

import android.app.Activity

import com.torletra.cloudgame.IPayResultCallback
import com.duowan.ark.bind.ViewBinder

interface IPayOrderModule {
    companion object {
        var PAY_ACTIVITY_GOTO_PLAYTIME = 0
        var PAY_ACTIVITY_GOTO_SPEED = 1
    }

    fun queryCommodity(type: Int)

    fun fetchFirstPayGifts()

    fun createOrder(activity: Activity, commodityId: String, verification: String, payChannel: Int, callback: IPayResultCallback?)

    fun queryOrderStatus(orderId: String)

    fun queryPayPrivilege()

    /**
     * Binding and unbinding are paired per view object v, and the bound Int is the whole privilege
     * value.
     */
    fun <V> bindPayPrivilege(v: V, viewBinder: ViewBinder<V, Int>)

    fun <V> unbindPayPrivilege(v: V)

    fun hasPayPrivilege(): Boolean

    fun hasPayQueueCardPrivilege(): Boolean

    fun hasPayTimeCardPrivilege(): Boolean

    fun hasVipPrivilege(): Boolean

    fun gotoPayActivity(type: Int, fromType: String)
}
