/*
 * Runs the Camera1 cameras of a dual capture on one handler thread: each action arrives as a
 * Message whose what is one of the ACTION codes and is handled in order by handleMessage.
 * startCamera opens the main camera and, when the config has an extra config, a second one, then
 * builds a Camera1Param from the main camera and reports it to the owner's listener. The owner is
 * held weakly and rechecked before each callback. Zoom, flash and exposure reach only the main
 * camera; ACTION_SHUTDOWN quits the looper so the owner's join can return.
 */
package app.dualcamera;

import android.hardware.Camera;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import app.dualcamera.single.Camera1Controller;

import com.selranor.capture.api.CaptureError;
import com.selranor.capture.api.camera.Camera1Param;
import com.selranor.capture.api.camera.CameraFaceType;
import com.selranor.capture.api.camera.DualCameraConfig;
import com.selranor.capture.api.surface.ISurface;
import com.selranor.sdk.api.log.JLog;

import java.lang.ref.WeakReference;

/**
 * 双摄相机线程；曝光、闪光灯、缩放只作用于主摄像头。
 */
public final class DualCameraThread extends HandlerThread implements Handler.Callback {
    /**
     * These values are the message what codes matched in handleMessage, so each must stay
     * distinct.
     */
    static final int ACTION_START = 0; //开始
    static final int ACTION_START_PREVIEW = 1; //开始预览
    static final int ACTION_SWITCH = 2; //切换前后置
    static final int ACTION_STOP = 3; //停止
    static final int ACTION_RESTART = 4; //重启相机
    static final int ACTION_SET_ZOOM = 5; //设置放大倍率
    static final int ACTION_SET_FLASH = 6; //设置闪光灯
    static final int ACTION_SET_EXPOSURE = 7; //设置曝光
    static final int ACTION_UPDATE_DISPLAY_ORIENTATION = 8; //基准方向变换
    static final int ACTION_SHUTDOWN = 9; //线程结束

    /**
     * Raw WeakReference, so each use casts the result back to DualCameraCapture and checks for
     * null.
     */
    public final WeakReference ownerRef;
    /**
     * Null when closed or when opening failed; every handler case checks it before use.
     */
    public Camera1Controller mainCamera;
    /**
     * Null unless the config carries an extra config.
     */
    public Camera1Controller extraCamera;
    /**
     * Rebuilt on each successful main-camera open; read by DualCameraCapture.getCameraParams from
     * the caller's thread.
     */
    public Camera1Param cameraParam; //相机参数
    /**
     * Same object the owner keeps as dualConfig; restart, switch and orientation update reuse it,
     * and switch changes its facings in place.
     */
    public DualCameraConfig config; //视频采集配置
    public final Handler messageHandler;

    public DualCameraThread(DualCameraCapture owner) {
        super("DualCameraThread");
        ownerRef = new WeakReference<>(owner);
        // start must come first: getLooper blocks until the new thread has prepared its looper, so
        // the handler is bound to this thread and messages posted right after construction run
        // here.
        start();
        messageHandler = new Handler(getLooper(), this);
    }

    /**
     * Sends error code -1 to the owner's listener; nothing happens when the owner or its listener
     * is gone.
     */
    public void reportOpenFailure() {
        if (ownerRef.get() != null && ((DualCameraCapture)ownerRef.get()).getListener() != null) {
            ((DualCameraCapture)ownerRef.get()).getListener().onCaptureError(new CaptureError(-1, "打开相机失败"));
        }
    }

    public void startCamera(DualCameraConfig config) {
        // Stored before opening so a later restart or switch can reopen with the same config even
        // if this open fails.
        this.config = config;
        if (config.extraConfig != null) {
            // Opening order depends on facing: with facing 0 the extra camera opens before the
            // main one, otherwise after it and only if the main camera opened. A failed extra
            // camera is only logged and stopped; a failed main camera is reported and left null.
            if (config.facing == 0) {
                extraCamera = new Camera1Controller();
                if (!extraCamera.startCamera(config.extraConfig)) {
                    JLog.error("DualCameraThread", "startCamera, extra camera start error");
                    extraCamera.stopCamera();
                }
                mainCamera = new Camera1Controller();
                if (!mainCamera.startCamera(config)) {
                    JLog.error("DualCameraThread", "startCamera, main camera start error");
                    reportOpenFailure();
                    mainCamera.stopCamera();
                    mainCamera = null;
                } else {
                    DualCameraCapture owner = (DualCameraCapture) ownerRef.get();
                    if (owner != null && owner.getListener() != null) {
                        // The listener hears the main camera's highest preview fps right after it
                        // opens.
                        owner.getListener().onCaptureFps(mainCamera.getMaxPreviewFps());
                    }
                }
            } else {
                mainCamera = new Camera1Controller();
                if (!mainCamera.startCamera(config)) {
                    JLog.error("DualCameraThread", "startCamera, main camera start error");
                    reportOpenFailure();
                    mainCamera.stopCamera();
                    mainCamera = null;
                } else {
                    DualCameraCapture owner = (DualCameraCapture) ownerRef.get();
                    if (owner != null && owner.getListener() != null) {
                        owner.getListener().onCaptureFps(mainCamera.getMaxPreviewFps());
                    }

                    extraCamera = new Camera1Controller();
                    if (!extraCamera.startCamera(config.extraConfig)) {
                        JLog.error("DualCameraThread", "startCamera, extra camera start error");
                        extraCamera.stopCamera();
                    }
                }

            }
        } else {
            // Single mode: an extra camera left from an earlier dual start is closed first.
            if (extraCamera != null) {
                extraCamera.stopCamera();
                extraCamera = null;
            }
            mainCamera = new Camera1Controller();
            if (!mainCamera.startCamera(config)) {
                JLog.error("DualCameraThread", "startCamera, main camera start error");
                reportOpenFailure();
                mainCamera.stopCamera();
                mainCamera = null;
            } else {
                DualCameraCapture owner = (DualCameraCapture) ownerRef.get();
                if (owner != null && owner.getListener() != null) {
                    owner.getListener().onCaptureFps(mainCamera.getMaxPreviewFps());
                }
            }
        }

        // mainCamera is null after startCamera if opening failed, so no parameters are read or
        // reported in that case.
        if (mainCamera != null) {
            final Camera.Size previewSize = mainCamera.getPreviewSize();
            final Camera1Param param = new Camera1Param();
            // With no preview size the width and height keep Camera1Param's defaults.
            if (previewSize != null) {
                param.previewWidth = previewSize.width;
                param.previewHeight = previewSize.height;
            }
            param.fps = mainCamera.getMaxPreviewFps();
            param.currentSceneMode = mainCamera.getSceneMode();
            param.sceneModeList = mainCamera.getSupportedSceneModes();
            param.currentWhiteBalance = mainCamera.getWhiteBalance();
            param.whiteBalanceList = mainCamera.getSupportedWhiteBalance();
            param.isSupportWideAngle = false;
            // Zoom range is reported as 0 up to the main camera's maximum zoom.
            param.zoomRange = new float[]{0, mainCamera.getMaxZoom()};
            param.zoom = mainCamera.getZoom();
            cameraParam = param;
            // Like the checks above, the owner may already be gone.
            final DualCameraCapture capture = (DualCameraCapture) ownerRef.get();
            if (capture != null && capture.getListener() != null) {
                capture.getListener().onCameraStart(param);
            }
        }
    }

