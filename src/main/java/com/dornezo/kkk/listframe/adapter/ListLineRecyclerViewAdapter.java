/*
 * Serves as a RecyclerView adapter that keeps an ordered list of LineItems and binds each row
 * through the component that ListLineContext returns for the item. Most change methods come in two
 * forms. The plain form only edits mViewDataList, while the AndNotify form (or removeAll) also
 * reports the change, so callers of the plain forms must notify on their own. Binding supplies
 * list params, either the configured ones or an empty-tag default. It also supplies a click
 * callback that forwards to the callback set through setListLineCallback.
 */
package com.dornezo.kkk.listframe.adapter;

import android.app.Activity;
import android.os.Parcelable;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.duowan.ark.ui.widget.ViewHolder;
import com.raldavex.collections.ListEx;
import com.dornezo.kkk.listframe.component.BaseLineEvent;
import com.dornezo.kkk.listframe.component.IListLineComponent;
import com.dornezo.kkk.listframe.component.LineItem;
import com.dornezo.kkk.listframe.component.ListLineCallback;
import com.dornezo.kkk.listframe.component.ListLineContext;
import com.dornezo.kkk.listframe.component.ListLineParams;
import com.dornezo.mtp.utils.FP;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class ListLineRecyclerViewAdapter extends RecyclerView.Adapter<ViewHolder> {

    @NonNull
    @SuppressWarnings("rawtypes")
    protected final List<LineItem<? extends Parcelable, ? extends BaseLineEvent>> mViewDataList = new ArrayList<>();
    @NonNull
    private ListLineContext mListLineContext;
    /**
     * Optional; when it is null, createListLineParams builds a default.
     */
    private ListLineParams mListLineParams;

    /**
     * Held weakly, so binding may receive null once the activity has been collected.
     */
    @NonNull
    private WeakReference<Activity> mActivity;

    /**
     * Receives item clicks through createEmptyListLineCallback; while it is null, clicks return
     * true.
     */
    protected ListLineCallback mListLineCallBack;

    public ListLineRecyclerViewAdapter(Activity context) {
        this.mListLineContext = new ListLineContext();
        mActivity = new WeakReference<>(context);
    }

    public void add(LineItem<? extends Parcelable, ? extends BaseLineEvent> item) {
        // Appends the item without any notification.
        ListEx.add(mViewDataList, item);
    }

    /**
     * The inserted range starts at the size of the list before the items are appended. For
     * example, adding 3 items to 2 gives start 2 and count 3.
     */
    public void addAndNotify(List<LineItem<? extends Parcelable, ? extends BaseLineEvent>> lineItemList) {
        int start = mViewDataList.size();
        ListEx.addAll(mViewDataList, lineItemList, false);
        // The count is the actual growth of the list rather than lineItemList.size().
        notifyItemRangeInserted(start, mViewDataList.size() - start);
    }

    public void clear() {
        // Empties the list without notifying; removeAll is the form that notifies.
        ListEx.clear(mViewDataList);
    }

    public ListLineCallback createEmptyListLineCallback() {
        return new ListLineCallback() {
            @Override
            public boolean onItemClick(ClickCallBackParam param) {
                // The field is read when the click happens, so a callback set after binding still
                // takes effect.
                return mListLineCallBack == null ? true : mListLineCallBack.onItemClick(param);
            }
        };
    }

    public ListLineParams createListLineParams() {
        // When no params are set, a new params object with every tag empty is built on each call,
        // so each bind gets its own instance.
        return mListLineParams == null ? new ListLineParams.ListLineParamBuilder().setPageTag("")
                .setSectionTag("").setLocationTag("").setTraceTag("").setExtraTag("").build() : mListLineParams;
    }

    @NonNull
    public List getDataSource() {
        return mViewDataList;
    }

    public List getDataSourceCopy() {
        return new ArrayList(mViewDataList);
    }

    public LineItem getItem(int position) {
        // An empty list, a negative index or an index past size gives null; an index equal to size
        // is passed on to ListEx.getAt with null as its default.
        if (FP.isEmptyCollection(mViewDataList) || position > mViewDataList.size() || position < 0) {
            return null;
        }
        return ListEx.getAt(mViewDataList, position, null);
    }

    @Override
    public int getItemCount() {
        return mViewDataList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Positions out of range and null items give type 0.
        if (position >= 0 && position < mViewDataList.size()) {
            LineItem item = ListEx.getAt(mViewDataList, position, null);
            if (item != null) {
                return item.getViewType();
            }
        }
        return 0;
    }

    @NonNull
    public ListLineContext getListLineContext() {
        return mListLineContext;
    }

    public int getPosition(LineItem<? extends Parcelable, ? extends BaseLineEvent> item) {
        // Returns the index in this list, which a wrapping adapter must shift to account for its
        // header rows.
        return ListEx.indexOf(mViewDataList, item);
    }

    public int getViewTypeCount() {
        // Always 0; RecyclerView.Adapter declares no such method, so this does not override
        // anything.
        return 0;
    }

    public void insert(LineItem<? extends Parcelable, ? extends BaseLineEvent> item, int position) {
        ListEx.addAt(mViewDataList, position, item);
    }

    public void insertAndNotify(LineItem<? extends Parcelable, ? extends BaseLineEvent> item, int position) {
        insert(item, position);
        // Notifies in this adapter's own indices, and a wrapping observer adds its offset.
        notifyItemInserted(position);
    }

    public void insertList(List<LineItem<? extends Parcelable, ? extends BaseLineEvent>> list, int position) {
        ListEx.addAllAt(mViewDataList, position, list, false);
    }

    public void notifyRealItemChanged(int position, Object payLoad) {
        notifyItemChanged(position, payLoad);
    }

    public void notifyRealItemRangeInsert(int position, int itemCount) {
        notifyItemRangeInserted(position, itemCount);
    }

    public LineItem remove(LineItem<? extends Parcelable, ? extends BaseLineEvent> item) {
        int position = ListEx.indexOf(mViewDataList, item);
        // An absent item gives null and nothing is removed; no notification is sent in either
        // case.
        return position < 0 ? null : (LineItem)ListEx.removeAt(mViewDataList, position);
    }

    public void removeAll() {
        ListEx.clear(mViewDataList);
        // Sends a full change notification after clearing.
        notifyDataSetChanged();
    }

    public boolean removeAndNotify(int position) {
        // Negative positions, such as a failed index lookup from the item overload, return false
        // and change nothing.
        if (position < 0) {
            return false;
        }
        ListEx.removeAt(mViewDataList, position);
        notifyItemRemoved(position);
        return true;
    }

    public boolean removeAndNotify(LineItem<? extends Parcelable, ? extends BaseLineEvent> item) {
        int position = ListEx.indexOf(mViewDataList, item);
        return removeAndNotify(position);
    }

    public void replace(List<LineItem<? extends Parcelable, ? extends BaseLineEvent>> list) {
        ListEx.clear(mViewDataList);
        ListEx.addAll(mViewDataList, list, false);
    }

    public void replaceAndNotify(List<LineItem<? extends Parcelable, ? extends BaseLineEvent>> list) {
        ListEx.clear(mViewDataList);
        ListEx.addAll(mViewDataList, list, false);
        // Sends a full change, since the old and new lists may differ at any position.
        notifyDataSetChanged();
    }

    public void setListLineCallback(ListLineCallback callback) {
        mListLineCallBack = callback;
    }

    public void setListLineParams(ListLineParams params) {
        mListLineParams = params;
    }

    public void add(List<LineItem<? extends Parcelable, ? extends BaseLineEvent>> lineItemList) {
        ListEx.addAll(mViewDataList, lineItemList, false);
    }

    public void notifyRealItemChanged(int position) {
        notifyItemChanged(position);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Holder creation is left to ListLineContext, based on the view type.
        return ListLineContext.createRecycleViewHolder(viewGroup, viewType);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        // Delegates to the three-argument form with null payloads.
        onBindViewHolder(viewHolder, position, null);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int position, List<Object> payloads) {
        IListLineComponent component = mListLineContext.getListLineComponent(
                ListEx.getAt(mViewDataList, position, null), position);
        // Items without a component are skipped, which leaves the holder's views as they were.
        if (component == null) {
            return;
        }
        // The params reach the component before bindViewHolder, which then receives the activity
        // (possibly null), a new forwarding callback and the payloads.
        component.putCompactListParams(createListLineParams());
        component.bindViewHolder(mActivity.get(), viewHolder, position,
                createEmptyListLineCallback(), payloads);
    }
}
