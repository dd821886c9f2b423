/*
 * Adapts Camera2 to the ICameraCapture contract. start builds an ISurface of the configured type,
 * starts it with the config's size and a flip transform for landscape, then hands it to a new
 * Camera2; frames the surface produces come back through onFrameAvailable and go to the listener.
 * stop releases the camera before the surface, and restartCamera and switchCamera are a stop
 * followed by a start with the stored config. Setters forward to Camera2 while a camera exists,
 * and facing and exposure compensation are also written into that config so they survive a
 * restart.
 */
package com.selranor.capture.camera;

import android.annotation.TargetApi;
import android.content.Context;

import com.selranor.capture.api.IVideoCapture;
import com.selranor.capture.api.camera.CameraConfig;
import com.selranor.capture.api.camera.CameraFaceType;
import com.selranor.capture.api.camera.CameraParam;
import com.selranor.capture.api.camera.ICameraCapture;
import com.selranor.capture.api.surface.ISurface;
import com.selranor.capture.api.surface.SurfaceConfig;
import com.selranor.capture.api.surface.SurfaceFactory;
import com.selranor.sdk.api.log.JLog;
import com.selranor.sdk.capture.data.FrameData;
import com.selranor.sdk.gpuImage.util.TransformUtil;
import com.selranor.sdk.utils.SystemUI;

import java.util.Map;

@TargetApi(21)
public class Camera2Capture extends ICameraCapture implements ISurface.Listener {
    public static final String TAG = "Camera2Capture";
    private Camera2 mCamera;

    private ISurface mSurface;
    private final int mSurfaceType;
    private CameraConfig mConfig;
    /**
     * Set from the result of Camera2.start and forced to true by stop, so it is false only after a
     * start whose open request went through.
     */
    private boolean mIsCameraOpenFailed;
    private CameraParam mCameraParam = new CameraParam();

    public Camera2Capture(int surfaceType) {
        mSurfaceType = surfaceType;
    }

    @Override
    public void makePreviewCurrent() {

    }

    @Override
    public CameraParam getCameraParams() {
        return mCameraParam;
    }

    @Override
    public boolean isCameraOpenFailed() {
        return mIsCameraOpenFailed;
    }

    @Override
    public void onFrameAvailable(FrameData frameData) {
        if (mListener != null) {
            mListener.onCaptureResult(frameData);
        } else {
            JLog.error(TAG, "onFrameAvailable no output.");
        }
    }

    /**
     * The stored progress reaches the camera only if Camera2 already has a request builder at this
     * point; otherwise Camera2 logs and returns.
     */
    @Override
    public void restartCamera() {
        JLog.info(TAG, "restartCamera");
        stop();
        start(mConfig);
        if (mConfig != null) {
            setExposureCompensation(mConfig.exposureCompensation);
        }
    }

    /**
     * Only stored here; it takes effect at the next start, for example through restartCamera.
     */
    @Override
    public void setCameraFaceType(int facing) {
        if (mConfig != null) {
            mConfig.facing = facing;
        }
    }

    @Override
    public void setCameraParams(Map<CameraParam.SetType, String> params) {

    }

    @Override
    public void setExposureCompensation(int progress) {
        if (mCamera == null) {
            JLog.error(TAG, "setExposureCompensation, mCamera == null");
            return;
        }
        JLog.info(TAG, "setExposureCompensation progress=%d",progress);
        mCamera.setExposureCompensation(progress);
        // Kept in the config so that restartCamera can apply it again.
        if (mConfig != null) {
            mConfig.exposureCompensation = progress;
        }
    }

    @Override
    public void setFlash(boolean isOpen) {
        if (mCamera == null) {
            JLog.error(TAG, "setFlash, mCamera == null");
            return;
        }
        JLog.info(TAG, "setFlash isOn=%b", isOpen);
        mCamera.setFlash(isOpen);
    }

    @Override
    public void setPreviewCallback() {

    }

    @Override
    public void setZoom(float value) {
        if (mCamera == null) {
            JLog.error(TAG, "setZoom, mCamera == null");
            return;
        }
        JLog.info(TAG, "setZoom zoom=%f", value);
        mCamera.setZoom(value);
    }

    @Override
    public void updateDisplayOrientation() {

    }

    /**
     * Refuses a second start while a Camera2 is held, and refuses any config that is not a
     * CameraConfig. Past those checks it returns true even when the camera fails to open, and that
     * failure is read through isCameraOpenFailed instead.
     */
    @Override
    public boolean start(IVideoCapture.VideoCaptureConfig config) {
        super.start(config);
        if (mCamera != null) {
            JLog.error(TAG, "start, mCamera has start.");
            return false;
        }

        if (!(config instanceof CameraConfig)) {
            JLog.error(TAG, "start, config is not a CameraConfig");
            return false;
        }

        mConfig = (CameraConfig) config;

        mSurface = SurfaceFactory.createSurface(mSurfaceType);
        mSurface.setListener(this);
        Context context = null;
        if (mConfig.weakContext != null) {
            context = mConfig.weakContext.get();
        }

        mSurface.start(new SurfaceConfig(context, mConfig.width,
                mConfig.height, config.drawExt, config.draw2d));
        // In landscape, facing value 0 gets an XY flip and any other facing gets a Y flip;
        // portrait uses no transform.
        if (!SystemUI.isPortrait(context)) {
            mSurface.setTransform(mConfig.facing == 0 ? TransformUtil.createXYFlipTransform()
                    : TransformUtil.createYFlipTransform());
        } else {
            mSurface.setTransform(null);
        }

        mCamera = new Camera2();
        boolean result = mCamera.start(mConfig, mSurface);
        mIsCameraOpenFailed = !result;
        if (result) {
            if (mListener != null) {
                mListener.onCaptureFps(mConfig.fps);
            }
            mCameraParam.isSupportWideAngle = false;
            // The reported zoom range starts at 0; Camera2.setZoom treats values below 1 as 1.
            mCameraParam.zoomRange = new float[]{0, mCamera.getMaxZoomLevel()};
            mCameraParam.zoom = mCamera.getZoomLevel();
        }

        return true;
    }

    @Override
    public void stop() {
        super.stop();
        JLog.info(TAG, "stop");

        if (mCamera != null) {
            // Also a camera that has not opened is stopped and released; Camera2.stop tears down
            // only what the start left.
            mCamera.stop();
            mCamera = null;
        }

        if (mSurface != null) {
            mSurface.setListener(null);
            mSurface.stop();
            mSurface = null;
        }
        // Marks the capture as failed until the next start whose open request succeeds.
        mIsCameraOpenFailed = true;
    }

    /**
     * setValid(false) reaches the old surface before stop drops it, and setValid(true) reaches the
     * surface that the new start created, if start got that far.
     */
    @Override
    public void switchCamera() {
        JLog.info(TAG, "switchCamera");
        if (mSurface != null) {
            mSurface.setValid(false);
        }
        stop();
        if (mConfig != null) {
            mConfig.facing = CameraFaceType.switchType(mConfig.facing);
        }
        start(mConfig);
        if (mSurface != null) {
            mSurface.setValid(true);
        }
    }
}
