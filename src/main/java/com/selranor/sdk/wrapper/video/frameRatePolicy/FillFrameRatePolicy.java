/*
 * Keeps output at or above a target rate by repeating the latest frame. put stores the frame and
 * emits a copy at once. A PolicyHandler loop on the Looper of the thread that called start checks
 * every mFrameTime ms; if nothing was emitted in that span, it re-emits the stored frame with a
 * new timestamp. update only restarts a loop that start set up, and stop removes the pending
 * check.
 */
package com.selranor.sdk.wrapper.video.frameRatePolicy;

import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;

import com.selranor.sdk.api.log.JLog;
import com.selranor.sdk.capture.capability.VideoCollect;
import com.selranor.sdk.capture.data.FrameData;

import java.lang.ref.WeakReference;
import java.util.Locale;

public class FillFrameRatePolicy implements IFrameRatePolicy {
    public static final String TAG = "FillFrameRatePolicy";
    private Listener mListener;
    private FrameData mFrameData;
    private long mLastFrameTime;
    private PolicyHandler mHandler;


    private int mFrameTime;

    public FillFrameRatePolicy() {
    }

    private void onResult() {
        // Set before the null check, so even a skipped emission delays the next repeat by a full
        // mFrameTime.
        mLastFrameTime = SystemClock.uptimeMillis();
        if (mListener == null || mFrameData == null) {
            return;
        }
        // A new FrameData is made per emission, sharing the texture and buffer ids but with its
        // own nanoTime timestamp, so repeats carry distinct times.
        FrameData newCapture = new FrameData(mFrameData.textureId, mFrameData.textureTarget, mFrameData.width,
                mFrameData.height, mFrameData.transform, System.nanoTime());
        // The VideoCollect object is shared, not copied, so every emission of this frame
        // overwrites its captureTs with wall-clock ms.
        VideoCollect videoCollect = mFrameData.videoCollect;
        newCapture.videoCollect = videoCollect;
        if(videoCollect != null){
            videoCollect.captureTs = System.currentTimeMillis();
        }
        newCapture.frameBufferId = mFrameData.frameBufferId;
        mListener.onFrameRatePolicyResult(newCapture);
    }

    @Override
    public void put(FrameData frame) {
        mFrameData = frame;
        onResult();
    }

    @Override
    public void setListener(Listener listener) {
        mListener = listener;
    }

    @Override
    public void start(FrameRatePolicyConfig config) {
        // Created before the rate check, so after a start with a bad rate a later update can still
        // start the loop.
        mHandler = new PolicyHandler(this);
        if (config.frameRate <= 0) {
            JLog.error(TAG, "update frameRate <=0, value:%d", config.frameRate);
            return;
        }
        // Integer ms: 15 fps gives 66 ms, which is a little over 15 repeats per second.
        mFrameTime = 1000 / config.frameRate;
        mHandler.setFrameTime(mFrameTime);
        mHandler.start();
    }

    @Override
    public void stop() {
        if (mHandler == null) {
            return;
        }
        mHandler.stop();
    }

    @Override
    public void update(FrameRatePolicyConfig config) {
        if (config.frameRate <= 0) {
            JLog.error(TAG, "update frameRate <=0, value:%d", config.frameRate);
            return;
        }
        if (mHandler != null) {
            mHandler.stop();
            mFrameTime = 1000 / config.frameRate;
            mHandler.setFrameTime(mFrameTime);
            mHandler.start();
        }
    }


    /**
     * Holds the policy weakly; once it is collected, handleMessage returns without rescheduling
     * and the loop ends.
     */
    public static class PolicyHandler extends Handler {
        private static final String TAG = "PolicyHandler";
        private static final int WHAT_RESULT = 0;
        private WeakReference<FillFrameRatePolicy> mWrapper;
        private int mFrameTime;
        private PolicyHandler(FillFrameRatePolicy fillFrameRatePolicy) {
            mWrapper = new WeakReference<>(fillFrameRatePolicy);
        }

        private void setFrameTime(int frameTime) {
            mFrameTime = frameTime;
        }

        private void start() {
            sendEmptyMessageDelayed(WHAT_RESULT, mFrameTime);
        }

        private void stop() {
            removeMessages(WHAT_RESULT);
        }

        @Override
        public void handleMessage(Message msg) {
            if (mWrapper.get() == null) {
                JLog.error(TAG, "handleMessage, mWrapper.get() == null");
                return;
            }
            if (msg.what == WHAT_RESULT) {
                long currentMills = SystemClock.uptimeMillis();
                long time;
                // With 66 ms: if the last emission was 40 ms ago, nothing is emitted and the next
                // check comes in 26 ms; if it was 70 ms ago, a repeat is emitted now.
                if (currentMills - mWrapper.get().mLastFrameTime >= mFrameTime) {
                    mWrapper.get().onResult();

                    long spentTime = SystemClock.uptimeMillis() - currentMills;
                    // Time spent in onResult is subtracted so that checks stay about mFrameTime
                    // apart.
                    time = mFrameTime - spentTime;
                } else {
                    time = mFrameTime - (currentMills - mWrapper.get().mLastFrameTime);
                }
                // Negative when onResult took longer than mFrameTime; the next check is then
                // posted with no delay.
                if (time < 0) {
                    JLog.error(TAG, String.format(Locale.US, "time is invalid. time=%d", time));
                    time = 0;
                }
                sendEmptyMessageDelayed(WHAT_RESULT, time);
            }
        }
    }
}
