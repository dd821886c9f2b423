/*
 * Reads, once when the object is first used, which signalling path to use and whether to use SSL,
 * from the new_signal_version string config supplied as JSON through
 * FigGamingRoomComponent.mCallback. Flags are kept separately for mobile and PC. isNewSignal and
 * isSSLSignal pick between them on each call using GameConnectManager.isMobile(), so the answer
 * follows the current device type while the config stays fixed. A debuggable build can force the
 * new path through a local new_signal setting.
 */
package com.torletra.cloudgame.gamingroom.impl.socket

import com.torletra.cloudgame.gamingroom.impl.FigGamingRoomComponent
import com.torletra.cloudgame.gamingroom.impl.startup.GameConnectManager
import com.torletra.cloudgame.gamingroom.lifecycle.FigLifecycleManager
import com.torletra.cloudgame.gamingroom.log.FigLogManager
import com.dornezo.mtp.utils.Config
import org.json.JSONObject

object FigCloudGameSocketConfig {

    // 是否使用新信令
    private var mNewSignal4Mobile = false
    private var mNewSignal4PC = false

    // 是否使用SSL
    private var mSSL4Mobile = true
    private var mSSL4PC = true

    init {
        val appConfig = FigGamingRoomComponent.mCallback?.getStringConfig("new_signal_version", "")
        // The two try blocks are separate, so a config that lacks only the SSL keys keeps its
        // new-signal values. A missing key or a parse failure, including a null config turned into
        // an empty string, switches both flags of that block on. For example, {"mobile":0,"pc":1}
        // gives the new signal for PC only and SSL for both.
        try {
            val jsonObject = JSONObject(appConfig ?: "")
            mNewSignal4Mobile = (jsonObject.getInt("mobile") == 1)
            mNewSignal4PC = (jsonObject.getInt("pc") == 1)
        } catch (e: Exception) {
            mNewSignal4Mobile = true
            mNewSignal4PC = true
            FigLogManager.info("FigGamingRoomSocket", "读取信令配置出错 error=$e")
        }
        try {
            val jsonObject = JSONObject(appConfig ?: "")
            mSSL4Mobile = (jsonObject.getInt("mobilessl") == 1)
            mSSL4PC = (jsonObject.getInt("pcssl") == 1)
        } catch (e: Exception) {
            mSSL4Mobile = true
            mSSL4PC = true
            FigLogManager.info("FigGamingRoomSocket", "读取信令协议配置出错 error=$e")
        }
        FigLogManager.info("FigGamingRoomSocket", "读取socket配置 newSignal4Mobile=$mNewSignal4Mobile, newSignal4PC=$mNewSignal4PC, ssl4Mobile=$mSSL4Mobile, ssl4PC=$mSSL4PC, ")

    }

    /**
     * 是否是新信令
     *
     * @return
     */
    fun isNewSignal(): Boolean {
        // The debug override is checked first and can only turn the new path on; without it the
        // device type picks the stored flag.
        return if (FigLifecycleManager.mDebuggable && Config.getInstance(
                FigLifecycleManager.mContext
            ).getBoolean("new_signal", false)
        ) {
            true
        } else if (GameConnectManager.isMobile()) {
            mNewSignal4Mobile
        } else {
            mNewSignal4PC
        }
    }

    /**
     * 是否是SSL信令
     *
     * @return
     */
    fun isSSLSignal(): Boolean {
        return if (GameConnectManager.isMobile()) {
            mSSL4Mobile
        } else {
            mSSL4PC
        }
    }
}
