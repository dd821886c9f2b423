package com.torletra.cloudgame.trace

import com.torletra.applibrary.DSBaseApp
import com.duowan.ark.util.KLog
import com.umeng.analytics.MobclickAgent

/**
 * Reports taps on a start-game button, with the page they came from and the game library list
 * (hot or new) last chosen.
 */
object FigStartGameReporter {
    private const val TAG = "FigStartGameReporter"
    const val SELECT_HOT = "hot"
    const val SELECT_NEW = "new"

    private var mLibrarySelect = SELECT_HOT

    fun setLibrarySelect(select: String) {
        mLibrarySelect = select
    }

    /**
     * timeType "0" is a game at the normal time cost, "1" one at another rate.
     */
    fun clickStartGame(uid: Long, gameId: String, gameName: String, isPcGame: Boolean, page: String, fromSource: String?, timeType: String) {
        val dataMap = HashMap<String, Any>()
        dataMap["uid"] = uid
        dataMap["game_id"] = gameId
        dataMap["game_name"] = gameName
        dataMap["game_platform"] = if (isPcGame) "pc" else "mobile"
        dataMap["page"] = page
        dataMap["from_source"] = fromSource ?: ""
        dataMap["time_type"] = timeType
        dataMap["library_select"] = mLibrarySelect
        KLog.info(TAG, "clickStartGame $dataMap")
        MobclickAgent.onEventObject(DSBaseApp.application, "click_start_game", dataMap)
    }
}
