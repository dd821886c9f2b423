/*
 * Handles a big game card on the home page, which has a start-game button as well as the card
 * body. Every click is tracked with the "big_card" tag. A click on the button, matched by its view
 * key, goes to startGameRecommend with the game type, while any other click opens the game detail
 * page. Binding the view holder records an exposure.
 */
package com.torletra.cloudgame.home.game.presenter

import android.app.Activity
import android.os.Bundle
import android.view.View
import com.torletra.cloudgame.home.component.BigCardItemComponent
import com.torletra.cloudgame.home.game.presenter.FigGameListPresenter.Companion.startGameDetail
import com.torletra.cloudgame.home.game.presenter.FigGameListPresenter.Companion.startGameRecommend
import com.torletra.cloudgame.home.game.presenter.FigGameListPresenter.Companion.trackHomeGameItemClick
import com.torletra.cloudgame.home.game.presenter.FigGameListPresenter.Companion.trackHomeGameItemShow
import com.dornezo.YYT.CloudGameViewCardGameSubModuleDataBase

class BigCardGameItemEvent(
    private val title: String,
    private val index: Int,
    private val game: CloudGameViewCardGameSubModuleDataBase
) : BigCardItemComponent.Event() {
    override fun clickCallback(activity: Activity?, view: View?, viewKey: String?, bundle: Bundle, componentPosition: Int): Boolean {
        // The key is compared as an exact string; a null or different key falls through to the
        // detail-page branch.
        if (viewKey == "com.torletra.cloudgame.home.component.BigCardItemComponent-START_GAME") {
            trackHomeGameItemClick(
                title,
                index,
                game.sGameId,
                game.sGameName,
                "big_card"
            )
            // The recommend path needs an Activity, so a null activity skips navigation even
            // though the click was already tracked.
            activity?.apply {
                startGameRecommend(this, game.sGameId, game.sGameName, game.iGameType)
            }
        } else {
            trackHomeGameItemClick(
                title,
                index,
                game.sGameId,
                game.sGameName,
                "big_card"
            )
            // The source label is one-based: index 2 gives "<title>/index3".
            startGameDetail(
                game.sGameId,
                game.sGameName,
                "$title/index${index + 1}",
                "推荐页"
            )
        }
        return true
    }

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
            "big_card"
        )
    }
}
