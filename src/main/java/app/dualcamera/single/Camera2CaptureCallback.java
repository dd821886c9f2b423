/*
 * Receives completed capture results from a Camera2 capture session and does nothing with them,
 * because onCaptureCompleted has an empty body.
 */
package app.dualcamera.single;

import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.TotalCaptureResult;

public final class Camera2CaptureCallback extends CameraCaptureSession.CaptureCallback {

    @Override
    public final void onCaptureCompleted(CameraCaptureSession session, CaptureRequest request,
                                         TotalCaptureResult result) {

    }
}
