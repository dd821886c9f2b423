/*
 * Holds a search recommendation payload, an error, or both as null.
 */
package com.torletra.cloudgame.callback

class FigSearchRecommendResult(
        val data: Any?,
        val error: Exception?,
) {
    override fun toString(): String {
        return "FigSearchRecommendResult(data=$data, error=$error)"
    }
}
