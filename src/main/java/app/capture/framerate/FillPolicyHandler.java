/*
 * Android Handler that drives FillFrameRatePolicy's periodic fill. Each MSG_FILL tick either fills
 * now or waits out the rest of the period, and then schedules the next tick. It holds the policy
 * only weakly, so once the policy is collected no further message is sent and the loop ends.
 */
package app.capture.framerate;

import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;

import com.selranor.sdk.api.log.JLog;

import java.lang.ref.WeakReference;

public final class FillPolicyHandler extends Handler {
    public static final int MSG_FILL = 0;
    public int delayMs;

    public final WeakReference<FillFrameRatePolicy> wrapper;

    public FillPolicyHandler(FillFrameRatePolicy fillFrameRatePolicy) {
        this.wrapper = new WeakReference<>(fillFrameRatePolicy);
    }

    @Override
    public final void handleMessage(Message msg) {
        if (wrapper.get() == null) {
            JLog.error("PolicyHandler", "handleMessage, mWrapper.get() == null");
            return;
        }
        if (msg.what == MSG_FILL) {
            long delay = delayMs;
            long currTime = SystemClock.uptimeMillis();
            // With delayMs 33: if the last fill was 40 ms ago, fill now and subtract the fill's
            // own duration; if it was 10 ms ago, wait 33 - 10 = 23 ms instead.
            if (currTime - wrapper.get().lastFillTime >= delay) {
                wrapper.get().fillFrame();
                delay -= SystemClock.uptimeMillis() - currTime;
            } else {
                delay -= currTime - wrapper.get().lastFillTime;
            }
            // A fill slower than the period leaves a negative delay, which is clamped to 0 so the
            // next tick posts at once.
            if (delay < 0) {
                JLog.error("PolicyHandler", "time is invalid. time=" + delay);
                delay = 0L;
            }
            sendEmptyMessageDelayed(MSG_FILL, delay);
        }
    }
}
