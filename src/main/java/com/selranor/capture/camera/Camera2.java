/*
 * Drives one Camera2 device for a capture surface. start picks the camera whose lens faces the
 * configured way, reads its zoom, stream and fps limits, resizes the ISurface to a chosen preview
 * size and opens the device asynchronously. The device state callback then builds a single-output
 * capture session on that surface and runs a repeating request from a shared builder, which the
 * zoom, flash and exposure setters edit and resubmit. A one-permit semaphore is taken by start and
 * given back when the open succeeds, fails or is aborted, and stop tears down only when it can
 * take that permit without waiting. Session and capture callbacks run on a background
 * HandlerThread that start creates and stop joins.
 */
package com.selranor.capture.camera;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Rect;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CameraMetadata;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.CaptureResult;
import android.hardware.camera2.TotalCaptureResult;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;
import android.util.Range;
import android.util.Size;
import android.view.Surface;

import androidx.annotation.NonNull;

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

@TargetApi(21)
public class Camera2 {
    private static final String TAG = "Camera2";

    /**
     * Id of the camera that start selected; it stays empty until a camera with the configured
     * facing is found, and the zoom and exposure lookups read it again later.
     */
    private String mCameraId = "";

    private int mHardwareLevel = 0;
    private CameraDevice mCameraDevice = null;
    /**
     * Single request builder shared by the session setup and every setter; it is null until the
     * device opens, so setters called earlier log and return.
     */
    private CaptureRequest.Builder mPreviewRequestBuilder = null;

    private Handler mBackgroundHandler;
    private ISurface mSurface;
    private HandlerThread mBackgroundThread;
    /**
     * One permit, held from a successful tryAcquire in start until onOpened, onError,
     * onDisconnected before open, or abortStart gives it back.
     */
    private Semaphore mCameraOpenCloseLock = new Semaphore(1);
    private CameraCaptureSession mCaptureSession;
    private long mExposureTime = 0L;
    private int mSensitivity = 0;
    private long mFrameDuration = 0L;
    /**
     * Target AE fps range applied by updatePreview; it stays 30 to 30 unless the camera lists
     * target ranges, and then both ends become config.fps.
     */
    private Range<Integer> mAeFpsRange = new Range<>(30, 30);
    private float mZoomLevel = 1.0F;
    /**
     * Upper clamp for setZoom, read from the camera's maximum digital zoom in start.
     */
    private float mMaxZoomLevel = 1.0f;
    /**
     * False from the beginning of start until onOpened runs, so callers can tell whether a device
     * has actually opened.
     */
    private boolean canStopCamera = false;
    private final CameraManager mCameraManager;

    public Camera2() {
        mCameraManager = (CameraManager) LJSDK.instance().getAppContext().getSystemService(Context.CAMERA_SERVICE);
    }

    /**
     * Closes the session before the device that owns it; calling it twice is harmless because both
     * fields are nulled.
     */
    private void closeCamera() {
        closePreviewSession();

        if (null != mCameraDevice) {
            mCameraDevice.close();
            mCameraDevice = null;
        }
    }

    private void closePreviewSession() {
        if (mCaptureSession != null) {
            mCaptureSession.close();
            mCaptureSession = null;
        }
    }

