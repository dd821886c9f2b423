/*
 * Adapts the frame-sink callback so that every frame it accepts goes straight to
 * core.dispatchFrame on the calling thread.
 */
package app.stream.video;

import app.capture.framerate.FrameSink;
import app.capture.model.CaptureFrame;

public final class CaptureFrameForwarder implements FrameSink {
    public final VideoHandler core;

    public CaptureFrameForwarder(VideoHandler core) {
        this.core = core;
    }

    @Override
    public void accept(CaptureFrame frame) {
        core.dispatchFrame(frame);
    }
}
