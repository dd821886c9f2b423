package com.duowan.ark.ui.widget;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Item holder shared by the list adapters, for RecyclerView and ListView alike.
 */
public class ViewHolder extends RecyclerView.ViewHolder {

    /**
     * The view type a ListView adapter made this holder for.
     */
    public int mItemViewType;

    public ViewHolder(View itemView) {
        super(itemView);
    }
}
