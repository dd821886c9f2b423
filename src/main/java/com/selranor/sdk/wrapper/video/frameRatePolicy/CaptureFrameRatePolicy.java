/*
 * Passes each frame straight on with a fresh System.nanoTime timestamp and no pacing; start, stop
 * and update do nothing, so the output rate equals the input rate.
 */
package com.selranor.sdk.wrapper.video.frameRatePolicy;

import com.selranor.sdk.capture.data.FrameData;

public class CaptureFrameRatePolicy implements IFrameRatePolicy {
    public static final String TAG = "CaptureFrameRatePolicy";
    private Listener mListener;

    @Override
    public void put(FrameData frame) {
        // With no listener the frame is ignored and its timestamp stays as it was.
        if (mListener != null) {
            // No copy is made: the caller's FrameData itself gets the new timestamp.
            FrameData newCapture = frame;
            newCapture.timestamp = System.nanoTime(); // 传纳秒进来
            mListener.onFrameRatePolicyResult(newCapture);
        }
    }

    @Override
    public void setListener(Listener listener) {
        mListener = listener;
    }

    @Override
    public void start(FrameRatePolicyConfig config) {
        //donothing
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
