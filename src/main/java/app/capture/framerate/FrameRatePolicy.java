/*
 * Contract for deciding when captured frames go on to a FrameSink, with a settable rate and a
 * stop.
 */
package app.capture.framerate;

import app.capture.model.CaptureFrame;

public interface FrameRatePolicy {
    void setSink(FrameSink sink);
    void onFrame(CaptureFrame frame);

    void setFrameRate(FrameRateConfig config);

    void stop();
}
