/*
 * Lowers the frame rate by discarding one frame out of every mFrameInterval inputs and passing the
 * rest on unchanged; start derives the interval from a DropFrameRatePolicyConfig, and an interval
 * of zero passes every frame.
 */
package com.selranor.sdk.wrapper.video.frameRatePolicy;

import com.selranor.sdk.capture.data.FrameData;

public class DropFrameRatePolicy implements IFrameRatePolicy {
    public static final String TAG = "DropFrameRatePolicy";
    private Listener mListener;
    private int mFrameCount;
    private int mFrameInterval;


    public DropFrameRatePolicy() {

    }

    @Override
    public void put(FrameData frame) {
        mFrameCount++;
        // Counting happens even without a listener. With an interval of 3, inputs 1 and 2 pass,
        // and input 3 is dropped and resets the count.
        if (mFrameInterval != 0 && mFrameCount >= mFrameInterval) {
            mFrameCount = 0;
        } else {
            if (mListener != null) {
                mListener.onFrameRatePolicyResult(frame);
            }
        }
    }

    @Override
    public void setListener(Listener listener) {
        mListener = listener;
    }

    @Override
    public void start(FrameRatePolicyConfig config) {
        // Any other config type leaves mFrameInterval as it was, which is zero if start never
        // succeeded.
        if (!(config instanceof DropFrameRatePolicyConfig)) {
            // config error

            return;
        }

        DropFrameRatePolicyConfig policyConfig = (DropFrameRatePolicyConfig) config;
        int torrent = policyConfig.inputFrameRate - policyConfig.frameRate;
        if (torrent <= 0) {
            mFrameInterval = 0;
        } else {
            // Input 30, target 20: 30 / 10 = 3, so every third frame goes, leaving 20.
            mFrameInterval = policyConfig.inputFrameRate / (policyConfig.inputFrameRate - policyConfig.frameRate);
        }
        if (mFrameInterval != 0) {
            // Input 30, target 10: 30 / 20 = 1, raised to 2, so at most half the frames are
            // dropped and 15 remain.
            mFrameInterval = Math.max(mFrameInterval, 2);
        }
    }

    @Override
    public void stop() {
        //donothing
    }

    @Override
    public void update(FrameRatePolicyConfig config) {
        //donothing
    }
}
