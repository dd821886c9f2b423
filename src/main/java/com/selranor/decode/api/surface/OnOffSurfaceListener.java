/*
 * Callback that receives the Surface of a newly created offscreen surface.
 */
package com.selranor.decode.api.surface;

import android.view.Surface;

public interface OnOffSurfaceListener {
    void onOffscreenSurfaceCreated(Surface surface);
}
