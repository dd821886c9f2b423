/*
 * Emits the latest stored frame at a fixed rate, whatever the input timing. put only stores the
 * frame. A Timer thread ticks every 1000 / rate ms and posts a Runnable to a Handler on the start
 * thread's Looper, which stamps the stored FrameData and hands that same object to the listener.
 * Two counters bound the backlog of posted Runnables that have not yet run.
 */
package com.selranor.sdk.wrapper.video.frameRatePolicy;

import android.os.Handler;
import android.util.Log;

import com.selranor.sdk.api.log.JLog;
import com.selranor.sdk.capture.data.FrameData;

import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicLong;

public class TimerFrameRatePolicy implements IFrameRatePolicy {
    public static final String TAG = "TimerFrameRatePolicy";

    private FrameData mFrameData;
    private Timer mTimer;
    private Handler mHandler;
    private int frameRate;
    private AtomicLong mProduceFrameCount = new AtomicLong(0);
    private AtomicLong mConsumeFrameCount = new AtomicLong(0);
    private static final int MAX_FRAME_SIZE = 100; //防止后台异步任务堆积

    private Listener mListener;

    private void startTimer(int rate, int delay) {
        mTimer = new Timer();
        mTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                timeout();
            }
        }, delay, 1000 / rate);
    }

    private void stopTimer() {
        mProduceFrameCount.set(0);
        mConsumeFrameCount.set(0);
        mTimer.cancel();
        mTimer.purge();
        mTimer = null;
    }

    private void timeout() {
        // A tick still in flight after stopTimer sees mTimer as null and is dropped.
        if (null == mHandler || null == mTimer) {
            return;
        }
        // If more than 100 Runnables are waiting, the tick is skipped, so a blocked Handler thread
        // skips frames rather than piling them up.
        if (mProduceFrameCount.get() > mConsumeFrameCount.get() + MAX_FRAME_SIZE) {
            Log.e(TAG, "distance of mProduceFrameCount and mConsumeFrameCount " +
                    "is more than MAX_FRAME_SIZE, so drop it.");
            return;
        }

        mProduceFrameCount.addAndGet(1);
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mConsumeFrameCount.addAndGet(1);

                if (mListener == null || mFrameData == null) {
                    return;
                }
                // The same object is used each time, so the listener sees the stored frame's
                // timestamp change on every tick.
                mFrameData.timestamp = System.nanoTime();
                mListener.onFrameRatePolicyResult(mFrameData);
            }
        });

    }

    @Override
    public void put(FrameData frame) {
        mFrameData = frame;
    }

    @Override
    public void setListener(Listener listener) {
        mListener = listener;
    }

    @Override
    public void start(FrameRatePolicyConfig config) {
        // A running timer ignores start; a new rate must come through update.
        if (null != mTimer) {
            return;
        }
        if (config.frameRate <= 0) {
            JLog.error(TAG, "start frameRate <=0, value:%d", config.frameRate);
            return;
        }
        frameRate = config.frameRate;
        // The no-argument Handler binds to the calling thread's Looper, so start must run on a
        // thread that has one, and emissions happen there.
        mHandler = new Handler();
        mProduceFrameCount.set(0);
        mConsumeFrameCount.set(0);
        startTimer(frameRate, 0);
    }

    @Override
    public void stop() {
        if (null == mTimer) {
            return;
        }
        stopTimer();
    }

    @Override
    public void update(FrameRatePolicyConfig config) {
        if (null == config) {
            JLog.error(TAG, "update config = null");
            return;
        }

        //若当前帧率小于等于0，则不修改帧率

        if (config.frameRate <= 0) {
            JLog.error(TAG, "update frameRate <=0, value:%d", config.frameRate);
            return;
        }

        if (frameRate == config.frameRate) {
            return;
        }
        frameRate = config.frameRate;
        JLog.info(TAG, "update, frameRate=%d", config.frameRate);
        if (null == mTimer) {
            return;
        }
        stopTimer();
        // Unlike start, the first tick waits one period, so no frame is emitted right after the
        // change.
        startTimer(frameRate, 1000 / frameRate);
    }
}
