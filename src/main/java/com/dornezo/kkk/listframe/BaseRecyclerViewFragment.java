/*
 * Base fragment whose content area is a RecyclerView. onCreateView inflates the layout from
 * getLayoutId, then initListView finds the RecyclerView, installs the layout manager and adapter
 * from the two factory methods, and forwards scroll events to overridable hooks. After that, most
 * list operations (reads, inserts, removals and change notifications) pass straight to the
 * adapter, so they need onCreateView to have run first. Refresh results arrive through
 * flushToData, which picks replace or append from the refresh mode.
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
import com.dornezo.mtp.utils.FP;

import java.util.List;

/**
 * 内容区是 recyclerView 时的基类
 */
public abstract class BaseRecyclerViewFragment<T extends BaseListPresenter, K extends ListLineRecyclerViewAdapter> extends BaseFeatureConfigFragment<T> {

    private static final String TAG = "BaseRecyclerViewFragment";
    /**
     * Found in initListView by the content_view id; it is null until onCreateView runs.
     */
    protected RecyclerView mListView;

    /**
     * Created by createAdapter in initListView. Every delegate method except isEmpty dereferences
     * it without a null check.
     */
    protected K mAdapter;

    private RecyclerView.SmoothScroller mSmoothScroller;
    /**
     * Assigned inside the default createLayoutManager, so an override that doesn't assign it
     * leaves this null.
     */
    protected RecyclerView.LayoutManager mLayoutManager;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        View contentView = inflater.inflate(getLayoutId(), container, false);
        initListView(contentView);
        return contentView;
    }

    /**
     * Subclasses may return another layout, but initListView still expects a RecyclerView with the
     * content_view id inside it.
     */
    public int getLayoutId() {
        return R.layout.base_fragment_rcv;
    }

    /**
     * 创建 layoutManager
     */
    public RecyclerView.LayoutManager createLayoutManager() {
        mLayoutManager = new LinearLayoutManager(getActivity());
        return mLayoutManager;
    }

    /**
     * 初始化 list view
     *
     * 设置 layoutManager, adapter
     * 添加 scroll 监听器
     * @param view
     */
    public void initListView(View view) {
        mListView = (RecyclerView) view.findViewById(R.id.content_view);
        mListView.setLayoutManager(createLayoutManager());
        // The cast is unchecked against K, so an override of createAdapter must return the adapter
        // type the subclass declared as K.
        mAdapter = (K) createAdapter();
        mListView.setAdapter(mAdapter);

        // The listener only forwards to the two hooks below, so subclasses react to scrolling by
        // overriding those hooks.
        mListView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                onListScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                onListScrolled(recyclerView, dx, dy);
            }
        });
    }

    /**
     * Empty hook for subclasses, called on each scroll state change.
     */
    public void onListScrollStateChanged(RecyclerView recyclerView, int newState) {

    }

    public void onListScrolled(RecyclerView recyclerView, int dx, int dy) {

    }

    /**
     * 自动刷新
     * @param scroll 是否先滚动到顶部再自动刷新，否则直接替换全部数据刷新
     */
    @Override
    public void autoRefresh(boolean scroll) {
        // 正在刷新则不处理
        if(isRefreshing()) {
            KLog.debug(TAG, "autoRefresh when is refreshing");
            return;
        }

        // Scroll mode jumps to the first item and then asks the refresh feature to run its own
        // auto refresh; with no refresh feature, only the jump happens. Otherwise the data is
        // reloaded with REPLACE_ALL and the scroll position is left alone.
        if (scroll) {
            KLog.debug(TAG, "autoRefresh");
            mListView.smoothScrollBy(0, 0);
            mListView.scrollToPosition(0);
            if(getRefreshFeature() != null) {
                KLog.debug(TAG, "realAutoRefresh");
                getRefreshFeature().autoRefresh();

            }
        } else {
            startRefresh(RefreshListener.RefreshMode.REPLACE_ALL);
        }
    }

    /**
     * REPLACE_ALL swaps the whole adapter list. Any other mode, ADD_TO_HEADER included, goes
     * through addAndNotify, so header and tail results take the same adapter call.
     */
    @Override
    public void flushToData(List list, RefreshListener.RefreshMode mode) {
        if (mode == RefreshListener.RefreshMode.REPLACE_ALL) {
            mAdapter.replaceAndNotify(list);
        } else {
            mAdapter.addAndNotify(list);
        }
    }

    /**
     * 让 adapter 更新数据
     * @param diffResult
     */
    public void dispatchUpdatesToAdapter(DiffUtil.DiffResult diffResult) {
        // dispatchUpdatesTo only sends item range notifications, so the adapter's data must
        // already hold the new list when this runs.
        diffResult.dispatchUpdatesTo(mAdapter);
    }

    @Override
    public List<LineItem<? extends Parcelable, ? extends BaseLineEvent>> getDataSource() {
        return mAdapter.getDataSource();
    }

    public List<LineItem<? extends Parcelable, ? extends BaseLineEvent>> getDataSourceCopy() {
        return mAdapter.getDataSourceCopy();
    }

    @Nullable
    public LineItem<? extends Parcelable, ? extends BaseLineEvent> getItem(int index) {
        return mAdapter.getItem(index);
    }

    @Override
    public void insert(LineItem item, int index) {
        mAdapter.insert(item, index);
    }

    @Override
    public void insertAndNotify(@NonNull LineItem item, int index) {
        mAdapter.insertAndNotify(item, index);
    }

    public void insertList(@NonNull List<LineItem<? extends Parcelable, ? extends BaseLineEvent>> list, int index) {
        mAdapter.insertList(list, index);
    }

    /**
     * Reports empty both when the adapter doesn't exist yet (before onCreateView) and when
     * FP.isEmptyCollection judges its data source empty.
     */
    @Override
    public boolean isEmpty() {
        return !(mAdapter != null && !FP.isEmptyCollection(mAdapter.getDataSource()));
    }

    @Override
    public void removeAndNotify(LineItem item) {
        mAdapter.removeAndNotify(item);
    }

    @Override
    public void removeAndNotify(int index) {
        mAdapter.removeAndNotify(index);
    }

    @Override
    public void notifyDataSetChanged() {
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Goes through the adapter's notifyRealItemChanged rather than the base notifyItemChanged.
     * notifyItemRangeInserted below likewise uses notifyRealItemRangeInsert.
     */
    public void notifyItemChanged(int index, Object payload) {
        mAdapter.notifyRealItemChanged(index, payload);
    }

    public void notifyItemInserted(int position) {
        mAdapter.notifyItemInserted(position);
    }

    public void notifyItemMoved(int fromPosition, int toPosition) {
        mAdapter.notifyItemMoved(fromPosition, toPosition);
    }

    public void notifyItemRangeChanged(int positionStart, int itemCount) {
        mAdapter.notifyItemRangeChanged(positionStart, itemCount);
    }

    public void notifyItemRangeInserted(int positionStart, int itemCount) {
        mAdapter.notifyRealItemRangeInsert(positionStart, itemCount);
    }

    @Override
    public void registerAdapterDataObserver(@NonNull RecyclerView.AdapterDataObserver observer) {
        mAdapter.registerAdapterDataObserver(observer);
    }

    @Override
    public void unregisterAdapterDataObserver(@NonNull RecyclerView.AdapterDataObserver observer) {
        mAdapter.unregisterAdapterDataObserver(observer);
    }

    /**
     * 创建 adapter
     *
     * 子类可以覆盖该方法来返回自定义的 adapter
     */
    public ListLineRecyclerViewAdapter createAdapter() {
        // The default is a plain ListLineRecyclerViewAdapter on the activity, which fits only
        // subclasses whose K is that type.
        ListLineRecyclerViewAdapter adapter = new ListLineRecyclerViewAdapter(getActivity());
        return adapter;
    }
}
