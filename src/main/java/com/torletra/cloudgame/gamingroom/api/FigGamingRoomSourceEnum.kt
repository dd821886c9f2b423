/*
 * Lists the places a gaming room can be opened from, each with a source key and a display name,
 * and maps a key back to its entry.
 */
package com.torletra.cloudgame.gamingroom.api

enum class FigGamingRoomSourceEnum(val source: String, val sourceName: String) {
    /**启动默认来源*/
    YOWA_DEFAULT("default", "默认"),

    /**动作路由*/
    GAME_HY_ACTION("game_hyaction", "动作路由"),

    /**我的——游戏库*/
    GAME_LIBRARY("game_library", "游戏库"),

    /**游戏列表*/
    GAME_LIST("game_list", "游戏列表"),

    /**游戏库搜索结果页*/
    GAME_SEARCH_RESULTT("search_result", "游戏库搜索"),

    /**崩溃重连*/
    CRASH_RECONNECT("crash_reconnect", "崩溃重连"),

    /**排队重连*/
    QUEUE_RECONNECT("queue_reconnect", "排队重连"),

    /**跨端重连*/
    CROSS_RECONNECT("cross_reconnect", "跨端重连"),

    /**最近玩过*/
    RECENT_GAME("recent_games", "最近玩过"),

    /**banner列表页进入*/
    BANNER_LIST("banner_list", "banner 列表"),

    /**游戏详情列表轨迹过来*/
    GAME_DETAILS_TRAIL("game_details_trail", "游戏详情试玩"),

    /**游戏详情列表来试玩*/
    GAME_DETAILS("game_details", "试玩");

    companion object {
        /**
         * Linear search on source; an unknown key such as "foo" yields YOWA_DEFAULT, while
         * "game_list" yields GAME_LIST.
         */
        fun getEnumByType(source: String): FigGamingRoomSourceEnum {
            for (temp in values()) {
                if (source == temp.source) {
                    return temp
                }
            }
            return YOWA_DEFAULT
        }

        /**
         * True only when source matches no entry, null included, since null never equals a
         * declared key; "recent_games" gives false.
         */
        fun isOpenSource(source: String?): Boolean {
            for (temp in values()) {
                if (source == temp.source) {
                    return false
                }
            }
            return true
        }
    }
}
