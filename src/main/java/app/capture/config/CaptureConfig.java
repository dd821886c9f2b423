/*
 * Passes the context, the capture, encode and preview values and the two renderers straight to the
 * base IVideoCapture config, adding nothing.
 */
package app.capture.config;

import android.content.Context;

import com.selranor.capture.api.IVideoCapture;

import gl.GlRenderer;

public final class CaptureConfig extends IVideoCapture.VideoCaptureConfig {
    public CaptureConfig(Context context, int capture, int encode, int preview, GlRenderer encodeOutput, GlRenderer previewOutput) {
        super(context, capture, encode, preview, encodeOutput, previewOutput);
    }
}
