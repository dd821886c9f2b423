/*
 * Handles taps on a game in the new-discovery section by opening its detail page, with the section
 * title and a one-based position as the source path; long presses are consumed without any action.
 */
package com.torletra.cloudgame.home.game.presenter

import android.app.Activity
import android.os.Bundle
import android.view.View

import com.torletra.cloudgame.home.component.FigFindFreshGameItemComponent
import com.dornezo.YYT.CloudGameViewCardGameSubModuleDataBase

/**
 * 新发现点击事件类
 */
class FindFreshItemEvent(
    private val game: CloudGameViewCardGameSubModuleDataBase,
    private val title: String,
    private val index: Int
) : FigFindFreshGameItemComponent.Event() {
    override fun clickCallback(
        activity: Activity?,
        view: View?,
        viewKey: String?,
        data: Bundle,
        componentPosition: Int
    ): Boolean {
        // There is no activity null check here, and sourceType is left to its default value in
        // startGameDetail.
        FigGameListPresenter.startGameDetail(game.sGameId, game.sGameName, "$title/index${index + 1}")
        return true
    }

    override fun longClickCallback(viewKey: String?, data: Bundle, componentPosition: Int): Boolean {
        return true
    }
}