    @Override
    public boolean handleMessage(Message message) {
        switch (message.what) {
            case ACTION_START:
                startCamera((DualCameraConfig) message.obj);
                break;
            case ACTION_START_PREVIEW: {
                // Slots hold main surface, extra surface and a preview callback; only the main
                // camera gets the callback, and the extra preview starts only when both its
                // surface and camera exist.
                final Object[] objs = (Object[]) message.obj;
                final ISurface mainSurface = (ISurface)objs[0];
                final ISurface extraSurface = (ISurface)objs[1];
                final Camera.PreviewCallback callback = (Camera.PreviewCallback)objs[2];

                if (mainCamera != null) {
                    mainCamera.startPreview(mainSurface, callback);
                }
                if (extraSurface != null && extraCamera != null) {
                    extraCamera.startPreview(extraSurface, null);
                }
                break;
            }
            case ACTION_SWITCH: {
                if (config == null) {
                    Log.e("DualCameraThread", "switchCamera, mConfig == null");
                    break;
                }
                JLog.info("DualCameraThread", "switchCamera");
                // Both cameras are closed before the facings are flipped, so startCamera opens
                // them with the new values; preview is not started here and needs a following
                // START_PREVIEW.
                if (mainCamera != null) {
                    mainCamera.stopCamera();
                    mainCamera = null;
                }
                if (extraCamera != null) {
                    extraCamera.stopCamera();
                    extraCamera = null;
                }
                config.facing = CameraFaceType.switchType(config.facing);
                if (config.extraConfig != null) {
                    config.extraConfig.facing = CameraFaceType.switchType(config.extraConfig.facing);
                }
                startCamera(config);
                break;
            }
            // The config is kept, so a later ACTION_RESTART can reopen the same cameras.
            case ACTION_STOP: {
                if (mainCamera != null) {
                    mainCamera.stopCamera();
                    mainCamera = null;
                }
                if (extraCamera != null) {
                    extraCamera.stopCamera();
                    extraCamera = null;
                }
                break;
            }
            case ACTION_RESTART: {
                if (config == null) {
                    Log.e("DualCameraThread", "restartCamera, mConfig == null");
                    break;
                }
                JLog.info("DualCameraThread", "restartCamera");
                // Same as a switch, but the stored facings are left unchanged.
                if (mainCamera != null) {
                    mainCamera.stopCamera();
                    mainCamera = null;
                }
                if (extraCamera != null) {
                    extraCamera.stopCamera();
                    extraCamera = null;
                }
                startCamera(config);
                break;
            }
            case ACTION_SET_FLASH: {
                // These casts unbox the Boolean, Float and Integer the owner posted; another type
                // in obj would throw ClassCastException.
                final boolean isOn = (boolean) message.obj;
                if (mainCamera != null) {
                    mainCamera.setFlash(isOn);
                }
                break;
            }
            case ACTION_SET_ZOOM: {
                final float zoom = (float) message.obj;
                if (mainCamera != null) {
                    mainCamera.setZoom(zoom);
                }
                break;
            }
            case ACTION_SET_EXPOSURE: {
                final int progress = (int) message.obj;
                if (mainCamera != null) {
                    mainCamera.setExposureCompensation(progress);
                }
                break;
            }
            case ACTION_UPDATE_DISPLAY_ORIENTATION: {
                if (config == null) {
                    Log.e("DualCameraThread", "updateDisplayOrientation, mConfig == null");
                    break;
                }
                if (mainCamera != null) {
                    mainCamera.setCameraFacing(config.facing);
                }
                if (extraCamera != null && config.extraConfig != null) {
                    extraCamera.setCameraFacing(config.extraConfig.facing);
                }
                break;
            }
            case ACTION_SHUTDOWN:
                JLog.info("DualCameraThread", "shutdown");
                // quit makes the looper loop return, so the thread ends and the owner's join
                // completes; messages still queued are not handled.
                Looper looper = Looper.myLooper();
                if (looper != null) {
                    looper.quit();
                }
                break;
        }
        // Returning true marks every message, including unknown codes, as handled.
        return true;
    }

}
