/*
 * Runs a Looper on its own thread and builds the AudioHandler there. It then signals
 * waitUntilReady through mStartLock, so callers fetch the handler only after it exists. When the
 * loop ends or throws, it calls the handler's stopStream and clears the ready flag.
 */
package com.selranor.sdk.wrapper.audio;

import android.os.Looper;

import com.selranor.sdk.api.log.JLog;

public class AudioThread extends Thread {
    private static final String TAG = "AudioThread";

    private final Object mStartLock = new Object();
    private volatile AudioHandler mHandler;
    private boolean mReady = false;

    public AudioThread(String threadName) {
        setName(threadName);
    }

    private void release() {
        try {
            mHandler.stopStream();
        } catch (Exception e) {
            JLog.error(TAG, "stopStream exception=%s", e);
            e.printStackTrace();
        }
    }

    public AudioHandler getHandler() {
        return mHandler;
    }

    @Override
    public void run() {
        try {
            Looper.prepare();
            mHandler = new AudioHandler(Looper.myLooper());
            synchronized (mStartLock) {
                mReady = true;
                mStartLock.notify();  // signal waitUntilReady()
            }

            Looper.loop();
        } catch (Throwable t) {
            JLog.error(TAG, "run throwable=%s", t);
            t.printStackTrace();
        }  finally {
            release();
            synchronized (mStartLock) {
                mReady = false;
            }
        }
    }

    public void waitUntilReady() {
        synchronized (mStartLock) {
            // The loop covers both spurious wakeups and a signal sent before the wait began;
            // interrupts are swallowed, so the method returns only once mReady is true.
            while (!mReady) {
                try {
                    mStartLock.wait();
                } catch (InterruptedException ie) { /* not expected */ }
            }
        }
    }
}
