/*
 * Holds the target frame rate that the pacing policies read in start and update.
 */
package com.selranor.sdk.wrapper.video.frameRatePolicy;

public class FrameRatePolicyConfig {
    public int frameRate;

    public FrameRatePolicyConfig(int fps) {
        frameRate = fps;
    }
}
