/*
 * Every getter first refreshes the parsed configuration and then reads one key from a shared map.
 * It returns null while no map has been parsed or when the key is absent. Refreshing takes the
 * configuration text and logs an error when it is empty; otherwise it hands the text to
 * jsonStringToMap, which parses again only when the text differs from the last text parsed.
 */
package com.torletra.cloudgame.home.filter

import android.text.TextUtils
import com.duowan.ark.util.KLog
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

object FigPCCloudConfig {

    private const val TAG = "FigPCCloudConfig"
    private const val PC_CLOUD_CONFIG_KEY = "cloud_pc_config"

    private const val GAME_ID = "GamePackage"
    private const val GAME_PLATFORM = "GamePlatform"
    private const val GAME_STATUS = "GameStatus"
    private const val GAME_NAME = "GameName"
    private const val EVALUATION = "Evaluation"
    private const val MOBILE_PIC = "MobilePic"
    private const val GAME_LABEL = "GameLabel"

    /**
     * The last text handed to Gson; comparing new text against it lets unchanged text skip
     * parsing.
     */
    private var oldConfigString: String = ""
    /**
     * Null until the first parse, so every getter returns null for every key before then.
     */
    private var configMap: Map<String, String>? = null


    private fun fetchPCCloudDescriptionConfig() {
        val tmpString = ""
        if (!TextUtils.isEmpty(tmpString)) {
            jsonStringToMap(tmpString)
        } else {
            KLog.error(TAG, "cloud_pc_config is empty")
        }

        KLog.debug(TAG, "key:$PC_CLOUD_CONFIG_KEY    value:$tmpString")
    }

    private fun jsonStringToMap(configString: String) {
        // Equal text keeps the existing map, so repeated getter calls cost only a string
        // comparison.
        if (TextUtils.equals(configString, oldConfigString)) return

        oldConfigString = configString
        // The TypeToken carries the generic Map<String, String> type, which a plain class literal
        // would lose to erasure.
        configMap = Gson().fromJson<Map<String, String>>(
            configString,
            object : TypeToken<Map<String, String>>() {}.type
        )
    }

    fun getGameId(): String? {
        fetchPCCloudDescriptionConfig()
        return configMap?.get(GAME_ID)
    }

    fun getGamePlatform(): String? {
        fetchPCCloudDescriptionConfig()
        return configMap?.get(GAME_PLATFORM)
    }

    fun getGameStatus(): String? {
        fetchPCCloudDescriptionConfig()
        return configMap?.get(GAME_STATUS)
    }

    fun getGameName(): String? {
        fetchPCCloudDescriptionConfig()
        return configMap?.get(GAME_NAME)
    }

    fun getEvaluation(): String? {
        fetchPCCloudDescriptionConfig()
        return configMap?.get(EVALUATION)
    }

    fun getPicUrl(): String? {
        fetchPCCloudDescriptionConfig()
        return configMap?.get(MOBILE_PIC)
    }

    fun getGameLabel(): String? {
        fetchPCCloudDescriptionConfig()
        return configMap?.get(GAME_LABEL)
    }
}
