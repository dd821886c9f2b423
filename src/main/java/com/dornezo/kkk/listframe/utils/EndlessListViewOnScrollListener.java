/*
 * Records the list position on every onScroll. When scrolling goes idle near the end, it calls
 * onLoadNextPage, which does nothing unless a subclass overrides it.
 */
package com.dornezo.kkk.listframe.utils;

import android.view.View;
import android.widget.AbsListView;

/**
 * 向下滚动触发scroll事件的类
 */
public class EndlessListViewOnScrollListener implements AbsListView.OnScrollListener, OnListLoadPageListener {

    public int visibleEnd;

    public int totalItemCount;

	public int visibleThreshold;

	public EndlessListViewOnScrollListener(int visibleThreshold){
		this.visibleThreshold = visibleThreshold;
	}

	public void onLoadNextPage(View view){

	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Fires only when the list settles to idle, so one fling makes at most one call. Example:
		// with a threshold of 3, 20 items and visibleEnd 18, the check 18 >= 17 holds and a load
		// starts.
		if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
				&& visibleEnd >= totalItemCount - visibleThreshold) {
				onLoadNextPage(view);
		}
	}


	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// One past the last visible position; 5 items shown from position 10 give 15.
		this.visibleEnd = firstVisibleItem + visibleItemCount;
		this.totalItemCount = totalItemCount;
	}
}
