package com.guoxiaoxing.phoenix.picture.edit.widget.hierarchy;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Stand-in for the Phoenix picker library's picture editor's touch layer (not served): a plain
 * FrameLayout that its binding classes look up; nothing calls its own members.
 */
public class ActionFrameLayout extends FrameLayout {
    public ActionFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
