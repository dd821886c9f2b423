/*
 * Sums per-call costs in windows of at least one second. The first call after a window ends zeroes
 * both totals and starts a new window.
 */
package perf;

import android.os.SystemClock;

public final class AvgTimeStatistics {
    public final String tag;
    public long lastReportTime = 0;
    public long totalCost = 0;
    public long frameCount = 0;

    public AvgTimeStatistics(String tag) {
        this.tag = tag.concat("_AvgTimeStatistics");
    }

    public final void record(int costTime) {
        long now = SystemClock.uptimeMillis();
        // While lastReportTime is 0, a new window opens as soon as uptime reaches one second.
        if (now - this.lastReportTime >= 1000) {
            if (this.lastReportTime > 0) {
                new StringBuilder("time=").append(totalCost / frameCount).append(", mFps=").append(this.frameCount);
            }
            this.lastReportTime = now;
            this.totalCost = 0;
            this.frameCount = 0;
        }
        // Counting after the reset puts the triggering call into the new window, so frameCount is
        // at least 1 once a window is open.
        this.frameCount++;
        this.totalCost += (long) costTime;
    }
}
