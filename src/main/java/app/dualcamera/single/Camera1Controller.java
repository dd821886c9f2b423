/*
 * Drives one legacy android.hardware.Camera. startCamera releases any current camera, opens one
 * matching the requested facing, picks a preview size by aspect ratio, applies frame rate, white
 * balance, format, focus and stabilization, and keeps the config; startPreview then attaches a
 * surface, a buffered frame callback, or both. Camera, surface, config and preview size are shared
 * fields that CameraErrorHandler reuses to restart in the same stopCamera, startCamera,
 * startPreview order. Setters and getters read Parameters, change or read one value and write them
 * back, logging failures instead of throwing. stopCamera tears down and nulls camera and surface,
 * which isCameraOpened checks.
 */
package app.dualcamera.single;

import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.os.SystemClock;

import com.selranor.capture.api.camera.CameraConfig;
import com.selranor.capture.api.camera.CameraFaceType;
import com.selranor.capture.api.surface.ISurface;
import com.selranor.sdk.api.log.JLog;
import com.selranor.sdk.monitor.Monitors;

import java.util.List;
import java.util.Objects;

import stats.StatsContainer;
import stats.StatsHolder;

@SuppressWarnings("deprecation")
public final class Camera1Controller {
    private static final String TAG = "Camera1";
    /**
     * A single listener instance, registered each time startFaceDetection starts detection.
     */
    public final EmptyFaceDetectionListener faceListener = new EmptyFaceDetectionListener();
    /**
     * True from a successful startFaceDetection until the next stopCamera; it blocks a second
     * start and tells stopCamera to stop detection first.
     */
    public boolean faceDetectionStarted = false;
    /**
     * Config of the last successful startCamera, read by startPreview for face detection and by
     * CameraErrorHandler to restart.
     */
    public CameraConfig config;
    public Camera camera;
    /**
     * Surface given to startPreview; stopCamera clears it, so the error handler copies it before
     * stopping.
     */
    public ISurface surface;
    /**
     * Orientation returned by CameraHelper when startCamera or setCameraFacing applies display
     * orientation.
     */
    public int displayOrientation;
    /**
     * Chosen preview size; if startCamera finds no size, the values from an earlier start stay.
     */
    public int previewWidth;
    public int previewHeight;
    /**
     * Automatic restarts done by CameraErrorHandler, which only increments it.
     */
    public int restartCount;
    /**
     * Volatile so a failure flagged during start or preview is visible to readers on other
     * threads.
     */
    public volatile boolean cameraOpenFailed = false;

    public final void openCamera(CameraConfig config) {
        // Camera1 facing constant for the requested facing, compared with each camera's
        // CameraInfo.
        int facing = CameraFaceType.toCamera1(config.facing);
        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
        int cameraCount = Camera.getNumberOfCameras();
        // The first camera whose facing matches wins; an exception from Camera.open propagates to
        // the caller, and startCamera treats it as an open failure.
        for (int i = 0; i < cameraCount; i++) {
            Camera.getCameraInfo(i, cameraInfo);
            if (cameraInfo.facing == facing) {
                camera = Camera.open(i);
                break;
            }
        }
        // With no match, Camera.open() opens the default back-facing camera and returns null on a
        // device without one.
        if (camera == null) {
            camera = Camera.open();
        }
        if (camera != null) {
            // The error handler holds this controller so it can restart the camera when the media
            // server dies.
            camera.setErrorCallback(new CameraErrorHandler(this));
            return;
        }
        throw new RuntimeException("Unable to open camera");
    }

    public final void setFlash(boolean flash) {
        if (camera == null) {
            JLog.error(this, "setFlash, mCamera == null");
            return;
        }
        JLog.info(TAG, "setFlash, isOn=%b", flash);
        try {
            Camera.Parameters params = camera.getParameters();
            // Torch mode keeps the flash lit continuously during preview.
            params.setFlashMode(flash ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF);
            camera.setParameters(params);
        } catch (Exception e) {
            JLog.error(TAG, "setFlash(%b), exception=%s", flash, e);
            return;
        }
    }

