package com.duowan.kkk.ui.widget.wheelview.listener;

/**
 * WheelView item selected listener
 */
public interface OnItemSelectedListener {
    /**
     * Invoke when item selected
     * @param index the item index
     */
    void onItemSelected(int index);
}
