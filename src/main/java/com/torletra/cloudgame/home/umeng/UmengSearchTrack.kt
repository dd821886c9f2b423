/*
 * Reports search keywords to Umeng under one event, cleaning the keyword and deriving a result
 * flag before the private track call.
 */
package com.torletra.cloudgame.home.umeng

import com.torletra.applibrary.DSBaseApp
import com.umeng.analytics.MobclickAgent

/**
 * 首页搜索相关友盟埋点。
 */
object UmengSearchTrack {

    private const val EVENT_SEARCH_KEYWORD = "search_keyword"

    /** 上报关键词的最大长度 */
    private const val MAX_KEYWORD_LENGTH = 100

    /** 关键词来源：manual / history / default_hint / discovery / deep_link */
    const val SOURCE_MANUAL = "manual"
    const val SOURCE_HISTORY = "history"
    const val SOURCE_DEFAULT_HINT = "default_hint"
    const val SOURCE_DISCOVERY = "discovery"
    const val SOURCE_DEEP_LINK = "deep_link"

    @JvmStatic
    fun searchKeyword(
        keyword: String,
        source: String,
        resultCount: Int
    ) {
        // Trimming runs before truncation, so surrounding spaces don't use up the 100-character
        // limit; a blank keyword becomes empty and nothing is sent.
        val trimmed = keyword.trim().take(MAX_KEYWORD_LENGTH)
        if (trimmed.isEmpty()) return
        // A resultCount of 3 gives result_count "3" and has_result "1"; zero or negative gives
        // has_result "0".
        val props = mutableMapOf<String, Any>(
            "keyword" to trimmed,
            "source" to source,
            "result_count" to resultCount.toString(),
            "has_result" to if (resultCount > 0) "1" else "0"
        )
        track(props)
    }

    private fun track(props: Map<String, Any>) {
        MobclickAgent.onEventObject(
            DSBaseApp.application,
            EVENT_SEARCH_KEYWORD,
            props
        )
    }
}
