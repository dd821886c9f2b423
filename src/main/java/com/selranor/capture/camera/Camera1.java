/*
 * Wraps the legacy android.hardware.Camera API to open a camera by facing, configure it for
 * video-style preview, run the preview into an ISurface or a buffer callback, and release it. The
 * expected order is startCamera, then startPreview, then stopCamera. startCamera stores the
 * config, the chosen preview size and the display orientation. startPreview and the
 * restart-on-error path reuse those values. The getters and setters read or write single
 * Camera.Parameters fields; they log and return a default when no camera is open, and they swallow
 * exceptions from the driver.
 */
package com.selranor.capture.camera;

import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.os.SystemClock;

import com.selranor.capture.api.camera.CameraConfig;
import com.selranor.capture.api.camera.CameraFaceType;
import com.selranor.capture.api.surface.ISurface;
import com.selranor.sdk.api.log.JLog;
import com.selranor.sdk.apm.ApmTrackerCore;
import com.selranor.sdk.monitor.MonitorCore;
import com.selranor.sdk.monitor.ResMonitorTracker;
import com.selranor.sdk.utils.MathHelper;

import java.util.List;
import java.util.Objects;

/**
 * Keeps no locking of its own, so callers must serialize calls; the only volatile field is the
 * open-failure flag.
 */
public class Camera1 {
    static final String TAG = "Camera1";

    /**
     * Null whenever no camera is open. isValid and most guards test this reference, and stopCamera
     * resets it even when release fails.
     */
    private Camera mCamera;
    /**
     * Rotation returned by Camera1Util.setCameraDisplayOrientation; it is updated by startCamera
     * and updateDisplayOrientation.
     */
    private int mDisplayOrientation;
    /**
     * Preview dimensions chosen in startCamera and pushed to the surface through
     * updateSurfaceSize. They stay at their previous values, zero at first, if no size could be
     * chosen.
     */
    private int mPreViewWidth;
    private int mPreViewHeight;
    /**
     * Set only after startCamera fully succeeds. restartByError reuses it, and startPreview reads
     * it to decide whether to start face detection.
     */
    private CameraConfig mConfig;
    private FaceDetectorListener mFaceDetectorListener = new FaceDetectorListener();
    /**
     * Guards against starting face detection twice and tells stopCamera whether stopFaceDetection
     * must be called.
     */
    private boolean mStartFaceDetection = false;
    /**
     * Counts automatic restarts triggered by camera errors; nothing in this class decreases it.
     */
    private int mCameraOpenFailCount;
    /**
     * Volatile so a read from another thread sees the latest write. It is cleared at the start of
     * startCamera and set when opening, configuring or starting the preview fails.
     */
    private volatile boolean mIsCameraOpenFailed = false;
    /**
     * Surface given to the last startPreview; stopCamera clears it.
     */
    private ISurface mSurface;
    /**
     * Last compensation index applied by setExposureCompensation; it is kept in camera units, not
     * in the 0..100 progress scale.
     */
    private int mExposureCompensation = 0;

    /**
     * Opens the first camera whose facing matches the config. If none matches, it falls back to
     * Camera.open(), which opens the default back camera and returns null when the device has
     * none. Exceptions from Camera.open propagate to startCamera, which treats them as an open
     * failure.
     */
    private void openCamera(CameraConfig config) {
        final int internalFacing = CameraFaceType.toCamera1(config.facing);
        Camera.CameraInfo info = new Camera.CameraInfo();
        int numCameras = Camera.getNumberOfCameras();
        for (int i = 0; i < numCameras; i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == internalFacing) {
                mCamera = Camera.open(i);
                break;
            }
        }

        if (mCamera == null) {
            mCamera = Camera.open();
        }

        if (mCamera == null) {
            throw new RuntimeException("Unable to open camera");
        }

