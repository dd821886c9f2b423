/*
 * Reports remote-play and local-stream events to Umeng, each method filling a new HashMap and
 * calling MobclickAgent.onEventObject with the application context.
 */
package com.torletra.cloudgame.home.umeng

import com.torletra.applibrary.DSBaseApp
import com.umeng.analytics.MobclickAgent
import java.util.HashMap

object UmengReporter {
    const val EVENT_REMOTE_GAME = "remote_game_event"
    const val DEVICE_DISCOVER = "local_stream_discover"
    const val DEVICE_CONNECT = "local_stream_connect"
    const val LOCAL_STREAM_HOME_SHOW = "local_stream_home_show"
    const val GAME_LIB_CLICK = "local_stream_game_lib_click"

    const val TYPE = "type"
    const val FROM = "from"
    const val TYPE_CLICK = "click"
    const val TYPE_SHOW = "show"

    /**
     * The event id comes from the caller, such as the constants above; only from = "home" is
     * attached.
     */
    fun reportRemoteGame(event: String) {
        val map = HashMap<String,Any>()
        map[FROM] = "home"
        MobclickAgent.onEventObject(
            DSBaseApp.application,
            event,
            map
        )
    }

    /**
     * Always reported under EVENT_REMOTE_GAME, with a type such as TYPE_CLICK or TYPE_SHOW and the
     * caller's source.
     */
    fun reportRemoteGame(type: String, from: String) {
        val map = HashMap<String,Any>()
        map[TYPE] = type
        map[FROM] = from
        MobclickAgent.onEventObject(
            DSBaseApp.application,
            EVENT_REMOTE_GAME,
            map
        )
    }

    fun reportGameLibRemoteGameClick(){
        val map = HashMap<String,Any>()
        map[FROM] = "home"
        MobclickAgent.onEventObject(
            DSBaseApp.application,
            GAME_LIB_CLICK,
            map
        )
    }
}
