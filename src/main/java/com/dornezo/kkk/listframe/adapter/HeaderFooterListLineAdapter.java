/*
 * Wraps a ListLineRecyclerViewAdapter so that a RecyclerView shows an optional header row, then
 * the inner adapter's items, then an optional footer row. Item data calls are forwarded to the
 * inner adapter. mDataObserver then re-publishes each inner change notification shifted by the
 * header count, so the inner adapter works in its own indices while this adapter reports row
 * positions. View types fall into three bands: header types from Integer.MIN_VALUE, footer types
 * just above them, and inner types offset by Integer.MAX_VALUE / 2. onCreateViewHolder and
 * onBindViewHolder route each row by its band. The public add and remove methods for headers and
 * footers run the change on the main thread, posting it to the main looper when called from
 * another thread.
 */
package com.dornezo.kkk.listframe.adapter;

import android.app.Activity;
import android.os.Looper;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.duowan.ark.ui.utils.UIUtils;
import com.duowan.ark.ui.widget.ViewHolder;
import com.duowan.ark.util.KLog;
import com.duowan.ark.util.thread.KHandlerThread;
import com.raldavex.collections.ListEx;
import com.dornezo.kkk.listframe.component.BaseLineEvent;
import com.dornezo.kkk.listframe.component.LineItem;
import com.dornezo.kkk.listframe.component.ListLineCallback;
import com.dornezo.mtp.utils.FP;

import java.util.ArrayList;
import java.util.List;

public class HeaderFooterListLineAdapter extends ListLineRecyclerViewAdapter {

    private static final String TAG = "HeaderFooterListLineAdapter";

    /**
     * Holds at most one view, because addHeaderViewInMainThread only adds when the list is empty
     * and ignores a second header.
     */
    private ArrayList<View> mHeaderViews = new ArrayList<View>();
    /**
     * Holds at most one view, for the same reason as mHeaderViews, enforced by
     * addFooterViewInMainThread.
     */
    private ArrayList<View> mFooterViews = new ArrayList<View>();
    /**
     * A header's view type is this value plus its position, so the single header at row 0 gets
     * Integer.MIN_VALUE itself.
     */
    private static final int TYPE_HEADER_VIEW = Integer.MIN_VALUE;
    /**
     * A footer's view type is this value plus its offset past the data rows, so the single footer
     * gets exactly this value.
     */
    private static final int TYPE_FOOTER_VIEW = TYPE_HEADER_VIEW + 1;

    /**
     * Holds all item data; the data methods of this class forward here, and its indices never
     * include the header row.
     */
    protected ListLineRecyclerViewAdapter mInnerAdapter;

