/*
 * Restarts the controller's camera after Camera1 error 100 by copying its surface, then calling
 * stopCamera, startCamera with the last config, and startPreview; other error codes are only
 * logged.
 */
package app.dualcamera.single;

import android.hardware.Camera;

import com.selranor.capture.api.surface.ISurface;
import com.selranor.sdk.api.log.JLog;

public final class CameraErrorHandler implements Camera.ErrorCallback {
    private static final String TAG = "Camera1";
    public final Camera1Controller controller;

    public CameraErrorHandler(Camera1Controller controller) {
        this.controller = controller;
    }

    @Override
    public final void onError(int error, Camera camera) {
        JLog.error(TAG, "camera error=" + error);
        // 100: media server died, the camera has to be reopened
        if (error == 100) {
            int cameraRestartMaxFailCount = 5;
            // Counts 0 through 5 still restart, so at most six restarts run per controller.
            if (controller.restartCount > cameraRestartMaxFailCount) {
                JLog.info(TAG, "camera restart failed");
            } else {
                controller.restartCount++;
                JLog.error(TAG, "camera restart by error failCount=" + controller.restartCount);
                // Copied first because stopCamera clears controller.surface.
                ISurface surface = controller.surface;
                controller.stopCamera();
                controller.startCamera(controller.config);
                controller.startPreview(surface, null);
            }
        }
    }
}
