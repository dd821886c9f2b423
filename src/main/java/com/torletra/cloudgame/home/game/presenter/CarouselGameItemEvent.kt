/*
 * Handles taps on one game in the recommendation carousel. A click with a live activity opens that
 * game's detail page, and the source path is the section title plus a one-based position. Long
 * presses are consumed without any action.
 */
package com.torletra.cloudgame.home.game.presenter

import android.app.Activity
import android.os.Bundle
import android.view.View

import com.torletra.cloudgame.home.component.FigCarouselGameItemComponent
import com.dornezo.YYT.CloudGameViewCardGameSubModuleDataBase

/**
 * 推荐位滚动游戏项点击事件
 */
class CarouselGameItemEvent(private val game: CloudGameViewCardGameSubModuleDataBase, private val title: String, private val index: Int) : FigCarouselGameItemComponent.Event() {
    override fun clickCallback(activity: Activity?, view: View?, viewKey: String?, data: Bundle, dataPosition: Int): Boolean {
        if(activity != null) {
            // The position is index + 1, so index 0 under the title "Hot" gives the path
            // "Hot/index1".
            FigGameListPresenter.startGameDetail(game.sGameId, game.sGameName, "${title}/index${index + 1}", sourceType = "推荐页")
        }
        return true
    }

    override fun longClickCallback(viewKey: String?, data: Bundle, componentPosition: Int): Boolean {
        return true
    }
}
