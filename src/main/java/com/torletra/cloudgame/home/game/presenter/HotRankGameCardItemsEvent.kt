/*
 * Handles one entry in a hot-rank list, whose game may be null. Binding the view holder logs a
 * "rank" exposure, and a click on the item-group view key logs a "rank" click and opens the game
 * detail page. With a null game, both do nothing.
 */
package com.torletra.cloudgame.home.game.presenter

import android.app.Activity
import android.os.Bundle
import android.view.View
import com.torletra.cloudgame.home.component.FigScoreGameEpxComponent
import com.torletra.cloudgame.home.game.presenter.FigGameListPresenter.Companion.startGameDetail
import com.torletra.cloudgame.home.game.presenter.FigGameListPresenter.Companion.trackHomeGameItemClick
import com.torletra.cloudgame.home.game.presenter.FigGameListPresenter.Companion.trackHomeGameItemShow
import com.dornezo.YYT.CloudGameViewCardGameSubModuleDataBase

class HotRankGameCardItemsEvent(
    private val game: CloudGameViewCardGameSubModuleDataBase?,
    private val title: String,
    private val index: Int
) :
    FigScoreGameEpxComponent.Event() {
    override fun clickCallback(activity: Activity?, view: View?, viewKey: String?, bundle: Bundle, componentPosition: Int): Boolean {
        // Only the exact item-group key acts; clicks from other child views, or a null key, are
        // consumed without effect.
        if (viewKey == "FigScoreGameEpxComponent-FIG_RANK_ITEM_GROUP") {
            if (game != null) {
                trackHomeGameItemClick(
                    title,
                    index,
                    game.sGameId,
                    game.sGameName,
                    "rank"
                )
                // The position label is one-based: index 4 under title T yields "T/index5".
                startGameDetail(
                    game.sGameId, game.sGameName, "$title/index${index + 1}", "推荐页"
                )
            }
        }
        return true
    }

    override fun longClickCallback(viewKey: String?, bundle: Bundle, componentPosition: Int): Boolean {
        return true
    }

    override fun onBindViewHolder(componentPosition: Int) {
        if (game != null) {
            trackHomeGameItemShow(
                title,
                index,
                game.sGameId,
                game.sGameName,
                "rank"
            )
        }
    }
}
