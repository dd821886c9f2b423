package com.guoxiaoxing.phoenix.picker.widget.photoview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Stand-in for the Phoenix picker library's preview page's picture (not served): a plain ImageView
 * that its binding classes look up; nothing calls its own members.
 */
public class PhotoView extends ImageView {
    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
