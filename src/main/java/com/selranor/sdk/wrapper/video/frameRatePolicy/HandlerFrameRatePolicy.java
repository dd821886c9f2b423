package com.selranor.sdk.wrapper.video.frameRatePolicy;

import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.util.Log;

import com.selranor.sdk.api.log.JLog;
import com.selranor.sdk.capture.data.FrameData;

import java.lang.ref.WeakReference;

/**
 * Emits the latest frame on a fixed handler tick and never emits the same frameId twice in a row.
 */
public class HandlerFrameRatePolicy implements IFrameRatePolicy {
    public static final String TAG = "HandlerFrameRatePolicy";
    private Listener mListener;
    private FrameData mFrameData;
    private PolicyHandler mHandler;
    private int mLastOutFrameID = -1;
    private long mLastFrameDropTime;

    public HandlerFrameRatePolicy() {
    }

    private void onResult() {
        if (mListener == null || mFrameData == null) {
            return;
        }

        // A frameId of -1 is used as "nothing emitted yet".
        if (mLastOutFrameID == -1 || mLastOutFrameID != mFrameData.frameId) {
            mLastOutFrameID = mFrameData.frameId;
            mListener.onFrameRatePolicyResult(mFrameData);
        } else {
            // 同一帧不重复输出，记录丢帧时间
            mLastFrameDropTime = SystemClock.uptimeMillis();
        }
    }

    @Override
    public void put(FrameData frame) {
        mFrameData = frame;
        // After a wasted tick, a new frame is emitted at once and the schedule is restarted,
        // instead of waiting for the next tick.
        if (mLastFrameDropTime != 0) {
            // The pending tick is removed first so two tick chains never run side by side.
            mHandler.removeMessages(PolicyHandler.WHAT_RESULT);
            mHandler.onResult();
            mLastFrameDropTime = 0;
        }
    }

    @Override
    public void setListener(Listener listener) {
        mListener = listener;
    }

    @Override
    public void start(FrameRatePolicyConfig config) {
        mHandler = new PolicyHandler(this);
        if (config.frameRate <= 0) {
            JLog.error(TAG, "update frameRate <=0, value:%d", config.frameRate);
            return;
        }
        // Integer division: for example 30 fps gives a 33 ms period.
        int frameTime = 1000 / config.frameRate;
        mHandler.setFrameTime(frameTime);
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
            int frameTime = 1000 / config.frameRate;
            mHandler.setFrameTime(frameTime);
            mHandler.start();
        }
    }


    public static class PolicyHandler extends Handler {
        private static final int WHAT_RESULT = 0;
        private WeakReference<HandlerFrameRatePolicy> mWrapper;
        private int mFrameTime;

        private PolicyHandler(HandlerFrameRatePolicy handlerFrameRatePolicy) {
            mWrapper = new WeakReference<>(handlerFrameRatePolicy);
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

        private void onResult() {
            HandlerFrameRatePolicy policy = mWrapper.get();
            if (policy == null) {
                JLog.error(TAG, "policy is null");
                return;
            }

            long currentMills = SystemClock.uptimeMillis();
            policy.onResult();

            long spentTime = SystemClock.uptimeMillis() - currentMills;
            long time = mFrameTime - spentTime;

            // Subtracts the time since the wasted tick so the extra wait does not add up across
            // periods.
            if (policy.mLastFrameDropTime > 0) {// adjust next interval to reduce accumulated error
                time -= currentMills - policy.mLastFrameDropTime;
            }
            if (time < 0) {
                Log.e(TAG, "time is invalid. time=" + time);
                time = 0;
            }

            sendEmptyMessageDelayed(WHAT_RESULT, time);
        }

        @Override
        public void handleMessage(Message msg) {
            if (mWrapper.get() == null) {
                Log.e(TAG, "handleMessage, mWrapper.get() == null");
                return;
            }
            if (msg.what == WHAT_RESULT) {
                onResult();
            }
        }
    }
}