    public final void setZoom(float zoom) {
        if (camera == null) {
            JLog.error(TAG, "setZoomIn, mCamera == null");
            return;
        }
        try {
            Camera.Parameters params = camera.getParameters();
            if (!params.isZoomSupported()) {
                JLog.error(this, "setZoomIn, mCamera not support zoom");
                return;
            }
            // Camera1 zoom is an index from 0 to getMaxZoom into the zoom ratio list, not a ratio.
            float maxZoom = (float) params.getMaxZoom();
            float current = zoom;
            // Clamp to the supported index range, then truncate: with a max of 30, zoom 2.7 sets
            // index 2 and 45 sets 30.
            if (zoom > maxZoom) {
                current = maxZoom;
            } else if (zoom < 0) {
                current = 0;
            }
            JLog.info(TAG, "setZoom, zoom=%f, current=%f",
                    zoom,
                    current);
            params.setZoom((int) current);
            camera.setParameters(params);
        } catch (Exception e) {
            JLog.error(TAG, "setZoom(%f), exception=%s", zoom, e);
            return;
        }
    }

    /**
     * 设置曝光度
     *
     * @param progress 曝光度
     */
    public final void setExposureCompensation(int progress) {
        if (camera == null) {
            JLog.error(TAG, "setExposureCompensation, mCamera is null");
            return;
        }
        JLog.info(TAG, "setExposureCompensation, progress=%d", progress);
        try {
            Camera.Parameters params = camera.getParameters();
            int minValue = params.getMinExposureCompensation();
            int maxValue = params.getMaxExposureCompensation();
            // A device without exposure compensation reports 0 for both bounds, and then nothing
            // is set.
            if (minValue < maxValue) {
                // Maps progress 0..100 linearly onto the supported range; with min -12 and max 12,
                // progress 75 gives -12 + 24*75/100 = 6, and integer division truncates, so 33
                // gives -12 + 7 = -5.
                int realValue = minValue + (maxValue - minValue) * progress / 100;
                // Clamping only matters for progress outside 0..100.
                if (realValue < minValue) {
                    realValue = minValue;
                } else if (realValue > maxValue) {
                    realValue = maxValue;
                }
                params.setExposureCompensation(realValue);
                camera.setParameters(params);
            }
        } catch (Exception e) {
            JLog.error(TAG, e);
            return;
        }
    }

