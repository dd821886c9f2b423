/*
 * A callback pair: onColorChange takes a white-color flag, and resetColor takes no arguments.
 */
package com.torletra.cloudgame.home.game

interface ILightThemeStatusBarColorListener {
    fun onColorChange(whiteColor: Boolean)

    fun resetColor()
}
