/*
 * Contract for a list line component: bind a holder at a position with a click callback,
 * optionally with payloads, report the item's view type, and accept new item data or extra
 * parameters when reused.
 */
package com.dornezo.kkk.listframe.component;

import android.app.Activity;

import com.duowan.ark.ui.widget.ViewHolder;

import java.util.List;

public interface IListLineComponent {

    /**
     * 绑定 view holder
     */
    void bindViewHolder(Activity activity, ViewHolder lineHolderItem, int position, ListLineCallback listLineCallback);

    void bindViewHolder(Activity activity, ViewHolder buniturnHolderItem, int position, ListLineCallback biunturnCallback, List<Object> payloads);

    int getViewTypeFromLineItem();

    void putCompactListParams(Object object);

    /**
     * 更新当前列表的元素信息
     *
     * @param mListLineItem
     */
    public void updateData(LineItem mListLineItem);
}
