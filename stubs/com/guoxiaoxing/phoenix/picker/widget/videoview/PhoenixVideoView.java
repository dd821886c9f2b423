package com.guoxiaoxing.phoenix.picker.widget.videoview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

/**
 * Stand-in for the Phoenix picker library's preview page's video (not served): a plain VideoView
 * that its binding classes look up; nothing calls its own members.
 */
public class PhoenixVideoView extends VideoView {
    public PhoenixVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
