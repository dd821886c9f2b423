package com.torletra.cloudgame.gamedetail.view

import android.graphics.RectF

/**
 * Lets callers track where the displayed drawable sits after each matrix update.
 */
interface OnMatrixChangedListener {
    /**
     * Callback for when the Matrix displaying the Drawable has changed.
     *
     * @param rect - Rectangle displaying the Drawable's new bounds.
     */
    fun onMatrixChanged(rect: RectF)
}
