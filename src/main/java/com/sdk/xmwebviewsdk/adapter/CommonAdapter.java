/*
 * Generic list adapter that turns each element of a List into a row built from one layout
 * resource. For each row, getView gets a new or reused CommonViewHolder, passes it with the
 * position and element to the subclass's setView, and returns the holder's root view.
 */
package com.sdk.xmwebviewsdk.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

public abstract class CommonAdapter<T> extends BaseAdapter {
    public Context context;
    public List<T> mDates;
    public int itemLayoutId;
    public CommonAdapter(Context context, List<T> listDatas, int itemLayoutId)
    {
        this.context=context;
        this.mDates=listDatas;
        this.itemLayoutId=itemLayoutId;
    }
    @Override
    public int getCount() {
        // A null list is reported as zero rows; getItem has no null check of its own and relies on
        // this count.
        return mDates == null?0:mDates.size();
    }

    @Override
    public T getItem(int position) {
        return mDates.get(position);
    }

    @Override
    public long getItemId(int position) {
        return  position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CommonViewHolder viewHolder = CommonViewHolder.getViewHolder(context, convertView, parent, itemLayoutId);
        setView(viewHolder,position, getItem(position));
        return  viewHolder.getConvertView();
    }

    public abstract void setView(CommonViewHolder viewHolder, int position, T Item);
}
