/*
 * Re-emits the latest captured frame at a fixed rate. onFrame stores the frame and calls fillFrame
 * at once. A FillPolicyHandler, held in the public handler field and set from outside, keeps
 * calling fillFrame on its own timer. setFrameRate restarts that timer with a period of 1000 /
 * frameRate ms, and stop cancels it. Each emitted frame is a new CaptureFrame with the source's
 * size, rotation, format and matrix and a fresh nanoTime timestamp.
 */
package app.capture.framerate;

import android.os.SystemClock;

import com.selranor.sdk.api.log.JLog;

import app.capture.model.CaptureFrame;

public final class FillFrameRatePolicy implements FrameRatePolicy {
    public FillPolicyHandler handler;
    public FrameSink sink;
    public CaptureFrame frame;
    /**
     * Uptime in ms of the last fillFrame call; FillPolicyHandler reads it to decide whether a tick
     * is due.
     */
    public long lastFillTime;

    @Override
    public final void onFrame(CaptureFrame frame) {
        this.frame = frame;
        fillFrame();
    }

    @Override
    public final void setSink(FrameSink sink) {
        this.sink = sink;
    }

    @Override
    public final void setFrameRate(FrameRateConfig config) {
        if (config.frameRate <= 0) {
            JLog.error("FillFrameRatePolicy", "update frameRate <=0, value:%d", config.frameRate);
            return;
        }
        if (handler != null) {
            handler.removeMessages(FillPolicyHandler.MSG_FILL);
            // Integer division: 30 fps gives 33 ms, and any rate above 1000 gives 0 ms.
            handler.delayMs = 1000 / config.frameRate;
            handler.sendEmptyMessageDelayed(FillPolicyHandler.MSG_FILL, handler.delayMs);
        }
    }

    public final void fillFrame() {
        // Stamped before the null check, so even a call with no sink or frame counts as a fill for
        // the handler's timing.
        this.lastFillTime = SystemClock.uptimeMillis();
        if (sink == null || frame == null) {
            return;
        }
        CaptureFrame out = new CaptureFrame(frame.width, frame.height, frame.rotation, frame.format, frame.matrix, System.nanoTime());
        // The stats object is shared by reference, so this timestamp change is also seen through
        // the stored frame.
        out.frameStats = frame.frameStats;
        if (out.frameStats != null) {
            out.frameStats.timestamp = System.currentTimeMillis();
        }
        sink.accept(out);
    }

    @Override
    public final void stop() {
        if (handler == null) {
            return;
        }
        handler.removeMessages(FillPolicyHandler.MSG_FILL);
    }
}
