/*
 * Routes clicks inside a column game card to one of four actions by viewKey. The card body records
 * a "recommend_game" click and opens the game's detail page. The play button and the cover both
 * ask the presenter to play the game's video inside the clicked view's parent. A tag passes the id
 * and text stored on the tag view to presenter.startLabelGame. Each bind records a matching
 * impression.
 */
package com.torletra.cloudgame.home.game.presenter

import android.app.Activity
import android.os.Bundle
import android.view.View
import com.torletra.cloudgame.home.game.IFigGameListFragment
import android.view.ViewGroup
import android.widget.TextView

import com.torletra.cloudgame.home.component.FigRecommendGameComponent
import com.dornezo.YYT.CloudGameViewCardGameSubModuleDataBase

/**
 * 分栏游戏项点击事件
 */
class RecommendGameCardEvent<T : IFigGameListFragment>(
    private val title: String,
    private val index: Int,
    private val game: CloudGameViewCardGameSubModuleDataBase,
    private val presenter: FigGameListPresenter<T>
    ) : FigRecommendGameComponent.Event() {
    override fun clickCallback(
        activity: Activity?,
        view: View,
        viewKey: String?,
        data: Bundle,
        componentPosition: Int
    ): Boolean {
        // Unknown keys match no branch, and the click is still reported as handled.
        when(viewKey) {
            "FigRecommendGameComponent-RECOMMEND_GAME" -> {
                FigGameListPresenter.trackHomeGameItemClick(
                    title,
                    index,
                    game.sGameId,
                    game.sGameName,
                    "recommend_game"
                )
                // 跳转到游戏详情页
                FigGameListPresenter.startGameDetail(game.sGameId, game.sGameName, "${title}/index${index + 1}")
            }
            "FigRecommendGameComponent-START_PLAY" -> run {
                // The video container is the clicked view's parent, so the button must sit
                // directly inside a ViewGroup or the cast throws ClassCastException.
                presenter.startPlayVideo(view.parent as ViewGroup, componentPosition, game.sVideoUrl)
            }
            "FigRecommendGameComponent-GAME_TAG" -> {
                // The tag view must hold an Int in its tag and be a TextView whose text is a
                // String. A null tag or any other type makes these casts throw.
                val gameId = view.tag as Int
                val gameName = (view as TextView).text as String
                presenter.startLabelGame(gameId, gameName)
            }
            "FigRecommendGameComponent-GAME_COVER" -> {
                // Tapping the cover does exactly what the play button does.
                presenter.startPlayVideo(view.parent as ViewGroup, componentPosition, game.sVideoUrl)
            }
        }
        return true
    }

    override fun longClickCallback(viewKey: String?, data: Bundle, componentPosition: Int): Boolean {
        return true
    }

    /**
     * Each bind records a "recommend_game" impression with the same title and index used for
     * clicks.
     */
    override fun onBindViewHolder(componentPosition: Int) {
        FigGameListPresenter.trackHomeGameItemShow(
            title,
            index,
            game.sGameId,
            game.sGameName,
            "recommend_game"
        )
    }
}
