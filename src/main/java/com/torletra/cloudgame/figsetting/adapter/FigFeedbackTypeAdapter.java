/*
 * Lists FeedbackType entries in a RecyclerView and keeps one row selected. A tap calls
 * setSelectedIndex, which rebinds the old and new rows so their selected state changes.
 * getSelectedId and getSelectedType read the entry at selectedIndex, and give 0 or null while
 * nothing is chosen. items must be set through setItems before the RecyclerView asks for a count.
 */
package com.torletra.cloudgame.figsetting.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.torletra.applibrary.http.entity.FeedbackType;
import com.torletra.cloudgame.figsetting.R;

import java.util.ArrayList;

public class FigFeedbackTypeAdapter extends RecyclerView.Adapter<FigFeedbackTypeAdapter.FigFeedbackTypeHolder> {
    public ArrayList<FeedbackType> items;
    /**
     * -1 means nothing is selected; any other value is an index into items.
     */
    public int selectedIndex = -1;

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Stores the list as given, sends no notify call and leaves selectedIndex unchanged.
     */
    public void setItems(ArrayList<FeedbackType> items) {
        this.items = items;
    }

    @NonNull
    @Override
    public FigFeedbackTypeHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fig_feedback_type_layout, parent, false);
        return new FigFeedbackTypeHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull FigFeedbackTypeHolder holder, int position) {
        holder.titleView.setText(items.get(position).fb_type);
        // The chosen entry is marked through the row view's selected flag.
        holder.itemView.setSelected(selectedIndex == position);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setSelectedIndex(position);
            }
        });
    }

    /**
     * Out-of-range indexes and a tap on the current row are ignored. Example: moving from 2 to 5
     * sets selectedIndex to 5 and rebinds rows 2 and 5.
     */
    public void setSelectedIndex(int index) {
        if (index >= 0 && index < getItemCount()) {
            if (selectedIndex != index) {
                int oldIndex = selectedIndex;
                selectedIndex = index;
                notifyItemChanged(oldIndex);
                notifyItemChanged(index);
            }
        }
    }


    public int getSelectedId() {
        if (selectedIndex == -1) {
            return 0;
        }
        return items.get(selectedIndex).id;
    }


    public String getSelectedType() {
        if (selectedIndex == -1) {
            return null;
        }
        return items.get(selectedIndex).fb_type;
    }

    public static final class FigFeedbackTypeHolder extends RecyclerView.ViewHolder {
        public TextView titleView;

        public FigFeedbackTypeHolder(@NonNull View itemView) {
            super(itemView);
            this.titleView = itemView.findViewById(R.id.fig_feedback_type_text);
        }
    }
}
