package com.torletra.cloudgame.detail.impl.banner.base;

import android.view.View;

/**
 * One page of a banner pager: its view, plus the hooks the adapter calls when the page becomes the
 * primary one (refreshPlayState) or stops being it (recycle).
 */
public abstract class FigViewPagerHolder {

    public View itemView;

    public FigViewPagerHolder(View itemView) {
        this.itemView = itemView;
    }

    public abstract void refreshPlayState(String url);

    public abstract void recycle();
}
