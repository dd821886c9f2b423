package com.torletra.cloudgame.strategy

import android.app.Activity

/**
 * 银联支付
 */
internal class UnionPayStrategy : PaymentStrategy() {

    /**
     * No UnionPay plugin is bundled with the app, so the channel always reports not installed.
     */
    override fun isInstalled(activity: Activity): Boolean {
        return false
    }
}
