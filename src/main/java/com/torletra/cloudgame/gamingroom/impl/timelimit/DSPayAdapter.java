/*
 * Binds a list of goods to rows showing a name, a price and a radio button, and keeps a single
 * selected row. Tapping a row's title or radio button stores its position and redraws the list so
 * that only that row's button is checked; getSelectedGoodsId then returns the chosen item's id.
 */
package com.torletra.cloudgame.gamingroom.impl.timelimit;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;
import android.widget.TextView;

import com.torletra.applibrary.http.entity.GoodsEntity;
import com.torletra.cloudgame.gamingroom.impl.R;

import java.util.ArrayList;

/**
 * 支付页面的适配器
 */

public class DSPayAdapter extends BaseAdapter {

    public Context  context;
    /**
     * Raw list; each element must be a GoodsEntity, because getView and getSelectedGoodsId cast to
     * it.
     */
    public ArrayList items;
    /**
     * The first row starts selected.
     */
    public Integer selectedPosition = 0;

    public DSPayAdapter(ArrayList items, Context context){
        this.items = items;
        this.context = context;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0; the goods id is read through getSelectedGoodsId instead.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // Recycled rows are reused and only their contents and listeners are replaced below.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.ds_pay_list_item, null);
        }

        TextView textTitle = convertView.findViewById(R.id.ds_item_title_tv);
        TextView textPrice = convertView.findViewById(R.id.ds_item_price_tv);
        RadioButton rb = convertView.findViewById(R.id.ds_pay_radio_button);

        textTitle.setText(((GoodsEntity)items.get(position)).name);
        // Price is stored in hundredths of a yuan: 1990 becomes 19.9 as a float and is shown as "¥
        // 19.9", and 1000 is shown as "¥ 10.0".
        textPrice.setText("¥ " + (float)(((GoodsEntity)items.get(position)).price / 100.0));

        // Listeners are set again on every bind so a recycled row captures its current position,
        // not the one it showed before.
        textTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedPosition = position;
                notifyDataSetChanged();
            }
        });
        rb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedPosition = position;
                notifyDataSetChanged();
            }
        });
        // Set on every bind, because a recycled row may carry the checked state of another row.
        rb.setChecked(selectedPosition == position);

        return convertView;
    }

    /**
     * Needs a non-empty list; with the default position 0 this returns the first item's id.
     */
    public Integer getSelectedGoodsId(){
        return ((GoodsEntity)items.get(selectedPosition)).id;
    }
}
