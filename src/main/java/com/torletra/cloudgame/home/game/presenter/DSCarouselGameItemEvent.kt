/*
 * Handles carousel taps for items backed by a GameEntity. A click with a live activity opens the
 * game's detail page, passing the numeric id as a string, an empty source path and the
 * recommend-page source type; long presses are consumed.
 */
package com.torletra.cloudgame.home.game.presenter

import android.app.Activity
import android.os.Bundle
import android.view.View

import com.torletra.applibrary.http.entity.GameEntity
import com.torletra.cloudgame.home.component.FigCarouselGameItemComponent

/**
 * 推荐位滚动游戏项点击事件
 */
class DSCarouselGameItemEvent(private val game: GameEntity) : FigCarouselGameItemComponent.Event() {
    override fun clickCallback(activity: Activity?, view: View?, viewKey: String?, data: Bundle, dataPosition: Int): Boolean {
        if(activity != null) {
            // No title or index is held here, so the source path is left empty.
            FigGameListPresenter.startGameDetail(game.id.toString(), game.name, "", sourceType = "推荐页")
        }
        return true
    }

    override fun longClickCallback(viewKey: String?, data: Bundle, componentPosition: Int): Boolean {
        return true
    }
}
