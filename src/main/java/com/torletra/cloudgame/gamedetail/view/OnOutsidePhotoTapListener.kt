package com.torletra.cloudgame.gamedetail.view

import android.widget.ImageView

/**
 * This fires for taps that land on the view but miss the drawable's bounds.
 */
interface OnOutsidePhotoTapListener {
    /**
     * Callback for a tap outside the photo.
     *
     * @param imageView - View the user tapped.
     */
    fun onOutsidePhotoTap(imageView: ImageView)
}
