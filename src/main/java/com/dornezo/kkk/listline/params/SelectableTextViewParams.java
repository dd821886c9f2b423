package com.dornezo.kkk.listline.params;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.dornezo.kkk.listframe.component.BaseLineEvent;

/**
 * Params of a SelectableTextView. Unless overrideLongClick is set, a long press stays with the
 * view for text selection instead of going to the line event.
 */
public class SelectableTextViewParams extends TextViewParams {

    public boolean overrideLongClick;

    public void setOverrideLongClick(boolean overrideLongClick) {
        this.overrideLongClick = overrideLongClick;
    }

    @Override
    public void bindViewInner(Activity activity, TextView view, BaseLineEvent lineEvent, Bundle extras, int position) {
        super.bindViewInner(activity, view, lineEvent, extras, position);
        if (view != null && !overrideLongClick) {
            view.setOnLongClickListener(null);
        }
    }
}
