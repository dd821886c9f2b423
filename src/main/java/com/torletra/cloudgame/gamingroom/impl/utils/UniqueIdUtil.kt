/*
 * Provides a per-install random identifier: the first call generates a 25-character alphanumeric
 * string and stores it in Config under uniqueKey, and later calls return the stored value.
 */
package com.torletra.cloudgame.gamingroom.impl.utils

import com.torletra.cloudgame.gamingroom.lifecycle.FigLifecycleManager
import com.torletra.cloudgame.gamingroom.log.FigLogManager
import com.dornezo.mtp.utils.Config
import kotlin.random.Random

object UniqueIdUtil {

    private const val TAG = "UniqueIdUtil"

    private const val uniqueKey = "fig_cloud_gaming_unique_key"

    /**
     * Draws each character independently from the pool; a length of 0 or less gives an empty
     * string.
     */
    fun getRandomString(length: Int): String {
        val allowedChars = "ABCDEFGHIJKLMNOPQRSTUVWXTZ" + "abcdefghiklmnopqrstuvwxyz" + "0123456789"
        return (1..length)
            .map { allowedChars.random(Random.Default) }
            .joinToString("")
    }

    fun getUniqueId(): String {
        var uid: String? = Config.getInstance(FigLifecycleManager.mContext).getString(uniqueKey, "")
        // A stored empty string counts as missing and triggers a new id.
        if (uid.isNullOrEmpty()) {
            //生成uniqueId
            uid = getRandomString(25)
            Config.getInstance(FigLifecycleManager.mContext).setString(uniqueKey, uid)
        }
        FigLogManager.info(TAG, "getUniqueId:$uid")
        return uid
    }
}
