/*
 * Receiver for one FigGameBaseData result delivered through onDataArrived.
 */
package com.torletra.cloudgame.callback

interface FigGameBaseCallback {
    fun onDataArrived(data: FigGameBaseData)
}
