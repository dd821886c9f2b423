/*
 * Holds a search result with a refresh flag, token, payload and error; toString quotes the token.
 */
package com.torletra.cloudgame.callback

class FigSearchResult(
        val isRefresh: Boolean,
        val token: String,
        val data: Any?,
        val error: Exception?,
) {
    override fun toString(): String {
        return "FigSearchResult(isRefresh=$isRefresh, token='$token', data=$data, error=$error)"
    }
}
