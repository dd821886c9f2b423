/*
 * Receives the id of the icon the user tapped in the list.
 */
package com.torletra.cloudgame.gamingroom.impl.interactive.iconedit.api

interface OnIconSelectedCallback {
    fun onSelected(id: Int)
}
