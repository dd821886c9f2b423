/*
 * Reports whether the share-user feature should be shown by reading a boolean switch from the
 * dynamic config service, with false as the fallback.
 */
package com.torletra.cloudgame.home.filter

import com.duowan.ark.util.KLog
import com.teldevia.oak.componentkit.service.ServiceCenter
import com.dornezo.biz.dynamicconfig.api.IDynamicConfigModule

/**
 * 分享裂变配置
 */
object FigShareUserConfig {
    
    const val TAG = "FigShareUserConfig"
    
    const val SHARE_USER_KEY = "share_user_key"
    
    /**
     * 是否展示分享裂变
     *
     * @return true 是 false 否
     */
    fun isNeedOpenShareUser(): Boolean {
        // Looked up on every call with no caching, so the latest config value always decides the
        // result.
        val config: Boolean = ServiceCenter.getService(IDynamicConfigModule::class.java)
            .getBoolean(SHARE_USER_KEY, false)
        KLog.info(TAG, "分享裂变是否打开 $config")
        return config
    }
    
}
