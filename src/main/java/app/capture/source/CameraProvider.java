/*
 * Supplies an ICameraCapture for a facing string, together with a FrameSource and EncoderSettings.
 */
package app.capture.source;

import com.selranor.capture.api.camera.ICameraCapture;

import encoder.EncoderSettings;
import encoder.FrameSource;

public interface CameraProvider {
    ICameraCapture openCamera(String facing);

    FrameSource getFrameSource();

    EncoderSettings getSettings();
}
