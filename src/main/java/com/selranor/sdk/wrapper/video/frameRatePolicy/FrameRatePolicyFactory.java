/*
 * Maps a policy name to a new instance: the two known names are matched exactly, and null, empty
 * or any other name yields a CaptureFrameRatePolicy.
 */
package com.selranor.sdk.wrapper.video.frameRatePolicy;

import android.text.TextUtils;

public class FrameRatePolicyFactory {
    public static IFrameRatePolicy createFrameRatePolicy(String name) {
        if (TextUtils.isEmpty(name)) {
            return new CaptureFrameRatePolicy();
        }
        switch (name) {
            case "HandlerFrameRatePolicy":
                return new HandlerFrameRatePolicy();
            case "TimerFrameRatePolicy":
                return new TimerFrameRatePolicy();
            default:
                return new CaptureFrameRatePolicy();
        }
    }
}
