/*
 * Serves per-card description texts from one JSON object kept in dynamic config. Each getter first
 * re-reads the config string and reparses it into a String-to-String map only when it differs from
 * the last string seen. It then looks up its own card key in the cached map. oldConfigString and
 * configMap are shared object state that every getter reads and updates.
 */
package com.torletra.cloudgame.home.host.bean

import android.text.TextUtils
import com.duowan.ark.util.KLog
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.teldevia.oak.componentkit.service.ServiceCenter
import com.dornezo.biz.dynamicconfig.api.IDynamicConfigModule

object VIPCardConfig {
    
    const val TAG = "VIPCardConfig"
    
    const val VIP_CARD_CONFIG_KEY = "card_detail_description"
    
    /**
     * 首次玩赠送卡
     */
    const val FIRST_EXPERIENCE_CARD = "first_experience_card"
    
    /**
     * 免费时长卡
     */
    const val FREE_TIME_CARD = "free_time_card"
    
    /**
     * 手机畅玩卡
     */
    const val MOBILE_LIMITLESS_CARD = "mobile_limitless_card"
    
    /**
     * 夜玩卡
     */
    const val NIGHT_PLAY_CARD = "night_play_card"
    
    /**
     * 加速卡
     */
    const val QUEUING_UP_CARD = "queuing_up_card"
    
    /**
     * Holds the last string passed to parsing; it starts empty, so the first non-empty config
     * value is always parsed.
     */
    @JvmField
    var oldConfigString: String = ""
    
    /**
     * Stays null until a parse succeeds, and a failed parse sets it back to null.
     */
    @JvmField
    var configMap: Map<String, String>? = null //配置解析后的map
    
    /**
     * 获取vip卡配置
     */
    private fun fetchVipCardDetailDescriptionConfig() {
        val value = ServiceCenter.getService(IDynamicConfigModule::class.java)
            .getString(VIP_CARD_CONFIG_KEY, "")
        // An empty value skips parsing, so the last good configMap stays in use.
        if (!TextUtils.isEmpty(value)) {
            jsonStringToMap(value)
        } else {
            KLog.error(TAG, "card_detail_description is empty")
        }
        KLog.debug(TAG, "key:$VIP_CARD_CONFIG_KEY    value:$value")
    }
    
    /**
     * 解析并缓存配置
     *
     * @param configString 表示服务器返回的json
     */
    private fun jsonStringToMap(configString: String) {
        if (TextUtils.equals(configString, oldConfigString)) {
            return  //配置没更新过 没必要解析 配置是多套的都在 配置里面就存了
        }
        // Stored before parsing, so a string that fails to parse is not retried and configMap
        // stays null until the config text changes.
        oldConfigString = configString
        val gson = Gson()
        configMap = try {
            // Every value must read as a string; a nested object as a value, for example, makes
            // Gson throw and leaves the whole map null.
            gson.fromJson(configString, object : TypeToken<Map<String, String>>() {}.type)
        } catch (e: Exception) {
            KLog.error(TAG, "card_detail_description parse failed: $e")
            null
        }
    }
    
    /**
     * Returns null when configMap is null or lacks this card key; the four getters below work the
     * same way with their own keys.
     */
    fun getFirstExperienceDetail(): String? {
        fetchVipCardDetailDescriptionConfig()
        return configMap?.get(FIRST_EXPERIENCE_CARD)
    }
    
    fun getFreeTimeDetail(): String? {
        fetchVipCardDetailDescriptionConfig()
        return configMap?.get(FREE_TIME_CARD)
    }
    
    fun getMobileLimitlessDetail(): String? {
        fetchVipCardDetailDescriptionConfig()
        return configMap?.get(MOBILE_LIMITLESS_CARD)
    }
    
    fun getNightPlayDetail(): String? {
        fetchVipCardDetailDescriptionConfig()
        return configMap?.get(NIGHT_PLAY_CARD)
    }
    
    fun getQueuingUpDetail(): String? {
        fetchVipCardDetailDescriptionConfig()
        return configMap?.get(QUEUING_UP_CARD)
    }
}