    /**
     * 设置模式
     *
     * @param sceneMode 模式
     */
    public final void setSceneMode(String sceneMode) {
        if (!isCameraOpened()) {
            JLog.error(TAG, "setSceneMode, mCamera is null");
            return;
        }
        JLog.info(TAG, "setSceneMode, value=%s", sceneMode);
        try {
            // setParameters throws when the driver rejects the mode, and that failure is only
            // printed.
            Camera.Parameters params = camera.getParameters();
            params.setSceneMode(sceneMode);
            camera.setParameters(params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置白平衡
     */
    public final void setWhiteBalance(String whiteBalance) {
        if (!isCameraOpened()) {
            JLog.error(TAG, "setWhiteBalanceMode, mCamera is null");
            return;
        }
        JLog.info(TAG, "setWhiteBalance, value=%s", whiteBalance);
        try {
            Camera.Parameters params = camera.getParameters();
            params.setWhiteBalance(whiteBalance);
            camera.setParameters(params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取模式
     */
    public final String getSceneMode() {
        // Null when the camera is closed, when reading fails, or when the driver reports no scene
        // mode.
        String mode = null;
        if (!isCameraOpened()) {
            JLog.error(TAG, "currentSceneMode, mCamera is null");
            return null;
        }
        try {
            Camera.Parameters params = camera.getParameters();
            mode = params.getSceneMode();
        } catch (Exception e) {
            e.printStackTrace();
        }
        JLog.info(TAG, "currentSceneMode, value=%s", Objects.toString(mode, ""));
        return mode;
    }

    /**
     * 获取支持模式列表
     */
    public final List<String> getSupportedSceneModes() {
        // Null when the camera is closed, on failure, or when scene modes are not supported.
        List<String> modeList = null;
        if (!isCameraOpened()) {
            JLog.error(TAG, "sceneModeList, mCamera is null");
            return modeList;
        }
        try {
            Camera.Parameters params = camera.getParameters();
            modeList = params.getSupportedSceneModes();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return modeList;
    }

    /**
     * 获取白平衡支持列表
     */
    public final List<String> getSupportedWhiteBalance() {
        List<String> whiteBalanceList = null;
        if (!isCameraOpened()) {
            JLog.error(TAG, "whiteBalanceList, mCamera is null");
            return null;
        }
        try {
            Camera.Parameters params = camera.getParameters();
            whiteBalanceList = params.getSupportedWhiteBalance();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return whiteBalanceList;
    }

    /**
     * 获取白平衡
     */
    public final String getWhiteBalance() {
        String whiteBalance = null;
        if (!isCameraOpened()) {
            JLog.error(TAG, "currentWhiteBalance, mCamera is null");
            return null;
        }
        try {
            Camera.Parameters params = camera.getParameters();
            whiteBalance = params.getWhiteBalance();
        } catch (Exception e) {
            e.printStackTrace();
        }
        JLog.info(TAG, "currentWhiteBalance, value=%s", Objects.toString(whiteBalance, ""));
        return whiteBalance;
    }

    public final float getZoom() {
        if (!isCameraOpened()) {
            JLog.error(TAG, "getZoom, mCamera is null");
            // Returns 1.0 when the camera is closed or on failure, while a value read from the
            // camera is the zoom index, starting at 0.
            return 1.0f;
        }
        try {
            Camera.Parameters params = camera.getParameters();
            return params.getZoom();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 1.0f;
    }

    public final float getMaxZoom() {
        if (!isCameraOpened()) {
            JLog.error(TAG, "getMaxZoom, mCamera is null");
            return 1.0f;
        }
        try {
            Camera.Parameters params = camera.getParameters();
            // Highest zoom index as a float, with 1.0 as the fallback.
            return params.getMaxZoom();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 1.0f;
    }

    public final int getMaxPreviewFps() {
        if (!isCameraOpened()) {
            JLog.error(TAG, "getMaxPreviewFps, mCamera is null");
            return 0;
        }
        JLog.info(TAG, "getMaxPreviewFps");
        int maxPreviewFps = 0;
        try {
            Camera.Parameters params = camera.getParameters();
            // getPreviewFpsRange fills min and max at indexes 0 and 1 in frames per second times
            // 1000, so a range of 15000..30000 returns 30.
            int[] temp = new int[2];
            params.getPreviewFpsRange(temp);
            maxPreviewFps = temp[1];
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A failure leaves 0, which divides to 0.
        return maxPreviewFps / 1000;
    }

    /**
     * Hands a buffer back to the camera for setPreviewCallbackWithBuffer frames; ignored when no
     * camera is open.
     */
    public final void addCallbackBuffer(byte[] data) {
        if (camera == null) {
            return;
        }
        camera.addCallbackBuffer(data);
    }

    public final boolean startCamera(CameraConfig config) {
        // Releases any camera from an earlier start so the device can be opened again.
        stopCamera();
        int cameraFacing = config.facing;
        JLog.info(TAG, "startCamera, facing=%d", cameraFacing);
        // Reset per attempt, and set to true when opening throws, the parameters cannot be read or
        // applied, or startPreview fails.
        cameraOpenFailed = false;
        // Start time for the cameraOpenCost stat recorded on success.
        long currentStartTime = SystemClock.uptimeMillis();

        try {
            openCamera(config);
        } catch (Exception e) {
            cameraOpenFailed = true;
            JLog.error(TAG, "startCamera openCamera, exception=%s", e);
            return false;
        }

        if (camera == null) {
            JLog.error(TAG, "camera open failed.");
            return false;
        }

        Camera.Parameters params = null;
        try {
            params = camera.getParameters();
        } catch (RuntimeException runtimeException) {
            JLog.error(TAG, "onStartVideoCaptureError getParameters, exception=%s", runtimeException);
            stopCamera();
            cameraOpenFailed = true;
            return false;
        }
        // Null when the camera lists no preview sizes; the driver's default size then stays in
        // effect.
        Camera.Size currentPreviewSize = getCurrentPreviewSize(params, config);
        if (currentPreviewSize != null) {
            params.setPreviewSize(currentPreviewSize.width, currentPreviewSize.height);
            previewWidth = currentPreviewSize.width;
            previewHeight = currentPreviewSize.height;
        }

        // Camera1 frame rates are scaled by 1000, so 30 fps becomes 30000; lookupPreviewFps picks
        // which CameraHelper strategy applies.
        setPreviewFps(config.fps * 1000, config.lookupPreviewFps, params);
        List<String> whiteBalance = params.getSupportedWhiteBalance();
        if (whiteBalance != null && whiteBalance.contains(Camera.Parameters.WHITE_BALANCE_AUTO))
            params.setWhiteBalance(Camera.Parameters.WHITE_BALANCE_AUTO);

        // The recording hint is only set when camera face detection is off and the config asks for
        // the hint.
        if (!config.enableCameraFaceDetection && config.enableSetRecordingHint) {
            JLog.info(TAG, "startCamera, setRecordingHint=true");
            params.setRecordingHint(true);
        }
        try {
            // NV21 is requested only if listed; otherwise the driver's format stays, and any error
            // here is printed while startup continues.
            List<Integer> supportFormats = params.getSupportedPreviewFormats();
            if (supportFormats != null && supportFormats.contains(ImageFormat.NV21)) {
                params.setPreviewFormat(ImageFormat.NV21);
            }
        } catch (Exception ignore) {
            ignore.printStackTrace();
        }

        // Continuous video focus and stabilization are applied only where the camera supports
        // them.
        List<String> focus = params.getSupportedFocusModes();
        if (focus != null) {
            if (focus.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO)) {
                params.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
            }
        }
        if (params.isVideoStabilizationSupported()) {
            params.setVideoStabilization(true);
        }
        try {
            // If this throws, the camera is released and config is not updated.
            camera.setParameters(params);
            // Orientation is derived from the config's facing and the camera just opened.
            displayOrientation = CameraHelper.setCameraDisplayOrientation(CameraFaceType.toCamera1(config.facing),
                    camera);
        } catch (Exception e) {
            JLog.error(TAG, "onStartVideoCaptureError setParameters or setCameraDisplayOrientation, exception=%s", e);
            stopCamera();
            cameraOpenFailed = true;
            return false;
        }
        // Config is stored only after the parameters apply, so the error handler restarts with the
        // last config that started.
        this.config = config;
        long currentUsedTime = SystemClock.uptimeMillis() - currentStartTime;
        // An open state of 0 and the elapsed milliseconds are recorded for each successful start.
        StatsContainer stats = StatsHolder.stats;
        stats.mStore.recordStat("cameraOpenState", 0L);
        stats.mStore.recordStat("cameraOpenCost", currentUsedTime);
        return true;
    }

    public final void startPreview(ISurface iSurface, Camera.PreviewCallback previewCallback) {
        // Needs an open camera and at least one output: a surface, a buffered callback, or both.
        if (camera == null || (iSurface == null && previewCallback == null)) {
            JLog.error(TAG, "startPreview, mCamera or surface is null");
            return;
        }
        JLog.info(TAG, "startPreview");
        try {
            if (iSurface != null && camera != null) {
                // Stored so stopCamera, setCameraFacing and the error handler can reach it.
                surface = iSurface;
                iSurface.setCamera1Preview(camera);
            }
            if (surface != null) {
                // Passes the preview size chosen in startCamera to the surface.
                surface.updateSize(previewWidth, previewHeight);
            }

            if (previewCallback != null && camera != null) {
                // Frames arrive only into buffers supplied through addCallbackBuffer.
                camera.setPreviewCallbackWithBuffer(previewCallback);
            }

            camera.startPreview();
            // Face detection starts after startPreview, since Camera1 allows it only while preview
            // runs.
            if (config != null && config.enableCameraFaceDetection)
                startFaceDetection();
        } catch (Exception e) {
            // A failure marks the open as failed and reports to the VCSRate monitor key; no
            // exception reaches the caller.
            JLog.info(TAG, "mIsCameraOpenFailed=true");
            cameraOpenFailed = true;
            JLog.error(TAG, e);
            Monitors.core.checkKeyedTracker("VCSRate");
        }
    }

    /**
     * Reapplies display orientation for the given facing to the open camera without reopening it,
     * then resizes the surface; does nothing when the camera is closed.
     */
    public final void setCameraFacing(int value) {
        try {
            if (camera != null) {
                displayOrientation = CameraHelper.setCameraDisplayOrientation(CameraFaceType.toCamera1(value),
                        camera);
                if (surface != null) {
                    surface.updateSize(previewWidth, previewHeight);
                }
            }
        } catch (Exception e) {
            JLog.error(TAG, e);
            return;
        }
    }

    public final void startFaceDetection() {
        if (camera == null) {
            JLog.error(TAG, "startFaceDetection, mCamera is null");
            return;
        }
        try {
            Camera.Parameters parameters = camera.getParameters();
            int maxFaces = parameters.getMaxNumDetectedFaces();
            // Starts only on devices reporting at least one detectable face, and only once per
            // open; the else branch also logs when detection is already running.
            if (maxFaces > 0 && !faceDetectionStarted) {
                JLog.info(TAG, "startFaceDetection");
                faceDetectionStarted = true;
                camera.setFaceDetectionListener(faceListener);
                camera.startFaceDetection();
            } else {
                JLog.error(TAG, "startFaceDetection, camera not support.");
            }
        } catch (Exception e) {
            JLog.error(TAG, "startFaceDetection, exception=%s", e);
            return;
        }
    }

    public final void stopCamera() {
        try {
            if (camera != null) {
                long currentStopTime = SystemClock.uptimeMillis();
                JLog.info(TAG, "stopCamera");
                // The flag is cleared before stopFaceDetection so it stays false even if that call
                // throws.
                if (faceDetectionStarted) {
                    JLog.info(TAG, "stopFaceDetection");
                    faceDetectionStarted = false;
                    camera.stopFaceDetection();
                }
                // Callbacks are cleared before stopping, so no frames or error callbacks reach
                // this controller while it releases, and CameraErrorHandler cannot restart during
                // teardown.
                camera.setPreviewCallbackWithBuffer(null);
                camera.setPreviewCallback(null);
                camera.setErrorCallback(null);
                camera.stopPreview();
                camera.release();
                // With camera null, isCameraOpened turns false.
                camera = null;
                surface = null;
                long currentUsedTime = SystemClock.uptimeMillis() - currentStopTime;
                StatsHolder.stats.mStore.recordStat("cameraCloseCost", currentUsedTime);
            }
        } catch (Exception e) {
            JLog.error(TAG, "stopCamera, exception=%s", e);
            // On any failure the camera is still released and the fields nulled, so a later
            // startCamera can reopen; the close cost is then not recorded.
            if (camera != null) {
                try {
                    camera.release();
                } catch (Exception releaseError) {
                    JLog.error(TAG, "stopCamera release, exception=%s", releaseError);
                }
                camera = null;
                surface = null;
            }
        } finally {
            JLog.info(TAG, "stopCamera end");
        }
    }

    /**
     * Delegates to one of two CameraHelper strategies that work on the Parameters only, since
     * startCamera writes them later; exceptions are printed so startup continues.
     */
    private void setPreviewFps(int desiredFps, boolean lookupRange, Camera.Parameters parameters) {
        try {
            JLog.info(TAG, "setPreviewFps, desiredFps=%d", desiredFps);
            if (lookupRange) {
                CameraHelper.lookupPreviewFps(parameters, desiredFps);
            } else {
                CameraHelper.setNearestPreviewFps(parameters, desiredFps);
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    public final boolean isCameraOpened() {
        return camera != null;
    }

    /**
     * Picks the supported preview size whose aspect ratio is closest to the requested one,
     * preferring sizes not smaller than the request when ratios are about equal.
     */
    private Camera.Size getCurrentPreviewSize(Camera.Parameters parameters, CameraConfig config) {
        // Orders the request as long side over short side, so a 720x1280 portrait request compares
        // the same as 1280x720.
        int livePictureRatio = Math.max(config.width, config.height);
        int miniPictureRatio = Math.min(config.width, config.height);
        List<Camera.Size> cameraSizeList = parameters.getSupportedPreviewSizes();
        JLog.info(TAG,
                "choosePreviewSize expect width:"
                        + livePictureRatio
                        + " height:"
                        + miniPictureRatio
        );
        Camera.Size expectSize = null;
        // Best score so far, plus a starting ratio difference of 10, so in practice the first size
        // is taken by the second branch below.
        int minOffestAll = -10000;
        double minOffestPro = 10;
        if (cameraSizeList != null) {
            for (Camera.Size cameraSize : cameraSizeList) {
                JLog.info(TAG,
                        "choosePreviewSize camera support width:"
                                + cameraSize.width
                                + " height:"
                                + cameraSize.height
                );
            }
        } else {
            JLog.error(TAG, "cameraSizeList == null");
            JLog.error(TAG, "result is null");
            return expectSize;
        }
        for (Camera.Size cameraSize : cameraSizeList) {
            double offestPro = ((double) (cameraSize.width)) /
                    ((double) (cameraSize.height));
            double expectValue = ((double) livePictureRatio) /
                    ((double) miniPictureRatio);

            // sizeOffest sums width and height excess over the request; a size at or above the
            // request in total scores 10000 minus the excess, so the closest one scores highest,
            // while a smaller size keeps its negative excess and ranks lower.
            int sizeOffest = cameraSize.width - livePictureRatio +
                    cameraSize.height - miniPictureRatio;

            int offestScore = sizeOffest;
            if (sizeOffest >= 0) {
                offestScore = 10000 - sizeOffest;
            }

            // A ratio difference within 0.1 of the best so far counts as a tie and the higher
            // score wins; otherwise only a strictly closer ratio replaces the best. For 1280x720
            // with sizes 1920x1080, 1280x720 and 640x480, 1920x1080 is taken first (score 9000),
            // 1280x720 ties on ratio and wins with 10000, and 640x480 (difference 0.44) is
            // skipped.
            if (Math.abs(minOffestPro - Math.abs(expectValue - offestPro)) < 0.1) {
                if (offestScore > minOffestAll) {
                    minOffestAll = offestScore;
                    minOffestPro = Math.abs(expectValue - offestPro);
                    expectSize = cameraSize;
                }
            } else if (minOffestPro > Math.abs(expectValue - offestPro)) {
                minOffestAll = offestScore;
                minOffestPro = Math.abs(expectValue - offestPro);
                expectSize = cameraSize;
            }
        }
        if (expectSize != null) {
            JLog.info(TAG, "choosePreviewSize Camera result size, width:%d height:%d",
                    expectSize.width, expectSize.height);
        } else
            JLog.error(TAG, "result is null");
        return expectSize;
    }

    /**
     * Reads the size currently set on the camera, which can differ from previewWidth and
     * previewHeight when startCamera chose no size; null when the camera is closed or on failure.
     */
    public final Camera.Size getPreviewSize() {
        Camera.Parameters params = null;
        if (camera == null) {
            return null;
        }
        try {
            params = camera.getParameters();
            if (params != null) {
                return params.getPreviewSize();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
