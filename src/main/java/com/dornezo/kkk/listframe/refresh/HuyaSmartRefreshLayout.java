/*
 * SmartRefreshLayout subclass with a public setter for the inherited fixed-header view id, so code
 * can pick that view by id at runtime.
 */
package com.dornezo.kkk.listframe.refresh;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.IdRes;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class HuyaSmartRefreshLayout extends SmartRefreshLayout {
    public HuyaSmartRefreshLayout(Context context) {
        super(context);
    }

    public HuyaSmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setFixedHeaderViewId(@IdRes int fixedHeaderId) {
        mFixedHeaderViewId = fixedHeaderId;
    }
}
