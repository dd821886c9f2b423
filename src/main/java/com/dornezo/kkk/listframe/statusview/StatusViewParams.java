/*
 * Params for status views that add a gravity on top of the base params.
 */
package com.dornezo.kkk.listframe.statusview;

import android.view.View;
import android.widget.LinearLayout;

import com.dornezo.kkk.listframe.refresh.BaseViewParams;

public class StatusViewParams extends BaseViewParams {

    public int gravity;


    protected StatusViewParams() {
        super(null);
    }

    @Override
    public void applyToView(View view) {
        super.applyToView(view);
        // Gravity is set only when isValid accepts it and the target is a LinearLayout; any other
        // view gets only the base params.
        if (isValid(gravity) && (view instanceof LinearLayout)) {
            ((LinearLayout)view).setGravity(gravity);
        }
    }
}
