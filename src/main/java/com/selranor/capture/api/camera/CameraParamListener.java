/*
 * Callback through which queryCameraParams hands over the parameters it reads.
 */
package com.selranor.capture.api.camera;

public interface CameraParamListener {
    void onCameraParamsResult(CameraParam cameraParam);
}
