/*
 * Lists the kinds of page the setting panel's pager can hold; the panel finds a page's pager
 * position by its index in an ordered list of these.
 */
package com.torletra.cloudgame.gamingroom.impl.interactive.settingpanel

/**
 * @description 设置面板内部页面 type
 */
enum class FigSettingFragmentType {
    PAGE_SETTING,                       // 设置面板
    PAGE_OPERATE,                       // 操作设置页面
    PAGE_PICTURE,                       // 画面设置页面
    PAGE_HANDING,
    PAGE_ARCHIVE,
    PAGE_MORE,
    PAGE_SELECT_KEYBOARD
    ;
}
