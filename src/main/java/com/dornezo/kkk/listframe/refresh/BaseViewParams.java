package com.dornezo.kkk.listframe.refresh;

import android.view.View;

/**
 * Layout values the list frame applies to one of its own views (status views, refresh layout).
 * Subclasses add their values and apply the valid ones in applyToView.
 */
public class BaseViewParams<T extends View> {

    /**
     * The view these params were made for, or null when they are applied to any view.
     */
    protected T view;

    protected BaseViewParams(T view) {
        this.view = view;
    }

    /**
     * 0 means the value was never set.
     */
    public boolean isValid(int value) {
        return value != 0;
    }

    public void applyToView(View view) {
    }
}
