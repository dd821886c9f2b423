/*
 * Treats the order data as an ARouter route path and navigates to it from the activity with a
 * "title" extra. It keeps the base isInstalled, which returns true, so no install check applies,
 * and no result is reported here.
 */
package com.torletra.cloudgame.strategy

import android.app.Activity
import android.os.Bundle
import com.alibaba.android.arouter.launcher.ARouter

/**
 * 微信wap支付
 */
internal class WXWapPayStrategy : PaymentStrategy() {

    companion object {
        private const val TAG = "WXWapPayStrategy"
    }

    override fun onStart(activity: Activity, payUrl: String) {
        super.onStart(activity, payUrl)
        val bundle = Bundle()
        bundle.putString("title", "微信支付")
        ARouter.getInstance()
                .build(payUrl)
                .with(bundle)
                .navigation(activity)
    }
}
