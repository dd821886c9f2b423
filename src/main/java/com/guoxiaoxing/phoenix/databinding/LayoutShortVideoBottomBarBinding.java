/*
 * View binding whose root is the LinearLayout in rootView. getRoot returns that field as it
 * stands, which is null until it is assigned.
 */
package com.guoxiaoxing.phoenix.databinding;

import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

public final class LayoutShortVideoBottomBarBinding implements ViewBinding {
    public LinearLayout rootView;

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }
}
