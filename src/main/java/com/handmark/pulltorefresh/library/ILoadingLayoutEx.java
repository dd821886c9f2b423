package com.handmark.pulltorefresh.library;

import android.view.View;

/**
 * Extends the loading layout with sizing, visibility and pull-progress hooks used by the
 * pull-to-refresh container.
 */
public interface ILoadingLayoutEx extends ILoadingLayout{
    /**
     * Call to tell the Layout that it should show it's 'pull' state. This will
     * usually be called when the user just starts the Pull gesture. In this
     * state you should let the user know that they can 'pull' and what will
     * happen when they do.
     */
    void pullToRefresh();

    /**
     * Call to tell the Layout that it is in the 'releasing' state . This is
     * usually called when the user has pulled far enough to signify that the
     * user wishes to refresh. In this state you should let the user know that
     * they can release to refresh.
     */
    void releaseToRefresh();

    /**
     * Call to tell the Layout that it is in the 'refreshing' state.
     */
    void refreshing();

    /**
     * Call to put the Layout back into its initial state.
     */
    void reset();

    void showInvisibleViews();

    void hideAllViews();

    void setWidth(int width);

    void setHeight(int height);

    /**
     * Called as the user drags, with the pull distance scaled relative to the content size.
     */
    void onPull(float scale);

    /**
     * Size of the layout content along the pull direction.
     */
    int getContentSize();

    View getView();
}
