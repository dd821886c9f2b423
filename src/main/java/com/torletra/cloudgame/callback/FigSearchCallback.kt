/*
 * Receiver for one FigSearchResult delivered through onDataArrived.
 */
package com.torletra.cloudgame.callback

interface FigSearchCallback {
    fun onDataArrived(result: FigSearchResult)
}
