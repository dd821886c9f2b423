/*
 * Enum whose constants carry a mutable integer action value; it declares no constants.
 */
package com.torletra.cloudgame.gamingroom.impl.interactive

enum class FigTouchToMouseAction(var action : Int) {

}
