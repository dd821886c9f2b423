/*
 * Holds an input device's id, name and type; type is stored unchecked, with known codes 1 to 3
 * below.
 */
package com.torletra.cloudgame.gamingroom.api

class FigInputDevice(id: Int, name: String, type: Int) {
    val id: Int = id

    val name: String = name

    val type: Int = type

    companion object{
        const val GAME_PAD = 1
        const val KEYBOARD = 2
        const val MOUSE = 3
    }

}
