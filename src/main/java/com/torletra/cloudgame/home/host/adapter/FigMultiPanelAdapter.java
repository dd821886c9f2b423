package com.torletra.cloudgame.home.host.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torletra.cloudgame.home.R;

import java.util.ArrayList;

public class FigMultiPanelAdapter extends RecyclerView.Adapter<FigMultiPanelAdapter.MyMultiHolder> {

    public int highlightPosition;
    public ArrayList<MyMultiData> items;
    public int unreadCount;

    public FigMultiPanelAdapter(ArrayList<MyMultiData> items) {
        this.items = items;
    }

    @Override
    public FigMultiPanelAdapter.MyMultiHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.fig_host_multi_panel_item, parent, false);
        MyMultiHolder holder = new MyMultiHolder(inflate);
        return holder;
    }

    @Override
    public void onBindViewHolder(MyMultiHolder holder, final int position) {
        holder.icon.setImageResource(items.get(position).iconRes);
        holder.title.setText(items.get(position).text);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                items.get(position).action.run();
            }
        });
        if (position == highlightPosition) {
            if (unreadCount > 0) {
                holder.unreadBadge.setVisibility(View.VISIBLE);
                if (unreadCount > 99) {
                    holder.unreadBadge.setText("99+");
                } else {
                    holder.unreadBadge.setText(String.valueOf(unreadCount));
                }
            } else {
                holder.unreadBadge.setVisibility(View.GONE);
            }
        }
    }

    public void updateBadge(int position, int rtCount) {
        highlightPosition = position;
        unreadCount = rtCount;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static final class MyMultiHolder extends RecyclerView.ViewHolder {
        public ImageView icon;
        public TextView title;
        public TextView unreadBadge;

        public MyMultiHolder(View itemView) {
            super(itemView);
            this.icon = itemView.findViewById(R.id.fig_host_multi_img);
            this.title = itemView.findViewById(R.id.fig_host_multi_text);
            this.unreadBadge = itemView.findViewById(R.id.unread_count_tv);
        }
    }

    public static final class MyMultiData {
        public int iconRes;
        public String text;
        public Runnable action;

        public MyMultiData(String text, int iconRes, Runnable action) {
            this.text = text;
            this.iconRes = iconRes;
            this.action = action;
        }
    }
}
