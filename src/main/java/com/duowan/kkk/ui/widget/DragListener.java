package com.duowan.kkk.ui.widget;

/**
 * Callbacks for a horizontal drag that BaseViewPager starts on its last page.
 */
public interface DragListener {
    /**
     * Notify implementor canStartDrag
     * @param downPointX the x component of down touch point coordinate
     * @param downPointY the y component of the same down touch point coordinate
     * @return true if dragging can be start, false otherwise
     */
    boolean canStartDrag(float downPointX, float downPointY);

    /**
     * Notify implementor dragging start
     */
    void onDragStart();

    /**
     * Notify implementor dragging move
     * @param fullOffset horizontal offset from the down touch point
     */
    void onDragMove(float fullOffset);

    /**
     * Notify implementor drag end
     * @param fullOffset horizontal offset from the down touch point
     */
    void onDragEnd(float fullOffset);
}
