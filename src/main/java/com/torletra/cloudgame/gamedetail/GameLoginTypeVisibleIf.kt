/*
 * Each call sets the wrapped view to VISIBLE and hands it back.
 */
package com.torletra.cloudgame.gamedetail

import android.view.View

class GameLoginTypeVisibleIf(private val view: View) : () -> View {
    override fun invoke(): View {
        view.visibility = View.VISIBLE
        return view
    }
}
