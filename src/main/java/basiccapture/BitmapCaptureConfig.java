package basiccapture;

import android.content.Context;

import com.selranor.capture.api.IVideoCapture;

import gl.GlRenderer;

/**
 * Settings of a BitmapCapture; draw2d draws the picture into the capture texture.
 */
public class BitmapCaptureConfig extends IVideoCapture.VideoCaptureConfig {
    public BitmapCaptureConfig(Context context, int width, int height, int fps, GlRenderer drawExt, GlRenderer draw2d) {
        super(context, width, height, fps, drawExt, draw2d);
    }
}
