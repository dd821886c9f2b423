/*
 * Holds one icon choice: its drawable, list id and selection flag.
 */
package com.torletra.cloudgame.gamingroom.impl.interactive.iconedit.adapter

data class FigIconEntity(var res: Int, var id: Int, var isSelected: Boolean = false) {
}
