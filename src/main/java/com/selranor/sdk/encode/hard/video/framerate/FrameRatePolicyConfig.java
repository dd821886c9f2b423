/*
 * Target output rate in frames per second; each policy turns it into a 1000 / frameRate
 * millisecond interval.
 */
package com.selranor.sdk.encode.hard.video.framerate;

public class FrameRatePolicyConfig {
    public int frameRate;

    public FrameRatePolicyConfig(int outputFrameRate) {
        this.frameRate = outputFrameRate;
    }
}
