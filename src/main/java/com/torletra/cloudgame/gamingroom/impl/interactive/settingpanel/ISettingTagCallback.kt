package com.torletra.cloudgame.gamingroom.impl.interactive.settingpanel

/**
 * 设置标签回调接口
 * 用于处理用户点击设置面板中的标签切换事件
 */
interface ISettingTagCallback {
    /**
     * 用户点击设置标签回调
     * @param index 标签索引
     */
    fun onClick(index: Int)
}
