/*
 * Handles clicks on a game entry inside a special-subject list. Only the subject-game key acts: it
 * opens the game's detail page, tagged with the subject title and the one-based position, such as
 * "Hot/index1" for index 0. No report callback is held or called here.
 */
package com.torletra.cloudgame.home.game.presenter

import android.app.Activity
import android.os.Bundle
import android.view.View
import com.torletra.cloudgame.home.component.FigSpecialSubjectGameComponent
import com.dornezo.YYT.CloudGameViewCardGameSubModuleDataBase

class SpecialSubjectGameItemsEvent(
    private val game: CloudGameViewCardGameSubModuleDataBase,
    private val title: String,
    private val index: Int,
) : FigSpecialSubjectGameComponent.Event() {

    override fun clickCallback(
        activity: Activity?,
        view: View?,
        viewKey: String?,
        bundle: Bundle,
        componentPosition: Int
    ): Boolean {
        when (viewKey) {
            "FigSpecialSubjectGameComponent-SUBJECT_GAME" -> {
                FigGameListPresenter.startGameDetail(game.sGameId, game.sGameName,
                    "$title/index${index + 1}")
            }
        }
        // Every key, matched or not, yields true, as does every long click.
        return true
    }

    override fun longClickCallback(viewKey: String?, bundle: Bundle, componentPosition: Int): Boolean {
        return true
    }

}
