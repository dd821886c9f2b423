/*
 * Counts frames and their byte sizes over a window of one second by default or five seconds with
 * the two-argument constructor. Both totals restart when a call arrives after the window has
 * elapsed.
 */
package perf;

import android.os.SystemClock;

public final class FpsCounter {
    public final String tag;
    public long lastReportTime = 0;
    public long bytesInWindow = 0;
    public long framesInWindow = 0;
    public long reportInterval = 1000;

    public FpsCounter(String tag) {
        this.tag = tag + "_FpsCounter";
    }

    // Uses a five second reporting interval; the second argument is not read
    public FpsCounter(String tag, int marker) {
        this.tag = tag.concat("_FpsCounter");
        this.reportInterval = 5000;
    }

    public final void onFrame(int frameBytes) {
        long now = SystemClock.uptimeMillis();
        // Example: with 1000 ms, a call at 5000 after a window opened at 3900 starts a new window.
        if (now - this.lastReportTime >= this.reportInterval) {
            if (this.lastReportTime > 0) {
                new StringBuilder("byteSize=").append(this.bytesInWindow).append(":mFps=").append(this.framesInWindow);
            }
            this.lastReportTime = now;
            this.bytesInWindow = 0;
            this.framesInWindow = 0;
        }
        // The triggering frame is counted after the reset, so it belongs to the new window.
        this.framesInWindow++;
        this.bytesInWindow += (long) frameBytes;
    }
}
