/*
 * Handles taps on a game list row. The start button and the icon both launch the game through the
 * presenter when an activity is present. Other keys, long presses and binding do nothing beyond
 * returning true.
 */
package com.torletra.cloudgame.home.game.presenter

import android.app.Activity
import android.os.Bundle
import android.view.View

import com.torletra.cloudgame.home.FigGameListComponent
import com.dornezo.YYT.CloudGameBaseInfo

/**
 * 游戏列表项点击事件处理类
 */
class LineItemEvent(private val item: CloudGameBaseInfo) : FigGameListComponent.Event() {

    override fun onBindViewHolder(componentPosition: Int) {
    }

    override fun clickCallback(activity: Activity?, view: View?, viewKey: String?, data: Bundle, componentPosition: Int): Boolean {
        // Both keys lead to the same launch, so tapping the icon starts play; it does not open a
        // detail page.
        if (viewKey == "FigGameListComponent-START_GAME" || viewKey == "FigGameListComponent-GAME_ICON") {
            if (activity != null) {
                FigGameListPresenter.startGame(activity, item)
            }
        }
        return true
    }

    override fun longClickCallback(viewKey: String?, data: Bundle, componentPosition: Int): Boolean {
        return true
    }
}
