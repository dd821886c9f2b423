/*
 * Fetches the invite share text from the dynamic config service on every call and logs it before
 * returning it.
 */
package com.torletra.cloudgame.home.filter

import com.duowan.ark.util.KLog
import com.teldevia.oak.componentkit.service.ServiceCenter
import com.dornezo.biz.dynamicconfig.api.IDynamicConfigModule

/**
 * 分享裂变文案配置
 */
object FigShareUserTextConfig {
    
    const val TAG = "FigShareUserTextConfig"
    
    const val INVITE_TEXT_KEY = "invite_send_play_time_detail"
    
    /**
     * 获取分享裂变文案
     *
     * @return 分享裂变文案
     */
    fun getShareTextConfig(): String {
        // No trimming, parsing or validation happens here; whatever string the config holds,
        // including the fallback, goes straight to the caller.
        val config = ServiceCenter.getService(IDynamicConfigModule::class.java)
            .getString(INVITE_TEXT_KEY, "")
        KLog.info(TAG, "分享裂变文案 $config")
        return config
    }
    
}
