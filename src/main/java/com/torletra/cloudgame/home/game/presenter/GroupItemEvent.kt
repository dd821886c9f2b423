/*
 * Event handler for the game group component that takes no action: click and long click both
 * return true so the event counts as handled, and view holder binding records nothing.
 */
package com.torletra.cloudgame.home.game.presenter

import android.app.Activity
import android.os.Bundle
import android.view.View
import com.torletra.cloudgame.home.component.FigGameGroupComponent

class GroupItemEvent : FigGameGroupComponent.Event() {
    override fun clickCallback(
        activity: Activity?,
        view: View?,
        viewKey: String?,
        bundle: Bundle,
        componentPosition: Int
    ): Boolean {
        return true
    }

    override fun longClickCallback(
        viewKey: String?,
        bundle: Bundle,
        componentPosition: Int
    ): Boolean {
        return true
    }

    override fun onBindViewHolder(componentPosition: Int) {

    }
}
