/*
 * Handles the hot-ranking card for mobile and PC games. Clicks are routed by viewKey: one key
 * records a "rank" click and opens the detail page, and the other records the same click and
 * starts the game directly. Binding a row records a "rank" impression. Both shows and clicks go
 * through the same tracking helpers, with title, index and game id and name.
 */
package com.torletra.cloudgame.home.game.presenter

import android.app.Activity
import android.os.Bundle
import android.view.View

import com.torletra.cloudgame.home.component.FigGameRankMobilePCComponent
import com.dornezo.YYT.CloudGameViewCardGameSubModuleDataBase

/**
 * 热门排行移动电脑游戏点击事件
 */
class GameRankMobilePCItemEvent(
    private val title: String,
    private val index: Int,
    private val game: CloudGameViewCardGameSubModuleDataBase
) : FigGameRankMobilePCComponent.Event() {
    override fun clickCallback(activity: Activity?, view: View?, viewKey: String?, data: Bundle, componentPosition: Int): Boolean {
        // Any other viewKey matches neither branch and only returns true, so nothing is tracked or
        // opened.
        if (viewKey == "com.torletra.cloudgame.home.component.FigGameRankMobilePCComponent-TOP_GAME_PLAN_ABTEST") {
            FigGameListPresenter.trackHomeGameItemClick(
                title,
                index,
                game.sGameId,
                game.sGameName,
                "rank"
            )
            FigGameListPresenter.startGameDetail(game.sGameId, game.sGameName, "${title}/index${index + 1}")
        } else if(viewKey == "com.torletra.cloudgame.home.component.FigGameRankMobilePCComponent-START_GAME") {
            FigGameListPresenter.trackHomeGameItemClick(
                title,
                index,
                game.sGameId,
                game.sGameName,
                "rank"
            )
            // The click is tracked even when activity is null, but the game starts only with a
            // non-null activity. With index 4 the source path ends in "/index5".
            activity?.let { FigGameListPresenter.startGame(it, game, "${title}/index${index + 1}")}
        }
        return true
    }

    override fun longClickCallback(viewKey: String?, data: Bundle, componentPosition: Int): Boolean {
        return true
    }

    /**
     * Each bind records one impression, so a row bound again is reported again.
     */
    override fun onBindViewHolder(componentPosition: Int) {
        FigGameListPresenter.trackHomeGameItemShow(
            title,
            index,
            game.sGameId,
            game.sGameName,
            "rank"
        )
    }
}
