/*
 * Event handler for the carousel scale component that performs no action: clicks and long presses
 * are reported as consumed, and binding a view holder does nothing.
 */
package com.torletra.cloudgame.home.game.presenter

import android.app.Activity
import android.os.Bundle
import android.view.View
import com.torletra.cloudgame.home.component.FigCarouselScaleComponent

class DSNewGameOnlineModuleEvent : FigCarouselScaleComponent.Event() {
    override fun clickCallback(activity: Activity?, view: View?, viewKey: String?, bundle: Bundle, componentPosition: Int): Boolean {
        return true
    }

    override fun longClickCallback(viewKey: String?, bundle: Bundle, componentPosition: Int): Boolean {
        return true
    }

    override fun onBindViewHolder(componentPosition: Int) {

    }
}
