package com.dornezo.kkk.listline.params;

import android.app.Activity;
import android.os.Bundle;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dornezo.kkk.listframe.component.BaseLineEvent;

/**
 * Params of a nested RecyclerView: a grid when spanCount is positive, else a linear list, with the
 * row's adapter.
 */
public class RecyclerViewParams extends BaseViewParams<RecyclerView> {

    public int spanCount;
    public int orientation = RecyclerView.VERTICAL;
    public RecyclerView.Adapter adapter;

    public void bindRecyclerViewInner(Activity activity, RecyclerView view, BaseLineEvent lineEvent, Bundle extras, int position) {
        bindViewInner(activity, view, lineEvent, extras, position);
    }

    @Override
    public void setViewInner(RecyclerView view) {
        super.setViewInner(view);
        view.setLayoutManager(spanCount > 0
                ? new GridLayoutManager(view.getContext(), spanCount, orientation, false)
                : new LinearLayoutManager(view.getContext(), orientation, false));
        view.setAdapter(adapter);
    }
}
