/*
 * Contract between the game-library view and its presenter: selection edits that take a
 * needRefresh flag, queries for the mode, the tag filter and the tag count, and getCategory, which
 * delivers the section table through IGameStoreCategoryCallback.
 */
package com.torletra.cloudgame.home.library.presenter

import com.torletra.cloudgame.home.library.adapter.GameStoreAdapter.FigFoldStoreData
import com.torletra.cloudgame.home.library.adapter.GameStoreAdapter.FigStoreItemData
import com.dornezo.YYT.CloudGameClassifiedGameLibTagFilter

/**
 * @Description: 游戏库
 */
interface IGameStorePresenter {
    fun onRequestData()
    fun onAddSelectItem(data: FigStoreItemData?, needRefresh: Boolean)
    fun onDeleteSelectItem(data: FigStoreItemData?, needRefresh: Boolean)
    fun onClearSelectItem(needRefresh: Boolean)
    fun onStopPanelSelect(): ArrayList<FigStoreItemData>
    fun getMode(): Int
    fun getCategory(callback: IGameStoreCategoryCallback?)

    fun getTagFilter(): ArrayList<CloudGameClassifiedGameLibTagFilter>?
    fun getTagNums(): Int

    interface IGameStoreCategoryCallback {
        fun onDataArrive(data: ArrayList<FigFoldStoreData>)
    }
}
