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

    /**
     * The position a ListView adapter last bound this holder at.
     */
    public int mPosition;

    public ViewHolder(View itemView) {
        super(itemView);
    }
}
