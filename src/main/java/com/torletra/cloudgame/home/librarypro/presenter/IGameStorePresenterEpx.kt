package com.torletra.cloudgame.home.librarypro.presenter

import com.torletra.cloudgame.home.librarypro.epx.FigLibraryTabsHelper
import com.dornezo.YYT.CloudGameClassifiedGameLibLabel
import com.dornezo.YYT.CloudGameClassifiedGameLibTagFilter

/**
 * 游戏商店接口
 */
interface IGameStorePresenterEpx {
    /**
     * 模式
     */
    val mode: Int

    /**
     * 设置模式
     */
    fun setMode(mode: Int)

    /**
     * 重置
     */
    fun reset()

    /**
     * 排序方式
     */
    val sortType: Int

    /**
     * tagNum
     */
    val tagNums: Int

    /**
     * 标签点击事件的处理
     */
    fun onToggleLabel(group: FigLibraryTabsHelper.CloudGameClassifiedGameLibLabelInfosEpx, data: CloudGameClassifiedGameLibLabel?)

    /**
     * 筛选数据
     */
    val handleData: ArrayList<FigLibraryTabsHelper.CloudGameClassifiedGameLibLabelInfosEpx>

    /**
     * 选中数据
     */
    val selectedData: ArrayList<CloudGameClassifiedGameLibLabel>

    /**
     * 游戏类型Array
     */
    val gameTypeArray: ArrayList<Int>

    /**
     * 获取筛选项
     */
    val tagFilter: ArrayList<CloudGameClassifiedGameLibTagFilter>?
}
