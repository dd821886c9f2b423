/*
 * Handles clicks on a big card built from a GameEntity: any click except on the start-game button
 * opens the detail page, passing the id as a string and an empty position label, and no tracking
 * is sent.
 */
package com.torletra.cloudgame.home.game.presenter

import android.app.Activity
import android.os.Bundle
import android.view.View
import com.torletra.applibrary.http.entity.GameEntity
import com.torletra.cloudgame.home.component.BigCardItemComponent
import com.torletra.cloudgame.home.game.presenter.FigGameListPresenter.Companion.startGameDetail

class DSBigCardGameItemEvent(
    private val game: GameEntity
) : BigCardItemComponent.Event() {
    override fun clickCallback(
        activity: Activity?,
        view: View?,
        viewKey: String?,
        bundle: Bundle,
        componentPosition: Int
    ): Boolean {
        // A click on the start-game button is consumed without any action.
        if (viewKey != "com.torletra.cloudgame.home.component.BigCardItemComponent-START_GAME") {
            startGameDetail(
                game.id.toString(),
                game.name,
                "",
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
}
