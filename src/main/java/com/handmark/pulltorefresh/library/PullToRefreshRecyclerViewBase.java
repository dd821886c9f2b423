/*
 * Adapts the pull-to-refresh base to a vertically scrolling RecyclerView. v and u answer the
 * base's edge queries by checking whether the first item's top or the last item's bottom lines up
 * with the list's own bounds. An inner scroll listener is registered at construction and
 * registered again on attach. It fires the end-reached callback when scrolling stops with the last
 * item in view. It also forwards every scroll event to an optional external listener.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public abstract class PullToRefreshRecyclerViewBase<T extends RecyclerView> extends PullToRefreshBase<T> {
    private OnEndReachedListener<T> mOnEndReachedListener;
    private RecyclerView.OnScrollListener mOnScrollListener;

    /**
     * Only one external scroll listener is held. setOnScrollListener replaces it instead of adding
     * another.
     */
    private final RecyclerView.OnScrollListener mInnerOnScrollListener = new RecyclerView.OnScrollListener() {

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);

            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            int totalItemCount = recyclerView.getAdapter().getItemCount();
            int firstVisibleItemPosition = findFirstVisibleItem(layoutManager);
            int visibleItemCount = recyclerView.getChildCount();

            // Example: first visible position 17, 3 children and 20 items give 17 + 3 >= 20, so
            // the callback fires once scrolling goes idle. An empty adapter never fires it. With a
            // layout manager that is not linear, the first position counts as 0, so only the child
            // count matters.
            if (mOnEndReachedListener != null && newState == RecyclerView.SCROLL_STATE_IDLE && totalItemCount > 0 && firstVisibleItemPosition + visibleItemCount >= totalItemCount
            ) {
                mOnEndReachedListener.onEndReached(PullToRefreshRecyclerViewBase.this);
            }

            if (mOnScrollListener != null) {
                mOnScrollListener.onScrollStateChanged(recyclerView, newState);
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            if (mOnScrollListener != null) {
                mOnScrollListener.onScrolled(recyclerView, dx, dy);
            }
        }
    };

    public PullToRefreshRecyclerViewBase(Context context) {
        super(context);
        init(context);
    }

    public PullToRefreshRecyclerViewBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    @Override
    public PullToRefreshBase.Orientation getPullToRefreshScrollDirection() {
        return PullToRefreshBase.Orientation.VERTICAL;
    }



    @Override
    public boolean v() {
        return isAtTop();
    }

    @Override
    public boolean u() {
        return isAtBottom();
    }

    /**
     * A missing or empty adapter counts as being at the top. Otherwise adapter position 0 must be
     * the first child, and that child's top must be at or below the RecyclerView's own top.
     */
    private boolean isAtTop() {
        boolean result = false;

        RecyclerView.Adapter adapter = mRefreshableView.getAdapter();
        if (adapter == null || adapter.getItemCount() == 0) {
            return true;
        }

        if (getFirstVisiblePosition() == 0) {
            View firstVisibleChild = mRefreshableView.getChildAt(0);
            if (firstVisibleChild != null) {
                result = firstVisibleChild.getTop() >= mRefreshableView.getTop();
            }
        }

        return result;
    }

    /**
     * Unlike isAtTop, a missing or empty adapter returns false here. The last child must hold the
     * adapter's final item, and its bottom must exactly equal the RecyclerView's bottom, so any
     * pixel difference gives false.
     */
    private boolean isAtBottom() {
        boolean result = false;

        RecyclerView.Adapter adapter = mRefreshableView.getAdapter();
        if (adapter != null && adapter.getItemCount() != 0 ) {
            int lastPos = getLastVisiblePosition();
            if(lastPos == adapter.getItemCount() - 1) {
                View lastVisibleChild = mRefreshableView.getChildAt(mRefreshableView.getChildCount() - 1);
                if (lastVisibleChild != null) {
                    result = lastVisibleChild.getBottom() == mRefreshableView.getBottom();
                }
            }

        }

        return result;
    }

    /**
     * Returns -1 when there are no children. That never equals 0, so isAtTop then reports false.
     */
    private int getFirstVisiblePosition() {
        int first = -1;
        View childAt = mRefreshableView.getChildAt(0);
        if (childAt != null) {
            first = mRefreshableView.getChildAdapterPosition(childAt);
        }
        return first;
    }

    private int getLastVisiblePosition() {
        int last;
        View childAt = mRefreshableView.getChildAt(mRefreshableView.getChildCount() - 1);
        if (childAt != null) {
            last = mRefreshableView.getChildAdapterPosition(childAt);
        } else {
            // With no children, this falls back to the item count, which is one past the last
            // index. isAtBottom's comparison with count - 1 then fails.
            last = mRefreshableView.getAdapter().getItemCount();
        }
        return last;
    }

    /**
     * Returns 0 for any manager outside the LinearLayoutManager family, which includes
     * GridLayoutManager. The end-reached check then leans on the child count alone.
     */
    public final int findFirstVisibleItem(RecyclerView.LayoutManager layoutManager){
        if(layoutManager instanceof LinearLayoutManager){
            LinearLayoutManager manager = (LinearLayoutManager) layoutManager;
            return manager.findFirstVisibleItemPosition();
        }

        return 0;
    }

    /**
     * Called from both constructors after the base constructor has run. By then the field
     * initializers have created the inner listener.
     */
    public final void init(Context context) {
        if (getRefreshableView() != null && mInnerOnScrollListener != null) {
            getRefreshableView().addOnScrollListener(mInnerOnScrollListener);
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registers the internal listener again after a detach, without adding it twice.
        if (getRefreshableView() != null && mInnerOnScrollListener != null) {
            getRefreshableView().removeOnScrollListener(mInnerOnScrollListener);
            getRefreshableView().addOnScrollListener(mInnerOnScrollListener);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        // Removes the internal listener on detach; onAttachedToWindow adds it back.
        if (getRefreshableView() != null && mInnerOnScrollListener != null) {
            getRefreshableView().removeOnScrollListener(mInnerOnScrollListener);
        }
        super.onDetachedFromWindow();
    }

    /**
     * 设置 RecyclerView 到达数据底部监听器
     *
     * @param listener 数据底部监听器
     */
    public void setOnEndReachedListener(OnEndReachedListener<T> listener) {
        // Only one listener is kept. It is consulted each time the scroll state changes.
        mOnEndReachedListener = listener;
    }

    /**
     * Passing null stops forwarding, since both callbacks check for null first.
     */
    public void setOnScrollListener(RecyclerView.OnScrollListener l) {
        mOnScrollListener = l;
    }

    /**
     * 监听 RecyclerView 到达数据底部监听器
     */
    public interface OnEndReachedListener<T extends RecyclerView> {
        /**
         * 当 RecyclerView 到达数据底部时触发
         */
        void onEndReached(PullToRefreshRecyclerViewBase refreshView);
    }
}
