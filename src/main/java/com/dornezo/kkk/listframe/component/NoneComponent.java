/*
 * Fallback component used when no registered component or holder exists for a view type. Its list
 * holder wraps the given parent view, and its RecyclerView holder wraps a new empty View made from
 * the parent's context. Its bind only logs, so the row shows none of the item's data.
 */
package com.dornezo.kkk.listframe.component;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.duowan.ark.ArkUtils;
import com.duowan.ark.ui.widget.ViewHolder;

/**
 * 找不到对应部件时使用的空部件
 */

public class NoneComponent extends BaseListLineComponent<NoneComponent.NoneComponentViewHolder, LineItem.FakeObject, NoneComponent.Event> {
    public NoneComponent(final LineItem listLineItem, int position) {
        super(listLineItem, position);
    }

    /**
     *
     * 创建 Component 的 view holder， 业务方不需要调用该方法
     *
     * @param parent ListItemView
     * @param viewType ViewType
     * @return ComponentViewHolder
     */
    public static ViewHolder createNoneListViewHolder(View parent, int viewType) {
        ArkUtils.logDebug("NoneComponent#createNoneListViewHolder,view type:" + viewType);

        // The parent view passed in becomes the holder's item view.
        return new NoneComponentViewHolder(parent);
    }

    public static ViewHolder createNoneRecyclerViewHolder(ViewGroup parent, int viewType) {
        ArkUtils.logDebug("NoneComponent#createNoneRecyclerViewHolder,view type:" + viewType);

        // A new empty View has no parent, which fits RecyclerView's rule for item views; parent
        // must be non-null here to supply the context.
        return new NoneComponentViewHolder(new View(parent.getContext()));
    }

    /**
     * 空部件不做绑定，只记录日志
     */
    @Override
    public void bindViewHolderInner(Activity activity, NoneComponentViewHolder vh, LineItem.FakeObject viewObject, ListLineCallback listLineCallback) {
        ArkUtils.logDebug("NoneComponent#bindViewHolderInner");
    }

    public static class NoneComponentViewHolder extends ViewHolder {

        public NoneComponentViewHolder(View parent) {
            super(parent);
        }
    }

    /**
     * event 内容
     */
    public static class Event extends BaseLineEvent {
    }

}
