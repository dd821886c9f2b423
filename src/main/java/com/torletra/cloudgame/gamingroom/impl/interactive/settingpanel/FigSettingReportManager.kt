/*
 * Builds and sends click analytics events for the in-game settings panel. Each report method fills
 * a parameter map with the current game id and the caller's values, then passes it to
 * FigGamingRoomReport.onEvent together with a fixed page-and-location map. The public constants
 * are the string values callers pass as navi names, categories and options.
 */
package com.torletra.cloudgame.gamingroom.impl.interactive.settingpanel

import com.torletra.cloudgame.gamingroom.impl.report.FigGamingRoomReport
import com.torletra.cloudgame.gamingroom.impl.startup.GameConnectManager

object FigSettingReportManager {

    /**
     * The two event keys are private, so callers can only choose between them by calling one of
     * the two report methods.
     */
    private const val CLICK_GAMING_SETTING_NAVI_EVENT = "click/game_setting_navi"
    private const val CLICK_GAMING_SETTING_OPTION = "click/game_setting_option"

    /**
     * These values are meant for naviName, firstCategory, secondCategory and option. The report
     * methods never check them, so any string a caller passes is sent as it is.
     */
    const val NAVI_SETTING = "setting"
    const val NAVI_OPERATE = "operate"
    const val NAVi_SCREEN = "screen"
    const val NAVI_HELP = "help"
    const val NAVI_EXIT = "exit"
    const val NAVI_ARCHIVE = "archive"
    const val DISPLAY_DELAY = "display_delay"
    const val SCREEN_QUALITY = "screen_quality"
    const val PRIVACY_SETTING = "privacy_setting"
    const val NAVI_MINI = "mini"
    const val NAVI_ONHOOK = "onhook"

    const val INPUT_KEYBOARD = "input_keyboard"
    const val DEFAULT_KEYBOARD_MOUSE = "default_mouse"
    const val DEFAULT_GAMEPAD = "default_handle"
    const val CUSTOM_LAYOUT = "custom_layout"

    const val OFF = "off"
    const val SLIDE = "slide"
    const val TOUCH = "touch"

    const val ON = "on"
    const val SUPER = "super"
    const val HIGH = "high"
    const val SMOOTHLY = "smoothly"
    const val BLUE = "blue"

    const val RESTART_GAME = "restart_game"

    const val FEEDBACK = "feedback"
    const val OTHER_SETTING = "other_setting"

    const val START_ONHOOK = "start_onhook"
    const val STOP_ONHOOK = "stop_onhook"

    const val MOUSE_MOVE = "mouse_move"
    const val MOUSE_CLICK = "mouse_click"
    const val LEFT_MOUSE = "left_mouse"
    const val RIGHT_MOUSE = "right_mouse"
    const val EDIT_CUSTOM_LAYOUT = "edit_custom_layout"
    const val DELETE_LAYOUT = "delete_layout"
    const val ADD_LAYOUT = "add_layout"
    const val MOUSE_SENSITIVITY = "mouse_sensitivity"
    const val FINGER_AMPLIFY = "finger_amplify"
    const val DISABLE_MOUSE = "forbid_mouse"
    const val HIDE_BUTTON = "hide_button"
    const val BUTTON_SHAKE = "button_shake"
    const val BUTTON_PELLUCIDITY = "button_pellucidity"
    const val BUTTON_LAYOUT = "button_layout"
    const val GAME_MUTE = "game_mute"

    /**
     * A new map is built on each call, so no event shares its second map with another. Its two
     * entries are fixed Chinese labels for the current page and location, the same for every event
     * sent here.
     */
    private fun generateBasicMap(): HashMap<String, String> {
        val hashMap = hashMapOf<String, String>()
        hashMap["curpage"] = "游戏页"
        hashMap["curlocation"] = "设置"
        return hashMap
    }

    /**
     * If getGameId returns null, game_id falls back to an empty string, so the key is always
     * present in the event.
     */
    fun reportSettingPanelNaviEvent(naviName: String) {
        val map = hashMapOf<String, String>()
        map["game_id"] = GameConnectManager.getGameId() ?: ""
        map["navi_name"] = naviName
        FigGamingRoomReport.onEvent(CLICK_GAMING_SETTING_NAVI_EVENT, map, generateBasicMap())
    }

    /*
     * naviName,首层菜单名称；
     * firstCategory,二层设置类型；
     * secondCategory,二层选项名称；
     * option,二层选项值；
     */
    fun reportSettingPanelOptionEvent(naviName: String, firstCategory: String, secondCategory: String,
                                       option: String) {
        // This uses the same game_id fallback as the navi event. The four arguments are stored
        // under fixed keys unchanged, empty strings included.
        val map = hashMapOf<String, String>()
        map["game_id"] = GameConnectManager.getGameId() ?: ""
        map["navi_name"] = naviName
        map["first_category"] = firstCategory
        map["second_category"] = secondCategory
        map["option"] = option
        FigGamingRoomReport.onEvent(CLICK_GAMING_SETTING_OPTION, map, generateBasicMap())
    }

}
