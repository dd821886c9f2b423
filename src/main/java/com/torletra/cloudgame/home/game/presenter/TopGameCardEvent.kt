/*
 * Handles clicks on one ranked game in the popularity list. The start key launches the game
 * through the current Activity, and the top-game key opens its detail page. Both are tagged with
 * the rank from the rank detail. A null game makes both keys do nothing, and reports go to the
 * optional action callback.
 */
package com.torletra.cloudgame.home.game.presenter

import android.app.Activity
import android.os.Bundle
import android.view.View
import com.torletra.cloudgame.home.component.FigPopularityGameComponent
import com.dornezo.YYT.CloudGameRankSubModuleDetail
import com.dornezo.YYT.CloudGameViewCardGameSubModuleDataBase

class TopGameCardEvent(
    private val game: CloudGameViewCardGameSubModuleDataBase?,
    private val data: CloudGameRankSubModuleDetail,
    private val action: IFigGameListPresenter.OnListItemAction?,
) : FigPopularityGameComponent.Event() {

    override fun clickCallback(
        activity: Activity?,
        view: View?,
        viewKey: String?,
        bundle: Bundle,
        componentPosition: Int
    ): Boolean {
        if (viewKey == "FigPopularityGameComponent-START_GAME") {
            activity?.run act@{
                game?.run {
                    // With iRank 4 the tag is "index4"; the rank is used as given, with no +1 as
                    // in the subject cards.
                    FigGameListPresenter.startGame(this@act, this, "index${data.iRank}")
                    if (action != null) {
                        action.reportStartGame(sGameId, sGameName, iGameType == 2)
                    }
                }
            }
        } else if (viewKey == "FigPopularityGameComponent-TOP_GAME") {
            game?.run {
                FigGameListPresenter.startGameDetail(sGameId, sGameName, "index${data.iRank}")
                if (action != null) {
                    action.reportGotoDetail(sGameId, sGameName, iGameType == 2)
                }
            }
        }
        // Any other key is ignored, yet true is still returned.
        return true
    }

    override fun longClickCallback(viewKey: String?, bundle: Bundle, componentPosition: Int): Boolean {
        return true
    }

    override fun onBindViewHolder(componentPosition: Int) {
    }
}
