/*
 * Holds one current PaymentStrategy and maps channel ids to strategies: 1 Alipay, 10 WeChat app,
 * 11 WeChat wap, 20 QQ and 30 union pay. An unknown id returns null and also clears the held
 * strategy, so the no-argument getStrategy then returns null.
 */
package com.torletra.cloudgame.strategy

/**
 * 支付策略工厂类
 */
internal object PaymentStrategyFactory {
    private var mPayStrategy: PaymentStrategy? = null
    // 返回当前支付策略
    fun getStrategy(): PaymentStrategy? {
        return mPayStrategy
    }

    // 根据支付渠道返回支付策略
    fun getStrategy(payChannel: Int): PaymentStrategy? {
        var strategy: PaymentStrategy? = null;
        strategy = when (payChannel) {
            // Two calls with the same id return the same object, so getStrategy() afterwards gives
            // back that instance with the callback its startPay recorded.
            1 -> if (mPayStrategy is AliPayStrategy) mPayStrategy else AliPayStrategy()
            10 -> if (mPayStrategy is WXPayStrategy) mPayStrategy else WXPayStrategy()
            20 -> if (mPayStrategy is QQPayStrategy) mPayStrategy else QQPayStrategy()
            30 -> if (mPayStrategy is UnionPayStrategy) mPayStrategy else UnionPayStrategy()
            11 -> if (mPayStrategy is WXWapPayStrategy) mPayStrategy else WXWapPayStrategy()
            else -> null
        }
        mPayStrategy = strategy
        return strategy
    }
}
