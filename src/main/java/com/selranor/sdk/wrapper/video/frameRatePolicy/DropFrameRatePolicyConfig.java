/*
 * Adds the incoming frame rate, which the drop policy compares with the inherited target rate.
 */
package com.selranor.sdk.wrapper.video.frameRatePolicy;

public class DropFrameRatePolicyConfig extends FrameRatePolicyConfig {
    public final int inputFrameRate;
    public DropFrameRatePolicyConfig(int fps, int inputFrameRate) {
        super(fps);
        this.inputFrameRate = inputFrameRate;
    }
}
