/*
 * Connects a small game card on the home page to tracking and navigation. Each bind of its view
 * holder logs an exposure, and each click logs a click and then opens the detail page, all tagged
 * "small_card" with the card title and index.
 */
package com.torletra.cloudgame.home.game.presenter

import android.app.Activity
import android.os.Bundle
import android.view.View
import com.torletra.cloudgame.home.component.SmallCardItemComponent
import com.torletra.cloudgame.home.game.presenter.FigGameListPresenter.Companion.startGameDetail
import com.torletra.cloudgame.home.game.presenter.FigGameListPresenter.Companion.trackHomeGameItemClick
import com.torletra.cloudgame.home.game.presenter.FigGameListPresenter.Companion.trackHomeGameItemShow
import com.dornezo.YYT.CloudGameViewCardGameSubModuleDataBase

class SmallGameCardItemEvent(
    private val title: String,
    private val index: Int,
    private val game: CloudGameViewCardGameSubModuleDataBase
) : SmallCardItemComponent.Event() {

    override fun clickCallback(activity: Activity?, view: View?, viewKey: String?, bundle: Bundle, componentPosition: Int): Boolean {
        // Tracking gets the raw zero-based index, while the detail label below adds one, so index
        // 0 appears there as "<title>/index1".
        trackHomeGameItemClick(
            title,
            index,
            game.sGameId,
            game.sGameName,
            "small_card"
        )
        startGameDetail(
            game.sGameId, game.sGameName, "$title/index${index + 1}", "推荐页"
        )
        return true
    }

    /**
     * Long presses are consumed without action.
     */
    override fun longClickCallback(
        viewKey: String?,
        bundle: Bundle,
        componentPosition: Int
    ): Boolean {
        return true
    }

    override fun onBindViewHolder(componentPosition: Int) {
        trackHomeGameItemShow(
            title,
            index,
            game.sGameId,
            game.sGameName,
            "small_card"
        )
    }
}
