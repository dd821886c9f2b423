/*
 * Counts frames separately for each enum constant and keeps, as the rate, the number of calls seen
 * in the last window longer than one second.
 */
package com.dornezo.kkk.channelpage.utils;

public enum FPSHelper {

    OMX,
    SOFT,
    BARRAGE;

    public static boolean isOpen = false;

    private int mFps = 0;
    private int mCount = 0;
    private long mLastTime = 0;

    public void countFps() {
        if (!isOpen) return;
        mCount++;
        long curTime = System.currentTimeMillis();
        // mLastTime starts at 0, so the first call publishes 1; after that, e.g. 58 calls over
        // 1001 ms publish 58.
        if (curTime - mLastTime > 1000) {
            mFps = mCount;
            mCount = 0;
            mLastTime = curTime;
        }
    }

    public int getFps() {
        return mFps;
    }
}
