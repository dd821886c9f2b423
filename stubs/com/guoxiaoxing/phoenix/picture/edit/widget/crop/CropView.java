package com.guoxiaoxing.phoenix.picture.edit.widget.crop;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Stand-in for the Phoenix picker library's picture editor's crop layer (not served): a plain
 * ImageView that its binding classes look up; nothing calls its own members.
 */
public class CropView extends ImageView {
    public CropView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
