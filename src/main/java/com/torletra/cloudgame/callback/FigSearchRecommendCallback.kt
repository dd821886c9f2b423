/*
 * Receiver for one FigSearchRecommendResult delivered through onDataArrived.
 */
package com.torletra.cloudgame.callback

interface FigSearchRecommendCallback {
    fun onDataArrived(result: FigSearchRecommendResult)
}
