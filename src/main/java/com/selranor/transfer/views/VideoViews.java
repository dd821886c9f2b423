package com.selranor.transfer.views;

import android.view.View;

/**
 * A render view with the render mode and the user id whose video it shows.
 */
public class VideoViews {
    public final View view;
    public final int renderMode;
    public final int uid;

    public VideoViews(View view, int renderMode, int uid) {
        this.view = view;
        this.renderMode = renderMode;
        this.uid = uid;
    }
}
