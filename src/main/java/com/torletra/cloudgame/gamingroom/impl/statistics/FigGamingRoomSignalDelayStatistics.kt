/*
 * Holds the user, proxy and cloud regions, and the key names, for signal-channel delay reports.
 * updateProvince sets all three regions at once, and updateSignalProvince replaces only the proxy
 * region when the signal service switches. Of the three delay methods only statisticsTransferDelay
 * does anything, and it only writes a debug log.
 */
package com.torletra.cloudgame.gamingroom.impl.statistics

import com.torletra.cloudgame.gamingroom.log.FigLogManager

/**
 * @Description: 信令通道统计上报
 */
object FigGamingRoomSignalDelayStatistics {
    const val TAG = "FigGamingRoomSignalDelayStatistics"

    @JvmField
    var mUserProvince = ""
    @JvmField
    var mProxyProvince = ""
    @JvmField
    var mCloudProvince = ""
    const val ROOM_ID = "cg_roomid"
    const val UID = "cg_uid"
    const val GAME_ID = "cg_gameid"
    const val PLATFORM = "cg_platform"
    const val GAME_PLATFORM = "cg_gamePlatform"
    const val VERSION = "cg_version"

    // 延迟
    const val NETWORK_TYPE = "cg_nettype"
    const val APP_ID = "cg_appid"
    const val CLIENT_2_PROXY_DELAY = "cg_clienttoproxydelay"
    const val PROXY_DELAY = "cg_proxydelay"
    const val CLOUD_DELAY = "cg_clouddelay"
    const val PROXY_2_CLOUD_DELAY = "cg_proxytoclouddelay"
    const val TOTAL_DELAY = "cg_totaldelay"

    // 是否有流控
    const val CONTROL_LIMIT = "controlLimit"

    // 网络模式
    const val NET_OPT = "netOpt"

    // 用户区域
    const val USER_PROVINCE = "cg_user_province"

    // 代理区域
    const val PROXY_PROVINCE = "cg_proxy_province"

    // 云机区域
    const val CLOUD_PROVINCE = "cg_cloud_province"
    fun updateProvince(userProvince: String, proxyProvince: String, cloudProvince: String) {
        mUserProvince = userProvince
        mProxyProvince = proxyProvince
        mCloudProvince = cloudProvince
    }

    /**
     * The user and cloud regions stay as they were.
     */
    fun updateSignalProvince(proxyProvince: String) {
        FigLogManager.info(TAG, "信令服务切换 $proxyProvince")
        mProxyProvince = proxyProvince
    }

    /**
     * Nothing is reported; the delay only goes to the debug log.
     */
    fun statisticsTransferDelay(isMobile: Boolean, delay: Long) {
        FigLogManager.debug(TAG, "statisticsTransferDelay delay=%s", delay)
    }

    // Reporting is disabled.
    fun statisticsCloudDelay(isMobile: Boolean, delay: Long) {
    }

    // Reporting is disabled.
    fun statisticsWholeDelay(
        isMobile: Boolean,
        client2transferDelay: Long,
        transfer2cloudDelay: Long,
        totalDelay: Long
    ) {
    }
}
