/*
 * Runs one Camera2 device in constrained high-speed mode, sending a repeating burst to a single
 * caller-supplied surface at a fixed 120 fps AE target range. start picks the camera by facing,
 * reads its characteristics, sizes the surface and asks CameraManager to open the device.
 * mStateCallback's onOpened then builds a TEMPLATE_RECORD request and a high-speed session, and
 * the session's onConfigured starts the burst. setExposureCompensation, setFlash and setZoom edit
 * the shared mPreviewRequestBuilder and resubmit it. A one-permit semaphore keeps closing from
 * overlapping an open still in flight, and session and capture callbacks run on a HandlerThread
 * that start creates and stop joins.
 */
package com.selranor.capture.camera;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Rect;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraConstrainedHighSpeedCaptureSession;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.TotalCaptureResult;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;
import android.util.Range;
import android.util.Size;
import android.view.Surface;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import com.selranor.capture.api.camera.CameraConfig;
import com.selranor.capture.api.camera.CameraFaceType;
import com.selranor.capture.api.surface.ISurface;
import com.selranor.sdk.LJSDK;
import com.selranor.sdk.api.log.JLog;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class HighFpsCamera2
{
    private static final String TAG = "HighFpsCamera2";
    /**
     * Set by start to the first camera whose facing matches; exposureCompensationRange and setZoom
     * look up characteristics by this id.
     */
    private String mCameraId = "";
    private int mHardwareLevel = 0;
    private CameraDevice mCameraDevice = null;
    /**
     * Set in onConfigured and nulled on close; while it is null the setters still edit the builder
     * but updateCaptureRequest submits nothing.
     */
    private CameraConstrainedHighSpeedCaptureSession mCaptureSession;
    /**
     * Created in createCameraPreviewSession after onOpened; it is null before then, so every
     * public setter returns early until the device has opened.
     */
    private CaptureRequest.Builder mPreviewRequestBuilder = null;
    private HandlerThread mBackgroundThread;
    private Handler mBackgroundHandler;
    /**
     * One permit: start takes it, and it is released by a state callback or by abortStart;
     * closeCamera takes it too, so closing waits for an open in progress.
     */
    private Semaphore mCameraOpenCloseLock = new Semaphore(1);
    private long mExposureTime = 0;
    private int mSensitivity = 0;
    private long mFrameDuration = 0;
    /**
     * Written into the request by setUpCaptureRequestBuilder; start resets it to 120..120 whatever
     * ranges the device lists.
     */
    private Range<Integer> mAeFpsRange = new Range<>(120, 120);
    /**
     * Current digital zoom factor, stepped by setZoom between 1.0 and mMaxZoomLevel, which start
     * reads from SCALER_AVAILABLE_MAX_DIGITAL_ZOOM.
     */
    private float mZoomLevel = 1.0f;
    private float mMaxZoomLevel = 1.0f;
    /**
     * The Surface it returns is the session's only output, and its output class selects which
     * sizes start considers.
     */
    private ISurface mSurface;
    private final CameraManager mCameraManager;

    public HighFpsCamera2() {
        mCameraManager = (CameraManager) LJSDK.instance().getAppContext().getSystemService(Context.CAMERA_SERVICE);
    }

    /**
     * Closes the session before the device, holding the permit so this cannot interleave with an
     * open that has not yet reached onOpened; an interrupt becomes a RuntimeException.
     */
    private void closeCamera() {
        try {
            mCameraOpenCloseLock.acquire();
            closePreviewSession();
            if (null != mCameraDevice) {
                mCameraDevice.close();
                mCameraDevice = null;
            }
        } catch (InterruptedException e) {
            throw new RuntimeException("Interrupted while trying to lock camera closing.");
        } finally {
            mCameraOpenCloseLock.release();
        }
    }

    /**
     * Nulls the field after closing, so the second close in stop (stopPreview, then closeCamera)
     * is a no-op.
     */
    private void closePreviewSession() {
        if (mCaptureSession != null) {
            mCaptureSession.close();
            mCaptureSession = null;
        }
    }

    /**
     * Runs from onOpened; returns silently if no device. The request targets the same surface
     * passed as the session's only output, and session creation completes asynchronously in
     * onConfigured.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    private void createCameraPreviewSession() {
        if (null == mCameraDevice) {
            return;
        }
        try {
            // 创建用于预览的CaptureRequest.Builder
            mPreviewRequestBuilder = mCameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_RECORD);
            // 设置CaptureRequest的输出目标为mSurface
            Surface surface = mSurface.getSurface();
            mPreviewRequestBuilder.addTarget(surface);
            // 创建CaptureSession
            mCameraDevice.createConstrainedHighSpeedCaptureSession(Collections.singletonList(surface), new CameraCaptureSession.StateCallback() {
                @RequiresApi(api = Build.VERSION_CODES.M)
                @Override
                public void onConfigured(@NonNull CameraCaptureSession session) {
                    // The cast holds because the session comes from
                    // createConstrainedHighSpeedCaptureSession.
                    mCaptureSession = (CameraConstrainedHighSpeedCaptureSession) session;
                    // 更新预览
                    updatePreview();
                }

                @Override
                public void onConfigureFailed(@NonNull CameraCaptureSession session) {
                    // On failure only a log is written; mCaptureSession stays null, so later
                    // setters change the builder without any request being sent.
                    Log.e(TAG, " onConfigureFailed 开启预览失败");
                }
            }, mBackgroundHandler);
        } catch (CameraAccessException e) {
            Log.e(TAG, " CameraAccessException 开启预览失败");
            e.printStackTrace();
        }
    }

    /**
     * 曝光补偿值（曝光等级）的范围
     *
     * @return 当前摄像头的曝光补偿范围，获取失败时为null
     */
    private Range<Integer> exposureCompensationRange() {
        // Returns null when the characteristics lookup throws, and may also return null when the
        // device does not report the key.
        Range<Integer> exposureCompensationRange;
        try {
            CameraCharacteristics cameraCharacteristics = mCameraManager.getCameraCharacteristics(mCameraId);
            exposureCompensationRange = cameraCharacteristics.get(CameraCharacteristics.CONTROL_AE_COMPENSATION_RANGE);
        } catch (Exception e) {
            Log.e(TAG, "Error during camera init");
            return null;
        }
        return exposureCompensationRange;
    }

    /**
     * Only updatePreview calls this, so later resubmits through updateCaptureRequest rely on these
     * high-speed settings already being on the builder.
     */
    private void setUpCaptureRequestBuilder(CaptureRequest.Builder builder) {
        // 使用场景模式
        builder.set(CaptureRequest.CONTROL_MODE, CaptureRequest.CONTROL_MODE_USE_SCENE_MODE);
        // 高速视频场景
        builder.set(CaptureRequest.CONTROL_SCENE_MODE, CaptureRequest.CONTROL_SCENE_MODE_HIGH_SPEED_VIDEO);
        builder.set(CaptureRequest.CONTROL_AE_TARGET_FPS_RANGE, mAeFpsRange);
    }

    /**
     * Needed on every failed start path because no open request was issued, so no state callback
     * will release the permit; returns false so start can return it directly.
     */
    private boolean abortStart() {
        mCameraOpenCloseLock.release();
        stopBackgroundThread();
        return false;
    }

    /**
     * A second call keeps the existing thread instead of starting another.
     */
    private void startBackgroundThread() {
        if (mBackgroundThread != null) {
            return;
        }
        mBackgroundThread = new HandlerThread("CameraBackground");
        mBackgroundThread.start();
        mBackgroundHandler = new Handler(mBackgroundThread.getLooper());
    }

    private void stopBackgroundThread() {
        if (mBackgroundThread == null) {
            return;
        }
        // quitSafely lets already-queued messages run before the looper exits; the fields are
        // cleared only after join returns normally.
        mBackgroundThread.quitSafely();
        try {
            mBackgroundThread.join();
            mBackgroundThread = null;
            mBackgroundHandler = null;
        }
        catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    private void stopPreview() {
        if (mCaptureSession != null) {
            mCaptureSession.close();
            mCaptureSession = null;
        }
    }

    /**
     * Builds the builder's current state, expands it into the burst list a constrained session
     * needs and replaces the repeating burst; does nothing until a session is configured.
     */
    private void updateCaptureRequest() {
        try {
            if (mCaptureSession != null && mPreviewRequestBuilder != null) {
                List<CaptureRequest> list = mCaptureSession.createHighSpeedRequestList(mPreviewRequestBuilder.build());
                mCaptureSession.setRepeatingBurst(list, mCaptureCallback, mBackgroundHandler);
            }
        }
        catch (CameraAccessException e) {
            Log.e(TAG, "updateCaptureRequest, setRepeatingBurst exception. e=" + e);
            e.printStackTrace();
        }catch (Exception e) {
            Log.e(TAG, "updateCaptureRequest, setRepeatingBurst exception. e=" + e);
            e.printStackTrace();
        }
    }

    /**
     * Called on the background handler from onConfigured: applies the high-speed scene mode and
     * fps range, then starts the first repeating burst.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    private void updatePreview() {
        if (mCaptureSession == null) {
            JLog.error(TAG, "updatePreview, mCaptureSession == null");
            return;
        }
        try {
            setUpCaptureRequestBuilder(mPreviewRequestBuilder);
            List<CaptureRequest> list = mCaptureSession.createHighSpeedRequestList(mPreviewRequestBuilder.build());
            mCaptureSession.setRepeatingBurst(list, mCaptureCallback, mBackgroundHandler);
        }
        catch (CameraAccessException e) {
            Log.e(TAG, "updatePreview, setRepeatingBurst exception. e=" + e);
            e.printStackTrace();
        }catch (Exception e) {
            Log.e(TAG, "updatePreview, setRepeatingBurst exception. e=" + e);
            e.printStackTrace();
        }
    }

    /**
     * Maps progress linearly onto the device's compensation range, e.g. range -12..12 with
     * progress 50 gives -12 + 50*24/100 = 0, and progress 33 gives -12 + 792/100 = -5 after
     * integer division; progress outside 0..100 is passed on unclamped, e.g. 150 gives 24.
     */
    public void setExposureCompensation(int progress) {
        if(mPreviewRequestBuilder == null) {
            JLog.error(TAG, "setExposureCompensation, mPreviewRequestBuilder == null");
            return;
        }
        if (mCameraManager == null) {
            JLog.error(TAG, "setExposureCompensation, mCameraManager == null");
            return;
        }
        Range<Integer> exposureCompensationRange = exposureCompensationRange();
        // A reported range of 0..0 means the device offers no exposure compensation.
        if (exposureCompensationRange == null || (exposureCompensationRange.getLower() == 0 && exposureCompensationRange.getUpper() == 0)) {
            JLog.error(TAG, "setExposureCompensation, not valid");
            return;
        }
        int minExposure = exposureCompensationRange.getLower();
        int maxExposure = exposureCompensationRange.getUpper();
        // Also guarantees a nonzero span for the mapping below.
        if (minExposure >= maxExposure) {
            JLog.error(TAG, "setExposureCompensation, minExposure >= maxExposure");
            return;
        }
        // 0-100对应不同的exposure
        JLog.info(TAG, "setExposureCompensation, progress=%d", progress);
        int out = minExposure + progress * (maxExposure - minExposure) / 100;
        mPreviewRequestBuilder.set(CaptureRequest.CONTROL_AE_EXPOSURE_COMPENSATION, out);
        updateCaptureRequest();
    }

    /**
     * Torch mode keeps the flash lit across the repeating burst; does nothing before onOpened.
     */
    public void setFlash(boolean open) {
        if (mPreviewRequestBuilder == null) {
            return;
        }
        mPreviewRequestBuilder.set(CaptureRequest.FLASH_MODE, open ? CaptureRequest.FLASH_MODE_TORCH : CaptureRequest.FLASH_MODE_OFF);
        updateCaptureRequest();
    }

    /**
     * Each call moves the zoom by at most 0.1, clamped to 1.0..mMaxZoomLevel: with max 4.0,
     * zooming in from 3.95 adds 0.05 to reach 4.0, and zooming out from 1.05 subtracts 0.05 to
     * reach 1.0.
     */
    public void setZoom(boolean zoomIn) {
        if(mPreviewRequestBuilder == null) {
            JLog.error(TAG, "setZoom, mPreviewRequestBuilder == null");
            return;
        }
        if (mCameraManager == null) {
            JLog.error(TAG, "setZoom, mCameraManager == null");
            return;
        }

        JLog.info(TAG, "setZoom, isZoomIn=%b", zoomIn);
        try {
            CameraCharacteristics characteristics = mCameraManager.getCameraCharacteristics(mCameraId);
            Rect rect = characteristics.get(CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE);
            if (rect == null) {
                JLog.error(TAG, "rect == null");
                return;
            } else {
                float ZOOM_FACTOR = 0.1f;
                if(zoomIn) {
                    //放大
                    mZoomLevel += (mMaxZoomLevel - mZoomLevel) > ZOOM_FACTOR ? ZOOM_FACTOR : (mMaxZoomLevel - mZoomLevel);
                }
                else {
                    //缩小
                    mZoomLevel -= (mZoomLevel - ZOOM_FACTOR) < 1f ? (mZoomLevel - 1f) : ZOOM_FACTOR;
                }
                //计算裁剪区域
                float zoom = 1f / mZoomLevel;
                // Centred crop, e.g. width 4000 at zoom level 2.0: zoom 0.5, cropWidth 4000 - 2000
                // = 2000, left 1000, right 3000; the region is built from the array's width and
                // height with its origin at 0,0.
                int cropWidth = rect.width() - Math.round((float)rect.width() * zoom);
                int cropHeight = rect.height() - Math.round((float)rect.height() * zoom);
                int left = cropWidth / 2;
                int top = cropHeight / 2;
                int right = rect.width() - cropWidth / 2;
                int bottom = rect.height() - cropHeight / 2;
                Rect mCropRegion = new Rect(left, top, right, bottom);
                mPreviewRequestBuilder.set(CaptureRequest.SCALER_CROP_REGION, mCropRegion);
                // 刷新预览
                updateCaptureRequest();
            }
        } catch (Exception e) {
            // mZoomLevel has already been changed if a later step throws here.
            Log.e(TAG, "Error setZoom mZoomLevel=" + mZoomLevel);
        }
    }

    /**
     * Opens the first camera whose LENS_FACING matches the requested facing and returns true once
     * the open request is issued. The device itself arrives later in mStateCallback, so true does
     * not mean the camera is open yet. Once the open request is issued, the open/close lock taken
     * here is released by onOpened, onDisconnected or onError; a failed start releases it itself.
     */
    public boolean start(CameraConfig cameraConfig, ISurface surface) {
        // Stored before the lock is taken; the size lookup and the session both use it.
        mSurface = surface;
        int lensFacing = CameraFaceType.toCamera2(cameraConfig.facing);
        CameraCharacteristics characteristics = null;
        try {
            // 获取当前手机支持的摄像头ID
            if (!mCameraOpenCloseLock.tryAcquire(2500, TimeUnit.MILLISECONDS)) {
                throw new RuntimeException("Time out waiting to lock camera opening.");
            }
            String[] cameraIdList = mCameraManager.getCameraIdList();
            // 循环查找与请求朝向一致的摄像头 Id
            for (String id : cameraIdList) {
                CameraCharacteristics cc = mCameraManager.getCameraCharacteristics(id);
                Integer getFacingParams = cc.get(CameraCharacteristics.LENS_FACING);
                if (getFacingParams != null && getFacingParams == lensFacing) {
                    mCameraId = id;
                    characteristics = cc;
                    break;
                }
            }
        } catch (CameraAccessException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
        } catch (InterruptedException e) {
            throw new RuntimeException("Interrupted while trying to lock camera opening.");
        }
        // Started before the checks below, so abortStart can stop it on every failure path.
        startBackgroundThread();


        if (null == characteristics) {
            return abortStart();
        }
        Integer hardwareLevel = characteristics.get(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL);
        if (null == hardwareLevel) {
            return abortStart();
        }
        mHardwareLevel = hardwareLevel;

        Float maxZoomLevel = characteristics.get(CameraCharacteristics.SCALER_AVAILABLE_MAX_DIGITAL_ZOOM);
        if (null == maxZoomLevel) {
            return abortStart();
        }
        mMaxZoomLevel = maxZoomLevel;

        // 获取StreamConfigurationMap，它是管理摄像头支持的所有输出格式和尺寸
        StreamConfigurationMap map = characteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
        if (map == null) {
            return abortStart();
        }

        Range<Long> exposureRange = characteristics.get(CameraCharacteristics.SENSOR_INFO_EXPOSURE_TIME_RANGE);
        if (exposureRange != null) {
            String.format(Locale.US, "exposureRange=%s", exposureRange);
            // Exposure times are in nanoseconds, so this is 42 ms.
            mExposureTime = 42 * 1000000;
        }

        Range<Integer> isoRange = characteristics.get(CameraCharacteristics.SENSOR_INFO_SENSITIVITY_RANGE);
        if (isoRange != null) {
            String.format(Locale.US, "isoRange=%s", isoRange);
            mSensitivity = 100;
        }

        // 读取可用的AE帧率范围，固定使用120fps
        Range<Integer>[] aeFpsRange = characteristics.get(CameraCharacteristics.CONTROL_AE_AVAILABLE_TARGET_FPS_RANGES);
        if (aeFpsRange != null) {
            String.format(Locale.US, "aeFpsRange=%s", Arrays.toString(aeFpsRange));
            mAeFpsRange = new Range<>(120, 120);
        }

        int[] outputFormats = map.getOutputFormats();
        if (outputFormats != null) {
            String.format(Locale.US, "outputFormats=%s", Arrays.toString(outputFormats));
        }

        // 获取StreamConfigurationMap里该Surface类型可用的输出尺寸
        Size[] sizes = map.getOutputSizes(mSurface.getOutputClass());
        // Stays 0x0 when the map lists no sizes; if choosePreviewSize returns null the surface
        // keeps its previous size.
        Size preViewSize = new Size(0, 0);
        if (sizes != null) {
            String.format(Locale.US, "outputSizes=%s", Arrays.toString(sizes));
            //使用合适尺寸
            preViewSize = Camera2Util.choosePreviewSize(sizes, Math.max(cameraConfig.width, cameraConfig.height), Math.min(cameraConfig.width, cameraConfig.height));
            if (preViewSize != null) {
                JLog.info(TAG, "preview size=%s", preViewSize);
                mSurface.updateSize(preViewSize.getWidth(), preViewSize.getHeight());
            }
        }
        String.format(Locale.US, "characteristics=%s", characteristics);
        try {
            // Logging only; exceptions, such as from a size with no high-speed entries, are caught
            // so the open still goes ahead.
            Range<Integer>[] ranges = map.getHighSpeedVideoFpsRangesFor(preViewSize);
            if (ranges != null) {
                for (Range<Integer> integerRange : ranges) {
                    if (integerRange != null) {
                        String.format(Locale.US, "fps(%d, %d)", integerRange.getLower(), integerRange.getUpper());
                    }
                }
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }


        // 打开摄像头
        try {
            // With a null handler, mStateCallback runs on the calling thread's Looper, not on the
            // background thread.
            mCameraManager.openCamera(mCameraId, mStateCallback, null);
        } catch (CameraAccessException e) {
            e.printStackTrace();
            return abortStart();
        }
        return true;
    }

    /**
     * The thread is joined last so callbacks queued by the close calls can still run.
     */
    public void stop() {
        // 停止预览
        stopPreview();
        // 关闭摄像头
        closeCamera();
        stopBackgroundThread();
    }

    /**
     * In onDisconnected and onError the permit is released only when mCameraDevice is null,
     * meaning the open failed before onOpened; after onOpened the permit has already been
     * released.
     */
    private final CameraDevice.StateCallback mStateCallback = new CameraDevice.StateCallback() {
        @Override
        public void onDisconnected(@NonNull CameraDevice cameraDevice) {
            if (mCameraDevice == null) {
                mCameraOpenCloseLock.release();
            }
            cameraDevice.close();
            mCameraDevice = null;
        }

        @Override
        public void onError(@NonNull CameraDevice cameraDevice, int error) {
            if (mCameraDevice == null) {
                mCameraOpenCloseLock.release();
            }
            cameraDevice.close();
            mCameraDevice = null;
        }

        @RequiresApi(api = Build.VERSION_CODES.M)
        @Override
        public void onOpened(@NonNull CameraDevice cameraDevice) {
            // The device is stored before session creation, which needs it, and the permit is
            // released afterwards so closeCamera can proceed.
            mCameraDevice = cameraDevice;
            // 创建CameraCaptureSession
            createCameraPreviewSession();
            mCameraOpenCloseLock.release();
        }
    };

    /**
     * Passed to every setRepeatingBurst call; per-frame results are received and ignored.
     */
    private CameraCaptureSession.CaptureCallback mCaptureCallback = new CameraCaptureSession.CaptureCallback() {
        @Override
        public void onCaptureCompleted(@NonNull CameraCaptureSession session, @NonNull CaptureRequest request, @NonNull TotalCaptureResult result) {
        }
    };
}
