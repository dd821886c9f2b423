/*
 * Contract for frame pacing: frames enter through put and leave through the Listener, while start,
 * update and stop control any timing from a config.
 */
package com.selranor.sdk.wrapper.video.frameRatePolicy;

import com.selranor.sdk.capture.data.FrameData;

public interface IFrameRatePolicy {
    void put(FrameData frame);
    void setListener(Listener listener);

    //用于初始化一些数据
    void start(FrameRatePolicyConfig config);
    //停止，用于停止timer、handler
    void stop();
    void update(FrameRatePolicyConfig config);

    interface Listener {
        void onFrameRatePolicyResult(FrameData newFrame);
    }
}
