/*
 * Keeps the latest frame and emits a retimed copy of it at once on each put, and again from a
 * Handler tick whenever a full frame interval passes with no emission, so output does not fall
 * below the configured rate while a frame is held. put and the tick share mFrameData and
 * mLastFrameTime, and the handler runs on the Looper of the thread calling start. A held frame's
 * texture is released when a different frameId replaces it, or in stop.
 */
package com.selranor.sdk.encode.hard.video.framerate;

import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;

import com.selranor.sdk.api.log.JLog;
import com.selranor.sdk.api.video.TextureRelease;
import com.selranor.sdk.capture.capability.VideoCollect;
import com.selranor.sdk.capture.data.FrameData;

import java.lang.ref.WeakReference;
import java.util.Locale;

/**
 * Re-emits the latest frame at a fixed frame interval.
 */
public class FillFrameRatePolicy implements IFrameRatePolicy {
    public static final String TAG = "FillFrameRatePolicy";
    /**
     * the latest feedBack frame.
     */
    private FrameData mFrameData;
    /**
     * the result of this policy.
     */
    private IFrameRatePolicy.Listener mListener;
    /**
     * handler to implement this callback thread.
     */
    private PolicyHandler mHandler;
    /**
     * frame interval of input fps.
     */
    private int mFrameTime;
    /**
     * last onResult Frame time.
     */
    private long mLastFrameTime;

    /**
     * Copies the held frame's texture, size, transform, release callback and frame buffer into a
     * new FrameData stamped with System.nanoTime(). mLastFrameTime is set even when nothing is
     * emitted, which restarts the tick's interval.
     */
    private void onResult() {
        mLastFrameTime = SystemClock.uptimeMillis();
        if (null != mListener && null != mFrameData) {
            FrameData f = new FrameData(mFrameData.textureId, mFrameData.textureTarget, mFrameData.width,
                    mFrameData.height, mFrameData.transform, System.nanoTime());
            VideoCollect videoCollect = mFrameData.videoCollect;
            f.videoCollect = videoCollect;
            f.releaseCallback = mFrameData.releaseCallback;
            if (null != videoCollect) {
                // The VideoCollect object is shared with the held frame, so each emission
                // overwrites its capture time.
                videoCollect.captureTs = System.currentTimeMillis();
            }
            f.frameBufferId = mFrameData.frameBufferId;
            mListener.onFrameRatePolicyResult(f);
        }
    }

    @Override
    public void put(FrameData frame) {
        // Putting the same frameId again only swaps the reference, with no release.
        if (null != mFrameData && mFrameData.frameId != frame.frameId) {
            if (null != mFrameData.releaseCallback) {
                mFrameData.releaseCallback.onTextureRelease(mFrameData.textureId, mFrameData.timestamp);
            }
        }
        this.mFrameData = frame;
        // The policy keeps this frame and releases its texture itself, so the flag is cleared.
        mFrameData.releaseAfterCall = false;
        onResult();
    }

    @Override
    public void setListener(IFrameRatePolicy.Listener listener) {
        this.mListener = listener;
    }

    @Override
    public void start(FrameRatePolicyConfig config) {
        // Created before the rate check, so a later update with a valid rate can still start the
        // loop.
        mHandler = new PolicyHandler(this);
        if (config.frameRate <= 0) {
            JLog.error(TAG, "update frameRate <=0, value:%d", config.frameRate);
            return;
        }
        // Whole milliseconds: 30 fps gives 33 ms, 24 fps gives 41 ms.
        mFrameTime = 1000 / config.frameRate;
        mHandler.setFrameTime(mFrameTime);
        mHandler.start();
    }

    @Override
    public void stop() {
        if (mHandler == null) {
            return;
        }
        if (null != mFrameData && null != mFrameData.releaseCallback) {
            mFrameData.releaseCallback.onTextureRelease(mFrameData.textureId, mFrameData.timestamp);
        }
        mFrameData = null;
        // Removing the pending tick ends the loop until start or update posts again.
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

    public static class PolicyHandler extends Handler {
        private static final String TAG = "PolicyHandler";
        private static final int WHAT_RESULT = 0;
        private int mFrameTime;

        private WeakReference<FillFrameRatePolicy> mWrapper;

        private PolicyHandler(FillFrameRatePolicy fillFrameRatePolicy) {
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
            // Returning without reposting ends the loop once the policy is collected; the weak
            // reference keeps queued messages from holding it.
            if (null == mWrapper.get()) {
                JLog.error(TAG, "handleMessage, mWrapper.get() == null");
                return;
            }
            if (msg.what == WHAT_RESULT) {
                long now = SystemClock.uptimeMillis();
                // At 33 ms frames: if put emitted 10 ms ago, the next tick comes in 23 ms with no
                // emission; if 33 ms have passed and emitting takes 5 ms, the next tick comes in
                // 28 ms.
                long exeTime = now - mWrapper.get().mLastFrameTime;
                long next;
                if (exeTime >= mFrameTime) {
                    mWrapper.get().onResult();
                    long processTime = SystemClock.uptimeMillis() - now;
                    next = mFrameTime - processTime;
                } else {
                    next = mFrameTime - (now - mWrapper.get().mLastFrameTime);
                }

                // Only the emitting branch can go negative, when emitting outlasts a frame; the
                // next tick then runs at once.
                if (next < 0) {
                    JLog.error(TAG, String.format(Locale.US, "time is invalid. time=%d", next));
                    next = 0;
                }
                sendEmptyMessageDelayed(WHAT_RESULT, next);
            }
        }
    }
}
