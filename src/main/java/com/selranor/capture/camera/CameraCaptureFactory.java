/*
 * Maps a capture type name to an ICameraCapture built with the given surface type; a null, empty
 * or unrecognised name yields an AsyncCamera1Capture.
 */
package com.selranor.capture.camera;

import android.text.TextUtils;

import com.selranor.capture.api.camera.ICameraCapture;
import com.selranor.capture.camera.asyncamera1.AsyncCamera1Capture;
import com.selranor.capture.camera.dualcamera.DualCameraCapture;
import com.selranor.sdk.api.log.JLog;

public class CameraCaptureFactory {
    private static final String TAG = "CameraCaptureFactory";

    public static ICameraCapture createCameraCapture(String value, int surfaceType) {
        JLog.info(TAG, "createCameraCapture, cameraType=%s", value);
        // This check comes before the switch because switching on a null string throws
        // NullPointerException.
        if (TextUtils.isEmpty(value)) {
            return new AsyncCamera1Capture(surfaceType);
        }

        switch (value) {
            case "Camera1Capture":
                return new Camera1Capture(surfaceType);
            case "Camera2Capture":
                return new Camera2Capture(surfaceType);
            case "DualCameraCapture":
                return new DualCameraCapture(surfaceType);
        }

        return new AsyncCamera1Capture(surfaceType);
    }
}
