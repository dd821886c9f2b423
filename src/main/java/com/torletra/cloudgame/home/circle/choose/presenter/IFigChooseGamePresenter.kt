/*
 * Callbacks from the game-picker presenter to its screen: finished list rows with refresh, more
 * and page flags, and the chosen game.
 */
package com.torletra.cloudgame.home.circle.choose.presenter

import com.dornezo.kkk.listframe.IBaseListView
import com.dornezo.kkk.listframe.component.LineItem

interface IFigChooseGamePresenter : IBaseListView {
    fun onDataArrived(data: List<LineItem<*, *>>?, refresh: Boolean, hasMore: Boolean, page: Int)
    fun onGameSelected(gameId: String, gameName: String)
}
