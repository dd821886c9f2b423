package com.torletra.cloudgame.gamingroom.impl.interactive.touch

/**
 * The player view's size, scale and translation, saved to be restored after a zoom.
 */
data class FigPlayerViewState(
    val width: Int,
    val height: Int,
    val scale: Float,
    val translationX: Float,
    val translationY: Float
)
