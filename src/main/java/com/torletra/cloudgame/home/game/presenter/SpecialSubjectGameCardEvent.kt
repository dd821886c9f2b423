/*
 * Routes taps on a special-subject game card to one of three outcomes. The title area opens the
 * game's detail page, and the cover or start button launches the game. The play control asks the
 * shared presenter to play the game's video in place. Detail and launch tag the source as the
 * subject title plus a one-based position, and report to the action callback when one was given.
 */
package com.torletra.cloudgame.home.game.presenter

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import com.torletra.cloudgame.home.component.FigSpecialSubjectGameCardComponent
import com.dornezo.YYT.CloudGameViewCardGameSubModuleDataBase

class SpecialSubjectGameCardEvent(
    private val game: CloudGameViewCardGameSubModuleDataBase,
    private val title: String,
    private val index: Int,
    private val action: IFigGameListPresenter.OnListItemAction?,
    private val presenter: FigGameListPresenter<*>,
) : FigSpecialSubjectGameCardComponent.Event() {

    override fun clickCallback(
        activity: Activity?,
        view: View,
        viewKey: String?,
        bundle: Bundle,
        componentPosition: Int
    ): Boolean {
        when (viewKey) {
            "FigSpecialSubjectGameCardComponent-SUBJECT_GAME" -> {
                // The index is zero-based, so with title "Hot" and index 0 the source tag is
                // "Hot/index1".
                FigGameListPresenter.startGameDetail(game.sGameId, game.sGameName,
                    "$title/index${index + 1}")
                if (action != null) {
                    action.reportGotoDetail(game.sGameId, game.sGameName, game.iGameType == 2)
                }
            }
            "FigSpecialSubjectGameCardComponent-GAME_COVER",
            "FigSpecialSubjectGameCardComponent-START_GAME" -> {
                // Launching needs an Activity; with a null activity neither the launch nor its
                // report happens.
                activity?.run {
                    // Inside run, this is the Activity, so the title is read through the event's
                    // qualified this.
                    FigGameListPresenter.startGame(this, game,
                        "${this@SpecialSubjectGameCardEvent.title}/index${index + 1}")
                    if (action != null) {
                        action.reportStartGame(game.sGameId, game.sGameName, game.iGameType == 2)
                    }
                }
            }
            "FigSpecialSubjectGameCardComponent-START_PLAY" -> {
                presenter.run {
                    // The clicked view's parent must be a ViewGroup, or the cast throws; video
                    // play sends no report.
                    startPlayVideo(view.parent as ViewGroup, componentPosition, game.sVideoUrl)
                }
            }
        }
        // Returns true for every key, matched or not.
        return true
    }

    override fun longClickCallback(viewKey: String?, bundle: Bundle, componentPosition: Int): Boolean {
        return true
    }

    override fun onBindViewHolder(componentPosition: Int) {
    }
}
