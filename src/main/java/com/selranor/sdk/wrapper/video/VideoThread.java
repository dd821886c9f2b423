/*
 * Runs a Looper on its own thread with a VideoHandler bound to it, and lets the starting thread
 * block until that handler exists. Creation is published through mStartLock and mReady; when the
 * loop ends, release() stops the stream and releases the handler on this thread.
 */
package com.selranor.sdk.wrapper.video;

import android.os.Looper;
import android.util.Log;

import com.selranor.sdk.api.log.JLog;

/**
 *<p>
 * Description : VIDEO THREAD
 * 带 Looper 的采集线程，运行 VideoHandler
 *</p>
 */
public class VideoThread extends Thread {
    private static final String TAG = "VideoThread";
    private final Object mStartLock = new Object();
    private volatile VideoHandler mHandler;
    private boolean mReady = false;

    public VideoThread(String name) {
        setName(name);
    }

    /**
     * Runs on this thread after the loop ends; any Throwable from stopStream or release is logged
     * so run() finishes normally.
     */
    private void release() {
        JLog.info(TAG, "release...");
        try {
            mHandler.stopStream(null);
            mHandler.release();
        } catch (Throwable e) {
            JLog.error(TAG, "stopStream exception=%s", e);
            e.printStackTrace();
        }
    }
    /**
     * Null until run() has created the handler, so waitUntilReady() comes first.
     */
    public VideoHandler getHandler() {
        return mHandler;
    }

    @Override
    public void run() {
        try {
            Looper.prepare();
            mHandler = new VideoHandler(Looper.myLooper());
            synchronized (mStartLock) {
                mReady = true;
                mStartLock.notify();    // signal waitUntilReady()
            }
            Looper.loop();
        } catch (Throwable throwable) {
            JLog.error(TAG, "run throwable=%s", Log.getStackTraceString(throwable));
        } finally {
            release();
            synchronized (mStartLock) {
                mReady = false;
            }
        }
    }

    /**
     * Waits until the thread has been initialized and is ready to receive
     * messages.
     * <p>
     * Call from another thread.
     */
    public void waitUntilReady() {
        synchronized (mStartLock) {
            // The loop re-checks mReady to survive spurious wakeups and ignored interrupts.
            while (!mReady) {
                try {
                    mStartLock.wait();
                } catch (InterruptedException ie) {
                    // ignore
                }
            }
        }
    }
}
