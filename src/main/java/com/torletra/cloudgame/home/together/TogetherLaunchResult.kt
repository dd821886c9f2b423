/*
 * Outcome of a launch attempt; each field besides ok stays null or false unless the caller sets
 * it.
 */
package com.torletra.cloudgame.home.together

data class TogetherLaunchResult(
    val ok: Boolean,
    val errmsg: String? = null,
    val gameId: Int? = null,
    val alreadyStarted: Boolean = false,
    val notHost: Boolean = false,
    val countdown: TogetherLaunchCountdownEvent? = null
)
