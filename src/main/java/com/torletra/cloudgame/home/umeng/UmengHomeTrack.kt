/*
 * Sends home-screen analytics events to Umeng's MobclickAgent. Each public method builds a
 * property map and passes it through the private track helper. Banner and game-item events also
 * attach currentSubTabName and the fixed home bottom tab, so callers should set currentSubTabName
 * before reporting. The ShowOnce variants dedupe show events with a composite key held in
 * synchronized sets. These keys persist until clearExposureCache is called, and gameItemShowOnce
 * also drops reports while isHomeListVisible is false.
 */
package com.torletra.cloudgame.home.umeng

import com.torletra.applibrary.DSBaseApp
import com.umeng.analytics.MobclickAgent
import java.util.Collections

/**
 * 首页相关友盟事件上报工具。
 */
object UmengHomeTrack {

    const val TAB_LEVEL_BOTTOM = "bottom"
    const val TAB_LEVEL_SUB = "sub"
    const val ACTION_SHOW = "show"
    const val ACTION_CLICK = "click"
    const val BOTTOM_TAB_HOME = "home"

    /**
     * Volatile, so a write on one thread is seen by reporting calls on others; while it is false,
     * gameItemShowOnce returns without reporting or caching.
     */
    @Volatile
    var isHomeListVisible: Boolean = false
    /**
     * Read whenever banner or game-item props and dedup keys are built, so after a sub tab change
     * the same items count as new and are reported again.
     */
    @Volatile
    var currentSubTabName: String = ""

    /**
     * Synchronized so concurrent add calls are atomic; add returning false means the key was
     * already reported.
     */
    private val shownGameItemKeys: MutableSet<String> = Collections.synchronizedSet(mutableSetOf())
    private val shownBannerKeys: MutableSet<String> = Collections.synchronizedSet(mutableSetOf())

    @JvmStatic
    fun showHomePage(source: String = "cold_start") {
        track(
            eventId = "home_page",
            props = mapOf(
                "action" to ACTION_SHOW,
                "source" to source
            )
        )
    }

    @JvmStatic
    fun tab(
        action: String,
        tabLevel: String,
        tabId: String,
        tabName: String,
        tabIndex: Int
    ) {
        track(
            eventId = "home_tab",
            props = mapOf(
                "action" to action,
                "tab_level" to tabLevel,
                "tab_id" to tabId,
                "tab_name" to tabName,
                "tab_index" to tabIndex.toString()
            )
        )
    }

    @JvmStatic
    fun banner(
        action: String,
        bannerType: String,
        index: Int,
        gameId: String = "",
        gameName: String = "",
        jumpUrl: String = ""
    ) {
        track(
            eventId = "home_banner",
            props = mapOf(
                "action" to action,
                "banner_type" to bannerType,
                "index" to index.toString(),
                "game_id" to gameId,
                "game_name" to gameName,
                "jump_url" to jumpUrl,
                "sub_tab" to currentSubTabName,
                "bottom_tab" to BOTTOM_TAB_HOME
            )
        )
    }

    @JvmStatic
    fun gameItem(
        action: String,
        groupName: String,
        index: Int,
        gameId: String,
        gameName: String,
        itemType: String
    ) {
        track(
            eventId = "home_game_item",
            props = mapOf(
                "action" to action,
                "group_name" to groupName,
                "index" to index.toString(),
                "game_id" to gameId,
                "game_name" to gameName,
                "item_type" to itemType,
                "sub_tab" to currentSubTabName,
                "bottom_tab" to BOTTOM_TAB_HOME
            )
        )
    }

    @JvmStatic
    fun gameItemClick(groupName: String, index: Int, gameId: String, gameName: String, itemType: String) {
        gameItem(ACTION_CLICK, groupName, index, gameId, gameName, itemType)
    }

    @JvmStatic
    fun tabShow(tabLevel: String, tabId: String, tabName: String, tabIndex: Int) {
        tab(ACTION_SHOW, tabLevel, tabId, tabName, tabIndex)
    }

    @JvmStatic
    fun bannerShowOnce(bannerType: String, index: Int, gameId: String = "", gameName: String = "", jumpUrl: String = "") {
        // For example, sub tab "hot", type "ad", index 2, empty gameId and jumpUrl "u" give
        // "hot_ad_2__u"; gameName is not part of the key.
        val key = "${currentSubTabName}_${bannerType}_${index}_${gameId}_${jumpUrl}"
        if (!shownBannerKeys.add(key)) return
        banner(ACTION_SHOW, bannerType, index, gameId, gameName, jumpUrl)
    }

    @JvmStatic
    fun gameItemShowOnce(groupName: String, index: Int, gameId: String, gameName: String, itemType: String) {
        // The visibility check runs before the key is stored, so an item skipped while hidden is
        // still reported once the list becomes visible.
        if (!isHomeListVisible) return
        val key = "${currentSubTabName}_${groupName}_${index}_${gameId}_${itemType}"
        if (!shownGameItemKeys.add(key)) return
        gameItem(ACTION_SHOW, groupName, index, gameId, gameName, itemType)
    }

    @JvmStatic
    fun clearExposureCache() {
        // Both caches are emptied so later ShowOnce calls report again; isHomeListVisible and
        // currentSubTabName keep their values.
        shownGameItemKeys.clear()
        shownBannerKeys.clear()
    }

    private fun track(eventId: String, props: Map<String, Any>) {
        MobclickAgent.onEventObject(DSBaseApp.application, eventId, props)
    }
}
