/*
 * Picks a preview size from the camera's supported sizes, deciding by aspect ratio first and then
 * by closeness to the requested size, with a preference for sizes at or above it.
 */
package com.selranor.capture.camera;

import android.util.Size;

import com.selranor.sdk.api.log.JLog;

public class Camera2Util {
    private static final String TAG = "Camera2Util";

    public static Size choosePreviewSize(Size[] sizes, int width, int height) {
        JLog.info(TAG, "choosePreviewSize expect width:" + width + " height:" + height);
        for (Size size : sizes) {
            JLog.info(TAG, "choosePreviewSize camera support width:" + size.getWidth() + " height:" + size.getHeight());
        }

        double expectRatio = width * 1.0 / height;
        // smallest aspect ratio difference found so far
        double lastRatio = 10.0;
        int lastDistance = -10000;
        Size last = null;
        double ratio;
        int distance;
        for (Size size : sizes) {
            ratio = size.getWidth() * 1.0 / size.getHeight();
            distance = size.getWidth() - width + size.getHeight() - height;
            // A size at least as large as requested scores 10000 minus its overshoot, and a
            // smaller size scores its negative shortfall; for a 1280x720 request, 1280x720 scores
            // 10000, 1920x1080 scores 9000 and 960x540 scores -500.
            distance = distance >= 0 ? 10000 - distance : distance;

            double ratioDiff = Math.abs(expectRatio - ratio);
            // ratios within 0.1 of the best are decided by size distance
            if (Math.abs(lastRatio - ratioDiff) < 0.1) {
                if (distance > lastDistance) {
                    lastDistance = distance;
                    lastRatio = ratioDiff;
                    last = size;
                }
            } else if (lastRatio > ratioDiff) {
                lastDistance = distance;
                lastRatio = ratioDiff;
                last = size;
            }
        }
        // Null when sizes is empty.
        return last;
    }
}
