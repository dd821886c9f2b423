/*
 * Works as a BaseAdapter for a ListView: it shows LineItems from mDataList, inflates each row from
 * a layout resource chosen through mViewTypes, and binds the row through the ListLineContext
 * component for its item. getView maps the item's view type to a layout id. obtainView then
 * inflates a new row or reuses one along with the ViewHolder kept under the R.id.item_tag tag.
 * Finally, bindItemViewHolder records the position, applies an optional fixed height and lets the
 * component bind. The mutating methods notify the list, and each notification sets mDataChanged.
 */
package com.dornezo.kkk.listframe.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.duowan.ark.ui.widget.ViewHolder;
import com.duowan.ark.util.KLog;
import com.raldavex.collections.ArrayEx;
import com.raldavex.collections.ListEx;
import com.dornezo.kkk.listframe.R;
import com.dornezo.kkk.listframe.component.BaseViewObject;
import com.dornezo.kkk.listframe.component.LineItem;
import com.dornezo.kkk.listframe.component.ListLineCallback;
import com.dornezo.kkk.listframe.component.ListLineContext;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class ListLineListViewAdapter<VH extends ViewHolder> extends BaseAdapter {

    public List mDataList;
    public LayoutInflater mInflater;
    /**
     * When set, getActiveList and getDataSourceCopy use this list instead of mDataList, while
     * getCount and getItem still read mDataList.
     */
    public ArrayList mOverrideList;
    public View mListView;
    public ListLineContext mLineContext;
    /**
     * Indexed by an item's view type; each entry is a layout resource id that obtainView passes to
     * LayoutInflater.inflate.
     */
    public int[] mViewTypes;
    /**
     * Held weakly, so binding passes whatever get() returns, which is null once the activity has
     * been collected.
     */
    public WeakReference mActivityRef;
    public boolean mDataChanged;
    private static final String TAG = "ListLineListViewAdapter";

    public ListLineListViewAdapter(Activity activity) {
        mActivityRef = new WeakReference(activity);
        mInflater = LayoutInflater.from(activity);
        mLineContext = new ListLineContext();
        mDataList = new ArrayList();
    }

    public List getItems() {
        return mDataList;
    }

    public void insertItem(LineItem item, int position) {
        mDataList.add(position, item);
        notifyDataSetChanged();
    }

    public void removeItem(LineItem item) {
        mDataList.remove(item);
        notifyDataSetChanged();
    }

    public void replaceItems(List items) {
        // Clears the list and refills it, sending a single notification from addItems.
        mDataList.clear();
        addItems(items);
    }

    public void addItems(List items) {
        mDataList.addAll(items);
        notifyDataSetChanged();
    }

    public final void bindItemViewHolder(ViewHolder vh, LineItem item, int position) {
        if (vh != null) {
            // The position is stored before binding, so a reused holder carries the position it is
            // bound to now.
            vh.mPosition = position;
            bindViewHolder2(vh, item, position);
        }
    }

    public final ListLineCallback createDefaultCallback() {
        return new ListLineCallback() {

            @Override
            public boolean onItemClick(ListLineCallback.ClickCallBackParam callbackParam) {
                // The default click handler returns true for every click and does nothing else.
                return true;
            }
        };
    }

    public final View obtainView(int position, View convertView, ViewGroup p, int viewType) {
        ViewHolder mHolder;
        if (convertView == null) {
            // 初始化itemView
            convertView = mInflater.inflate(viewType, p, false);
            mHolder = createViewHolder(convertView, position);
            // The holder is built once for each inflated row and stored as a tag, so a reused
            // convertView returns it without rebuilding it.
            convertView.setTag(R.id.item_tag, mHolder);
        } else {
            mHolder = (ViewHolder) convertView.getTag(R.id.item_tag);
        }
        LineItem item = getItem(position);
        bindItemViewHolder(mHolder, item, position);
        return convertView;
    }

    public final ViewHolder createViewHolder(View itemV, int position) {
        ViewHolder vh = newViewHolder(itemV, position);
        if (vh != null) {
            // The holder records the type of the position it was created for.
            vh.mItemViewType = getItemViewType(position);
        }
        return vh;
    }

    // when override list is null then return mdatalist else return override list
    public final List getActiveList() {
        List activeList;
        if (mOverrideList == null)
            activeList = mDataList;
        else
            activeList = mOverrideList;
        return activeList;
    }

    public List getDataSourceCopy() {
        List dataList = getActiveList();
        if (dataList != null) {
            return new ArrayList(dataList);
        }
        return null;
    }

    public int getCount() {
        // Counts mDataList only, even while mOverrideList is set.
        return mDataList == null ? 0 : mDataList.size();
    }

    public int getItemViewType(int position) {
        // Positions that have no item report type 0.
        return getItem(position) != null ? getItem(position).getViewType() : 0;
    }

    public final View getView(int position, View convertView, ViewGroup parent) {
        int type = getItemViewType(position);
        // Converts the view type into the layout id stored in mViewTypes, with 0 passed as the
        // default.
        return obtainView(position, convertView, parent, ArrayEx.getInt(mViewTypes, type, 0));
    }

    public int getViewTypeCount() {
        // mViewTypes must be assigned before the ListView queries this value.
        return mViewTypes.length;
    }

    public long getItemId(int position) {
        return position;
    }

    public LineItem getItem(int position) {
        // Valid indices run from 0 to size - 1; any other index gives null.
        if (mDataList != null && position <= mDataList.size() - 1 && position>=0) {
            return (LineItem) ListEx.getAt(mDataList, position, null);
        } else {
            return null;
        }
    }


    public void bindViewHolder2(ViewHolder viewHolder, LineItem item, int position) {
        applyItemHeight(viewHolder, item);
        // ListLineContext chooses the component for the item and position, which binds with the
        // current activity and the default callback.
        mLineContext.getListLineComponent(item, position).bindViewHolder(
                (Activity) mActivityRef.get(), viewHolder, position, createDefaultCallback());
    }

    public ViewHolder newViewHolder(View convertView, int position) {
        return ListLineContext.createListViewHolder(convertView, getItemViewType(position));
    }

    public final void applyItemHeight(ViewHolder vh, LineItem item) {
        if (mListView == null) {
            // not set the listview yet
            return;
        }
        if (item.getViewObject() instanceof BaseViewObject) {
            // The view object's viewType field is read as a height in pixels here, and
            // Integer.MIN_VALUE means the row's layout height is left as it is.
            int height = ((BaseViewObject) item.getViewObject()).viewType;
            if (height == Integer.MIN_VALUE) {
                return;
            }
            // -1 takes the measured height of the list view
            if (height == -1) {
                height = mListView.getMeasuredHeight();
            }
            KLog.debugFormatted(TAG, "tryBindItemHeight,item class:%s,height:%s", item.getViewObject().getClass().getName(), height);
            // Any other value, for example 200, becomes the layout height directly.
            vh.itemView.getLayoutParams().height = height;
        }
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        // Set after every notification, and never reset within this class.
        mDataChanged = true;
    }
}
