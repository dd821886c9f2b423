/*
 * Opens the detail page for one game in a category card's content row when it is clicked, with no
 * click or exposure tracking; long presses are swallowed.
 */
package com.torletra.cloudgame.home.game.presenter

import android.app.Activity
import android.os.Bundle
import android.view.View
import com.torletra.cloudgame.home.component.CategoryCardContentItemComponent
import com.torletra.cloudgame.home.game.presenter.FigGameListPresenter.Companion.startGameDetail
import com.dornezo.YYT.CloudGameViewCardGameSubModuleDataBase

class CategoryContentItemEvent(
    private val game: CloudGameViewCardGameSubModuleDataBase,
    private val title: String,
    private val index: Int
) : CategoryCardContentItemComponent.Event() {
    override fun clickCallback(activity: Activity?, view: View?, viewKey: String?, bundle: Bundle, componentPosition: Int): Boolean {
        // The label joins the card title with a one-based position, so index 0 gives
        // "<title>/index1".
        startGameDetail(
            game.sGameId, game.sGameName, "$title/index${index + 1}", "推荐页"
        )
        return true
    }

    override fun longClickCallback(viewKey: String?, bundle: Bundle, componentPosition: Int): Boolean {
        return true
    }
}
