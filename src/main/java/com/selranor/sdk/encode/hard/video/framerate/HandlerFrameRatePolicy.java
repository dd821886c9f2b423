/*
 * Delivers the latest frame on a Handler tick every frame interval, passing the FrameData itself
 * and skipping a tick whose frameId was already delivered, so output is capped at the configured
 * rate and frames replaced before a tick reaches them are released in put. When a tick skips, the
 * next put delivers at once on the caller's thread and keeps the schedule aligned to the skipped
 * tick. put and the tick share mFrameData, mLastOutFrameID and mLastFrameDropTime.
 */
package com.selranor.sdk.encode.hard.video.framerate;

import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.util.Log;

import com.selranor.sdk.api.log.JLog;
import com.selranor.sdk.api.video.TextureRelease;
import com.selranor.sdk.capture.data.FrameData;

import java.lang.ref.WeakReference;

/**
 * description handler drop policy.
 */
public class HandlerFrameRatePolicy implements IFrameRatePolicy {
    public static final String TAG = "HandlerFrameRatePolicy";
    /**
     * the latest feedBack frame.
     */
    private FrameData mFrameData;
    /**
     * the result of this policy.
     */
    private Listener mListener;
    /**
     * handler to implement this callback thread.
     */
    private PolicyHandler mHandler;
    /**
     * last outPut frameID.
     */
    private int mLastOutFrameID = -1;
    /**
     * time when an already delivered frame was skipped.
     */
    private long mLastFrameDropTime;

    /**
     * delivers the latest frame unless it was already delivered.
     */
    private void onResult() {
        if (null != mListener && null != mFrameData) {
            // -1 means nothing has been delivered yet; repeating the last delivered frameId is
            // skipped and its time stored for put.
            if (mLastOutFrameID != -1 && mLastOutFrameID == mFrameData.frameId) {
                mLastFrameDropTime = SystemClock.uptimeMillis();
                return;
            }
            mLastOutFrameID = mFrameData.frameId;
            mListener.onFrameRatePolicyResult(mFrameData);
        }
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
        // A nonzero drop time means the last tick found nothing new, so the pending tick is
        // cancelled and the frame delivered now, synchronously. The time is cleared only after the
        // call, because the call uses it to place the next tick.
        if (mLastFrameDropTime != 0) {
            mHandler.removeMessages(PolicyHandler.WHAT_RESULT);
            mHandler.onResult();
            mLastFrameDropTime = 0;
        }
    }

    @Override
    public void setListener(Listener listener) {
        this.mListener = listener;
    }

    @Override
    public void start(FrameRatePolicyConfig config) {
        // Removes pending ticks of the old handler before it is replaced.
        if (mHandler != null) {
            mHandler.stop();
        }
        // Created before the rate check so a later valid update can start the loop.
        mHandler = new PolicyHandler(this);
        if (config.frameRate <= 0) {
            JLog.error(TAG, "update frameRate <=0, value:%d", config.frameRate);
            return;
        }
        mHandler.setFrameTime(1000 / config.frameRate);
        mHandler.start();
    }

    @Override
    public void stop() {
        if (mHandler == null) {
            return;
        }
        mHandler.stop();
        // Cleared so a put after stop does not restart ticking.
        mLastFrameDropTime = 0;
        if (null != mFrameData && null != mFrameData.releaseCallback) {
            mFrameData.releaseCallback.onTextureRelease(mFrameData.textureId, mFrameData.timestamp);
        }
        mFrameData = null;
    }

    @Override
    public void update(FrameRatePolicyConfig config) {
        if (config.frameRate <= 0) {
            JLog.error(TAG, "update frameRate <=0, value:%d", config.frameRate);
            return;
        }
        if (mHandler != null) {
            mHandler.stop();
            mHandler.setFrameTime(1000 / config.frameRate);
            mHandler.start();
        }
    }

    public static class PolicyHandler extends Handler {
        private static final int WHAT_RESULT = 0;
        private WeakReference<HandlerFrameRatePolicy> mWrapper;
        private int mFrameTime;

        private PolicyHandler(HandlerFrameRatePolicy fillFrameRatePolicy) {
            mWrapper = new WeakReference<>(fillFrameRatePolicy);
        }

        private void setFrameTime(int frameTime) {
            this.mFrameTime = frameTime;
        }

        private void start() {
            sendEmptyMessageDelayed(WHAT_RESULT, mFrameTime);
        }

        private void stop() {
            removeMessages(WHAT_RESULT);
        }

        @Override
        public void handleMessage(Message msg) {
            // Returning without reposting ends the loop once the policy is collected.
            if (null == mWrapper.get()) {
                Log.e(TAG, "handleMessage, mWrapper.get() == null");
                return;
            }
            if (msg.what == WHAT_RESULT) {
                onResult();
            }
        }

        private void onResult() {
            HandlerFrameRatePolicy policy = mWrapper.get();
            if (policy == null) {
                JLog.error(TAG, "policy is null");
                return;
            }
            long now = SystemClock.uptimeMillis();
            policy.onResult();
            long processTime = SystemClock.uptimeMillis() - now;
            // At 33 ms frames: a tick skipped at 100 ms, then a frame put at 110 ms and delivered
            // in 2 ms, gives 33 - 2 - 10 = 21, so the next tick lands near 133 ms.
            long next = mFrameTime - processTime;
            if (policy.mLastFrameDropTime > 0) {
                next -= (now - policy.mLastFrameDropTime);
            }
            // Negative when delivery outlasts an interval; the next tick then runs at once.
            if (next < 0) {
                Log.e(TAG, "time is invalid. time=" + next);
                next = 0;
            }
            sendEmptyMessageDelayed(WHAT_RESULT, next);
        }
    }
}
