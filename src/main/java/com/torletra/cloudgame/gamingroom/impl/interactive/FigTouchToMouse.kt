/*
 * Names the mouse button a touch maps to: left, right or none.
 */
package com.torletra.cloudgame.gamingroom.impl.interactive

enum class FigTouchToMouse {
    Left, Right, None
}
