/*
 * Has the same shape as the capture forwarder: it serves as the sink of the frame-rate policy
 * built by FrameRateDropTask and passes each frame to core.dispatchFrame.
 */
package app.stream.video;

import app.capture.framerate.FrameSink;
import app.capture.model.CaptureFrame;

public final class DrawFrameForwarder implements FrameSink {
    public final VideoHandler core;

    public DrawFrameForwarder(VideoHandler core) {
        this.core = core;
    }

    @Override
    public void accept(CaptureFrame frame) {
        core.dispatchFrame(frame);
    }
}
