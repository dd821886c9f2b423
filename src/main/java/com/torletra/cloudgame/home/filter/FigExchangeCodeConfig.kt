/*
 * Reports whether the exchange-code entry should be shown by reading a boolean switch from the
 * dynamic config service, with false as the fallback.
 */
package com.torletra.cloudgame.home.filter

import com.duowan.ark.util.KLog
import com.teldevia.oak.componentkit.service.ServiceCenter
import com.dornezo.biz.dynamicconfig.api.IDynamicConfigModule

/**
 * 兑换码配置
 */
object FigExchangeCodeConfig {
    
    const val TAG = "FigExchangeCodeConfig"
    
    const val EXCHANGE_CODE_KEY = "exchange_code_key"
    
    /**
     * 是否展示兑换码
     *
     * @return true 是 false 否
     */
    fun isNeedOpenExchangeCode(): Boolean {
        // The switch is read fresh on every call and not cached, so a config change shows up on
        // the next call.
        val config: Boolean = ServiceCenter.getService(IDynamicConfigModule::class.java)
            .getBoolean(EXCHANGE_CODE_KEY, false)
        KLog.info(TAG, "兑换码是否打开 $config")
        return config
    }
    
}
