package com.duowan.kkk.ui.widget.wheelview.adapter;

/**
 * Wheel adapter interface
 */
public interface WheelAdapter <T>{

    /**
     * Get items count
     * @return the count of wheel items
     */
    int getItemCount();

    /**
     * 获取item的数据源
     * @param index the item index
     * @return the item
     */
    Object getItem(int index);
}
