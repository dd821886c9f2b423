/*
 * Keeps process-wide state for the game detail page. setupGameInfo stores the game and copies its
 * id, name and platform into a shared property map. reportEvent and reportEventWithBasic merge
 * that map into an event and forward it only while game info is set, so events sent before setup
 * or after clearGameInfo are silently dropped.
 */
package com.torletra.cloudgame.report

import com.duowan.ark.util.KLog

object FigReportManager {
    const val TAG = "FigReportManager"
    const val GAME_ID = "game_id"
    const val GAME_NAME = "game_name"
    const val UID = "uid"
    const val PLATFORM = "platform"
    const val GAME_PLATFORM = "game_platform"
    const val ANDROID = "android"
    val GAME_CATEGORY = "game_category"
    private var mGameInfo: FigGameInfo? = null
    private val mProperties = HashMap<String, String>()
    private var mDetailBannerTouch = false    // detail页面的banner是否已经点击过

    /**
     * Returns the live map itself, so any change a caller makes shows up in later reports.
     */
    val properties
    get() = mProperties

    // 设置游戏详情页的GAME信息
    fun setupGameInfo(gameInfo: FigGameInfo) {
        KLog.info(TAG, "详情页设置游戏信息 $gameInfo")
        mGameInfo = gameInfo
        mProperties[GAME_ID] = gameInfo.gameId
        mProperties[GAME_NAME] = gameInfo.gameName
        mProperties[GAME_PLATFORM] = gameInfo.gamePlatform
    }

    // 清空游戏详情页的GAME信息
    fun clearGameInfo() {
        KLog.info(TAG, "详情页清空游戏信息")
        mGameInfo = null
        mDetailBannerTouch = false
        mProperties.clear()
    }

    fun reportEvent(figReportEvent: FigReportEvent) {
        // The gate is the stored game info, not the map, so setup must run before any event passes
        // through.
        if (mGameInfo != null) {
            figReportEvent.addProperties(mProperties)
            figReportEvent.reportEvent()
        }
    }

    fun reportEventWithBasic(figReportEvent: FigReportEvent) {
        if (mGameInfo != null) {
            figReportEvent.addProperties(mProperties)
            figReportEvent.reportEventWithBasic()
        }
    }

    // 游戏信息
    class FigGameInfo(val gameId: String, val gameName: String, val gamePlatform: String) {
        override fun toString(): String {
            return "FigGameInfo(gameId='$gameId', gameName='$gameName', gamePlatform='$gamePlatform')"
        }
    }
}
