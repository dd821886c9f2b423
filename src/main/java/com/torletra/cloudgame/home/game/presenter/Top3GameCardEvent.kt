/*
 * Routes clicks on a card showing the top three games to per-slot actions. Tapping an item opens
 * that game's detail page, and tapping its start control launches the game. Each is tagged index1
 * to index3 by slot. Any slot's game may be null, and then taps on that slot do nothing. Reports
 * go to the optional action callback, with isMobile true when iGameType is 2.
 */
package com.torletra.cloudgame.home.game.presenter

import android.app.Activity
import android.os.Bundle
import android.view.View
import com.torletra.cloudgame.home.component.FigTop3GameComponent
import com.dornezo.YYT.CloudGameViewCardGameSubModuleDataBase

/**
 * game1, game2 and game3 fill slots 1, 2 and 3; the slot number in each key picks which one is
 * used.
 */
class Top3GameCardEvent(
    private val game1: CloudGameViewCardGameSubModuleDataBase?,
    private val game2: CloudGameViewCardGameSubModuleDataBase?,
    private val game3: CloudGameViewCardGameSubModuleDataBase?,
    private val action: IFigGameListPresenter.OnListItemAction?,
) : FigTop3GameComponent.Event() {

    override fun clickCallback(
        activity: Activity?,
        view: View?,
        viewKey: String?,
        bundle: Bundle,
        componentPosition: Int
    ): Boolean {
        when (viewKey) {
            "FigTop3GameComponent-TOP_1_GAME_ITEM" -> {
                // run makes the game the receiver, so sGameId, sGameName and iGameType come from
                // game1. The tag is the fixed slot label, not a title path.
                game1?.run {
                    FigGameListPresenter.startGameDetail(sGameId, sGameName, "index1")
                    if (action != null) {
                        action.reportGotoDetail(sGameId, sGameName, iGameType == 2)
                    }
                }
            }
            "FigTop3GameComponent-TOP_2_GAME_ITEM" -> {
                game2?.run {
                    FigGameListPresenter.startGameDetail(sGameId, sGameName, "index2")
                    if (action != null) {
                        action.reportGotoDetail(sGameId, sGameName, iGameType == 2)
                    }
                }
            }
            "FigTop3GameComponent-TOP_3_GAME_ITEM" -> {
                game3?.run {
                    FigGameListPresenter.startGameDetail(sGameId, sGameName, "index3")
                    if (action != null) {
                        action.reportGotoDetail(sGameId, sGameName, iGameType == 2)
                    }
                }
            }

            "FigTop3GameComponent-TOP_1_GAME_ITEM_START_GAME" -> {
                // The act label lets the inner run pass the Activity while this is the game. With
                // no Activity or no game, the launch and its report are skipped.
                activity?.run act@{
                    game1?.run {
                        FigGameListPresenter.startGame(this@act, this, "index1")
                        if (action != null) {
                            action.reportStartGame(sGameId, sGameName, iGameType == 2)
                        }
                    }
                }
            }
            "FigTop3GameComponent-TOP_2_GAME_ITEM_START_GAME" -> {
                activity?.run act@{
                    game2?.run {
                        FigGameListPresenter.startGame(this@act, this, "index2")
                        if (action != null) {
                            action.reportStartGame(sGameId, sGameName, iGameType == 2)
                        }
                    }
                }
            }
            "FigTop3GameComponent-TOP_3_GAME_ITEM_START_GAME" -> {
                activity?.run act@{
                    game3?.run {
                        FigGameListPresenter.startGame(this@act, this, "index3")
                        if (action != null) {
                            action.reportStartGame(sGameId, sGameName, iGameType == 2)
                        }
                    }
                }
            }
            else -> {}
        }
        // Returns true for all keys, including those the else branch ignores.
        return true
    }

    override fun longClickCallback(viewKey: String?, bundle: Bundle, componentPosition: Int): Boolean {
        return true
    }

    /**
     * Binding leaves the three games unchanged.
     */
    override fun onBindViewHolder(componentPosition: Int) {
    }
}
