/*
 * Empty-state view that shows a tip string, or a built-in empty-list string when the tip is empty.
 * It can forward taps on the whole view to the status click listener, passing its fixed id. A tip
 * passed in the visibility bundle under "key_tips" replaces the stored tip and persists for later
 * calls.
 */
package com.dornezo.kkk.listframe.statusview;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.dornezo.kkk.listframe.R;

public class EmptyView extends CommonView {
    public boolean clickEnabled = true;
    public EmptyView(String tips) {
        super(tips);
    }

    @Override
    public void bindViews(View view) {
        super.bindViews(view);
        // clickEnabled and the listener are both read only at bind time, so changing either later
        // does not add or remove the click handler.
        if (clickEnabled){
            if (getMStatusViewOnclickListener() != null) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        getMStatusViewOnclickListener().onStatusViewClick(view, getId());
                    }
                });
            }
        }
    }

    public void setClickEnabled(boolean clickEnabled) {
        this.clickEnabled = clickEnabled;
    }

    @Override
    public String getId() {
        return "internal_status_empty";
    }

    @Override
    public void onVisibleChange(boolean isVisible, Bundle bundle) {
        // The bundle tip is stored before the visibility check, so a hide call still changes the
        // text shown on the next show.
        if (bundle != null) {
            tips = bundle.getString("key_tips", tips);
        }
        if (isVisible) {
            // A null or empty tip falls back to the default empty-list string.
            if (TextUtils.isEmpty(tips)) {
                tipsText.setText(R.string.empty_list);
            } else {
                tipsText.setText(tips);
            }
        }
    }
}
