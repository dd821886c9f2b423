package com.torletra.cloudgame.gamedetail.view

/**
 * dx and dy give the change in position for each drag callback.
 */
interface OnViewDragListener {
    /**
     * Callback for when the Photo is Dragged.
     *
     * @param dx The change in the x position of the drag.
     * @param dy The change in the y position of the drag.
     */
    fun onDrag(dx: Float, dy: Float)
}
