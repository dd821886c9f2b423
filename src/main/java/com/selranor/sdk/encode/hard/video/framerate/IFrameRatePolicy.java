package com.selranor.sdk.encode.hard.video.framerate;

import com.selranor.sdk.capture.data.FrameData;

/**
 * Implementations take ownership of each put frame's texture release and emit frames to the
 * listener at their own pacing.
 */
public interface IFrameRatePolicy {

    /**
     * 输入帧据.
     *
     * @param frame frameData .
     */
    void put(FrameData frame);

    /**
     * 设置结果回调.
     *
     * @param listener receives the frames output by this policy.
     */
    void setListener(Listener listener);

    /**
     * 启动策略.
     *
     * @param config (fps to policy.)
     */
    void start(FrameRatePolicyConfig config);

    /**
     * 停止policy.
     */
    void stop();

    /**
     * @param config (fps to policy.)
     */
    void update(FrameRatePolicyConfig config);

    /**
     * 策略Onrestul  回调.
     */
    interface Listener {
        /**
         * 输出数据.
         *
         * @param result frameData
         */
        void onFrameRatePolicyResult(FrameData result);
    }
}
