/*
 * Receives a Surface as it is created, resized and destroyed; RenderSurfaceView forwards its
 * holder events here.
 */
package com.selranor.transfer.views;

import android.view.Surface;

public interface ISurfaceObserver {

    void surfaceCreated(Surface surface);

    void surfaceDestroyed(Surface surface);

    void surfaceChanged(Surface surface, int width, int height);
}
