package com.torletra.cloudgame.detail.impl.banner.base;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

/**
 * Pager adapter whose pages are holders: subclasses make a holder per page type and bind it; the
 * holder itself is the page object the pager keeps.
 */
public abstract class FigAbstractPagerAdapter extends PagerAdapter {

    public abstract FigViewPagerHolder createHolder(@NonNull ViewGroup container, int type, int position);

    public abstract void bindHolder(@NonNull FigViewPagerHolder holder, int position);

    public abstract int getType(int position);

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        FigViewPagerHolder holder = createHolder(container, getType(position), position);
        container.addView(holder.itemView);
        bindHolder(holder, position);
        return holder;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        FigViewPagerHolder holder = (FigViewPagerHolder) object;
        holder.recycle();
        container.removeView(holder.itemView);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return ((FigViewPagerHolder) object).itemView == view;
    }

    /**
     * Pages are made anew on every data change, so a changed list never shows a stale page.
     */
    @Override
    public int getItemPosition(@NonNull Object object) {
        return POSITION_NONE;
    }
}
