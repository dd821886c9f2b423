package com.scwang.smartrefresh.layout.api;

/**
 * Stand-in for the SmartRefreshLayout library (com.scwang.smartrefresh, not served here): only the members the app calls.
 */
public interface RefreshFooter extends RefreshInternal {
    /**
     * @return whether the footer shows the no-more-data state itself
     */
    boolean setNoMoreData(boolean noMoreData);
}
