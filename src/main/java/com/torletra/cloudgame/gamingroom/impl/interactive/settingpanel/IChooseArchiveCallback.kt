package com.torletra.cloudgame.gamingroom.impl.interactive.settingpanel

/**
 * 选择存档回调接口
 * 用于处理用户点击存档选项事件
 */
interface IChooseArchiveCallback {
    /**
     * 用户选择存档回调
     * @param archiveId 存档ID
     */
    fun onClick(archiveId: String)
}
