package com.torletra.cloudgame.home.game.category

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment

/**
 * 首页中游戏分类大Tab
 *
 * @property tabId 该tab的ID
 * @property titleRes 该tab的标题文本string id
 * @property iconRes 该tab的图标Res id
 * @property fragment 该tab对应的Fragment类
 */
class GameCategoryTab(
    var tabId: Int,
    @StringRes var titleRes: Int,
    @DrawableRes var iconRes: Int = 0,
    var fragment: Class<out Fragment>,
    var moduleId: Int = 0
)
