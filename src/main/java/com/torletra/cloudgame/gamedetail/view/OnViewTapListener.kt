/*
 * Callback receiving the tapped View and the tap's x and y.
 */
package com.torletra.cloudgame.gamedetail.view

import android.view.View

interface OnViewTapListener {

    fun onViewTap(view: View, x: Float, y: Float)
}
