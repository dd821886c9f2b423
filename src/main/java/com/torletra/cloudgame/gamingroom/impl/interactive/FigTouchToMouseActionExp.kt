/*
 * Pairs each touch-to-mouse click mode with a fixed integer code: 0, 1 or 2.
 */
package com.torletra.cloudgame.gamingroom.impl.interactive

enum class FigTouchToMouseActionExp(var action: Int) {
    ShortClick(0), LongClick(1), Prohibit(2)
}
