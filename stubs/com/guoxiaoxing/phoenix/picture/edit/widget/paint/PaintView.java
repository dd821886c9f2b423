package com.guoxiaoxing.phoenix.picture.edit.widget.paint;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Stand-in for the Phoenix picker library's picture editor's paint layer (not served): a plain
 * ImageView that its binding classes look up; nothing calls its own members.
 */
public class PaintView extends ImageView {
    public PaintView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
