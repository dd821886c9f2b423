/*
 * Configuration that BitmapCapture.start requires: size, frame rate and two FullFrameRect drawers,
 * with drawExt and draw2d also assigned here after the superclass constructor.
 */
package com.selranor.capture.bitmap;

import android.content.Context;

import com.selranor.capture.api.IVideoCapture;
import com.selranor.sdk.gles.FullFrameRect;

public class BitmapCaptureConfig extends IVideoCapture.VideoCaptureConfig {

    public BitmapCaptureConfig(Context appContext, int width, int height, int fps,
                               FullFrameRect drawExt, FullFrameRect draw2d) {
        super(appContext, width, height, fps, drawExt, draw2d);
        this.drawExt = drawExt;
        this.draw2d = draw2d;
    }
}
