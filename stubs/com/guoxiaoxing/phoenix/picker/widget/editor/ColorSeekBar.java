package com.guoxiaoxing.phoenix.picker.widget.editor;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

/**
 * Stand-in for the Phoenix picker library's text input's colour bar (not served): a plain SeekBar
 * that its binding classes look up; nothing calls its own members.
 */
public class ColorSeekBar extends SeekBar {
    public ColorSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
