package app.capture.framerate;

import app.capture.model.VideoFrame2;

/**
 * Decides when incoming frames are passed on to the sink.
 */
public interface FrameRatePolicy {
    void setSink(FrameSink sink);
    void onFrame(VideoFrame2 frame);

    void setFrameRate(FrameRateConfig config);

    void stop();
}
