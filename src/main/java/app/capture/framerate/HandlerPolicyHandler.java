/*
 * Runs the poll loop for HandlerFrameRatePolicy, reading and writing the policy's frame, sink,
 * lastFrameRate and lastHandledTime fields directly. Each pollFrame sends the frame if its id is
 * new, otherwise records a stall time. It then reschedules itself one interval later, minus the
 * time already spent. The policy is held weakly, and once it is gone the loop stops.
 */
package app.capture.framerate;

import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.util.Log;

import com.selranor.sdk.api.log.JLog;

import java.lang.ref.WeakReference;

import app.capture.model.CaptureFrame;

public final class HandlerPolicyHandler extends Handler {
    public static final int MSG_POLL = 0;
    public int intervalMs;

    public final WeakReference<HandlerFrameRatePolicy> wrapper;

    public HandlerPolicyHandler(HandlerFrameRatePolicy policy) {
        this.wrapper = new WeakReference<>(policy);
    }

    public final void pollFrame() {
        long nextDelay;
        HandlerFrameRatePolicy policy = wrapper.get();
        if (policy == null) {
            JLog.error("HandlerFrameRatePolicy", "policy is null");
            return;
        }
        long startTime = SystemClock.uptimeMillis();
        FrameSink sink = policy.sink;
        CaptureFrame frame = policy.frame;
        if (sink != null && frame != null) {
            // A repeated id is recorded as a stall instead of being sent again, so each id reaches
            // the sink at most once in a row.
            if (policy.lastFrameRate == -1 || policy.lastFrameRate != frame.id) {
                policy.lastFrameRate = frame.id;
                sink.accept(frame);
            } else {
                policy.lastHandledTime = SystemClock.uptimeMillis();
            }
        }
        // With intervalMs 33 and a 3 ms send, the next poll is 30 ms away.
        long delay = intervalMs - (SystemClock.uptimeMillis() - startTime);
        // Keeps polls on their grid after a stall: a stall at 100 and a frame polled at 110 give
        // 33 - 10 = 23 ms. A stall set in this same call gives zero or less, so the delay is not
        // shortened.
        if (policy.lastHandledTime > 0) {
            delay -= startTime - policy.lastHandledTime;
        }

        // A negative delay means this poll overran the interval, so the next one is posted at
        // once.
        if (delay < 0) {
            Log.e("HandlerFrameRatePolicy", "time is invalid. time=" + delay);
            nextDelay = 0;
        } else {
            nextDelay = delay;
        }
        sendEmptyMessageDelayed(MSG_POLL, nextDelay);
    }

    @Override
    public final void handleMessage(Message msg) {
        if (wrapper.get() == null) {
            Log.e("HandlerFrameRatePolicy", "handleMessage, mWrapper.get() == null");
            return;
        }
        if (msg.what == MSG_POLL) {
            pollFrame();
        }
    }
}
