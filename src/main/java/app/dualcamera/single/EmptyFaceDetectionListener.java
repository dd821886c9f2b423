/*
 * Face detection listener that discards every result it receives.
 */
package app.dualcamera.single;

import android.hardware.Camera;

public final class EmptyFaceDetectionListener implements Camera.FaceDetectionListener {
    @Override
    public final void onFaceDetection(Camera.Face[] faces, Camera camera) {}
}
