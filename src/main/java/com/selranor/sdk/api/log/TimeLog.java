package com.selranor.sdk.api.log;

/**
 * Logs at most one line per interval under its tag, for messages that would otherwise repeat
 * every frame.
 */
public class TimeLog {
    private final String mTag;
    private final long mIntervalMs;
    private long mLastLogMs;

    public TimeLog(String tag, long intervalMs) {
        mTag = tag;
        mIntervalMs = intervalMs;
    }

    private synchronized boolean due() {
        long now = System.currentTimeMillis();
        if (mLastLogMs != 0 && now - mLastLogMs < mIntervalMs) {
            return false;
        }
        mLastLogMs = now;
        return true;
    }

    public void info(String format, Object... args) {
        if (due()) {
            JLog.info(mTag, format, args);
        }
    }

    public void error(String format, Object... args) {
        if (due()) {
            JLog.error(mTag, format, args);
        }
    }
}
