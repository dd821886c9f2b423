/*
 * Feeds a RecyclerView of store rows grouped into fold groups: each FigFoldStoreData has primary
 * rows that always show and secondary rows that show only once the group is unfolded. Adapter
 * positions run through the visible rows of each group, group after group in list order, and
 * getStoreAt, positionOfStore and isPullItem map between flat positions and groups by adding up
 * each group's getCount. While a group is folded, the last cell of its last primary row becomes a
 * pull button; tapping it unfolds the group and inserts the secondary rows. Tapping a normal cell
 * flips its selected flag and reports the change to the FigStoreSelectListener.
 */
package com.torletra.cloudgame.home.library.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torletra.applibrary.DSBaseApp;
import com.torletra.cloudgame.home.R;
import com.dornezo.YYT.CloudGameClassifiedGameLibLabel;
import com.dornezo.mtp.utils.FP;

import java.util.ArrayList;

/**
 * Store数据适配器，RecyclerView是多行列表，有两种View类型： Title，标题； SixItem，单元格，一行5个，最后有可能出现下拉。
 *
 * 另外提供选择和单个取消选择功能
 *
 */

public class GameStoreAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Fold groups in display order, kept as a raw list and cast to FigFoldStoreData wherever it is
     * read.
     */
    private ArrayList foldStores = new ArrayList();
    private FigStoreSelectListener selectListener;
    /**
     * These paddings are read once, when the class loads, so DSBaseApp.application must already be
     * set by then.
     */
    private static final int selectedPadding = DSBaseApp.application.getResources().getDimensionPixelSize(
            R.dimen.dp2);
    private static final int defaultPadding = DSBaseApp.application.getResources().getDimensionPixelSize(
            R.dimen.dp2);
    private static final int pullItemPadding = DSBaseApp.application.getResources().getDimensionPixelSize(
            R.dimen.dp2);

    public static class TitleHolder extends RecyclerView.ViewHolder {

        public TextView titleView;

        public TitleHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.fig_store_title);
        }
    }

    public static class SixItemHolder extends RecyclerView.ViewHolder {
        /**
         * Each row has five cell slots. The three lists below hold them in slot order, so binding
         * can use the same index i for cell i, its label and its icon.
         */
        public View firstItem, secondItem, thirdItem, fourthItem, fifthItem;
        public TextView firstLabel, secondLabel, thirdLabel, fourthLabel, fifthLabel;
        public ImageView firstIcon, secondIcon, thirdIcon, fourthIcon, fifthIcon;
        public ArrayList itemViews;
        public ArrayList labelViews;
        public ArrayList iconViews;

        public SixItemHolder(View itemView) {
            super(itemView);
            firstItem = itemView.findViewById(R.id.fig_game_store_item1);
            secondItem = itemView.findViewById(R.id.fig_game_store_item2);
            thirdItem = itemView.findViewById(R.id.fig_game_store_item3);
            fourthItem = itemView.findViewById(R.id.fig_game_store_item4);
            fifthItem = itemView.findViewById(R.id.fig_game_store_item5);
            itemViews = new ArrayList();
            itemViews.add(firstItem);
            itemViews.add(secondItem);
            itemViews.add(thirdItem);
            itemViews.add(fourthItem);
            itemViews.add(fifthItem);
            firstLabel = firstItem.findViewById(R.id.fig_game_store_item_tv);
            secondLabel = secondItem.findViewById(R.id.fig_game_store_item_tv);
            thirdLabel = thirdItem.findViewById(R.id.fig_game_store_item_tv);
            fourthLabel = fourthItem.findViewById(R.id.fig_game_store_item_tv);
            fifthLabel = fifthItem.findViewById(R.id.fig_game_store_item_tv);
            labelViews = new ArrayList();
            labelViews.add(firstLabel);
            labelViews.add(secondLabel);
            labelViews.add(thirdLabel);
            labelViews.add(fourthLabel);
            labelViews.add(fifthLabel);
            firstIcon = firstItem.findViewById(R.id.fig_game_store_item_img);
            secondIcon = secondItem.findViewById(R.id.fig_game_store_item_img);
            thirdIcon = thirdItem.findViewById(R.id.fig_game_store_item_img);
            fourthIcon = fourthItem.findViewById(R.id.fig_game_store_item_img);
            fifthIcon = fifthItem.findViewById(R.id.fig_game_store_item_img);
            iconViews = new ArrayList();
            iconViews.add(firstIcon);
            iconViews.add(secondIcon);
            iconViews.add(thirdIcon);
            iconViews.add(fourthIcon);
            iconViews.add(fifthIcon);
        }
    }

    /**
     * View types stored in FigStoreData.viewType; both cell-row types inflate the same five-cell
     * layout.
     */
    public interface FigStoreType {
        public static final int STORE_TYPE_TITLE = 0;
        public static final int STORE_TYPE_FIRST_SIX = 1;
        public static final int STORE_TYPE_SECOND_SIX = 2;
    }

    /**
     * One adapter row. A title row uses title, and a cell row uses items, which must hold at most
     * five entries because the holder has five slots.
     */
    public static class FigStoreData {
        public String title;
        public int viewType;
        public ArrayList<FigStoreItemData> items;

        public FigStoreData(String pTitle, int pViewType) {
            title = pTitle;
            viewType = pViewType;
        }

        public FigStoreData(ArrayList pItems, int pViewType) {
            items = pItems;
            viewType = pViewType;
        }
    }

    public static class FigFoldStoreData {
        public ArrayList<FigStoreData> primaryItems;
        public ArrayList<FigStoreData> secondaryItems;
        public boolean folded;

        public FigFoldStoreData(ArrayList pPrimaryItems, ArrayList pSecondaryItems,
                                boolean pFolded) {
            primaryItems = pPrimaryItems;
            secondaryItems = pSecondaryItems;
            folded = pFolded;
        }

        /**
         * Gives the row's index in the group's combined sequence, primary rows first and then
         * secondary rows, or -1 when the row is absent; the folded flag is not checked. Example:
         * with 3 primary rows, secondary row 1 gives 4.
         */
        public int indexOfData(FigStoreData data) {
            if (!FP.isEmptyCollection(primaryItems) && primaryItems.contains(data)) {
                return primaryItems.indexOf(data);
            } else if (!FP.isEmptyCollection(secondaryItems) && secondaryItems.contains(data)) {
                return FP.isEmptyCollection(primaryItems) ? 0 : primaryItems.size() + secondaryItems.indexOf(data);
            } else
                return -1;
        }

        private int sizeOf(ArrayList array) {
            return FP.isEmptyCollection(array) ? 0 : array.size();
        }

        /**
         * Reads the same combined sequence. An index past both lists, or a list that is null,
         * returns null.
         */
        public FigStoreData getDataAt(int idx) {
            if (null != primaryItems && idx < sizeOf(primaryItems))
                return primaryItems.get(idx);
            else if (null != secondaryItems && idx < sizeOf(primaryItems) + sizeOf(secondaryItems))
                return secondaryItems.get(idx - sizeOf(primaryItems));
            else
                return null;
        }

        /**
         * Visible row count, which is primary rows only while folded. Example: 2 primary and 3
         * secondary rows give 2 when folded and 5 when unfolded.
         */
        public int getCount() {
            if (folded)
                return sizeOf(primaryItems);
            else
                return sizeOf(primaryItems) + sizeOf(secondaryItems);
        }

        public boolean containsData(FigStoreData data) {
            return !FP.isEmptyCollection(primaryItems) && primaryItems.contains(data) || !FP.isEmptyCollection(secondaryItems) && secondaryItems.contains(data);
        }

        /**
         * True only for the group's last primary row, and only while the group is folded and both
         * lists are non-empty; the rows are compared by reference.
         */
        public boolean isFoldTrigger(int idx) {
            return folded && !FP.isEmptyCollection(secondaryItems) && !FP.isEmptyCollection(primaryItems) && primaryItems.get(primaryItems.size() - 1) == (getDataAt(idx));
        }
    }

    public static class FigStoreItemData {
        public String name;
        public int iconRes;
        public String text;
        public CloudGameClassifiedGameLibLabel libraryLabel;
        public int style;
        public boolean selected = false;

        public FigStoreItemData(String pName, int pIconRes, String pText) {
            name = pName;
            iconRes = pIconRes;
            text = pText;
        }

        public FigStoreItemData(String pName, int pIconRes, CloudGameClassifiedGameLibLabel pLibraryLabel,
                                int pStyle) {
            name = pName;
            iconRes = pIconRes;
            libraryLabel = pLibraryLabel;
            style = pStyle;
        }
    }

    /**
     * Returns the first group that holds the row, or null.
     */
    private FigFoldStoreData findFoldContaining(FigStoreData data) {
        for (FigFoldStoreData foldData : (ArrayList<FigFoldStoreData>)this.foldStores) {
            if (foldData.containsData(data)) return foldData;
        }
        return null;
    }

    /**
     * Walks the groups with a running visible count, and the first group whose cumulative count
     * passes idx resolves it at the offset. Example: a folded group showing 2 rows, then a group
     * showing 3; idx 3 fails the first (3 < 2 is false) and returns the second group's row 1. Past
     * the end it returns null.
     */
    private FigStoreData getStoreAt(int idx) {
        int count = 0;
        FigStoreData data = null;
        for (FigFoldStoreData foldData : (ArrayList<FigFoldStoreData>)this.foldStores) {
            int oldCount = count;
            count += foldData.getCount();
            if (idx< count) {
                return foldData.getDataAt(idx - oldCount);
            }
        }
        return data;
    }

    /**
     * Adds the visible counts of earlier groups to the row's index within its own group; returns
     * -1 if no group has the row.
     */
    private int positionOfStore(FigStoreData data) {
        int count = 0;
        for (FigFoldStoreData foldData : (ArrayList<FigFoldStoreData>)this.foldStores) {
            int oldCount = count;
            count += foldData.getCount();
            int indexOfData = foldData.indexOfData(data);
            if (indexOfData != -1)
                return oldCount + indexOfData;
        }
        return -1;
    }

    /**
     * Same walk as getStoreAt, but asks the owning group whether the row is its pull row.
     */
    private boolean isPullItem(int index) {
        int count = 0;
        for (FigFoldStoreData foldData : (ArrayList<FigFoldStoreData>)this.foldStores) {
            int oldCount = count;
            count += foldData.getCount();
            if (index< count) {
                return foldData.isFoldTrigger(index - oldCount);
            }
        }
        return false;
    }

    @Override
    public int getItemCount() {
        int count = 0;
        for (FigFoldStoreData foldData : (ArrayList<FigFoldStoreData>)this.foldStores) {
            count += foldData.getCount();
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        // The position is resolved through getStoreAt, so the view type comes from the row data.
        return getStoreAt(position).viewType;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // An unknown type falls through to the title layout.
        switch (viewType) {
            case FigStoreType.STORE_TYPE_TITLE: {
                return new TitleHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.fig_game_store_title, parent, false));
            }
            case FigStoreType.STORE_TYPE_FIRST_SIX:
            case FigStoreType.STORE_TYPE_SECOND_SIX: {
                return new SixItemHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.fig_game_store_six_item, parent, false));
            }
            default:
                break;
        }
        return new TitleHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.fig_game_store_title, parent, false));
    }

    /**
     * Flips the model flag and the view's selected state together, then reports a select or a
     * deselect with byUser true. No callback is made when no listener is set.
     */
    private void toggleItemSelection(FigStoreItemData item, final View itemView, final View clickedView) {
        boolean selected = item.selected;
        itemView.setSelected(!selected);
        item.selected = !selected;
        if (null != selectListener) {
            if (!selected)
                selectListener.onItemSelected(item, true);
            else
                selectListener.onItemDeselected(item, true);
        }
    }

    /**
     * The label shows the library label's name in preference to text. With an icon, only the right
     * edge is padded; without one, both sides get equal padding and the icon is gone. Selected
     * state and the click listener are set again on every bind, so a recycled cell shows this
     * item.
     */
    private void bindItem(View itemView, TextView label, ImageView icon, FigStoreItemData item) {
        label.setText(null != item.libraryLabel ? item.libraryLabel.sLabelName : item.text);
        label.setVisibility(View.VISIBLE);
        if (0 != item.iconRes) {
            itemView.setPadding(0, 0, selectedPadding, 0);
            icon.setImageResource(item.iconRes);
            icon.setVisibility(View.VISIBLE);
        } else {
            itemView.setPadding(defaultPadding, 0, defaultPadding, 0);
            icon.setVisibility(View.GONE);
        }
        itemView.setSelected(item.selected);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toggleItemSelection(item, itemView, view);
            }
        });
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int pos) {
        final FigStoreData store = getStoreAt(pos);
        if (holder instanceof TitleHolder) {
            ((TitleHolder) holder).titleView.setText(store.title);
        } else if (holder instanceof SixItemHolder) {
            int itemIdx = 0;
            // Cells are bound in slot order; on a pull row the loop stops after the pull cell.
            for (itemIdx = 0; itemIdx < store.items.size(); ++itemIdx) {
                final SixItemHolder sixHolder = (SixItemHolder) holder;
                final View itemView = (View) sixHolder.itemViews.get(itemIdx);
                final TextView label = (TextView) sixHolder.labelViews.get(itemIdx);
                final ImageView icon = (ImageView) sixHolder.iconViews.get(itemIdx);
                final FigStoreItemData item = store.items.get(itemIdx);
                itemView.setVisibility(View.VISIBLE);
                // On the group's pull row, the last cell shows the pull icon instead of its item,
                // with the label hidden and the selection cleared.
                if (itemIdx == store.items.size() - 1 && isPullItem(pos)) {
                    itemView.setPadding(pullItemPadding, 0, 0, 0);
                    icon.setVisibility(View.VISIBLE);
                    icon.setImageResource(R.drawable.fig_game_store_item_list_pull_icon);
                    label.setVisibility(View.GONE);
                    itemView.setSelected(false);
                    itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            // Unfolding raises the group's getCount, so one inserted position is
                            // announced per secondary row, starting right after this row. The cell
                            // is rebound as its real item because this row is no longer the pull
                            // row.
                            FigFoldStoreData foldStore = findFoldContaining(store);
                            if (null != foldStore) {
                                foldStore.folded = false;
                                bindItem(itemView, label, icon, item);
                                notifyItemRangeInserted(positionOfStore(store) + 1, foldStore.secondaryItems.size());
                            }
                        }
                    });
                    // Skips the normal bind for this last cell.
                    break;
                }
                bindItem(itemView, label, icon, item);
            }
            // Unused slots are made invisible rather than gone, so they still take up space in the
            // row. On reuse, the slots bound above are made visible again.
            for (int blankViewIdx = store.items.size(); blankViewIdx < 5; ++blankViewIdx) {
                ((View)((SixItemHolder)holder).itemViews.get(blankViewIdx)).setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Replaces the groups with the entries of list, copied into this adapter's own list, and
     * redraws every row.
     */
    public void setStoreList(ArrayList list) {
        this.foldStores.clear();
        this.foldStores.addAll(list);
        this.notifyDataSetChanged();
    }

    public void setSelectListener(FigStoreSelectListener listener) {
        selectListener = listener;
    }

    /**
     * Callback for selection changes; every call made in these adapters passes byUser as true.
     */
    public static interface FigStoreSelectListener {
        public void onItemSelected(FigStoreItemData item, boolean byUser);

        public void onItemDeselected(FigStoreItemData item, boolean byUser);
    }
}
