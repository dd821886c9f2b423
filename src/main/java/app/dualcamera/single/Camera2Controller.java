/*
 * Drives one Camera2 device that previews into an ISurface. openCamera finds the camera with the
 * configured facing, reads its zoom limit, resizes the surface to the best-matching output size,
 * starts a background handler thread and asks CameraManager to open the device with stateCallback.
 * createPreviewSession and startPreview rely on the opened cameraDevice. Zoom, exposure and flash
 * edit previewRequestBuilder and resend it through updateRepeatingRequest. openCamera takes
 * cameraOpenCloseLock and keeps it after a successful return; stopPreview closes everything only
 * when it can take that lock.
 */
package app.dualcamera.single;

import android.content.Context;
import android.graphics.Rect;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;
import android.util.Range;
import android.util.Size;

import com.selranor.capture.api.camera.CameraConfig;
import com.selranor.capture.api.camera.CameraFaceType;
import com.selranor.capture.api.surface.ISurface;
import com.selranor.sdk.LJSDK;
import com.selranor.sdk.api.log.JLog;

import java.util.Arrays;
import java.util.Collections;
import java.util.Locale;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

public final class Camera2Controller {

    /**
     * Taken from the SDK's application context at construction and final, so every call uses the
     * same service.
     */
    public final CameraManager cameraManager;
    /**
     * ID of the current {@link CameraDevice}.
     */
    public String cameraId = "";

    /**
     * A {@link CameraDevice} for camera preview.
     */
    public CameraDevice cameraDevice = null;

    /**
     * A {@link CameraCaptureSession } for camera preview.
     */
    public CameraCaptureSession captureSession;

    /**
     * A {@link CaptureRequest.Builder} for the camera preview.
     */
    public CaptureRequest.Builder previewRequestBuilder = null;

    /**
     * A {@link Handler} for running tasks in the background.
     */
    public Handler backgroundHandler;

    /**
     * An additional thread for running tasks that shouldn't block the UI.
     */
    public HandlerThread backgroundThread;

    public ISurface surface;

    /**
     * Single permit shared by open and close. In this class it is released by abortOpen on a
     * failed open and at the end of stopPreview.
     */
    public final Semaphore cameraOpenCloseLock = new Semaphore(1);
    /**
     * Target AE frame rate for startPreview. It stays 30 to 30 unless the camera lists AE target
     * ranges, in which case openCamera sets both bounds to config.fps.
     */
    public Range fpsRange = new Range<>(30, 30);
    public float maxZoom = 1.0F;
    public boolean started;
    public float zoomLevel = 1;
    public final Camera2DeviceCallback stateCallback;
    public final Camera2CaptureCallback captureCallback;

    public Camera2Controller() {
        this.stateCallback = new Camera2DeviceCallback(this);
        this.captureCallback = new Camera2CaptureCallback();
        Context appContext = LJSDK.instance().getAppContext();
        cameraManager = (CameraManager) appContext.getSystemService(Context.CAMERA_SERVICE);
    }

    /**
     * Closes the session before the device it belongs to, and nulls each field so that a second
     * call does nothing.
     */
    public void closeCamera() {
        if (captureSession != null) {
            captureSession.close();
            captureSession = null;
        }

        if (cameraDevice != null) {
            cameraDevice.close();
            cameraDevice = null;
        }
    }

    /**
     * Undoes openCamera's partial work on a failure path. It quits the background thread without
     * joining it, drops the handler, and returns the permit only if openCamera actually took it.
     * It always returns false, so callers can return its result directly.
     */
    private boolean abortOpen(boolean locked) {
        if (backgroundThread != null) {
            backgroundThread.quitSafely();
            backgroundThread = null;
            backgroundHandler = null;
        }
        if (locked) {
            cameraOpenCloseLock.release();
        }
        return false;
    }

