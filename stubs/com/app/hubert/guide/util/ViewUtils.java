package com.app.hubert.guide.util;

import android.graphics.Rect;
import android.view.View;

/** Stand-in for the NewbieGuide library's view helper (com.app.hubert, not served). */
public class ViewUtils {
    /** child's bounds in the coordinates of parent. */
    public static Rect a(View parent, View child) {
        int[] parentAt = new int[2];
        int[] childAt = new int[2];
        parent.getLocationInWindow(parentAt);
        child.getLocationInWindow(childAt);
        int left = childAt[0] - parentAt[0];
        int top = childAt[1] - parentAt[1];
        return new Rect(left, top, left + child.getWidth(), top + child.getHeight());
    }
}
