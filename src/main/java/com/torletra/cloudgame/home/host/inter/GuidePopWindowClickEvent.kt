/*
 * Immutable value type holding a single integer index, compared by value.
 */
package com.torletra.cloudgame.home.host.inter

data class GuidePopWindowClickEvent(
        val index: Int
)
