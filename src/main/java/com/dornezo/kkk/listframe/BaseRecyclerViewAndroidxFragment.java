/*
 * RecyclerView list fragment: onCreateView inflates the layout, and initView wires the list, its
 * layout manager, the adapter and scroll forwarding. Data access, insertion, removal and change
 * notices all delegate to mAdapter, which exists only after onCreateView has run. Those methods
 * therefore need a created view; isEmpty treats a missing adapter as empty. Refresh results arrive
 * through flushToData. autoRefresh either jumps to the top and triggers the refresh feature, or
 * starts a replace-all refresh in place.
 */
package com.dornezo.kkk.listframe;

import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.duowan.ark.util.KLog;
import com.dornezo.kkk.listframe.adapter.ListLineRecyclerViewAdapter;
import com.dornezo.kkk.listframe.component.BaseLineEvent;
import com.dornezo.kkk.listframe.component.LineItem;
import com.dornezo.kkk.listframe.utils.RcvSmoothScroller;
import com.dornezo.mtp.utils.FP;

import java.util.List;

public abstract class BaseRecyclerViewAndroidxFragment<T extends BaseListPresenter, K extends ListLineRecyclerViewAdapter>
        extends BaseFeatureConfigAndroidxFragment<T> {
    private static final String TAG = "BaseRecyclerViewAndroidxFragment";
    protected RecyclerView mListView;
    protected RecyclerView.LayoutManager mLayoutManager;
    protected K mAdapter;
    private RecyclerView.SmoothScroller mSmoothScroller;

    /**
     * Does nothing while a refresh is already running. With jump it moves the list to the top and
     * lets the refresh feature, if one is configured, start its own refresh. Without jump it
     * requests a REPLACE_ALL refresh and leaves the scroll position alone.
     */
    @Override
    public void autoRefresh(boolean jump) {
        if (isRefreshing()) {
            KLog.debug(TAG, "autoRefresh when is refreshing");
            return;
        }

        if (jump) {
            KLog.debug(TAG, "autoRefresh");
            mListView.smoothScrollBy(0, 0);
            mListView.scrollToPosition(0);
            if (getRefreshFeature() != null) {
                KLog.debug(TAG, "realAutoRefresh");
                getRefreshFeature().autoRefresh();
            }
        } else {
            startRefresh(RefreshListener.RefreshMode.REPLACE_ALL);
        }
    }

    /**
     * Default adapter; because the cast is unchecked, a subclass that binds K to a narrower
     * adapter type must override this and return that type.
     */
    public K createAdapter() {
        return (K) new ListLineRecyclerViewAdapter(getActivity());
    }

    public void dispatchUpdatesToAdapter(DiffUtil.DiffResult result) {
        result.dispatchUpdatesTo(mAdapter);
    }

    @Override
    public void flushToData(List data, RefreshListener.RefreshMode mode) {
        // REPLACE_ALL swaps the whole data set; any other mode passes the data to addAndNotify.
        if (mode == RefreshListener.RefreshMode.REPLACE_ALL) {
            mAdapter.replaceAndNotify(data);
        } else {
            mAdapter.addAndNotify(data);
        }
    }

    public int getContentViewId() {
        return R.layout.base_fragment_rcv;
    }

    public List<LineItem<? extends Parcelable, ? extends BaseLineEvent>> getDataSource() {
        return mAdapter.getDataSource();
    }

    public List<LineItem<? extends Parcelable, ? extends BaseLineEvent>> getDataSourceCopy() {
        return mAdapter.getDataSourceCopy();
    }

    /**
     * Returns 0 when the list is not created yet or its layout manager is not a
     * LinearLayoutManager; grid managers extend LinearLayoutManager and are covered.
     * LinearLayoutManager itself returns RecyclerView.NO_POSITION when no item is shown.
     */
    public int getFirstVisiblePosition() {

        if (mListView == null) {
            KLog.debug(TAG, "getFirstVisiblePosition RecyclerView is null");
            return 0;
        }

        RecyclerView.LayoutManager layoutManager = mListView.getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            return ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
        } else {
            return 0;
        }
    }

    @Nullable
    public LineItem<? extends Parcelable, ? extends BaseLineEvent> getItem(int position) {
        return mAdapter.getItem(position);
    }

    public int getLastVisiblePosition() {
        if (mListView == null) {
            KLog.debug(TAG, "getLastVisiblePosition RecyclerView is null");
            return 0;
        }

        RecyclerView.LayoutManager layoutManager = mListView.getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            return ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
        } else {
            return 0;
        }
    }

    /**
     * Builds a new LinearLayoutManager on each call and stores it; initView calls this once.
     * Overriding it with a non-linear manager makes both visible-position helpers return 0.
     */
    public RecyclerView.LayoutManager getLayoutManager() {
        mLayoutManager = new LinearLayoutManager(getActivity());
        return mLayoutManager;
    }

    /**
     * The layout manager is set before the adapter is attached. Scroll events go to the
     * overridable onScrolled and onScrollStateChanged hooks, which are empty by default.
     */
    public void initView(View view) {
        mListView = view.findViewById(R.id.content_view);
        mListView.setLayoutManager(getLayoutManager());
        mAdapter = createAdapter();
        mListView.setAdapter(mAdapter);
        mListView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                BaseRecyclerViewAndroidxFragment.this.onScrolled(recyclerView, dx, dy);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                BaseRecyclerViewAndroidxFragment.this.onScrollStateChanged(recyclerView, newState);
            }
        });
    }

    public void insert(LineItem<? extends Parcelable, ? extends BaseLineEvent> item, int position) {
        mAdapter.insert(item, position);
    }

    public void insertAndNotify(@NonNull LineItem<? extends Parcelable, ? extends BaseLineEvent> item, int position) {
        mAdapter.insertAndNotify(item, position);
    }

    /**
     * 往list中插入数据，并在指定位置上插入数据
     *
     * @param lineItems item
     * @param position  下标
     */
    public void insertList(@NonNull List<LineItem<? extends Parcelable, ? extends BaseLineEvent>> lineItems, int position) {
        mAdapter.insertList(lineItems, position);
    }

    @Override
    public boolean isEmpty() {
        // True both before the adapter exists and when its data source is empty.
        return mAdapter == null || FP.isEmptyCollection(mAdapter.getDataSource());
    }

    @Override
    public void notifyDataSetChanged() {
        mAdapter.notifyDataSetChanged();
    }

    public void notifyItemChanged(int position) {
        mAdapter.notifyRealItemChanged(position);
    }

    public void notifyItemChanged(final int position, final Object payload) {
        mAdapter.notifyRealItemChanged(position, payload);
    }

    public void notifyItemInserted(final int position) {
        mAdapter.notifyItemInserted(position);
    }

    public void notifyItemMoved(final int fromPosition, final int toPosition) {
        mAdapter.notifyItemMoved(fromPosition, toPosition);
    }

    //range
    public void notifyItemRangeChanged(final int positionStart, final int itemCount) {
        mAdapter.notifyItemRangeChanged(positionStart, itemCount);
    }

    public void notifyItemRangeInserted(int positionStart, int itemCount) {
        mAdapter.notifyRealItemRangeInsert(positionStart, itemCount);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getContentViewId(), container, false);
        initView(view);
        return view;
    }

    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

    }

    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

    }

    @Override
    public void registerAdapterDataObserver(@NonNull RecyclerView.AdapterDataObserver observer) {
        mAdapter.registerAdapterDataObserver(observer);
    }

    public void removeAndNotify(LineItem<? extends Parcelable, ? extends BaseLineEvent> lineItem) {
        mAdapter.removeAndNotify(lineItem);
    }

    public void removeAndNotify(int position) {
        mAdapter.removeAndNotify(position);
    }

    public void smoothScrollToPosition(int position) {
        RecyclerView.LayoutManager layoutManager = mListView.getLayoutManager();
        // Without a layout manager nothing can scroll, so the request is ignored.
        if (layoutManager == null){
            return;
        }

        // The scroller is created on first use and reused; each call only sets a new target
        // position before starting it.
        if (mSmoothScroller == null) {
            mSmoothScroller = new RcvSmoothScroller(getActivity());
        }

        mSmoothScroller.setTargetPosition(position);
        layoutManager.startSmoothScroll(mSmoothScroller);
    }

    @Override
    public void unregisterAdapterDataObserver(@NonNull RecyclerView.AdapterDataObserver observer) {
        mAdapter.unregisterAdapterDataObserver(observer);
    }
}
