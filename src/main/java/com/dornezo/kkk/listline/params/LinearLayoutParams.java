package com.dornezo.kkk.listline.params;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Params of a LinearLayout in a list row. Children built by the row (removeAllViews, then addView)
 * replace the layout's children on the next bind.
 */
public class LinearLayoutParams extends BaseViewParams<LinearLayout> {

    private final List<View> children = new ArrayList<>();
    private boolean childrenSet;

    public void removeAllViews() {
        children.clear();
        childrenSet = true;
    }

    public void addView(View child) {
        children.add(child);
        childrenSet = true;
    }

    @Override
    public void setViewInner(LinearLayout view) {
        super.setViewInner(view);
        if (childrenSet) {
            view.removeAllViews();
            for (View child : children) {
                if (child.getParent() instanceof ViewGroup) {
                    ((ViewGroup) child.getParent()).removeView(child);
                }
                view.addView(child);
            }
        }
    }
}
