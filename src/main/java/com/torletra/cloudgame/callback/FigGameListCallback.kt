/*
 * Receiver for one FigGameListData result delivered through onDataArrived.
 */
package com.torletra.cloudgame.callback

interface FigGameListCallback {
    fun onDataArrived(data: FigGameListData)
}
