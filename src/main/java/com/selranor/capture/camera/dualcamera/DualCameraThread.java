/*
 * Performs all camera opening, starting and stopping on a single HandlerThread. Each send method
 * posts a Message, and handleMessage dispatches them one at a time in arrival order on this
 * thread's looper. startCamera opens the main camera and, when the config has an extra config, a
 * second camera. It then builds a Camera1Param and reports it through the capture's listener. The
 * capture is held weakly, and callbacks are skipped once it is gone. The shutdown message quits
 * the looper, which ends the thread so that the capture's join can return.
 */
package com.selranor.capture.camera.dualcamera;

import android.hardware.Camera;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.selranor.capture.api.CaptureError;
import com.selranor.capture.api.camera.Camera1Param;
import com.selranor.capture.api.camera.CameraConfig;
import com.selranor.capture.api.camera.CameraFaceType;
import com.selranor.capture.api.camera.CameraParam;
import com.selranor.capture.api.camera.DualCameraConfig;
import com.selranor.capture.api.surface.ISurface;
import com.selranor.capture.camera.Camera1;
import com.selranor.sdk.api.log.JLog;

import java.lang.ref.WeakReference;

final class DualCameraThread extends HandlerThread implements Handler.Callback {
    private static final String TAG = "DualCameraThread";

    /**
     * Message codes dispatched by handleMessage; any other value is ignored.
     */
    private static final int MSG_START_CAMERA = 0;
    private static final int MSG_START_PREVIEW = 1;
    private static final int MSG_SWITCH_CAMERA = 2;
    private static final int MSG_STOP_CAMERA = 3;
    private static final int MSG_RESTART_CAMERA = 4;
    private static final int MSG_SET_ZOOM = 5;
    private static final int MSG_SET_FLASH = 6;
    private static final int MSG_SET_EXPOSURE_COMPENSATION = 7;
    private static final int MSG_UPDATE_DISPLAY_ORIENTATION = 8;
    private static final int MSG_SHUT_DOWN = 9;

    /**
     * Weak, so a running thread does not keep the capture alive.
     */
    @NonNull
    private final WeakReference<DualCameraCapture> mCapture;
    @Nullable
    private Camera1 mCamera;
    @Nullable
    private Camera1 mExtraCamera;
    /**
     * The same object as the capture's mCameraConfig; switchCamera flips its facing in place.
     */
    @Nullable
    private DualCameraConfig mConfig;
    private Handler mHandler;
    /**
     * Written on this thread and read by getCameraParams from the caller's thread. It keeps its
     * last value after a stop or a failed start.
     */
    private Camera1Param mParam;

    public DualCameraThread(DualCameraCapture capture) {
        super(DualCameraThread.class.getSimpleName());
        mCapture = new WeakReference<>(capture);
        // Started before getLooper, which blocks until the looper is prepared, so the handler is
        // bound to this thread and messages can be sent immediately.
        start();
        mHandler = new Handler(getLooper(), this);
    }

    public void sendStartCamera(@NonNull DualCameraConfig config) {
        Message.obtain(mHandler, MSG_START_CAMERA, config).sendToTarget();
    }

    public void sendStartPreview(@NonNull ISurface surface, @Nullable ISurface extraSurface,
                                 @Nullable Camera.PreviewCallback callback) {
        // The three arguments are packed into an array in this order, and handleMessage unpacks
        // them by the same indices.
        Message.obtain(mHandler, MSG_START_PREVIEW, new Object[]{surface, extraSurface, callback})
                .sendToTarget();
    }

    public void sendSwitchCamera() {
        Message.obtain(mHandler, MSG_SWITCH_CAMERA).sendToTarget();
    }

    public void sendStopCamera() {
        Message.obtain(mHandler, MSG_STOP_CAMERA).sendToTarget();
    }

    public void sendRestartCamera() {
        Message.obtain(mHandler, MSG_RESTART_CAMERA).sendToTarget();
    }

    public void sendSetZoom(float zoom) {
        // Boxed to Float here and cast back in handleMessage, so the boxed types on both sides
        // must match.
        Message.obtain(mHandler, MSG_SET_ZOOM, zoom).sendToTarget();
    }

    public void sendSetFlash(boolean isOn) {
        Message.obtain(mHandler, MSG_SET_FLASH, isOn).sendToTarget();
    }

    public void sendSetExposureCompensation(int progress) {
        Message.obtain(mHandler, MSG_SET_EXPOSURE_COMPENSATION, progress).sendToTarget();
    }

