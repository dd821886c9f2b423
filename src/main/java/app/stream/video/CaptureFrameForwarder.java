package app.stream.video;

import app.capture.framerate.FrameSink;
import app.capture.model.VideoFrame2;

/**
 * Passes each rate-policy frame on to VideoHandler.dispatchFrame, unchanged.
 */
public final class CaptureFrameForwarder implements FrameSink {
    public final VideoHandler core;

    public CaptureFrameForwarder(VideoHandler core) {
        this.core = core;
    }

    @Override
    public void accept(VideoFrame2 frame) {
        core.dispatchFrame(frame);
    }
}
