/*
 * Shows a single horizontal run of store cells from its own item list, using the same
 * FigStoreItemData and listener type as GameStoreAdapter. Binding fills each cell's label, icon
 * and selected state. Tapping a cell flips its selection, and when a listener is set, a deselect
 * also removes the cell from the list. updateItems replaces the list and reports whether the
 * contents differ.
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
 * 一行水平排列的store单元格
 */

public class HorizontalGameStoreAdapter extends RecyclerView.Adapter<HorizontalGameStoreAdapter.HorizontalGameStoreHolder> {

    public static final class HorizontalGameStoreHolder extends RecyclerView.ViewHolder {

        public ImageView iconView;
        public TextView labelView;

        public HorizontalGameStoreHolder(View itemView) {
            super(itemView);
            iconView =  itemView.findViewById(R.id.fig_game_store_item_img);
            labelView = itemView.findViewById(R.id.fig_game_store_item_tv);
        }
    }


    private final static int edgePadding = DSBaseApp.application.getResources().getDimensionPixelSize(R.dimen.dp2);
    private final static int itemPadding = DSBaseApp.application.getResources().getDimensionPixelSize(R.dimen.dp2);

    private ArrayList items = new ArrayList();

    private GameStoreAdapter.FigStoreSelectListener selectListener;


    public HorizontalGameStoreAdapter() {
    }

    @Override
    public HorizontalGameStoreHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new HorizontalGameStoreHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.fig_game_store_horizontal_item, parent, false));
    }

    @Override
    public void onBindViewHolder(HorizontalGameStoreHolder holder, int position) {
        final GameStoreAdapter.FigStoreItemData item = (GameStoreAdapter.FigStoreItemData) items.get(position);

        TextView label = holder.labelView;
        View itemView = holder.itemView;
        ImageView icon = holder.iconView;

        // Uses the library label's name first, then text, and a fixed placeholder when text is
        // empty.
        label.setText(null != item.libraryLabel ? item.libraryLabel.sLabelName : FP.isEmptyText(item.text) ? "wrong" : item.text);
        // With an icon, only the right edge is padded; without one, both sides are padded and the
        // icon is hidden.
        if (0 != item.iconRes) {
            itemView.setPadding(0, 0, edgePadding, 0);
            icon.setImageResource(item.iconRes);
            icon.setVisibility(View.VISIBLE);
        } else {
            itemView.setPadding(itemPadding, 0, itemPadding, 0);
            icon.setVisibility(View.GONE);
        }
        itemView.setSelected(item.selected);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The flag flips even when no listener is set, but the cell is removed only in the
                // listener's deselect branch.
                boolean selected = item.selected;
                item.selected = !selected;
                if (null != selectListener) {
                    if (!selected)
                        selectListener.onItemSelected(item, true);
                    else {
                        selectListener.onItemDeselected(item, true);
                        // The position is taken before removal so that notifyItemRemoved points at
                        // the right cell.
                        int pos = items.indexOf(item);
                        items.remove(item);
                        notifyItemRemoved(pos);
                    }
                }
            }
        });
    }

    public void setSelectListener(GameStoreAdapter.FigStoreSelectListener listener) {
        selectListener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * 更新数据，若新数据与原来数据一致返回false
     */
    public boolean updateItems(ArrayList newItems) {
        // The contents count as changed when the new list is empty while the old one had items,
        // when the sizes differ, or when some new item is missing from the old list. Order is
        // ignored: old [a, b] and new [b, a] give false. The list is replaced and redrawn either
        // way.
        boolean hasChanged = false;
        if (FP.isEmptyCollection(newItems)) {
            hasChanged = items.size() > 0;
        } else if (newItems.size() != items.size()) {
            hasChanged = true;
        } else {
            hasChanged = !items.containsAll(newItems);
        }
        items.clear();
        items.addAll(newItems);
        notifyDataSetChanged();
        return hasChanged;
    }
}
