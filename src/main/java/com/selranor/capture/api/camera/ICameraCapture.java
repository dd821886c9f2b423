/*
 * Abstract camera source on IVideoCapture, reporting capture type 0, the same value as
 * LiveMode.CAMERA. Subclasses implement facing, switching, flash, exposure, parameter, preview and
 * zoom control. Dual capture is off by default, and switchDualCamera does nothing unless
 * overridden. queryCameraParams answers synchronously on the caller's thread from getCameraParams.
 */
package com.selranor.capture.api.camera;

import com.selranor.capture.api.IVideoCapture;
import com.selranor.sdk.api.log.JLog;

import java.util.Map;

public abstract class ICameraCapture extends IVideoCapture {
    private static final String TAG = "ICameraCapture";

    @Override
    public int getCaptureType() {
        return 0;
    }

    /**
     * 设置摄像头方向
     *
     * @param type CameraFaceType
     */
    public abstract void setCameraFaceType(int type);

    /**
     * switch camera
     */
    public abstract void switchCamera();


    // 是否是双摄同时采集
    public boolean isDualCapture() {
        // Only subclasses that run two cameras together return true.
        return false;
    }

    public void switchDualCamera(CameraConfig cameraConfig, boolean useDoubleMode) {
        return;
    }


    public abstract void restartCamera();

    /**
     * 闪光灯
     *
     * @param on true - on  false - off
     */
    public abstract void setFlash(boolean on);

    public abstract void setExposureCompensation(int exposureCompensation);

    public abstract void setCameraParams(Map<CameraParam.SetType, String> setting);

    public abstract CameraParam getCameraParams();


    public void queryCameraParams(final CameraParamListener cameraParamListener) {
        // A null listener is logged and ignored instead of throwing.
        if (cameraParamListener == null) {
            JLog.error(TAG, "queryCameraParams, cameraParamListener is null");
            return;
        }
        // The result is delivered before this returns, so the listener runs on the calling thread.
        cameraParamListener.onCameraParamsResult(getCameraParams());
    }

    public abstract void setPreviewCallback();

    public abstract boolean isCameraOpenFailed();

    public abstract void setZoom(float zoom);

}
