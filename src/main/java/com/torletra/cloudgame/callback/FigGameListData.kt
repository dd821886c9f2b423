/*
 * Holds a game list result: payload, page number, error, and param defaulting to 0.
 */
package com.torletra.cloudgame.callback

class FigGameListData(
    val data: Any?,
    val page: Int,
    val error: Exception?,
    val param: Int = 0
)
