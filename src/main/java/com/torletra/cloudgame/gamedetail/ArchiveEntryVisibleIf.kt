/*
 * Invoking this makes the held view visible and returns that view.
 */
package com.torletra.cloudgame.gamedetail

import android.view.View

class ArchiveEntryVisibleIf(private val view: View) : () -> View {
    override fun invoke(): View {
        view.visibility = View.VISIBLE
        return view
    }
}
