/*
 * Row holder for list adapters. It inflates a layout once and stores itself as the root view's
 * tag, so a recycled row can hand it back. It also caches child views by id, so findViewById runs
 * once per id for each row.
 */
package com.sdk.xmwebviewsdk.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class CommonViewHolder {
    public View mConvertView;
    public SparseArray<View> mViews;
    public CommonViewHolder(Context context, ViewGroup parent, int layoutId) {
        this.mViews = new SparseArray<>();
        // Passing the parent with attachToRoot false gives the root its layout params from the
        // parent without adding it; the list adds the returned view itself.
        mConvertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        // setTag
        mConvertView.setTag(this);
    }
    /**
     * 拿到一个ViewHolder对象
     */
    public static CommonViewHolder getViewHolder(Context context, View convertView,
                                                ViewGroup parent, int layoutId) {
        if (convertView == null) {
            return new CommonViewHolder(context, parent, layoutId);
        }
        else {
            // A recycled view carries its holder in the tag set by the constructor, so this cast
            // holds only while every row comes from this class.
            return (CommonViewHolder) convertView.getTag();
        }
    }

    public View getConvertView() {
        return mConvertView;
    }


    /**
     * 通过控件的Id获取对应的控件，如果没有则加入mViews中
     */
    public <T extends View> T getView(int viewId) {
        View view = mViews.get(viewId);
        if (view == null) {
            view = mConvertView.findViewById(viewId);
            // Ids missing from the layout are not cached, so null is returned and the lookup is
            // repeated on each call.
            if(view !=null){
                mViews.put(viewId, view);
            }
        }
        return (T) view;
    }
}
