/*
 * Opens the game detail page for a small card built from a GameEntity on every click, passing the
 * numeric id as a string and an empty position label, with no tracking; long presses are consumed
 * without action.
 */
package com.torletra.cloudgame.home.game.presenter

import android.app.Activity
import android.os.Bundle
import android.view.View
import com.torletra.applibrary.http.entity.GameEntity
import com.torletra.cloudgame.home.component.SmallCardItemComponent
import com.torletra.cloudgame.home.game.presenter.FigGameListPresenter.Companion.startGameDetail

class DSSmallGameCardItemEvent(
    private val game: GameEntity
) : SmallCardItemComponent.Event() {

    override fun clickCallback(
        activity: Activity?,
        view: View?,
        viewKey: String?,
        bundle: Bundle,
        componentPosition: Int
    ): Boolean {
        startGameDetail(
            game.id.toString(),
            game.name,
            "",
            "推荐页"
        )
        return true
    }

    /**
     * Returns true so the long press is treated as handled.
     */
    override fun longClickCallback(
        viewKey: String?,
        bundle: Bundle,
        componentPosition: Int
    ): Boolean {
        return true
    }
}
