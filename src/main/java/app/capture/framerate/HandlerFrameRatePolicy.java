/*
 * Polls the latest captured frame on a HandlerPolicyHandler timer and forwards each new frame id
 * to the sink once. onFrame only stores the frame, unless the poll loop has recorded a stall in
 * lastHandledTime; in that case it polls at once. setFrameRate restarts the timer at 1000 /
 * frameRate ms, and stop cancels it.
 */
package app.capture.framerate;

import com.selranor.sdk.api.log.JLog;

import app.capture.model.CaptureFrame;

public final class HandlerFrameRatePolicy implements FrameRatePolicy {
    public HandlerPolicyHandler handler;
    public FrameSink sink;
    public CaptureFrame frame;
    /**
     * Holds the id of the last frame passed to the sink; -1 until the first one.
     */
    public int lastFrameRate = -1;
    /**
     * Uptime at which a poll found no new frame; nonzero means onFrame should poll immediately.
     */
    public long lastHandledTime = 0L;

    @Override
    public final void onFrame(CaptureFrame frame) {
        this.frame = frame;
        if (this.lastHandledTime != 0) {
            // handler must already be set here, because it is dereferenced without a check; the
            // pending tick is dropped since pollFrame schedules the next one.
            handler.removeMessages(HandlerPolicyHandler.MSG_POLL);
            handler.pollFrame();
            lastHandledTime = 0L;
        }
    }

    @Override
    public final void setSink(FrameSink sink) {
        this.sink = sink;
    }

    @Override
    public final void setFrameRate(FrameRateConfig config) {
        if (config.frameRate <= 0) {
            JLog.error("HandlerFrameRatePolicy", "update frameRate <=0, value:%d", config.frameRate);
            return;
        }
        if (handler == null) {
            return;
        }
        handler.removeMessages(HandlerPolicyHandler.MSG_POLL);
        handler.sendEmptyMessageDelayed(HandlerPolicyHandler.MSG_POLL, handler.intervalMs = 1000 / config.frameRate);
    }

    @Override
    public final void stop() {
        if (handler == null) {
            return;
        }
        handler.removeMessages(HandlerPolicyHandler.MSG_POLL);
    }
}
