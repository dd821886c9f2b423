/*
 * Groups addTime calls into windows of at least one second of uptime. mFps counts the calls in the
 * current window and mTotalTimeMs sums their times. A call that arrives a second or more after the
 * window start clears both and begins a new window with itself.
 */
package com.selranor.sdk.capture.capability;

import android.os.SystemClock;

import java.util.Locale;

public class AvgTimeStatistics {
    private static final String TAG = "AvgTimeStatistics";
    private final String mTag;
    private long mLastTime = 0;
    private long mTotalTimeMs = 0;
    private long mFps = 0;

    public AvgTimeStatistics(String tag) {
        this.mTag = tag + "_" + TAG;
    }

    public void addTime(int time) {
        long currentTime = SystemClock.uptimeMillis();
        if ((currentTime - mLastTime) >= 1000) {
            if (mLastTime > 0) {
                String.format(Locale.US, "time=%d, mFps=%d", (mTotalTimeMs / mFps), mFps);
            }
            mLastTime = currentTime;
            mTotalTimeMs = 0;
            mFps = 0;
        }
        ++mFps;
        mTotalTimeMs += time;
    }
}
