/*
 * Holds a result: payload, list context and error, with param defaulting to 0.
 */
package com.torletra.cloudgame.callback

import com.dornezo.YYT.CloudGameListContext

class FigGameBaseData(
    val data: Any?,
    val context: CloudGameListContext?,
    val error: Exception?,
    val param: Int = 0
)
