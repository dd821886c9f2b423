/*
 * Click handler for a special-subject header that accepts every click and long click without
 * acting on it, and holds no state.
 */
package com.torletra.cloudgame.home.game.presenter

import android.app.Activity
import android.os.Bundle
import android.view.View
import com.torletra.cloudgame.home.component.FigSpecialSubjectHeaderComponent

class SpecialSubjectHeaderEvent : FigSpecialSubjectHeaderComponent.Event() {

    override fun clickCallback(
        activity: Activity?,
        view: View?,
        viewKey: String?,
        bundle: Bundle,
        componentPosition: Int
    ): Boolean {
        when (viewKey) {
            "FigSpecialSubjectHeaderComponent-SUBJECT_COVER" -> {
                // clicking the subject cover does nothing
            }
        }
        // True is returned whether or not the key matched.
        return true
    }

    override fun longClickCallback(viewKey: String?, bundle: Bundle, componentPosition: Int): Boolean {
        return true
    }

    /**
     * Binding a header position changes nothing here.
     */
    override fun onBindViewHolder(componentPosition: Int) {
    }
}
