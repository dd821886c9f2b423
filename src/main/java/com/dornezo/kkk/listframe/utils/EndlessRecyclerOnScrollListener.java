/*
 * Scroll listener that notices when a RecyclerView comes to rest at its bottom or top edge and
 * calls the overridable onReachBottom or onReachTop hooks. onScrolled records the first and last
 * visible adapter positions for linear, grid or staggered layouts. onScrollStateChanged tests
 * those positions when scrolling goes idle. Both callbacks must run on the same list, because the
 * edge test reads the positions left by the last onScrolled; both positions start at zero before
 * any scroll.
 */
package com.dornezo.kkk.listframe.utils;

import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.raldavex.collections.ArrayEx;

public class EndlessRecyclerOnScrollListener extends RecyclerView.OnScrollListener implements OnListLoadPageListener{

    /**
     * Number of items from the end that count as the bottom: with 20 items and threshold 1,
     * onReachBottom fires once lastVisible is 19 or more, since 19 >= 20 - 1.
     */
    public int threshold = 1;

    public int scrollState = RecyclerView.SCROLL_STATE_IDLE;

    /**
     * 最后一个可见的item的位置
     */
    public int lastVisible;
    /**
     * 第一个可见的item的位置
     */
    public int firstVisible;

    /**
     * 当前RecyclerView的布局管理器的类型
     */
    public LayoutManagerType layoutType;

    /**
     * Per-span buffers for staggered layouts, allocated once at the span count seen on the first
     * scroll and reused after that.
     */
    public int[] lastPositions;
    public int[] firstPositions;

    /**
     * 需要考虑门槛
     * @param threshold
     */
    public EndlessRecyclerOnScrollListener(int threshold) {
        this.threshold = threshold;
    }

    /**
     * 使用默认门槛 1
     */
    public EndlessRecyclerOnScrollListener() {
    }

    /**
     * Scans every entry and keeps the smallest; for {5, 2, 7} it returns 2.
     */
    public final int findMinPosition(int[] position) {
        int result = ArrayEx.getInt(position, 0, 0);
        for (int item : position) {
            if (item < result) {
                result = item;
            }
        }
        return result;
    }

    /**
     * Scans every entry and keeps the largest; for {5, 2, 7} it returns 7.
     */
    public final int findMaxPosition(int[] position) {
        int result = ArrayEx.getInt(position, 0, 0);
        for (int item : position) {
            if (item > result) {
                result = item;
            }
        }
        return result;
    }

    /**
     * Empty hooks for subclasses; each receives the RecyclerView that reached the edge.
     */
    public void onReachBottom(View view) {
    }
    public void onReachTop(View view) {}

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);

        scrollState = newState;
        RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
        // getChildCount counts the attached child views, while getItemCount counts adapter items.
        int visibleItemCount = lm.getChildCount();
        int totalItemCount = lm.getItemCount();

        // Fires only when the list has children and has just gone idle. The bottom is tested
        // first, so a short list showing both ends gets only onReachBottom: with 5 items all
        // visible, lastVisible 4 >= 5 - 1.
        if ((visibleItemCount > 0 && scrollState == RecyclerView.SCROLL_STATE_IDLE) && (lastVisible >= totalItemCount - threshold)) {
            onReachBottom(recyclerView);
        } else if ((visibleItemCount > 0 && scrollState == RecyclerView.SCROLL_STATE_IDLE) && (firstVisible <= 0)) {
            onReachTop(recyclerView);
        }

    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();

        // The type is detected on the first scroll and cached. It is not recomputed if the layout
        // manager changes later. GridLayoutManager is tested before LinearLayoutManager because it
        // extends it.
        if (layoutType == null) {
            if (lm instanceof GridLayoutManager) {
                layoutType = LayoutManagerType.GridLayout;
            } else if (lm instanceof LinearLayoutManager) {
                layoutType = LayoutManagerType.LinearLayout;
            } else if (lm instanceof StaggeredGridLayoutManager) {
                layoutType = LayoutManagerType.StaggeredGridLayout;
            } else {
                // Any other layout manager throws on the first scroll.
                throw new RuntimeException("Unsupported LayoutManager used. Valid ones are LinearLayoutManager, GridLayoutManager and StaggeredGridLayoutManager");
            }
        }

        switch (layoutType) {
            case LinearLayout:
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) lm;
                lastVisible = linearLayoutManager.findLastVisibleItemPosition();
                firstVisible = linearLayoutManager.findFirstVisibleItemPosition();
                break;
            case GridLayout:
                GridLayoutManager gridLayoutManager = (GridLayoutManager) lm;
                lastVisible = gridLayoutManager.findLastVisibleItemPosition();
                firstVisible = gridLayoutManager.findFirstVisibleItemPosition();
                break;
            case StaggeredGridLayout:
                StaggeredGridLayoutManager staggeredGridLayoutManager = (StaggeredGridLayoutManager) lm;
                if (lastPositions == null) {
                    lastPositions = new int[staggeredGridLayoutManager.getSpanCount()];
                }
                if (firstPositions == null) {
                    firstPositions = new int[staggeredGridLayoutManager.getSpanCount()];
                }
                // Staggered layouts report one position per span, so the last visible item is the
                // largest entry across spans and the first visible item is the smallest.
                staggeredGridLayoutManager.findLastVisibleItemPositions(lastPositions);
                lastVisible = findMaxPosition(lastPositions);
                staggeredGridLayoutManager.findFirstVisibleItemPositions(firstPositions);
                firstVisible = findMinPosition(firstPositions);
                break;
            default:break;
        }
    }

    /**
     * 标志当前RecyclerView 的布局管理器的类型
     */
    public enum LayoutManagerType {
        LinearLayout,
        StaggeredGridLayout,
        GridLayout
    }

}