    public void sendUpdateDisplayOrientainon() {
        Message.obtain(mHandler, MSG_UPDATE_DISPLAY_ORIENTATION).sendToTarget();
    }

    public void sendShutDown() {
        Message.obtain(mHandler, MSG_SHUT_DOWN).sendToTarget();
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_START_CAMERA:
                startCamera((DualCameraConfig) msg.obj);
                break;
            case MSG_START_PREVIEW:
                Object[] obj = (Object[]) msg.obj;
                startPreview((ISurface) obj[0], (ISurface) obj[1],
                        (Camera.PreviewCallback) obj[2]);
                break;
            case MSG_SWITCH_CAMERA:
                switchCamera();
                break;
            case MSG_STOP_CAMERA:
                stopCamera();
                break;
            case MSG_RESTART_CAMERA:
                restartCamera();
                break;
            case MSG_SET_ZOOM:
                setZoom((Float) msg.obj);
                break;
            case MSG_SET_FLASH:
                setFlash((Boolean) msg.obj);
                break;
            case MSG_SET_EXPOSURE_COMPENSATION:
                setExposureCompensation((Integer) msg.obj);
                break;
            case MSG_UPDATE_DISPLAY_ORIENTATION:
                updateDisplayOrientation();
                break;
            case MSG_SHUT_DOWN:
                shutdown();
                break;
            default:
                break;
        }
        // Returns true for every message, including unknown codes.
        return true;
    }

    private void shutdown() {
        JLog.info(TAG, "shutdown");
        // handleMessage runs on this thread, so myLooper is this thread's looper. Quitting it
        // discards anything still queued, so messages sent after shutdown never run.
        Looper looper = Looper.myLooper();
        if (looper != null) {
            looper.quit();
        }

    }


    /**
     * Exposure, flash and zoom apply only to the main camera, and do nothing when it is not open.
     */
    private void setExposureCompensation(int progress) {
        if (mCamera != null) {
            mCamera.setExposureCompensation(progress);
        }
    }

    private void setFlash(boolean isOn) {
        if (mCamera != null) {
            mCamera.setFlash(isOn);
        }
    }

    private void setZoom(float zoom) {
        if (mCamera != null) {
            mCamera.setZoom(zoom);
        }
    }

    /**
     * Reopens with the stored config, including any facing or extra-config change made since. The
     * preview is not restarted here; the caller queues a preview message next.
     */
    private void restartCamera() {
        if (mConfig == null) {
            Log.e(TAG, "restartCamera, mConfig == null");
            return;
        }

        JLog.info(TAG, "restartCamera");
        stopCamera();
        startCamera(mConfig);
    }

    private void updateDisplayOrientation() {
        if (mConfig == null) {
            Log.e(TAG, "updateDisplayOrientation, mConfig == null");
            return;
        }

        if (mCamera != null) {
            // Each camera is oriented by its own facing.
            mCamera.updateDisplayOrientation(mConfig.facing);
        }

        if (mExtraCamera != null && mConfig.extraConfig != null) {
            mExtraCamera.updateDisplayOrientation(mConfig.extraConfig.facing);
        }
    }

    /**
     * Both references are cleared, so the setters do nothing until the next start.
     */
    private void stopCamera() {
        if (mCamera != null) {
            mCamera.stopCamera();
            mCamera = null;
        }

        if (mExtraCamera != null) {
            mExtraCamera.stopCamera();
            mExtraCamera = null;
        }
    }

    private void switchCamera() {
        if (mConfig == null) {
            Log.e(TAG, "switchCamera, mConfig == null");
            return;
        }

        JLog.info(TAG, "switchCamera");
        stopCamera();
        // Both facings are flipped together, so two cameras with opposite facings stay opposite
        // after a switch.
        mConfig.facing = CameraFaceType.switchType(mConfig.facing);
        if (mConfig.extraConfig != null) {
            mConfig.extraConfig.facing = CameraFaceType.switchType(mConfig.extraConfig.facing);
        }
        startCamera(mConfig);
    }

    private void startSingleCamera(@NonNull DualCameraConfig config) {
        // An extra camera left over from dual mode is closed before the main camera opens.
        if (mExtraCamera != null) {
            mExtraCamera.stopCamera();
            mExtraCamera = null;
        }

        mCamera = new Camera1();
        // On failure mCamera is stopped and cleared, so startCamera reads no parameters.
        if (!mCamera.startCamera(config)) {
            JLog.error(TAG, "startCamera, main camera start error");
            onCaptureError();
            mCamera.stopCamera();
            mCamera = null;
            return;
        }
        DualCameraCapture videoCapture = mCapture.get();
        if (videoCapture != null && videoCapture.getListener() != null) {
            // Reports the main camera's maximum preview fps.
            videoCapture.getListener().onCaptureFps(mCamera.getMaxPreviewFps());
        }
    }

    private void startDualCamera(@NonNull CameraConfig config, @NonNull CameraConfig extra) {
        // facing 0: the extra camera is opened before the main one
        if (config.facing == 0) {
            mExtraCamera = new Camera1();
            // A failed extra camera is only logged; capture goes on with the main camera and no
            // error is raised.
            if (!mExtraCamera.startCamera(extra)) {
                JLog.error(TAG, "startCamera, extra camera start error");
                mExtraCamera.stopCamera();
            }

            mCamera = new Camera1();
            if (!mCamera.startCamera(config)) {
                JLog.error(TAG, "startCamera, main camera start error");
                onCaptureError();
                mCamera.stopCamera();
                mCamera = null;
                return;
            }

            DualCameraCapture videoCapture = mCapture.get();
            if (videoCapture != null && videoCapture.getListener() != null) {
                videoCapture.getListener().onCaptureFps(mCamera.getMaxPreviewFps());
            }
        } else {
            // Otherwise the main camera opens first; if it fails, the method returns before the
            // extra camera is opened.
            mCamera = new Camera1();
            if (!mCamera.startCamera(config)) {
                JLog.error(TAG, "startCamera, main camera start error");
                onCaptureError();
                mCamera.stopCamera();
                mCamera = null;
                return;
            }

            DualCameraCapture videoCapture = mCapture.get();
            if (videoCapture != null && videoCapture.getListener() != null) {
                videoCapture.getListener().onCaptureFps(mCamera.getMaxPreviewFps());
            }

            mExtraCamera = new Camera1();
            if (!mExtraCamera.startCamera(extra)) {
                JLog.error(TAG, "startCamera, extra camera start error");
                mExtraCamera.stopCamera();
            }
        }


    }

    private void startCamera(@NonNull DualCameraConfig config) {
        // Stored before anything is opened, so restart, switch and orientation have a config to
        // use even after a failed open.
        mConfig = config;
        CameraConfig extra = config.extraConfig;
        if (extra != null) {
            startDualCamera(config, extra);
        } else {
            startSingleCamera(config);
        }

        // Parameters are only built when the main camera opened. After a failure, mParam keeps its
        // previous value.
        if (mCamera != null) {
            Camera.Size size = mCamera.getPreviewSize();
            Camera1Param param = new Camera1Param();
            if (size != null) {
                param.previewWidth = size.width;
                param.previewHeight = size.height;
            }

            param.fps = mCamera.getMaxPreviewFps();
            param.currentSceneMode = mCamera.currentSceneMode();
            param.sceneModeList = mCamera.sceneModeList();
            param.currentWhiteBalance = mCamera.currentWhiteBalance();
            param.whiteBalanceList = mCamera.whiteBalanceList();
            param.isSupportWideAngle = false;
            // The zoom range runs from 0 to the camera's maximum zoom, and wide angle is always
            // reported as unsupported.
            param.zoomRange = new float[]{0, mCamera.getMaxZoom()};
            param.zoom = mCamera.getZoom();
            mParam = param;
            // The capture may already be gone.
            DualCameraCapture videoCapture = mCapture.get();
            if (videoCapture != null && videoCapture.getListener() != null) {
                videoCapture.getListener().onCameraStart(param);
            }
        }
    }



    /**
     * Called from the caller's thread and returns the last value set on this thread.
     */
    public CameraParam getCameraParams() {
        return mParam;
    }

    private void startPreview(@NonNull ISurface surface, @Nullable ISurface extraSurface,
                              @Nullable Camera.PreviewCallback callback) {
        if (mCamera != null) {
            // Only the main camera gets the preview callback. The extra camera previews only when
            // both its surface and its camera exist, and it gets no callback.
            mCamera.startPreview(surface, callback);
        }

        if (extraSurface != null && mExtraCamera != null) {
            mExtraCamera.startPreview(extraSurface, null);
        }
    }

    private void onCaptureError() {
        if (mCapture.get() != null && mCapture.get().getListener() != null) {
            // Reports error code -1 with a fixed message.
            mCapture.get().getListener().onCaptureError(new CaptureError(-1, "打开相机失败"));
        }
    }

    public boolean isCameraOpenFailed() {
        // Reads mCamera from the caller's thread, and is false when no main camera is open.
        return mCamera != null && mCamera.isCameraOpenFailed();
    }
}
