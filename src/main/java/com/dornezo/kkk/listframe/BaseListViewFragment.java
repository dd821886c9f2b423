/*
 * Supplies a list page backed by a ListView. onCreateView inflates the layout, and initViews wires
 * a new ListLineListViewAdapter into the ListView. After that, the data-source, insert, remove and
 * flush methods all go straight to that adapter. A refresh request either jumps to the top and
 * hands off to the refresh feature, or starts a replace-all reload directly. mListView and
 * mAdapter are only assigned in initViews, so every method except isEmpty needs the view to have
 * been created first.
 */
package com.dornezo.kkk.listframe;

import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.duowan.ark.util.KLog;
import com.dornezo.kkk.listframe.adapter.ListLineListViewAdapter;
import com.dornezo.kkk.listframe.component.BaseLineEvent;
import com.dornezo.kkk.listframe.component.LineItem;

import java.util.List;

public abstract class BaseListViewFragment<T extends BaseListPresenter> extends BaseFeatureConfigFragment<T> {

    private static final String TAG = "BaseListViewFragment";

    protected ListView mListView;
    protected ListLineListViewAdapter mAdapter;

    /**
     * Returns at once while a refresh is already running, so requests never stack. With
     * isShowLoading true, the list jumps to item 0 and the refresh feature, if one is set, runs
     * its own refresh. Otherwise the data is reloaded in REPLACE_ALL mode without moving the list.
     */
    @Override
    public void autoRefresh(boolean isShowLoading) {
        if (isRefreshing()) {
            KLog.debug(TAG, "autoRefresh when is refreshing");
            return;
        }
        if (isShowLoading) { // 滑动到顶部触发刷新
            // A zero-distance smooth scroll halts any fling in progress, so the fling cannot pull
            // the list away from the setSelection(0) that follows.
            mListView.smoothScrollBy(0, 0);
            mListView.setSelection(0);
            if (getRefreshFeature() != null) {
                getRefreshFeature().autoRefresh();
            }
        } else {
            startRefresh(RefreshListener.RefreshMode.REPLACE_ALL);
        }
    }

    @Override
    public List<LineItem<? extends Parcelable, ? extends BaseLineEvent>> getDataSource() {
        return mAdapter.getItems();
    }

    @Override
    public void notifyDataSetChanged() {
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Delegates to insertAndNotify, so insert and insertAndNotify behave identically here.
     */
    @Override
    public void insert(LineItem item, int position) {
        insertAndNotify(item, position);
    }

    @Override
    public void insertAndNotify(@NonNull LineItem item, int position) {
        mAdapter.insertItem(item, position);
    }

    @Override
    public void removeAndNotify(LineItem item) {
        mAdapter.removeItem(item);
    }

    @Override
    public void removeAndNotify(int position) {
    }

    @Override
    public void registerAdapterDataObserver(@NonNull RecyclerView.AdapterDataObserver observer) {

    }

    @Override
    public void unregisterAdapterDataObserver(@NonNull RecyclerView.AdapterDataObserver observer) {

    }

    /**
     * REPLACE_ALL swaps the whole adapter list for newData. Any other mode appends newData after
     * the current items; for example, 20 items plus a page of 10 gives 30.
     */
    @Override
    public void flushToData(List newData, RefreshListener.RefreshMode mode) {
        if (mode == RefreshListener.RefreshMode.REPLACE_ALL) {
            mAdapter.replaceItems(newData);
        } else {
            mAdapter.addItems(newData);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        initViews(view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Treats a fragment whose adapter does not exist yet as empty, so this can be asked before
     * initViews runs.
     */
    @Override
    public boolean isEmpty() {
        BaseAdapter adapter = this.mAdapter;
        return adapter == null || adapter.isEmpty();
    }

    /**
     * Subclasses can override this to use another layout. initViews casts the view with id
     * content_view to ListView, so that view must be a ListView.
     */
    public int getLayoutId() {
        return R.layout.base_fragment_listview;
    }

    /**
     * Runs from onCreateView before the view is returned. It builds a fresh adapter each time, so
     * items held by an earlier adapter are not carried into a rebuilt view.
     */
    public void initViews(View view) {
        mListView = (ListView) view.findViewById(R.id.content_view);
        mAdapter = new ListLineListViewAdapter(getActivity());
        mListView.setAdapter(mAdapter);
    }
}
