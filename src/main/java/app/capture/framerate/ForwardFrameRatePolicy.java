/*
 * Passes every captured frame straight to the sink after restamping it in place with
 * System.nanoTime(); rate changes and stop have no effect.
 */
package app.capture.framerate;

import app.capture.model.CaptureFrame;
import app.stream.video.VideoHandler;

public final class ForwardFrameRatePolicy implements FrameRatePolicy {
    public VideoHandler sink;

    @Override
    public final void setSink(FrameSink sink) {
        // The cast throws ClassCastException for any FrameSink that is not a VideoHandler.
        this.sink = (VideoHandler) sink;
    }

    @Override
    public final void onFrame(CaptureFrame frame) {
        if (sink == null) {
            return;
        }
        // The caller's frame is changed rather than copied.
        frame.timestamp = System.nanoTime();
        sink.accept(frame);
    }

    @Override
    public final void setFrameRate(FrameRateConfig config) {
    }

    @Override
    public final void stop() {
    }
}
