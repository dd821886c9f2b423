package com.torletra.cloudgame.gamingroom.haimacloudgame

/**
 * Step labels for the game start flow, all logged under PRIVILIN_GAME_FLOW_TAG.
 */
object PrivilinGameFlow {
    internal const val PRIVILIN_GAME_FLOW_TAG = "PRIVILIN_GAME_FLOW"
    internal const val HAIM_GAME_FLOW_ENQUEUE = ""
    internal const val CLICK_START = "click start"
    internal const val START_REQUEST_GAME_INFO = "start request game info"
    internal const val REQUEST_GAME_INFO_SUCCESS = "request game info success"
}