    /**
     * Uses the record template, with one surface as both the request target and the only session
     * output. The repeating request begins only once onConfigured hands over the session, so
     * setters called before that change the builder but updateCaptureRequest skips submitting it.
     */
    private void createCameraPreviewSession() {
        if (null == mCameraDevice) {
            return;
        }
        try {
            mPreviewRequestBuilder = mCameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_RECORD);
            Surface surface = mSurface.getSurface();
            mPreviewRequestBuilder.addTarget(surface);

            mCameraDevice.createCaptureSession(Collections.singletonList(mSurface.getSurface()),
                    new CameraCaptureSession.StateCallback() {
                        @Override
                        public void onConfigured(@NonNull CameraCaptureSession session) {
                            mCaptureSession = session;
                            updatePreview();

                        }

                        @Override
                        public void onConfigureFailed(@NonNull CameraCaptureSession session) {
                            JLog.error(TAG, " onConfigureFailed 开启预览失败");
                        }
                    }, mBackgroundHandler);
        } catch (CameraAccessException e) {
            JLog.error(TAG, " CameraAccessException 开启预览失败:" + e.getMessage());
        }
    }

    /**
     * Reads the AE compensation range of the selected camera on every call; any failure, including
     * an empty or unknown id, yields null, which setExposureCompensation treats as unsupported.
     */
    private Range<Integer> exposureCompensationRange() {
        Range<Integer> result;
        try {
            result = mCameraManager.getCameraCharacteristics(mCameraId).get(
                    CameraCharacteristics.CONTROL_AE_COMPENSATION_RANGE);
        } catch (Exception e) {
            JLog.error(TAG, "Error during camera init");
            result = null;
        }
        return result;
    }


    /**
     * Auto control mode plus the fixed AE fps range; these are written once when the session is
     * configured and stay in the builder for every later resubmit.
     */
    private void setUpCaptureRequestBuilder(CaptureRequest.Builder builder) {
        builder.set(CaptureRequest.CONTROL_MODE, CameraMetadata.CONTROL_MODE_AUTO);
        builder.set(CaptureRequest.CONTROL_AE_TARGET_FPS_RANGE, mAeFpsRange);
    }

    /**
     * The handler is built on the new thread's looper and receives the session state and capture
     * callbacks.
     */
    private void startBackgroundThread() {
        mBackgroundThread = new HandlerThread("CameraBackground");
        mBackgroundThread.start();
        mBackgroundHandler = new Handler(mBackgroundThread.getLooper());
    }

    /**
     * Lets queued messages finish, then waits for the thread to end; the fields are cleared only
     * when join returns normally.
     */
    private void stopBackgroundThread() {
        if (mBackgroundThread == null) {
            return;
        }
        mBackgroundThread.quitSafely();
        try {
            mBackgroundThread.join();
            mBackgroundThread = null;
            mBackgroundHandler = null;
        } catch (InterruptedException e) {
            JLog.error(TAG, Log.getStackTraceString(e));
        }
    }

    /**
     * Does the same as closePreviewSession with a log line; stop calls it first, so closeCamera
     * then finds no session.
     */
    private void stopPreview() {
        JLog.info(TAG, "stopPreview");
        if (mCaptureSession != null) {
            mCaptureSession.close();
            mCaptureSession = null;
        }
    }

    /**
     * Resubmits the shared builder as the repeating request so a setter's change takes effect; it
     * does nothing until a session exists.
     */
    private void updateCaptureRequest() {
        try {
            if (null != mCaptureSession && null != mPreviewRequestBuilder) {
                mCaptureSession.setRepeatingRequest(mPreviewRequestBuilder.build(), mCaptureCallback,
                        mBackgroundHandler);
            }
        } catch (CameraAccessException ignored) {
            JLog.error(TAG, "Could not update CaptureRequest.");
        } catch (Exception e) {
            JLog.error(TAG, Log.getStackTraceString(e));
        }
    }

    /**
     * Called from onConfigured, so mCaptureSession is already set by the time the request is
     * submitted.
     */
    private void updatePreview() {
        if (null == mCameraDevice) {
            return;
        }
        try {
            setUpCaptureRequestBuilder(mPreviewRequestBuilder);
            mCaptureSession.setRepeatingRequest(mPreviewRequestBuilder.build(), mCaptureCallback, mBackgroundHandler);
        } catch (CameraAccessException e) {
            JLog.error(TAG, Log.getStackTraceString(e));
        }
    }

    /**
     * Receives the result of every repeating request on the background handler and does nothing
     * with it.
     */
    private CameraCaptureSession.CaptureCallback mCaptureCallback = new CameraCaptureSession.CaptureCallback() {
        @Override
        public void onCaptureCompleted(@NonNull CameraCaptureSession session, @NonNull CaptureRequest request,
                                       @NonNull TotalCaptureResult result) {
        }
    };

    private final CameraDevice.StateCallback mStateCallback = new CameraDevice.StateCallback() {

        @Override
        public void onDisconnected(@NonNull CameraDevice cameraDevice) {
            JLog.info(TAG, "onDisconnected");
            // A null field means onOpened never ran, so the permit taken in start is still held
            // and must be returned; after onOpened it was already released, and a second release
            // would leave the semaphore with two permits.
            if (mCameraDevice == null) {
                mCameraOpenCloseLock.release();
            }
            cameraDevice.close();
            mCameraDevice = null;
        }

        @Override
        public void onError(@NonNull CameraDevice cameraDevice, int error) {
            JLog.error(TAG, "camera open failed:" + error);
            // Same permit rule as onDisconnected: the permit is returned only if the open had not
            // yet succeeded.
            if (mCameraDevice == null) {
                mCameraOpenCloseLock.release();
            }
            cameraDevice.close();
            mCameraDevice = null;
        }

        @Override
        public void onOpened(@NonNull CameraDevice cameraDevice) {
            JLog.info(TAG, "onOpened");
            mCameraDevice = cameraDevice;
            // The session request is issued before the permit is released, so a stop that obtains
            // the permit already sees mCameraDevice set.
            createCameraPreviewSession();
            mCameraOpenCloseLock.release();
            // Set only after a successful open.
            canStopCamera = true;
        }
    };


    public boolean canStopCamera() {
        return canStopCamera;
    }

    public float getMaxZoomLevel() {
        return mMaxZoomLevel;
    }

    public float getZoomLevel() {
        return mZoomLevel;
    }

    /**
     * Maps progress linearly onto the camera's compensation range using integer division: for a
     * range of -12 to 12, progress 50 gives 50*24/100-12 = 0, progress 0 gives -12 and progress
     * 100 gives 12.
     */
    public void setExposureCompensation(int progress) {
        if (mPreviewRequestBuilder == null) {
            JLog.error(TAG, "setExposureCompensation, mPreviewRequestBuilder == null");
            return;
        }

        if (mCameraManager == null) {
            JLog.error(TAG, "setExposureCompensation, mCameraManager == null");
            return;
        }

        Range<Integer> range = exposureCompensationRange();
        // Camera2 reports a range of 0 to 0 when exposure compensation is unsupported.
        if (range == null || (range.getLower() == 0 && range.getUpper() == 0)) {
            JLog.error(TAG, "setExposureCompensation, not valid");
            return;
        }

        int minExposure = range.getLower();
        int maxExposure = range.getUpper();
        if (minExposure >= maxExposure) {
            JLog.error(TAG, "setExposureCompensation, minExposure >= maxExposure");
            return;
        }

        JLog.info(TAG, "setExposureCompensation, progress=%d", progress);

        int value = (progress * (maxExposure - minExposure) / 100) + minExposure;
        mPreviewRequestBuilder.set(CaptureRequest.CONTROL_AE_EXPOSURE_COMPENSATION, value);

        updateCaptureRequest();
    }

    /**
     * Torch mode keeps the flash lit on every frame of the repeating request; off turns it off.
     */
    public void setFlash(boolean isOn) {
        if (null == mPreviewRequestBuilder) {
            return;
        }
        mPreviewRequestBuilder.set(CaptureRequest.FLASH_MODE,
                isOn ? CaptureResult.FLASH_MODE_TORCH : CaptureResult.FLASH_MODE_OFF);
        updateCaptureRequest();
    }


    public void setZoom(float zoom) {
        if (mPreviewRequestBuilder == null) {
            JLog.error(TAG, "setZoom, mPreviewRequestBuilder == null");
            return;
        }

        if (mCameraManager == null) {
            JLog.error(TAG, "setZoom, mCameraManager == null");
            return;
        }

        JLog.info(TAG, "setZoom, zoom=%f", zoom);

        try {
            // Active array size is read on each call for the selected camera, and the crop below
            // is expressed in its coordinates.
            Rect rect = mCameraManager.getCameraCharacteristics(mCameraId).get(
                    CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE);

            if (rect == null) {
                JLog.error(TAG, "rect == null");
                return;
            }

            // The requested zoom is clamped to the range 1 through mMaxZoomLevel, and the clamped
            // value is what getZoomLevel reports.
            mZoomLevel = zoom;

            if (zoom > mMaxZoomLevel) {
                mZoomLevel = mMaxZoomLevel;
            } else if (zoom < 1) {
                mZoomLevel = 1;
            }

            int maxZoom = rect.width();
            int maxVertical = rect.height();

            // A centred crop of 1/zoom of each side: for a 4000x3000 array at zoom 2, the crop is
            // 2000x1500 with margins 1000 and 750, giving Rect(1000, 750, 3000, 2250).
            float scale = 1.0F / mZoomLevel;
            int minWidth = Math.round(maxZoom * scale);
            int minHeight = Math.round(maxVertical * scale);
            int diffWidth = (maxZoom - minWidth) / 2;
            int diffHeight = (maxVertical - minHeight) / 2;

            Rect zoomRect = new Rect(diffWidth, diffHeight, maxZoom - diffWidth, maxVertical - diffHeight);
            mPreviewRequestBuilder.set(CaptureRequest.SCALER_CROP_REGION, zoomRect);

            updateCaptureRequest();
        } catch (Exception e) {
            JLog.error(TAG, "Error setZoom mZoomLevel=" + mZoomLevel);
        }
    }

    /**
     * Picks the first camera facing the configured direction, reads its limits, sizes the surface
     * and opens the device asynchronously. Returns true once openCamera has been called without
     * throwing; the open itself may still fail later.
     */
    public boolean start(CameraConfig config, ISurface surface) {
        mSurface = surface;
        canStopCamera = false;

        // Converted to a LENS_FACING constant so it can be compared with each camera below.
        int cameraIDType = CameraFaceType.toCamera2(config.facing);

        CameraCharacteristics characteristics = null;
        boolean locked = false;
        try {
            // On timeout the start fails without opening a camera.
            locked = mCameraOpenCloseLock.tryAcquire(2500, TimeUnit.MILLISECONDS);
            if (!locked) {
                JLog.error(TAG, "Time out waiting to lock camera opening.");
                return false;
            }

            String[] cameraIds = mCameraManager.getCameraIdList();
            for (String cameraId : cameraIds) {
                // characteristics is set only for a camera with the configured facing, so it
                // stays null if none matches.
                CameraCharacteristics candidate = mCameraManager.getCameraCharacteristics(cameraId);
                Integer facing = candidate.get(CameraCharacteristics.LENS_FACING);
                if (facing != null && facing == cameraIDType) {
                    characteristics = candidate;
                    mCameraId = cameraId;
                    break;
                }
            }
        } catch (Exception e) {
            JLog.error(TAG, Log.getStackTraceString(e));
        }

        // The background thread starts before the early returns, since session and capture
        // callbacks are posted to its handler; an early return stops it again.
        startBackgroundThread();
        // abortStart quits the thread that was just started and returns the permit only if
        // tryAcquire succeeded.
        if (characteristics == null) {
            return abortStart(locked);
        }


        Integer hardwareLevel = characteristics.get(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL);
        if (hardwareLevel == null) {
            return abortStart(locked);
        }

        mHardwareLevel = hardwareLevel;

        Float maxDigitalZoom = characteristics.get(CameraCharacteristics.SCALER_AVAILABLE_MAX_DIGITAL_ZOOM);
        if (maxDigitalZoom == null) {
            return abortStart(locked);
        }
        // Bounds setZoom, and getMaxZoomLevel reports it to the caller.
        mMaxZoomLevel = maxDigitalZoom;

        StreamConfigurationMap sm = characteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
        if (null == sm) {
            return abortStart(locked);
        }

        Range<Long> exposureRange = characteristics.get(CameraCharacteristics.SENSOR_INFO_EXPOSURE_TIME_RANGE);
        if (exposureRange != null) {
            JLog.info(TAG, String.format(Locale.US, "exposureRange=%s", exposureRange));
            mExposureTime = 42000000L;
        }

        Range<Integer> isoRange = characteristics.get(CameraCharacteristics.SENSOR_INFO_SENSITIVITY_RANGE);
        if (isoRange != null) {
            JLog.info(TAG, String.format(Locale.US, "isoRange=%s", isoRange));
            mSensitivity = 100;
        }

        Range<Integer>[] aeFpsRanges =
                characteristics.get(CameraCharacteristics.CONTROL_AE_AVAILABLE_TARGET_FPS_RANGES);
        if (aeFpsRanges != null) {
            JLog.info(TAG, String.format(Locale.US, "aeFpsRange=%s", Arrays.toString(aeFpsRanges)));
            // Both ends equal config.fps, which asks AE for a constant frame rate; the listed
            // ranges are only logged.
            mAeFpsRange = new Range<>(config.fps, config.fps);
        }


        int[] outputFormats = sm.getOutputFormats();
        if (outputFormats != null) {
            JLog.info(TAG, String.format(Locale.US, "outputFormats=%s", Arrays.toString(outputFormats)));
        }
        // Sizes the camera can produce for the surface's output class.
        Size[] outputSizes = sm.getOutputSizes(mSurface.getOutputClass());
        if (outputSizes != null) {
            JLog.info(TAG, String.format(Locale.US, "outputSizes=%s", Arrays.toString(outputSizes)));
            // The longer side is passed as width and the shorter as height, so a portrait config
            // such as 720x1280 is matched against landscape sensor sizes like 1280x720.
            Size preSize = Camera2Util.choosePreviewSize(outputSizes, Math.max(config.width, config.height),
                    Math.min(config.width, config.height));
            if (preSize != null) {
                JLog.info(TAG, "preview size=%s", preSize);
                // The surface is resized before the device opens, so the session created after
                // onOpened uses this size.
                mSurface.updateSize(preSize.getWidth(), preSize.getHeight());
            }
        }

        String.format(Locale.US, "characteristics=%s", characteristics);
        try {
            // High-speed fps ranges are only logged, and any failure while reading them is caught
            // so it cannot end the start.
            Range<Integer>[] fpsRanges = sm.getHighSpeedVideoFpsRanges();
            for (Range<Integer> fpsRange : fpsRanges) {
                if (fpsRange != null) {
                    JLog.info(TAG, String.format(Locale.US, "fps(%d, %d)", fpsRange.getLower(), fpsRange.getUpper()));
                }
            }
        } catch (Exception e) {
            JLog.error(TAG, "getHighSpeedVideoFpsRanges Exception=%s", e);
        }


        try {
            // A null handler delivers mStateCallback on the calling thread's looper, and the
            // permit stays held until onOpened or onError.
            mCameraManager.openCamera(mCameraId, mStateCallback, null);
        } catch (Exception e) {
            JLog.error(TAG, Log.getStackTraceString(e));
            return abortStart(locked);
        }

        return true;
    }

    /**
     * Undoes a partial start: it quits the background thread without joining it and returns the
     * permit only when start had acquired it.
     */
    private boolean abortStart(boolean locked) {
        if (mBackgroundThread != null) {
            mBackgroundThread.quitSafely();
            mBackgroundThread = null;
            mBackgroundHandler = null;
        }
        if (locked) {
            mCameraOpenCloseLock.release();
        }
        return false;
    }

    /**
     * tryAcquire does not wait; while an open is pending the permit is still held, so stop returns
     * without closing anything. The session is closed first, then the device, and the background
     * thread is joined last.
     */
    public void stop() {
        try {
            if (mCameraOpenCloseLock.tryAcquire()) {
                JLog.info(TAG, "stop");
                stopPreview();
                closeCamera();
                stopBackgroundThread();
                mCameraOpenCloseLock.release();
            }
        } catch (Exception e) {
            JLog.error(TAG, e.getMessage());
        }
    }
}