        // The error callback is registered on the new camera and cleared again in stopCamera, so a
        // released camera cannot trigger a restart.
        mCamera.setErrorCallback(new Camera.ErrorCallback() {
            @Override
            public void onError(int error, Camera camera) {
                JLog.error(TAG, "camera error=" + error);
                // Only error code 100 triggers an automatic restart; every other code is only
                // logged.
                if (error == 100) {
                    restartByError();
                }
            }
        });
    }

    /**
     * Restarts at most six times: the check allows counts 0 through 5, and each restart increments
     * the count. The restart replays the full close, open and preview sequence with the last
     * successful config.
     */
    private void restartByError() {
        if (mCameraOpenFailCount > 5) {
            JLog.info(TAG, "camera restart failed");
            return;
        }
        ++mCameraOpenFailCount;
        JLog.error(TAG, "camera restart by error failCount=" + mCameraOpenFailCount);
        // The surface is captured before stopCamera, because stopCamera sets mSurface to null and
        // the preview could otherwise not be restored.
        ISurface surface = mSurface;
        stopCamera();
        startCamera(mConfig);
        startPreview(surface);
    }

    public Camera1() {

    }

    /**
     * Returns the buffer to the camera's queue for setPreviewCallbackWithBuffer; while no camera
     * is open, the buffer is silently dropped.
     */
    public void addCallbackBuffer(byte[] data) {
        if (mCamera == null) {
            return;
        }
        mCamera.addCallbackBuffer(data);
    }


    /**
     * Returns null when no camera is open or when reading the parameters throws; otherwise returns
     * the driver's current scene mode.
     */
    public String currentSceneMode() {
        if (!isValid()) {
            JLog.error(TAG, "currentSceneMode, mCamera is null");
            return null;
        }
        final String ret = safeCurrentSceneModeInternal();
        JLog.info(TAG, "currentSceneMode, value=%s", Objects.toString(ret, ""));
        return ret;
    }

    private String safeCurrentSceneModeInternal() {
        String result = null;
        try {
            result = mCamera.getParameters().getSceneMode();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public String currentWhiteBalance() {
        if (!isValid()) {
            JLog.error(TAG, "currentWhiteBalance, mCamera is null");
            return null;
        }
        final String ret = safeWhiteBalanceInternal();
        JLog.info(TAG, "currentWhiteBalance, value=%s", Objects.toString(ret, ""));
        return ret;
    }


    private String safeWhiteBalanceInternal() {
        String result = null;
        try {
            result = mCamera.getParameters().getWhiteBalance();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }


    public int getDisplayOrientation() {
        return mDisplayOrientation;
    }


    /**
     * The driver reports fps scaled by 1000. For example, a range of {15000, 30000} yields 30. If
     * reading fails, 0 is divided and 0 is returned.
     */
    public int getMaxPreviewFps() {

        if (!isValid()) {
            JLog.error(TAG, "getMaxPreviewFps, mCamera is null");
            return 0;
        }
        int maxPreviewFps = 0;
        JLog.info(TAG, "getMaxPreviewFps");
        try {
            final Camera.Parameters parameters = mCamera.getParameters();
            int[] range = new int[2];
            parameters.getPreviewFpsRange(range);
            maxPreviewFps = range[1];
        } catch (Exception e) {
            e.printStackTrace();
        }
        return maxPreviewFps / 1000;
    }


    /**
     * Returns the highest zoom index, not a magnification ratio. It returns 1 when no camera is
     * open or the read fails.
     */
    public float getMaxZoom() {
        if (!isValid()) {
            JLog.error(TAG, "getMaxZoom, mCamera is null");
            return 1.0f;
        }

        float result = 1;
        try {
            result = mCamera.getParameters().getMaxZoom();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }


    /**
     * Unlike the other getters, this one does not log when the camera is missing; it returns null
     * in that case and on failure.
     */
    public Camera.Parameters getParameters() {
        if (mCamera == null) {
            return null;
        }

        Camera.Parameters ret = null;
        try {
            ret = mCamera.getParameters();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }


    public Camera.Size getPreviewSize() {
        if (mCamera == null) {
            return null;
        }

        Camera.Size result = null;
        try {
            Camera.Parameters para = mCamera.getParameters();
            if (para != null) {
                result = para.getPreviewSize();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }


    /**
     * Returns the current zoom index as a float; it defaults to 1 when no camera is open or the
     * read fails.
     */
    public float getZoom() {
        if (!isValid()) {
            JLog.error(TAG, "getZoom, mCamera is null");
            return 1.0f;
        }

        float result = 1;
        try {
            result = mCamera.getParameters().getZoom();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }


    public boolean isCameraOpenFailed() {
        return mIsCameraOpenFailed;

    }


    public boolean isValid() {
        return mCamera != null;
    }


    /**
     * Returns null when the camera is missing, when the read throws, or when the driver lists no
     * scene modes.
     */
    public List<String> sceneModeList() {
        if (!isValid()) {
            JLog.error(TAG, "sceneModeList, mCamera is null");
            return null;
        }
       return safeSceneModeListInternal();
    }

    private List<String> safeSceneModeListInternal() {
        List<String> result = null;
        try {
            result = mCamera.getParameters().getSupportedSceneModes();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }


    /**
     * progress is expected in 0..100. Values outside that range are clamped to the supported
     * limits instead of being rejected.
     */
    public void setExposureCompensation(int progress) {
        if (mCamera == null) {
            JLog.error(TAG, "setExposureCompensation, mCamera is null");
            return;
        }
        JLog.info(TAG, "setExposureCompensation, progress=%d", progress);
        try {
            Camera.Parameters parameters = mCamera.getParameters();
            int minExposureCompensation = parameters.getMinExposureCompensation();
            int maxExposureCompensation = parameters.getMaxExposureCompensation();
            // When min equals max, the device offers no adjustable compensation, and no parameter
            // is written.
            if (minExposureCompensation < maxExposureCompensation) {
                int range = maxExposureCompensation - minExposureCompensation;

                // map progress (0..100) onto the supported compensation range
                int compensation = progress * range / 100 + minExposureCompensation;
                // Example with min -12 and max 12, so the range is 24. Progress 50 gives
                // 50*24/100-12 = 0. Progress 150 gives 24, which is clamped to 12. Progress -10
                // gives -2-12 = -14 under Java's truncating division, which is clamped to -12.
                compensation = MathHelper.clamp(compensation, minExposureCompensation, maxExposureCompensation);
                mExposureCompensation = compensation;
                parameters.setExposureCompensation(compensation);
                mCamera.setParameters(parameters);
            }
        } catch (Exception e) {
            JLog.error(TAG, e);
        }
    }


    /**
     * Uses torch mode, so the light stays on continuously during preview rather than firing per
     * shot.
     */
    public void setFlash(boolean isOn) {
        if (mCamera == null) {
            JLog.error(this, "setFlash, mCamera == null");
            return;
        }

        JLog.info(TAG, "setFlash, isOn=%b", isOn);
        try {
            Camera.Parameters parameters = mCamera.getParameters();
            parameters.setFlashMode(isOn ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF);
            mCamera.setParameters(parameters);
        } catch (Exception e) {
            JLog.error(
                    TAG,
                    "setFlash(%b), exception=%s", isOn, e
            );
        }
    }


    /**
     * The value is passed through unchecked. A mode the driver rejects makes setParameters throw,
     * and the exception is only printed, so the old mode stays.
     */
    public void setSceneMode(String val) {
        if (!isValid()) {
            JLog.error(TAG, "setSceneMode, mCamera is null");
            return;
        }

        JLog.info(TAG, "setSceneMode, value=%s", val);
        try {
            Camera.Parameters parameters = mCamera.getParameters();
            parameters.setSceneMode(val);
            mCamera.setParameters(parameters);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setWhiteBalance(String val) {
        if (!isValid()) {
            JLog.error(TAG, "setWhiteBalanceMode, mCamera is null");
            return;
        }

        JLog.info(TAG, "setWhiteBalance, value=%s", val);
        try {
            Camera.Parameters parameters = mCamera.getParameters();
            parameters.setWhiteBalance(val);
            mCamera.setParameters(parameters);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Registers a callback that is fed only from buffers queued through addCallbackBuffer; a null
     * callback is ignored here.
     */
    public void setYUVBufferPreviewCallback(Camera.PreviewCallback callback) {
        if (callback != null) {
            mCamera.setPreviewCallbackWithBuffer(callback);
        }
    }


    /**
     * The float is first clamped to 0..maxZoom and then truncated to a zoom index. For example,
     * 2.7 becomes index 2 and -1 becomes 0.
     */
    public void setZoom(float val) {
        if (mCamera == null) {
            JLog.error(TAG, "setZoomIn, mCamera == null");
            return;
        }
        try {
            final Camera.Parameters parameters = mCamera.getParameters();
            if (!parameters.isZoomSupported()) {
                JLog.error(this, "setZoomIn, mCamera not support zoom");
                return;
            }

            final float maxZoom = parameters.getMaxZoom();
            float current = val;
            if (val > maxZoom) {
                current = maxZoom;
            } else if (val < 0) {
                current = 0;
            }
            JLog.info(TAG, "setZoom, zoom=%f, current=%f", val, current);
            parameters.setZoom((int) current);
            mCamera.setParameters(parameters);
        } catch (Exception e) {
            JLog.error(
                    TAG,
                    "setZoom(%f), exception=%s", val, e
            );
        }
    }

    /**
     * Always closes any open camera first, so calling it twice reopens the camera cleanly. It
     * returns false, and leaves mConfig unchanged, on any failure.
     */
    public boolean startCamera(CameraConfig config) {
        stopCamera();

        JLog.info(TAG, "startCamera, facing=%d", config.facing);

        mIsCameraOpenFailed = false;
        long startCostTime = SystemClock.uptimeMillis();
        try {
            openCamera(config);

        } catch (Exception e) {
            mIsCameraOpenFailed = true;
            ApmTrackerCore.getInstance().getMediaProcessStatistics().cameraOpenFail();
            JLog.error(
                    TAG,
                    "startCamera openCamera, exception=%s", e
            );
            return false;
        }

        // openCamera either sets mCamera or throws, so this branch is a last-chance check.
        if (mCamera == null) {
            JLog.error(TAG, "camera open failed.");
            return false;
        }

        Camera.Parameters parameters;
        try {
            parameters = mCamera.getParameters();
        } catch (RuntimeException e) {
            JLog.error(TAG, "onStartVideoCaptureError getParameters, exception=%s", e);
            // A camera whose parameters cannot be read is released right away, so no half-open
            // device stays held.
            stopCamera();
            mIsCameraOpenFailed = true;
            return false;
        }

        // The larger dimension is passed first, so portrait or landscape configs both ask the
        // chooser for a landscape-oriented preview size.
        Camera.Size result = Camera1Util.choosePreviewSize(parameters,
                Math.max(config.width, config.height),
                Math.min(config.width, config.height));

        if (result != null) {
            JLog.info(TAG, "choosePreviewSize Camera result size, width:%d height:%d", result.width, result.height);

            parameters.setPreviewSize(result.width, result.height);
            mPreViewWidth = result.width;
            mPreViewHeight = result.height;
        } else {
            JLog.error(TAG, "result is null");
        }


        // config.fps is in frames per second, while the camera API expects values scaled by 1000;
        // for example, 30 becomes 30000.
        Camera1Util.setPreviewFps(parameters, config.fps * 1000, config.lookupPreviewFps);
        List<String> supportedWhiteBalances = parameters.getSupportedWhiteBalance();
        if (supportedWhiteBalances != null) {
            if (supportedWhiteBalances.contains("auto")) {
                parameters.setWhiteBalance(Camera.Parameters.WHITE_BALANCE_AUTO);
            }
        }

        // The recording hint is set only when face detection is off; when face detection is
        // enabled, it is never requested.
        if (!config.enableCameraFaceDetection) {
            if (config.enableSetRecordingHint) {
                JLog.info(TAG, "startCamera, setRecordingHint=true");
                parameters.setRecordingHint(true);
            }
        }

        // NV21 is chosen only if the driver lists it; otherwise the driver's default preview
        // format stays in place.
        try {
            List<Integer> previewFormats = parameters.getSupportedPreviewFormats();
            if (previewFormats != null) {
                if (previewFormats.contains(ImageFormat.NV21)) {
                    parameters.setPreviewFormat(ImageFormat.NV21);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        List<String> supportFocusModes = parameters.getSupportedFocusModes();
        if (supportFocusModes != null) {
            if (supportFocusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO)) {
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
            }
        }

        if (parameters.isVideoStabilizationSupported()) {
            parameters.setVideoStabilization(true);
        }

        try {
            // All parameters are applied in a single setParameters call. If any one value is
            // rejected, none of them takes effect and start fails, and the camera is released.
            mCamera.setParameters(parameters);
            // Orientation is computed after the parameters are applied, and a failure here also
            // releases the camera.
            int internal = CameraFaceType.toCamera1(config.facing);
            mDisplayOrientation = Camera1Util.setCameraDisplayOrientation(mCamera, internal);
        } catch (Exception e) {
            JLog.error(TAG, "onStartVideoCaptureError setParameters or setCameraDisplayOrientation, exception=%s", e);
            stopCamera();
            mIsCameraOpenFailed = true;
            return false;
        }

        // The config is stored only on success, so restartByError never replays a config that
        // failed to open.
        mConfig = config;

        long cost = SystemClock.uptimeMillis() - startCostTime;

        // A zero state value is recorded alongside the open cost on every successful start.
        ApmTrackerCore.getInstance().getMediaProcessStatistics().collectCost("cameraOpenState", 0L);
        ApmTrackerCore.getInstance().getMediaProcessStatistics().collectCost("cameraOpenCost", cost);
        return true;
    }


    public void startPreview(ISurface surface) {
        startPreview(surface, null);
    }


    /**
     * Clears all callbacks before stopping and releasing, so no preview or error callback reaches
     * a released camera. If any step throws, release is still attempted and both references are
     * nulled, so isValid becomes false either way.
     */
    public void stopCamera() {
        try {
            if (mCamera != null) {

                long startCostTime = SystemClock.uptimeMillis();

                JLog.info(TAG, "stopCamera");

                // Face detection is stopped before stopPreview, and the flag is cleared first so a
                // throw cannot leave it set.
                if (mStartFaceDetection) {
                    JLog.info(TAG, "stopFaceDetection");
                    mStartFaceDetection = false;
                    mCamera.stopFaceDetection();
                }

                mCamera.setPreviewCallbackWithBuffer(null);
                mCamera.setPreviewCallback(null);
                mCamera.setErrorCallback(null);
                mCamera.stopPreview();
                mCamera.release();
                mCamera = null;
                mSurface = null;

                long cost = SystemClock.uptimeMillis() - startCostTime;
                ApmTrackerCore.getInstance().getMediaProcessStatistics().collectCost("cameraCloseCost", cost);
            }
        } catch (Exception e) {

            JLog.error(
                    TAG,
                    "stopCamera, exception=%s", e
            );
            if (mCamera != null) {
                try {
                    mCamera.release();
                } catch (Exception releaseError) {
                    JLog.error(TAG, "stopCamera release, exception=%s", releaseError);
                }
                mCamera = null;
                mSurface = null;
            }
        } finally {
            JLog.info(TAG, "stopCamera end");
        }
    }


    /**
     * Keeps the camera open and configured, so startPreview can resume without a new startCamera.
     */
    public void stopPreview() {
        JLog.info(TAG, "stopPreview");
        try {
            if (mCamera != null) {
                mCamera.stopPreview();
            }
        } catch (Exception e) {
            JLog.error(
                    TAG,
                    "stopPreview, exception=%s", e
            );
        }
    }


    /**
     * Recomputes the rotation for the given facing on the already open camera, then resends the
     * stored preview size to the surface.
     */
    public void updateDisplayOrientation(int cameraFacing) {
        try {
            if (mCamera != null) {
                int internal = CameraFaceType.toCamera1(cameraFacing);
                mDisplayOrientation = Camera1Util.setCameraDisplayOrientation(mCamera, internal);
                updateSurfaceSize();
            }
        } catch (Exception e) {
            JLog.error(TAG, e);
        }
    }

    public List<String> whiteBalanceList() {
        if (!isValid()) {
            JLog.error(TAG, "whiteBalanceList, mCamera is null");
            return null;
        }
        List<String> result = null;
        try {
            result = mCamera.getParameters().getSupportedWhiteBalance();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }


    /**
     * Needs an open camera and at least one target: a surface, a buffer callback, or both. A null
     * surface keeps any surface stored earlier.
     */
    public void startPreview(ISurface surface, Camera.PreviewCallback callback) {
        if (mCamera == null || (surface == null && callback == null)) {
            JLog.error(TAG, "startPreview, mCamera or surface is null");
            return;
        }

        JLog.info(TAG, "startPreview");
        try {
            if (surface != null) {
                mSurface = surface;
                surface.setCamera1Preview(mCamera);
            }

            // Runs after the surface is stored, so the new surface receives the preview size
            // chosen in startCamera.
            updateSurfaceSize();

            if (callback != null) {
                mCamera.setPreviewCallbackWithBuffer(callback);
            }


            mCamera.startPreview();

            // Face detection starts only after startPreview, because the camera API requires the
            // preview to be running first.
            if (mConfig != null && mConfig.enableCameraFaceDetection) {
                startFaceDetection();
            }
        } catch (Exception e) {
            // A preview failure sets the same flag as an open failure and reports result -1 to the
            // resource tracker, when that tracker exists.
            JLog.info(TAG, "mIsCameraOpenFailed=true");
            mIsCameraOpenFailed = true;
            JLog.error(TAG, e);

            ResMonitorTracker tracker = MonitorCore.getInstance().getTracker(
                    ResMonitorTracker.class, "VCSRate");
            if (tracker != null) {
                tracker.reportResults(-1, "预览失败");
            }
        }
    }


    /**
     * Skips starting when the driver reports zero detectable faces or when detection is already
     * running.
     */
    private void startFaceDetection() {
        if (mCamera == null) {
            JLog.error(TAG, "startFaceDetection, mCamera is null");
            return;
        }
        try {
            if (mCamera.getParameters().getMaxNumDetectedFaces() > 0 && !mStartFaceDetection) {
                JLog.info(TAG, "startFaceDetection");
                mStartFaceDetection = true;
                mCamera.setFaceDetectionListener(mFaceDetectorListener);
                mCamera.startFaceDetection();
            } else {
                JLog.error(TAG, "startFaceDetection, camera not support.");
            }
        } catch (Exception e) {
            JLog.error(TAG, "startFaceDetection, exception=%s", e);
        }
    }

    /**
     * Does nothing until startPreview has stored a surface.
     */
    private void updateSurfaceSize() {
        if (mSurface != null) {
            mSurface.updateSize(mPreViewWidth, mPreViewHeight);
        }
    }

    /**
     * Registered on the camera when face detection starts; only Camera1 can create it, because the
     * constructor is private.
     */
    public class FaceDetectorListener implements Camera.FaceDetectionListener {
        private FaceDetectorListener() {
        }

        @Override
        public void onFaceDetection(Camera.Face[] faces, Camera camera) {
        }
    }
}
