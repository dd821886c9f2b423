package app.capture.framerate;

import app.capture.model.VideoFrame2;

/**
 * Receives frames from a frame-rate policy.
 */
public interface FrameSink {
    void accept(VideoFrame2 frame);
}
