package com.torletra.cloudgame.home.widget.game;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.HashMap;
import java.util.Map;

/**
 * Pager of the looping banners: a ViewPager whose adapter and current item its subclasses read
 * directly, and whose adapter-change listeners are told about this pager.
 */
public class FigInfiniteViewPager extends ViewPager {

    public PagerAdapter mAdapter;
    public int mCurItem;

    private final Map<OnAdapterChangeListener, ViewPager.OnAdapterChangeListener> mAdapterListeners = new HashMap<>();

    public interface OnAdapterChangeListener {
        void onAdapterChanged(@NonNull FigInfiniteViewPager viewPager, @Nullable PagerAdapter oldAdapter, @Nullable PagerAdapter newAdapter);
    }

    public FigInfiniteViewPager(Context context) {
        this(context, null);
    }

    public FigInfiniteViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Keeps mCurItem on the selected page whether it was swiped to or set from code.
        super.addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                mCurItem = position;
            }
        });
    }

    @Override
    public void setAdapter(@Nullable PagerAdapter adapter) {
        mAdapter = adapter;
        super.setAdapter(adapter);
        mCurItem = getCurrentItem();
    }

    @Override
    public void setCurrentItem(int item, boolean smoothScroll) {
        super.setCurrentItem(item, smoothScroll);
        mCurItem = getCurrentItem();
    }

    @Override
    public void setCurrentItem(int item) {
        super.setCurrentItem(item);
        mCurItem = getCurrentItem();
    }

    public void addOnAdapterChangeListener(@NonNull final OnAdapterChangeListener listener) {
        ViewPager.OnAdapterChangeListener wrapper = new ViewPager.OnAdapterChangeListener() {
            @Override
            public void onAdapterChanged(@NonNull ViewPager viewPager, @Nullable PagerAdapter oldAdapter, @Nullable PagerAdapter newAdapter) {
                listener.onAdapterChanged(FigInfiniteViewPager.this, oldAdapter, newAdapter);
            }
        };
        mAdapterListeners.put(listener, wrapper);
        super.addOnAdapterChangeListener(wrapper);
    }

    public void removeOnAdapterChangeListener(@NonNull OnAdapterChangeListener listener) {
        ViewPager.OnAdapterChangeListener wrapper = mAdapterListeners.remove(listener);
        if (wrapper != null) {
            super.removeOnAdapterChangeListener(wrapper);
        }
    }
}
