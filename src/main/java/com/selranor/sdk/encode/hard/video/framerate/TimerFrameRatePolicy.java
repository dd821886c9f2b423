/*
 * Re-delivers the latest frame at a steady pace: a java.util.Timer thread ticks and posts a
 * Runnable to a Handler on the Looper of the thread that called start, which hands the same
 * FrameData to the listener after overwriting its timestamp with System.nanoTime(). put only
 * stores the frame and releases a replaced one's texture. Two atomic counters shared by both
 * threads bound the backlog of posted runnables.
 */
package com.selranor.sdk.encode.hard.video.framerate;

import android.os.Handler;
import android.util.Log;

import com.selranor.sdk.api.log.JLog;
import com.selranor.sdk.api.video.TextureRelease;
import com.selranor.sdk.capture.data.FrameData;
import com.selranor.sdk.wrapper.video.frameRatePolicy.FrameRatePolicyConfig;
import com.selranor.sdk.wrapper.video.frameRatePolicy.IFrameRatePolicy;

import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicLong;

public class TimerFrameRatePolicy implements IFrameRatePolicy {
    public static final String TAG = "TimerFrameRatePolicy";
    /**
     * Largest backlog of posted but unrun ticks before new ticks are skipped.
     */
    private static final int MAX_FRAME_SIZE = 100;
    private Listener mListener;

    private FrameData mFrameData;
    private Handler mHandler;
    private int frameRate;
    private Timer mTimer;
    private AtomicLong mProduceFrameCount = new AtomicLong(0);
    private AtomicLong mConsumeFrameCount = new AtomicLong(0);

    /**
     * Fixed-delay schedule with a period of 1000 / fps ms, so 30 fps gives 33 ms; fps above 1000
     * make the period 0, which Timer.schedule rejects.
     */
    private void startTimer(int fps, int delay) {
        mTimer = new Timer();
        mTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                timeout();
            }
        }, delay, 1000 / fps);
    }

    private void stopTimer() {
        mProduceFrameCount.set(0);
        mConsumeFrameCount.set(0);
        mTimer.cancel();
        mTimer.purge();
        mTimer = null;
    }

    private void timeout() {
        // Ignores ticks that fire after stop has cleared the timer or before a handler exists.
        if (null == mHandler || mTimer == null) {
            return;
        }
        // If the handler thread stalls, for example with 101 ticks posted and none run, further
        // ticks are skipped until it catches up.
        if (mProduceFrameCount.get() > mConsumeFrameCount.get() + MAX_FRAME_SIZE) {
            Log.e(TAG, "distance of mProduceFrameCount and mConsumeFrameCount is more than MAX_FRAME_SIZE, so drop it.");
            return;
        }
        mProduceFrameCount.addAndGet(1);

        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mConsumeFrameCount.addAndGet(1);
                if (null != mListener && null != mFrameData) {
                    mFrameData.timestamp = System.nanoTime();
                    mListener.onFrameRatePolicyResult(mFrameData);
                }
            }
        });
    }


    @Override
    public void put(FrameData frame) {
        if (null != mFrameData && mFrameData.frameId != frame.frameId) {
            if (null != mFrameData.releaseCallback) {
                mFrameData.releaseCallback.onTextureRelease(mFrameData.textureId, mFrameData.timestamp);
            }
        }
        this.mFrameData = frame;
        mFrameData.releaseAfterCall = false;
    }

    @Override
    public void setListener(Listener listener) {
        this.mListener = listener;
    }

    @Override
    public void start(FrameRatePolicyConfig config) {
        // A second start while running is ignored; update changes the rate instead.
        if (mTimer != null) {
            return;
        }
        if (config.frameRate <= 0) {
            JLog.error(TAG, "start frameRate <=0, value:%d", config.frameRate);
            return;
        }
        frameRate = config.frameRate;
        // new Handler() needs a Looper on the calling thread, and delivery happens on that thread.
        mHandler = new Handler();
        mProduceFrameCount.set(0);
        mConsumeFrameCount.set(0);
        startTimer(frameRate, 0);
    }

    @Override
    public void stop() {
        if (mTimer == null) {
            return;
        }
        stopTimer();
        // Removes runnables already posted but not yet run.
        mHandler.removeCallbacksAndMessages(null);
        if (null != mFrameData && null != mFrameData.releaseCallback) {
            mFrameData.releaseCallback.onTextureRelease(mFrameData.textureId, mFrameData.timestamp);
        }
        mFrameData = null;
    }

    @Override
    public void update(FrameRatePolicyConfig config) {
        if (null == config) {
            JLog.error(TAG, "update config = null");
            return;
        }
        if (config.frameRate <= 0) {
            JLog.error(TAG, "update frameRate <=0, value:%d", config.frameRate);
            return;
        }
        // The new rate is stored even when stopped, but start takes its rate from its own config.
        if (frameRate != config.frameRate) {
            frameRate = config.frameRate;
            JLog.info(TAG, "update, frameRate=%d", frameRate);
            if (mTimer != null) {
                stopTimer();
                // The restarted timer waits one new period before its first tick, for example 66
                // ms at 15 fps.
                startTimer(frameRate, 1000 / frameRate);
            }
        }
    }
}
