package com.torletra.cloudgame.activity

/**
 * Base of the app's pages that can sit above a running game session (game detail, settings,
 * together, circle …).
 */
open class FigGamingBaseActivity : FigBaseActivity() {

    /**
     * Whether this page shows the game that the gaming room is running, so the room's floating
     * window and results are meant for it. No by default.
     */
    open fun filterOnActivityResult(): Boolean = false
}
