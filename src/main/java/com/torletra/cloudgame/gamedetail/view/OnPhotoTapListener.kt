/*
 * Callback receiving the tapped ImageView and the tap's x and y.
 */
package com.torletra.cloudgame.gamedetail.view

import android.widget.ImageView

interface OnPhotoTapListener {

    fun onPhotoTap(view: ImageView, x: Float, y: Float)
}
