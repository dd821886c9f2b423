package com.guoxiaoxing.phoenix.picture.edit.widget.blur;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Stand-in for the Phoenix picker library's picture editor's blur layer (not served): a plain
 * ImageView that its binding classes look up; nothing calls its own members.
 */
public class BlurView extends ImageView {
    public BlurView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
