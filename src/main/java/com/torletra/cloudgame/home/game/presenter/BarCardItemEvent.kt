/*
 * Ties one game in a horizontal bar card to home-page tracking and navigation: binding a view
 * holder logs an exposure, and a click logs a click and then opens the game's detail page, each
 * tagged "bar_card" with the card title and the item's index.
 */
package com.torletra.cloudgame.home.game.presenter

import android.app.Activity
import android.os.Bundle
import android.view.View
import com.torletra.cloudgame.home.component.HorizontalBarCardItemComponent
import com.torletra.cloudgame.home.game.presenter.FigGameListPresenter.Companion.startGameDetail
import com.torletra.cloudgame.home.game.presenter.FigGameListPresenter.Companion.trackHomeGameItemClick
import com.torletra.cloudgame.home.game.presenter.FigGameListPresenter.Companion.trackHomeGameItemShow
import com.dornezo.YYT.CloudGameViewCardGameSubModuleDataBase

class BarCardItemEvent(
    private val title: String,
    private val index: Int,
    private val game: CloudGameViewCardGameSubModuleDataBase
) : HorizontalBarCardItemComponent.Event() {


    override fun clickCallback(activity: Activity?, view: View?, viewKey: String?, bundle: Bundle, componentPosition: Int): Boolean {
        trackHomeGameItemClick(
            title, index, game.sGameId, game.sGameName, "bar_card"
        )
        // The source label uses a one-based position, so index 0 under title "Hot" yields
        // "Hot/index1", while the tracking call above gets the raw zero-based index.
        startGameDetail(
            game.sGameId,
            game.sGameName,
            "$title/index${index + 1}",
            "推荐页"
        )
        return true
    }

    /**
     * Long presses do nothing but are reported as consumed.
     */
    override fun longClickCallback(viewKey: String?, bundle: Bundle, componentPosition: Int): Boolean {
        return true
    }

    override fun onBindViewHolder(componentPosition: Int) {
        trackHomeGameItemShow(
            title, index, game.sGameId, game.sGameName, "bar_card"
        )
    }
}
