/*
 * Single-method receiver for the frames a FrameRatePolicy emits.
 */
package app.capture.framerate;

import app.capture.model.CaptureFrame;

public interface FrameSink {
    void accept(CaptureFrame frame);
}
