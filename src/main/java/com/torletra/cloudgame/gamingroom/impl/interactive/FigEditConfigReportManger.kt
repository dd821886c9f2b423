/*
 * Sends analytics events for the in-game custom layout editor: one event when a layout mode is
 * chosen, and one for each later action inside the editor. Each report builds a params map with
 * the current game id and the enum's string value. It passes that map to
 * FigGamingRoomReport.onEvent under a fixed event key, along with a fixed page and location map,
 * and then logs the params. The object keeps no state, so its methods can be called in any order.
 */
package com.torletra.cloudgame.gamingroom.impl.interactive

import com.torletra.cloudgame.gamingroom.impl.report.FigGamingRoomReport
import com.torletra.cloudgame.gamingroom.impl.startup.GameConnectManager
import com.torletra.cloudgame.gamingroom.log.FigLogManager

object FigEditConfigReportManger {

    /**
     * Event keys: a layout-mode choice is reported under the first, and every editor action under
     * the second.
     */
    private const val CLICK_GAME_CUSTOM_LAYOUT = "click/game_custom_layout"
    private const val CLICK_GAME_CUSTOM_OPTION = "click/game_custom_option"

    /**
     * Only value is sent, so changing a constant's string changes the reported data. GAMEPAD
     * reports as handle.
     */
    enum class CustomLayoutMode(val value: String) {
        KEYBOARD("keyboard"),
        GAMEPAD("handle")
    }

    enum class CustomOption(val value: String) {
        MODIFY_LAYOUT_TITLE("modify_layout_title"),
        ADD_MOUSE("add_mouse"),
        ADD_GAMEPAD("add_handle"),
        ADD_COMBINATION("add_combination"),
        ADD_REOULETTE("add_roulette"),
        RESETTING("resetting"),
        MORE("more"),
        SAVE("save"),
        CANCEL("cancel"),
        SWITCH_GAMEPAD("switch_handle"),
        SWITCH_KEYBOARD("switch_keyboard"),
        DELETE_LAYOUT("delete_layout"),
        CLEAR_LAYOUT("clear_layout"),
        KEYBOARD_TAB("keyboard_tab"),
        MOUSE_TAB("mouse_tab"),
        ROCKER_TAB("rocker_tab"),
        SYSTEM_BUTTONS("system_buttons"),
        MOBA_TAB("moba_tab"),
        SPLIT_ROULETTE("split_roulette"),
        MERGE_ROULETTE("merge_roulette"),
        CLEAR_COMINATION("clear_combination"),
        SAVE_COMBINATION("save_combination"),
        SELECT_BUTTON("select_button"),
        CANCEL_SELECT_BUTTON("cancel_select_button"),
        EDIT_KEYBOARD_TITLE("edit_keyboard_title"),
        KEYBOARD_SIZE("keyboard_size"),
        BOUNCE("bounce"),
        LOCK("lock"),
        MOVE("move"),
        EDIT_ICON("edit_icon"),
        DELETE("delete"),
        EDIT_COMBINATION("edit_combination"),
        EDIT_ROULETTE("edit_roulutte")
    }

    /**
     * A fresh map is built on every call, so no two reports share one map.
     */
    private fun generateCustomLayoutBasicMap(): HashMap<String, String> {
        return HashMap<String, String>().apply {
            put("curpage", "游戏页")
            put("curlocation", "选择布局模式")
        }
    }

    /**
     * Same curpage as the layout map but a different curlocation, which sets editor actions apart
     * from mode selection.
     */
    private fun generateCustomOptionBasicMap(): HashMap<String, String> {
        return HashMap<String, String>().apply {
            put("curpage", "游戏页")
            put("curlocation", "自定义布局设置")
        }
    }

    /**
     * 上报在游戏页触发自定义布局功能
     */
    fun reportGameCustomLayoutEvent(layoutMode: CustomLayoutMode) {
        val params = HashMap<String, String>().apply {
            // A null game id becomes an empty string, so the event is still sent.
            put("game_id", GameConnectManager.getGameId() ?: "")
            put("layout_mode", layoutMode.value) // 键盘布局或手柄模式
        }

        FigGamingRoomReport.onEvent(
            CLICK_GAME_CUSTOM_LAYOUT,
            params,
            generateCustomLayoutBasicMap()
        )
        FigLogManager.info(
            "FigEditConfigReportManger",
            "reportGameCustomLayoutEvent: $params"
        )
    }

    /**
     * 上报游戏页中自定义布局后，用户后续操作
     */
    fun reportGameCustomOptionEvent(option: CustomOption, size: String) {
        val params = HashMap<String, String>().apply {
            put("game_id", GameConnectManager.getGameId() ?: "")
            put("option_name", option.value) // 自定义布局内操作行为
            // size is copied as given, with no check or formatting, even for options that have no
            // button size.
            put("size", size) // 记录按钮size

        }
        FigGamingRoomReport.onEvent(CLICK_GAME_CUSTOM_OPTION, params, generateCustomOptionBasicMap())
        FigLogManager.info(
            "FigEditConfigReportManger",
            "reportGameCustomOptionEvent: $params"
        )
    }
}
