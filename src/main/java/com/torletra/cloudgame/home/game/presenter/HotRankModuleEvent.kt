/*
 * Event handler for the top-game module container that does nothing: click and long click are both
 * reported as consumed, and binding a view holder has no effect.
 */
package com.torletra.cloudgame.home.game.presenter

import android.app.Activity
import android.os.Bundle
import android.view.View
import com.torletra.cloudgame.home.component.FigTopGameComponent

class HotRankModuleEvent : FigTopGameComponent.Event() {
    override fun clickCallback(activity: Activity?, view: View?, viewKey: String?, bundle: Bundle, componentPosition: Int): Boolean {
        return true
    }

    override fun longClickCallback(viewKey: String?, bundle: Bundle, componentPosition: Int): Boolean {
        return true
    }

    override fun onBindViewHolder(componentPosition: Int) {

    }
}