    /**
     * Returns without building a request when no device is open. Otherwise it bases the request on
     * TEMPLATE_RECORD, targets the surface's Surface, and opens a session with that single output;
     * session callbacks run on backgroundHandler and access errors are only logged.
     */
    public void createPreviewSession() {
        if (cameraDevice == null) {
            return;
        }

        try {
            previewRequestBuilder = cameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_RECORD);
            previewRequestBuilder.addTarget(surface.getSurface());

            // 创建预览会话
            cameraDevice.createCaptureSession(Collections.singletonList(surface.getSurface()),
                    new Camera2SessionCallback(this), backgroundHandler);
        } catch (CameraAccessException e) {
            JLog.error("Camera2", " CameraAccessException 开启预览失败:" + e.getMessage());
        }
    }

    public boolean openCamera(CameraConfig config, ISurface surface) {
        this.surface = surface;
        started = false;
        CameraCharacteristics characteristics = null;
        int cameraFacing = CameraFaceType.toCamera2(config.facing);
        boolean locked = false;
        try {
            // If the lock is not acquired within 2.5 s, opening fails without opening a camera.
            locked = cameraOpenCloseLock.tryAcquire(2500, TimeUnit.MILLISECONDS);
            if (!locked) {
                JLog.error("Camera2", "Time out waiting to lock camera opening.");
                return false;
            }

            // 获取支持的相机 ID 列表
            for (String id : cameraManager.getCameraIdList()) {
                // characteristics is set only for a camera with the configured facing, so it stays
                // null if none matches.
                CameraCharacteristics candidate = cameraManager.getCameraCharacteristics(id);

                // 检查是否为配置的朝向
                Integer facing = candidate.get(CameraCharacteristics.LENS_FACING);
                // A camera that does not report LENS_FACING is skipped rather than treated as a
                // match.
                if (null == facing) {
                    continue;
                }
                if (facing == cameraFacing) {
                    characteristics = candidate;
                    cameraId = id;
                    break;
                }
            }
        } catch (Exception e) {
            // Failures while locking or listing cameras are only logged. characteristics then
            // stays null and the open is aborted below, with locked telling abortOpen whether the
            // permit was taken.
            JLog.error("Camera2", Log.getStackTraceString(e));
        }
        // The background thread is started before the capability checks and is stopped again
        // when this method returns false.
        backgroundThread = new HandlerThread("CameraBackground");
        backgroundThread.start();
        backgroundHandler = new Handler(backgroundThread.getLooper());

        // With no matching camera, cameraId keeps its earlier value and abortOpen quits the thread
        // that was just started.
        if (characteristics == null) {
            return abortOpen(locked);
        }

        // 检查硬件能力
        Integer hwLevel = characteristics.get(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL);
        if (null == hwLevel) {
            return abortOpen(locked);
        }

        Float maxDigitalZoom = characteristics.get(CameraCharacteristics.SCALER_AVAILABLE_MAX_DIGITAL_ZOOM);
        if (null == maxDigitalZoom) {
            return abortOpen(locked);
        }
        maxZoom = maxDigitalZoom;

        // 获取配置映射
        StreamConfigurationMap streamConfig = characteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
        if (null == streamConfig) {
            return abortOpen(locked);
        }

        /**
         * 检查快门速度（曝光时间）和ISO范围
         * @see android.hardware.camera2.CaptureRequest#SENSOR_EXPOSURE_TIME
         * @see android.hardware.camera2.CaptureRequest#SENSOR_SENSITIVITY
         */
        Range<Long> exposureRange = characteristics.get(CameraCharacteristics.SENSOR_INFO_EXPOSURE_TIME_RANGE);
        if (exposureRange != null) {
            JLog.info("Camera2", String.format(Locale.US, "exposureRange=%s", exposureRange));
        }
        Range<Integer> isoRange = characteristics.get(CameraCharacteristics.SENSOR_INFO_SENSITIVITY_RANGE);
        if (isoRange != null) {
            JLog.info("Camera2", String.format(Locale.US, "isoRange=%s", isoRange));
        }

        /**
         * 帧率区间
         * @see android.hardware.camera2.CaptureRequest#CONTROL_AE_TARGET_FPS_RANGE
         */
        Range<Integer>[] aeFpsRange = characteristics.get(CameraCharacteristics.CONTROL_AE_AVAILABLE_TARGET_FPS_RANGES);
        if (aeFpsRange != null) {
            JLog.info("Camera2", String.format(Locale.US, "aeFpsRange=%s", Arrays.toString(aeFpsRange)));
            // config.fps becomes both bounds; the listed ranges are only logged.
            fpsRange = new Range<>(config.fps, config.fps);
        }

        final int[] formats = streamConfig.getOutputFormats(); // 来自 SCALER_STREAM_CONFIGURATION_MAP，表示相机支持的输出格式
        if (formats != null) {
            JLog.info("Camera2", String.format(Locale.US, "outputFormats=%s", Arrays.toString(formats)));
        }
        Size[] previewSizes = streamConfig.getOutputSizes(surface.getOutputClass());
        if (previewSizes != null) {
            JLog.info("Camera2", String.format(Locale.US, "outputSizes=%s", Arrays.toString(previewSizes)));
            // The larger requested side counts as the width and the smaller as the height, so
            // 720x1280 and 1280x720 lead to the same choice.
            int expectWidth = Math.max(config.width, config.height);
            int expectHeight = Math.min(config.width, config.height);
            Size targetSize = null;
            // minRatioHeight holds the best aspect-ratio gap so far and starts at 10, so any first
            // size with a smaller gap is taken. tgtSeq holds the best size score.
            double minRatioHeight = 10;
            int tgtSeq = -10000;
            double curRatio = expectWidth * 1.0 / expectHeight;
            JLog.info("Camera2Util", "choosePreviewSize expect width:" + expectWidth + " height:" + expectHeight);
            for (Size item : previewSizes) {
                JLog.info("Camera2Util", "choosePreviewSize camera support width:" + item.getWidth() + " height:" + item.getHeight());
            }
            for (Size item : previewSizes) {
                double tempRatio = item.getWidth() * 1.0 / item.getHeight();
                // Score from the summed width and height excess. A size with zero or more excess
                // scores 10000 minus that excess, so the smallest size at least as large ranks
                // highest, and a smaller size keeps its negative sum below them. For 1280x720, the
                // size 1920x1080 scores 9000, 1280x720 scores 10000 and 960x540 scores -500.
                int tempCurSeq = item.getWidth() - expectWidth + item.getHeight() - expectHeight;
                if (tempCurSeq >= 0) {
                    tempCurSeq = 10000 - tempCurSeq;
                }

                // A ratio gap within 0.1 of the best counts as a tie, is decided by score, and the
                // winner's gap becomes the new best; a clearly smaller gap wins outright. For
                // 1280x720 with 1920x1080, 1280x720 and 640x480 listed, 1920x1080 is taken first,
                // 1280x720 replaces it on score, and 640x480's gap of about 0.44 loses.
                if (Math.abs(minRatioHeight - Math.abs(curRatio - tempRatio)) < 0.1) {
                    if (tempCurSeq > tgtSeq) {
                        minRatioHeight = Math.abs(curRatio - tempRatio);
                        tgtSeq = tempCurSeq;
                        targetSize = item;
                    }
                } else if (minRatioHeight > Math.abs(curRatio - tempRatio)) {
                    minRatioHeight = Math.abs(curRatio - tempRatio);
                    tgtSeq = tempCurSeq;
                    targetSize = item;
                }
            }

            if (null != targetSize) {
                JLog.info("Camera2", "preview size=%s", targetSize);
                // If no size was picked, the surface keeps its current size.
                this.surface.updateSize(targetSize.getWidth(), targetSize.getHeight());
            }
        }

        try {
            // High-speed ranges are read only for the log. Any exception here is logged and the
            // open continues.
            Range<Integer>[] ranges = streamConfig.getHighSpeedVideoFpsRanges();
            for (Range<Integer> range : ranges) {
                if (null != range) {
                    JLog.info("Camera2", String.format(Locale.US, "fps(%d, %d)", range.getLower(), range.getUpper()));
                }
            }
        } catch (Exception e) {
            JLog.error("Camera2", "getHighSpeedVideoFpsRanges Exception=%s", e);
        }
        try {
            // A null handler makes the device callbacks run on the calling thread's Looper.
            // Success only means the open was requested; the permit stays taken and the outcome
            // arrives later through stateCallback.
            cameraManager.openCamera(cameraId, stateCallback, null);
        } catch (Exception e) {
            JLog.error("Camera2", Log.getStackTraceString(e));
            return abortOpen(locked);
        }
        return true;
    }

    /**
     * Does nothing unless the permit is free at this moment, so a call made while an open still
     * holds the permit leaves everything running. Otherwise it closes the session and device,
     * quits the background thread and waits for it, then releases the permit. If the join is
     * interrupted, the thread and handler fields stay set.
     */
    public void stopPreview() {
        try {
            if (cameraOpenCloseLock.tryAcquire()) {
                JLog.info("Camera2", "stop");
                JLog.info("Camera2", "stopPreview");
                if (captureSession != null) {
                    captureSession.close();
                    captureSession = null;
                }
                closeCamera();
                // 安全停止并清理线程和 Handler
                if (backgroundThread != null) {
                    backgroundThread.quitSafely();
                    try {
                        backgroundThread.join();
                        backgroundThread = null;
                        backgroundHandler = null;
                    } catch (InterruptedException e) {
                        JLog.error("Camera2", Log.getStackTraceString(e));
                    }
                }
                cameraOpenCloseLock.release();
            }
        } catch (Exception e) {
            JLog.error("Camera2", e.getMessage());
        }
    }

    /**
     * Update the camera preview with the current request builder.
     */
    public void updateRepeatingRequest() {
        // The request is rebuilt from the builder, so it carries every setting made so far, such
        // as crop, exposure, flash and fps. Without a session, a setting stays in the builder and
        // goes out with the next request built from it.
        if (null == captureSession || null == previewRequestBuilder) {
            return;
        }
        try {
            captureSession.setRepeatingRequest(previewRequestBuilder.build(),
                    captureCallback, backgroundHandler);
        } catch (CameraAccessException e) {
            JLog.error("Camera2", "Could not update CaptureRequest.");
        } catch (Exception e) {
            JLog.error("Camera2", Log.getStackTraceString(e));
        }
    }

    /**
     * Start the camera preview.
     */
    public void startPreview() {
        // Only cameraDevice is checked here. createPreviewSession must already have built
        // previewRequestBuilder, and captureSession must be set before this runs.
        if (null == cameraDevice) {
            return;
        }

        try {
            // 设置自动控制模式
            previewRequestBuilder.set(CaptureRequest.CONTROL_MODE, CaptureRequest.CONTROL_MODE_AUTO);
            previewRequestBuilder.set(CaptureRequest.CONTROL_AE_TARGET_FPS_RANGE, fpsRange);

            captureSession.setRepeatingRequest(previewRequestBuilder.build(),
                    captureCallback, backgroundHandler);
        } catch (CameraAccessException e) {
            JLog.error("Camera2", Log.getStackTraceString(e));
        }
    }

    public void setZoom(float zoom) {
        if (previewRequestBuilder == null) {
            JLog.error("Camera2", "setZoom, mPreviewRequestBuilder == null");
            return;
        }

        if (cameraManager == null) {
            JLog.error("Camera2", "setZoom, mCameraManager == null");
            return;
        }
        JLog.info("Camera2", "setZoom, zoom=%f", zoom);

        try {
            CameraCharacteristics characteristics = cameraManager.getCameraCharacteristics(cameraId);
            //缩放核心代码，通过字段SCALER_CROP_REGION来改变缩放的比例
            Rect rect = characteristics.get(CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE);
            if (rect == null) {
                JLog.error("Camera2", "rect == null");
                return;
            }
            // zoomLevel changes only after the active array size is known; an earlier failure
            // leaves the previous level.
            zoomLevel = zoom;
            // Clamped to the range 1 to maxZoom. With maxZoom 4, a request of 5 becomes 4 and a
            // request of 0.5 becomes 1.
            if (zoomLevel > maxZoom) {
                zoomLevel = maxZoom;
            } else if (zoomLevel < 1) {
                zoomLevel = 1;
            }

            float ratio = 1f / zoomLevel;
            //计算剪裁的宽高
            int cropWidth = rect.width() - Math.round(rect.width() * ratio);
            int cropHeight = rect.height() - Math.round(rect.height() * ratio);
            //设置后的缩放的矩形
            Rect cropRegion = new Rect(cropWidth / 2, cropHeight / 2, rect.width() - (cropWidth / 2), rect.height() - (cropHeight / 2));
            previewRequestBuilder.set(CaptureRequest.SCALER_CROP_REGION, cropRegion);

            updateRepeatingRequest(); // update repeating requests using updated builder
        } catch (Exception e) {
            JLog.error("Camera2", "Error setZoom mZoomLevel=" + zoomLevel);
        }
    }

    public void setExposureCompensation(int progress) {
        if (previewRequestBuilder == null) {
            JLog.error("Camera2", "setExposureCompensation, mPreviewRequestBuilder == null");
            return;
        }

        if (cameraManager == null) {
            JLog.error("Camera2", "setExposureCompensation, mCameraManager == null");
            return;
        }

        Range<Integer> exposureRange = null;
        try {
            // 获取摄像头的特性
            CameraCharacteristics characteristics = cameraManager.getCameraCharacteristics(cameraId);

            // 获取曝光补偿范围
            exposureRange = characteristics.get(CameraCharacteristics.CONTROL_AE_COMPENSATION_RANGE);
        } catch (Exception e) {
            JLog.error("Camera2", "Error during camera init");
        }
        // A range of 0 to 0 means the camera does not support exposure compensation; a failed
        // lookup also stops here.
        if (exposureRange == null || (exposureRange.getLower() == 0 && exposureRange.getUpper() == 0)) {
            JLog.error("Camera2", "setExposureCompensation, not valid");
            return;
        }

        // 曝光补偿的上下限
        int minExposure = exposureRange.getLower();
        int maxExposure = exposureRange.getUpper();
        if (minExposure >= maxExposure) {
            JLog.error("Camera2", "setExposureCompensation, minExposure >= maxExposure");
            return;
        }

        JLog.info("Camera2", "setExposureCompensation, progress=%d", progress);

        // 线性映射Progress到对应的曝光补偿值
        int aeCompensation = minExposure + (maxExposure - minExposure) * progress / 100;

        // 设置曝光补偿
        previewRequestBuilder.set(CaptureRequest.CONTROL_AE_EXPOSURE_COMPENSATION, aeCompensation);
        // 更新预览请求
        updateRepeatingRequest();
    }

    public void setFlash(boolean open) {
        if (previewRequestBuilder == null) {
            return;
        }

        // Torch mode keeps the flash lit continuously. The change is sent at once if a session
        // exists.
        previewRequestBuilder.set(CaptureRequest.FLASH_MODE, open ? CaptureRequest.FLASH_MODE_TORCH
                : CaptureRequest.FLASH_MODE_OFF);
        updateRepeatingRequest(); // update repeating requests using updated builder
    }

}
