/*
 * Accepts game history list results without acting on them.
 */
package com.torletra.cloudgame.home.game.presenter

import com.torletra.cloudgame.callback.FigGameListCallback
import com.torletra.cloudgame.callback.FigGameListData

class FetchGameHistoryListCallback : FigGameListCallback {
    override fun onDataArrived(data: FigGameListData) {
    }

}