    /**
     * Registered on mInnerAdapter by setAdapter, it turns inner positions into row positions by
     * adding getHeaderViewsCount(); for example, with one header an insert at inner index 2 is
     * reported at row 3.
     */
    private RecyclerView.AdapterDataObserver mDataObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            super.onChanged();
            // A full change carries no positions, so it is passed on as a full change of this
            // adapter, with the header and footer rows included.
            notifyDataSetChanged();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            super.onItemRangeChanged(positionStart, itemCount);
            notifyItemRangeChanged(positionStart + getHeaderViewsCount(), itemCount);
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            super.onItemRangeInserted(positionStart, itemCount);
            notifyItemRangeInserted(positionStart + getHeaderViewsCount(), itemCount);
        }

        // RecyclerView reports moves one item at a time, so itemCount is always 1 here.
        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            super.onItemRangeMoved(fromPosition, toPosition, itemCount);
            int headerViewsCount = getHeaderViewsCount();
            // Both ends shift by the same header count; for example, with one header a move from 0
            // to 2 becomes a move from 1 to 3.
            notifyItemMoved(fromPosition + headerViewsCount, toPosition + headerViewsCount);
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            super.onItemRangeRemoved(positionStart, itemCount);
            notifyItemRangeRemoved(positionStart + getHeaderViewsCount(), itemCount);
        }
    };

    public HeaderFooterListLineAdapter(Activity context) {
        super(context);
        // mDataObserver is already assigned at this point because field initializers run right
        // after super(context). With no previous inner adapter, setAdapter only registers the
        // observer and reports the inner rows as inserted.
        setAdapter(new ListLineRecyclerViewAdapter(context));
    }

    /**
     * These static forwarders are what the Runnables posted by addFooterView and the other public
     * methods call; each one invokes the matching main-thread method on the given adapter.
     */
    public static void addFooterViewOnMain(HeaderFooterListLineAdapter headerFootView, View view) {
        headerFootView.addFooterViewInMainThread(view);
    }

    public static void addHeaderViewOnMain(HeaderFooterListLineAdapter headerFootView, View view) {
        headerFootView.addHeaderViewInMainThread(view);
    }

    public static void removeFooterViewOnMain(HeaderFooterListLineAdapter headerFootView, View view) {
        headerFootView.removeFooterViewInMainThread(view);
    }

    public static void removeHeaderViewOnMain(HeaderFooterListLineAdapter headerFootView, View view) {
        headerFootView.removeHeaderViewInMainThread(view);
    }

    @Override
    @Deprecated
    public void setListLineCallback(ListLineCallback callback) {
        // Stores the callback on the inner adapter, whose click callback reads it when a bound row
        // is clicked.
        mInnerAdapter.setListLineCallback(callback);
    }

    @Override
    public void add(@NonNull LineItem<? extends Parcelable, ? extends BaseLineEvent> item) {
        // Forwarded without any notification; the caller must notify, for example through
        // notifyRealItemRangeInsert so that the header offset is applied.
        mInnerAdapter.add(item);
    }

    @Override
    public void addAndNotify(@NonNull List<LineItem<? extends Parcelable, ? extends BaseLineEvent>> lineItemList) {
        // The inner adapter notifies its own range, and mDataObserver shifts that range past the
        // header.
        mInnerAdapter.addAndNotify(lineItemList);
    }

    public void addFooterView(final View view) {
        // Off the main thread the change is posted and happens later, so getFooterViewsCount()
        // read right after this call may still be 0.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            KHandlerThread.postToMainLooper(new Runnable() {
                @Override
                public void run() {
                    addFooterViewOnMain(HeaderFooterListLineAdapter.this, view);
                }
            });
        } else {
            addFooterViewInMainThread(view);
        }
    }

    public void addHeaderView(final View view) {
        // Follows the same posting rule as addFooterView.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            KHandlerThread.postToMainLooper(new Runnable() {
                @Override
                public void run() {
                    addHeaderViewOnMain(HeaderFooterListLineAdapter.this, view);
                }
            });
        } else {
            addHeaderViewInMainThread(view);
        }
    }

    @Override
    public void clear() {
        // Empties the inner items without sending any notification.
        mInnerAdapter.clear();
    }

    public final void addFooterViewInMainThread(View view) {
        KLog.info(TAG, "addFooterViewInMainThread start");
        // A null view throws a RuntimeException before any state changes.
        if (view == null) {
            throw new RuntimeException("footer is null");
        }
        // Only the first footer is kept; while one exists, the new view is ignored and only
        // logged.
        if (FP.isEmptyCollection(mFooterViews)) {
            ListEx.add(mFooterViews, view);
            // getItemCount() already counts the new footer here, so the footer's index is one less.
            notifyItemInserted(getItemCount() - 1);
        } else {
            KLog.info(TAG, "footView is not empty");
        }
        KLog.info(TAG, "addFooterViewInMainThread end");
    }

    public final void addHeaderViewInMainThread(View view) {
        if (view == null) {
            throw new RuntimeException("header is null");
        }
        // With no header yet, the new view becomes row 0 and every later row moves down by one;
        // otherwise the call is ignored.
        if (FP.isEmptyCollection(mHeaderViews)) {
            ListEx.add(mHeaderViews, view);
            notifyItemInserted(0);
        } else {
            KLog.info(TAG, "header is not empty");
        }
    }

    @NonNull
    @Override
    public List<LineItem<? extends Parcelable, ? extends BaseLineEvent>> getDataSource() {
        // Returns the inner adapter's live list, whose indices exclude the header row.
        return mInnerAdapter.getDataSource();
    }

    @Override
    public List<LineItem<? extends Parcelable, ? extends BaseLineEvent>> getDataSourceCopy() {
        return mInnerAdapter.getDataSourceCopy();
    }

    public View getFooterView() {
        // Returns the first footer, or null when there is none.
        return getFooterViewsCount() > 0 ? ListEx.getAt(mFooterViews, 0, null) : null;
    }

    public int getFooterViewsCount() {
        return mFooterViews.size();
    }

    public View getHeaderView() {
        return getHeaderViewsCount() > 0 ? ListEx.getAt(mHeaderViews, 0, null) : null;
    }

    public int getHeaderViewsCount() {
        return mHeaderViews.size();
    }

    @Nullable
    @Override
    public LineItem<? extends Parcelable, ? extends BaseLineEvent> getItem(int position) {
        // Header and footer rows have no LineItem and give null. Data rows map back to inner
        // indices; for example, with one header, row 1 is inner item 0.
        if (position < getHeaderViewsCount()) {
            KLog.debug(TAG, "position is belong to header");
            return null;
        } else if (position < (getHeaderViewsCount() + mInnerAdapter.getItemCount())) {
            return mInnerAdapter.getItem(position - getHeaderViewsCount());
        } else {
            KLog.debug(TAG, "position is belong to footer");
            return null;
        }
    }

    @Override
    public int getItemCount() {
        // For example, one header, three inner items and one footer give 5 rows, at positions 0 to
        // 4.
        return (getHeaderViewsCount() + getFooterViewsCount() + mInnerAdapter.getItemCount());
    }

    @Override
    public int getItemViewType(int position) {
        int itemCount = mInnerAdapter.getItemCount();
        int headerViewsCount = getHeaderViewsCount();

        if (position < headerViewsCount) {
            // With one header, row 0 gets Integer.MIN_VALUE.
            return position + TYPE_HEADER_VIEW;
        } else if (position >= headerViewsCount && position < headerViewsCount + itemCount) {
            int viewType = mInnerAdapter.getItemViewType(position - headerViewsCount);
            // Inner types are raised by Integer.MAX_VALUE / 2 to keep them clear of the header and
            // footer bands. Types at or above that value are rejected, which keeps every accepted
            // sum within int range.
            if (viewType >= Integer.MAX_VALUE / 2) {
                throw new IllegalArgumentException("your adapter's return value of getViewTypeCount() must < Integer.MAX_VALUE / 2");
            }
            return viewType + Integer.MAX_VALUE / 2;
        } else {
            // Computes the offset past the data rows; for example, with one header and three
            // items, row 4 gives TYPE_FOOTER_VIEW + 0.
            return TYPE_FOOTER_VIEW + position - headerViewsCount - itemCount;
        }
    }

    @Override
    public int getPosition(LineItem<? extends Parcelable, ? extends BaseLineEvent> item) {
        // Returns the inner index, which does not include the header offset.
        return mInnerAdapter.getPosition(item);
    }

    /**
     * Counts data rows only, leaving out the header and footer.
     */
    public int getRealItemCount() {
        return mInnerAdapter.getItemCount();
    }

    @Override
    public void insert(@NonNull LineItem<? extends Parcelable, ? extends BaseLineEvent> item, int index) {
        // Forwarded without a notification, and the index is an inner index.
        mInnerAdapter.insert(item, index);
    }

    @Override
    public void insertAndNotify(@NonNull LineItem<? extends Parcelable, ? extends BaseLineEvent> item, int index) {
        // The inner adapter notifies at the inner index, and mDataObserver moves that past the
        // header.
        mInnerAdapter.insertAndNotify(item, index);
    }

    @Override
    public void insertList(@NonNull List<LineItem<? extends Parcelable, ? extends BaseLineEvent>> lineItemList, int index) {
        mInnerAdapter.insertList(lineItemList, index);
    }

    public void insertListAndNotify(@NonNull List<LineItem<? extends Parcelable, ? extends BaseLineEvent>> lineItemList, int index) {
        mInnerAdapter.insertList(lineItemList, index);
    }

    public boolean isDataType(int position) {
        int itemViewType = getItemViewType(position);
        // A type counts as data when it lies neither in the header band (below TYPE_HEADER_VIEW
        // plus the header count) nor in the footer band (from TYPE_FOOTER_VIEW up to, but not
        // including, Integer.MAX_VALUE / 2).
        return !(itemViewType < TYPE_HEADER_VIEW + getHeaderViewsCount()) && !(itemViewType >= TYPE_FOOTER_VIEW && itemViewType < Integer.MAX_VALUE / 2);
    }

    public boolean isFooter(int position) {
        int itemCount = getItemCount();
        // True only for the last row, and only while a footer exists, which matches the
        // single-footer rule.
        return getFooterViewsCount() > 0 && position == itemCount - 1;
    }

    public boolean isHeader(int position) {
        // True only for row 0, and only while a header exists.
        return getHeaderViewsCount() > 0 && position == 0;
    }

    public final void removeHeaderViewInMainThread(View view) {
        // The view argument is not consulted: any existing header is cleared and row 0 is reported
        // as removed.
        if (mHeaderViews.size() > 0) {
            ListEx.clear(mHeaderViews);
            notifyItemRemoved(0);
        } else {
            KLog.info(TAG, "remove header is empty");
        }
    }

    /**
     * Clears the footer regardless of the view passed. The footer stood after the header and the
     * inner items.
     */
    public final void removeFooterViewInMainThread(View view) {
        if (mFooterViews.size() > 0) {
            ListEx.clear(mFooterViews);
            // The index comes from the header and inner counts alone; for example, one header and
            // three items give row 4.
            notifyItemRemoved(getHeaderViewsCount() + mInnerAdapter.getItemCount());
        } else {
            KLog.info(TAG, "remove footView is empty");
        }
    }

    @Override
    public void notifyRealItemChanged(int position) {
        // Translates an inner index to a row; for example, inner index 2 with one header notifies
        // row 3.
        notifyItemChanged(position + getHeaderViewsCount());
    }

    @Override
    public void notifyRealItemChanged(int position, @Nullable Object payload) {
        notifyItemChanged(position + getHeaderViewsCount(), payload);
    }

    @Override
    public void notifyRealItemRangeInsert(int position, int itemCount) {
        // Shifts the start of the inserted range by the header count; the length of the range
        // stays the same.
        notifyItemRangeInserted(position + getHeaderViewsCount(), itemCount);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Header types get an empty FrameLayout, which receives the header view when it is bound.
        // Footer types wrap the stored footer view at that offset directly.
        if (viewType < TYPE_HEADER_VIEW + getHeaderViewsCount()) {
            return new HeaderViewHolder(new FrameLayout(viewGroup.getContext()));
        } else if (viewType >= TYPE_FOOTER_VIEW && viewType < Integer.MAX_VALUE / 2) {
            return new HeaderFooterViewHolder(
                    ListEx.getAt(mFooterViews, viewType - TYPE_FOOTER_VIEW, null));
        } else {
            // Undoes the Integer.MAX_VALUE / 2 shift from getItemViewType, so the inner adapter
            // receives its own type.
            return mInnerAdapter.onCreateViewHolder(viewGroup, viewType - Integer.MAX_VALUE / 2);
        }
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int i) {
        // Delegates to the three-argument overload with null payloads.
        onBindViewHolder(viewHolder, i, null);
    }

    @Override
    public LineItem<? extends Parcelable, ? extends BaseLineEvent> remove(LineItem<? extends Parcelable, ? extends BaseLineEvent> item) {
        // Removes without notifying; the result is null when the item was not found.
        return mInnerAdapter.remove(item);
    }

    @Override
    public boolean removeAndNotify(LineItem<? extends Parcelable, ? extends BaseLineEvent> item) {
        // The inner adapter notifies at its own index, which mDataObserver shifts past the header.
        return mInnerAdapter.removeAndNotify(item);
    }

    public void removeFooterView(final View view) {
        // Uses the same main-looper posting as addFooterView; the view is passed along, but the
        // removal clears the footer whatever view it is given.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            KHandlerThread.postToMainLooper(new Runnable() {
                @Override
                public void run() {
                    removeFooterViewOnMain(HeaderFooterListLineAdapter.this, view);
                }
            });
        } else {
            removeFooterViewInMainThread(view);
        }
    }

    public void removeHeaderView(final View view) {
        // Uses the same main-looper posting as addHeaderView; the removal clears the header
        // whatever view it is given.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            KHandlerThread.postToMainLooper(new Runnable() {
                @Override
                public void run() {
                    removeHeaderViewOnMain(HeaderFooterListLineAdapter.this, view);
                }
            });
        } else {
            removeHeaderViewInMainThread(view);
        }
    }

    @Override
    public void replace(@NonNull List<LineItem<? extends Parcelable, ? extends BaseLineEvent>> lineItemList) {
        // Replaces the inner items without any notification.
        mInnerAdapter.replace(lineItemList);
    }

    @Override
    public void replaceAndNotify(@NonNull List<LineItem<? extends Parcelable, ? extends BaseLineEvent>> lineItemList) {
        // The inner full-change notification reaches this adapter through mDataObserver as
        // notifyDataSetChanged.
        mInnerAdapter.replaceAndNotify(lineItemList);
    }

    public void setAdapter(ListLineRecyclerViewAdapter adapter) {
        // Before the swap, the old inner rows are reported as removed and the observer is
        // detached, so later changes in the old adapter no longer reach this one.
        if (mInnerAdapter != null) {
            notifyItemRangeRemoved(getHeaderViewsCount(), mInnerAdapter.getItemCount());
            mInnerAdapter.unregisterAdapterDataObserver(mDataObserver);
        }
        mInnerAdapter = adapter;
        mInnerAdapter.registerAdapterDataObserver(mDataObserver);
        // The new inner rows are reported as inserted right after the header.
        notifyItemRangeInserted(getHeaderViewsCount(), mInnerAdapter.getItemCount());
    }

    @Override
    public void add(@NonNull List<LineItem<? extends Parcelable, ? extends BaseLineEvent>> lineItemList) {
        mInnerAdapter.add(lineItemList);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i, @Nullable List<Object> payloads) {
        int headerViewsCount = getHeaderViewsCount();
        // Data rows bind through the inner adapter with the header offset removed, and the
        // payloads are passed on.
        if (i >= headerViewsCount && i < headerViewsCount + mInnerAdapter.getItemCount()) {
            mInnerAdapter.onBindViewHolder(viewHolder, i - headerViewsCount, payloads);
        } else if (i < headerViewsCount) {
            // The header holder is an empty FrameLayout, and binding moves the current header view
            // into it.
            if (viewHolder instanceof HeaderViewHolder) {
                ((HeaderViewHolder) viewHolder).updateInnerView(getHeaderView());
            }
        } else {
            // Footer rows are given full span when the list uses a StaggeredGridLayoutManager, so
            // they stretch across all spans.
            ViewGroup.LayoutParams params = viewHolder.itemView.getLayoutParams();
            if (params instanceof StaggeredGridLayoutManager.LayoutParams) {
                ((StaggeredGridLayoutManager.LayoutParams) params).setFullSpan(true);
            }
        }
    }

    /**
     * Holds an empty FrameLayout container that onBindViewHolder fills with the current header
     * view.
     */
    public static class HeaderViewHolder extends ViewHolder {

        public HeaderViewHolder(View itemView) {
            super(itemView);
        }

        public void updateInnerView(View innerView) {
            // A null view leaves the container unchanged.
            if (null == innerView)
                return;
            // The container is emptied and the header view is detached from any previous parent
            // first, because a View can have only one parent; after this the container holds just
            // that one view.
            if (itemView instanceof ViewGroup) {
                ((ViewGroup) itemView).removeAllViews();
                UIUtils.removeFromParent(innerView);
                ((ViewGroup) itemView).addView(innerView);
            }
        }
    }

    /**
     * Wraps a footer view directly and adds nothing to ViewHolder.
     */
    public static class HeaderFooterViewHolder extends ViewHolder {

        public HeaderFooterViewHolder(View itemView) {
            super(itemView);
        }
    }
}
