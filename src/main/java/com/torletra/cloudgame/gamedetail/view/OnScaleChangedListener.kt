package com.torletra.cloudgame.gamedetail.view

/**
 * Values above one zoom in and values below one zoom out. The focus point is where the scale is
 * centred.
 */
interface OnScaleChangedListener {
    /**
     * Callback for when the scale changes
     *
     * @param scaleFactor the scale factor (less than 1 for zoom out, greater than 1 for zoom in)
     * @param focusX      focal point X position
     * @param focusY      focal point Y position
     */
    fun onScaleChange(scaleFactor: Float, focusX: Float, focusY: Float)
}
