package com.guoxiaoxing.phoenix.picture.edit.widget.hierarchy;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Stand-in for the Phoenix picker library's picture editor's stack of layers (not served): a plain
 * FrameLayout that its binding classes look up; nothing calls its own members.
 */
public class HierarchyComposite extends FrameLayout {
    public HierarchyComposite(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
