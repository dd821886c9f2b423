/*
 * Wraps one pager page's root view so that adapters can pool and rebind it.
 */
package com.torletra.cloudgame.home.widget.viewpager;

import android.view.View;

public abstract class FigViewPagerHolder {

    public View itemView;

    public FigViewPagerHolder(View itemView) {
        this.itemView = itemView;
    }


}
