/*
 * Shared base for the empty and network-error status views. It inflates one of two layouts, then
 * looks up the status image and tip text views and applies the optional params to the inner
 * container. Subclasses fill those views in onVisibleChange. setNested and setParams only take
 * effect if they are called before onCreateView and onViewCreated run.
 */
package com.dornezo.kkk.listframe.statusview;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dornezo.kkk.listframe.R;
import com.dornezo.kkk.listframe.statusview.base.BaseStatusView;

public abstract class CommonView extends BaseStatusView {

    /**
     * When true, onCreateView inflates the nested layout instead of the list layout; changing it
     * after the view exists has no effect.
     */
    public boolean nested = false;
    public ImageView statusImage;
    public TextView tipsText;

    public StatusViewParams params;

    public String tips;
    public CommonView(String tips) {
        this.tips = tips;
    }

    /**
     * A null view returns early and leaves statusImage and tipsText unset, so the subclasses'
     * onVisibleChange has nothing to write into.
     */
    public void bindViews(View view) {
        if (view == null) {
            return;
        }
        statusImage = (ImageView) view.findViewById(R.id.iv_status_empty);
        tipsText = (TextView) view.findViewById(R.id.tv_status_empty);

        if (params != null) {
            params.applyToView(view.findViewById(R.id.status_inner_view));
        }
    }

    public void setNested(boolean nested) {
        this.nested = nested;
    }

    public void setParams(StatusViewParams params) {
        this.params = params;
    }

    /**
     * The view type is always the list layout id, even when nested makes onCreateView inflate the
     * other layout.
     */
    @Override
    public int getViewType() {
        return R.layout.status_list_view_empty;
    }

    @Override
    public View onCreateView(ViewGroup parent) {
        return LayoutInflater.from(parent.getContext())
                .inflate(nested ? R.layout.nested_status_view_empty: R.layout.status_list_view_empty, parent, false);
    }

    @Override
    public void onViewCreated(View view) {
        bindViews(view);
    }
}
