/*
 * Defines string key constants in a nested GamingRoom object, reached as
 * FigGamingRoomRouterUrl.GamingRoom.NAME. The code holds only these values and no logic, so any
 * writer and reader of a key must use the same constant to match.
 */
package com.torletra.cloudgame.gamingroom.impl.router

/**
 * 路由
 */
object FigGamingRoomRouterUrl {

    object GamingRoom {

        const val AI_UI_INFO = "ai_ui_info"
        const val AI_TYPE = "ai_type"

        const val TRIAL_GAME = "trial_game" //试玩

        const val GAME_ID_PARAM = "game_id"
        const val GAME_NAME_PARAM = "game_name"
        const val GAME_ICON_PARAM = "game_icon"
        const val GAME_TYPE_PARAM = "game_type"
        const val GAME_SOURCE = "game_source"

        /**
         * The stored key is local_game, so any lookup through SOCKET_TYPE reads and writes that
         * exact string.
         */
        const val SOCKET_TYPE = "local_game"

        const val REMAIN_TIME = "remain_time"

        const val NEED_SHOW_FEEDBACK = "need_show_feedback"

        const val GAME_QUALITY = "game_quality"
        const val TRIAL_URL_ACTION = "trial_url_action" // 是否拉起试玩弹窗

        const val GAME_PAD = "game_pad" //虚拟手柄 实体手柄
        const val FULL_SCREEN_PARAM = "fullscreen"
        const val TENCENT_GAME = "game_tencent"

        const val PRIVILIN_CLOUD_INFO = "privilin_cloud_info"

        const val REMAIN_TIME_LIMIT_STATUS = "remain_time_limit_status" //是否划定到游戏可玩时间时长内
    }
}
