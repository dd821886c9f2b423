/*
 * Adapts a Camera1 worker thread to the ICameraCapture API. start launches a CameraThread and
 * waits for its message loop to be ready. When the config sets yuvOnly, it also starts an
 * ISurface. It then queues an open-camera message and a start-preview message. Each later control
 * call becomes a message on that thread's handler, sent while holding mSyncLock, so camera work
 * runs in call order on the worker thread. Camera and surface callbacks are forwarded to the
 * inherited mListener, and stop queues a stop and a shutdown before tearing down the thread and
 * the surface.
 */
package com.selranor.capture.camera.asyncamera1;

import android.annotation.TargetApi;
import android.content.Context;
import android.hardware.Camera;
import android.os.Build.VERSION_CODES;

import com.selranor.capture.api.CaptureError;
import com.selranor.capture.api.IVideoCapture;
import com.selranor.capture.api.camera.CameraConfig;
import com.selranor.capture.api.camera.CameraParam;
import com.selranor.capture.api.camera.ICameraCapture;
import com.selranor.capture.api.surface.ISurface;
import com.selranor.capture.api.surface.SurfaceConfig;
import com.selranor.capture.api.surface.SurfaceFactory;
import com.selranor.sdk.api.log.JLog;
import com.selranor.sdk.capture.data.FrameData;

import java.util.Map;

/**
 * Camera with CameraThread.
 */
@TargetApi(VERSION_CODES.JELLY_BEAN)
public class AsyncCamera1Capture extends ICameraCapture implements ISurface.Listener, CameraThread.Listener {

    public static final String TAG = "AsynCamera1Capture";

    /**
     * Guards the thread, surface and config fields across start, stop and control calls. Java
     * locks are reentrant, and restartCamera depends on that when it calls start and the setters
     * while holding this lock.
     */
    private final Object mSyncLock = new Object();
    private final int mSurfaceType;
    /**
     * Non-null from start until stop. It is volatile so the unlocked getters see the current
     * thread.
     */
    private volatile CameraThread mCameraThread;
    /**
     * Read only when a start-preview message is queued, so a new callback takes effect on the next
     * start, restart or switch.
     */
    private Camera.PreviewCallback mPreviewCallback;
    /**
     * Created only when the config has yuvOnly set. Otherwise it stays null, and the start-preview
     * messages carry that null.
     */
    private ISurface mSurface;

    /**
     * The same object the worker thread stores as its config. Facing changes made here, and the
     * facing toggled by a switch on the worker, are seen on both sides.
     */
    private CameraConfig mCameraConfig;

    public AsyncCamera1Capture(int surfaceType) {
        mSurfaceType = surfaceType;
    }

    /**
     * A null listener handler makes CameraThread call the listener methods on its own thread.
     * waitUntilReady blocks until run() has built the handler, so getHandler() is non-null once
     * this returns.
     */
    private void initThread() {
        mCameraThread = new CameraThread();

        mCameraThread.setListener(this, null);

        mCameraThread.setName(TAG);
        mCameraThread.start();
        mCameraThread.waitUntilReady();
    }

    @Override
    public CameraParam getCameraParams() {
        // Copied to a local so a concurrent stop that nulls the field cannot null it between the
        // check and the call.
        CameraThread thread = mCameraThread;
        return thread == null ? null : thread.getCameraParams();
    }

    @Override
    public boolean isCameraOpenFailed() {
        CameraThread thread = mCameraThread;
        return thread != null && thread.isCameraOpenFailed();
    }

    @Override
    public void makePreviewCurrent() {

    }

    /**
     * Called on the camera thread, because initThread passes no listener handler; the same holds
     * for the other CameraThread.Listener callbacks below.
     */
    @Override
    public void onCameraStart(CameraParam cameraParams) {
        IVideoCapture.Listener listener = mListener;
        if (listener != null) {
            listener.onCameraStart(cameraParams);
        }
    }

    @Override
    public void onCaptureError(CaptureError error) {
        IVideoCapture.Listener listener = mListener;
        if (listener != null) {
            listener.onCaptureError(error);
        }
    }

    @Override
    public void onCaptureFps(int fps) {
        IVideoCapture.Listener listener = mListener;
        if (listener != null) {
            listener.onCaptureFps(fps);
        }
    }

    /**
     * ISurface callback that hands each frame to the listener as a capture result. When no
     * listener is set, the frame is only logged and dropped.
     */
    @Override
    public void onFrameAvailable(FrameData result) {
        IVideoCapture.Listener listener = mListener;
        if (listener != null) {
            listener.onCaptureResult(result);
        } else {
            JLog.error(TAG, "onFrameAvailable no output.");
        }
    }

    /**
     * With a live thread, this queues a reopen and a preview, then queues the saved exposure and
     * flash so the reopened camera gets them. With no thread, it falls back to a full start from
     * the saved config.
     */
    @Override
    public void restartCamera() {
        synchronized (mSyncLock) {
            JLog.info(TAG, "restartCamera");
            if (mCameraThread != null) {
                mCameraThread.getHandler().sendRestartCamera();
                // Queued after the restart message, so the handler reopens the camera before
                // starting its preview.
                mCameraThread.getHandler().sendStartPreview(mSurface, mPreviewCallback);

                if (mCameraConfig != null) {
                    setExposureCompensation(mCameraConfig.exposureCompensation);
                    if (mCameraConfig.isFlashlight) {
                        setFlash(true);
                    }
                }
            } else {
                if (mCameraConfig != null) {
                    start(mCameraConfig);

                    // start has already queued its open and preview messages, so these settings
                    // are handled after the camera opens.
                    if (mCameraConfig != null) {
                        setExposureCompensation(mCameraConfig.exposureCompensation);
                        if (mCameraConfig.isFlashlight) {
                            setFlash(true);
                        }
                    }
                } else {
                    JLog.error(TAG, "restartCamera mCameraConfig == null");
                }
            }
        }
    }

    @Override
    public void setCameraFaceType(int faceType) {
        // Changes only the stored config. Because the worker thread shares that object, the new
        // facing is used the next time the camera is opened.
        if (mCameraConfig != null) {
            mCameraConfig.facing = faceType;
        }
    }

    @Override
    public void setCameraParams(Map<CameraParam.SetType, String> setTypeDatas) {

    }

    @Override
    public void setExposureCompensation(int level) {
        // The exposure message is queued first, then the level is stored so restartCamera can
        // reapply it. With no thread, the value is not stored.
        synchronized (mSyncLock) {
            if (mCameraThread != null) {
                JLog.info(TAG, "setExposureCompensation, progress=%d", level);
                mCameraThread.getHandler().sendSetExposureCompensation(level);

                if (mCameraConfig != null) {
                    mCameraConfig.exposureCompensation = level;
                }
            } else {
                JLog.error(TAG, "setExposureCompensation, mCameraThread == null");
            }
        }
    }

    @Override
    public void setFlash(boolean on) {
        // The flash state is recorded even with no thread, so a later restartCamera turns the
        // flash back on.
        synchronized (mSyncLock) {
            if (mCameraConfig != null) {
                mCameraConfig.isFlashlight = on;
            }
            if (mCameraThread != null) {
                JLog.info(TAG, "setFlash, isOn=%b", on);
                mCameraThread.getHandler().sendSetFlash(on);
            } else {
                JLog.error(TAG, "setFlash, mCameraThread == null");
            }
        }
    }

    @Override
    public void setPreviewCallback() {

    }

    @Override
    public void setZoom(float level) {
        synchronized (mSyncLock) {
            if (mCameraThread != null) {
                JLog.info(TAG, "setZoom, zoom=%f", level);
                mCameraThread.getHandler().sendSetZoom(level);
            } else {
                JLog.error(TAG, "setZoom, mCameraThread == null");
            }
        }
    }

    @Override
    public boolean start(IVideoCapture.VideoCaptureConfig config) {
        // super.start runs outside mSyncLock and before the duplicate check, so it is called even
        // when this start returns false.
        super.start(config);
        boolean isOK = false;
        synchronized (mSyncLock) {
            if (config instanceof CameraConfig) {
                // A second start without a stop in between is rejected and returns false.
                if (mCameraThread != null) {
                    JLog.error(TAG, "mCameraThread != null");
                    return isOK;
                }
                isOK = true;
                JLog.info(TAG, "start");
                // Must run first: the handler used below exists only after the thread's looper is
                // ready.
                initThread();
                CameraConfig cameraConfig = (CameraConfig) config;
                mCameraConfig = cameraConfig;
                if (cameraConfig.yuvOnly) {
                    mSurface = SurfaceFactory.createSurface(mSurfaceType);
                    mSurface.setListener(this);
                    // Stays null when no weak context is given or its referent has been collected.
                    Context context = null;
                    if (cameraConfig.weakContext != null) {
                        context = (Context) cameraConfig.weakContext.get();
                    }
                    SurfaceConfig surfaceConfig = new SurfaceConfig(context, cameraConfig.width, cameraConfig.height, cameraConfig.drawExt, cameraConfig.draw2d);
                    mSurface.start(surfaceConfig);
                }
                // The handler processes messages in send order, so the camera is opened before the
                // preview starts.
                mCameraThread.getHandler().sendStartCamera(cameraConfig);
                mCameraThread.getHandler().sendStartPreview(mSurface, mPreviewCallback);
            } else {
                JLog.error(TAG, "start, config is not a CameraConfig");
            }
        }
        return isOK;
    }

    @Override
    public void stop() {
        // super.stop runs even when no thread exists.
        super.stop();
        synchronized (mSyncLock) {
            if (mCameraThread != null) {
                JLog.info(TAG, "stop");

                mCameraThread.getHandler().sendStopCamera();
                // Looper.quit discards messages that are still pending. The stop message is
                // therefore queued ahead of the shutdown so it is handled first; run() also calls
                // stopCamera after the loop ends.
                mCameraThread.getHandler().sendShutDown();
                try {
                    // Waits at most 3 seconds for the thread to end. On timeout or interrupt,
                    // teardown continues anyway.
                    mCameraThread.join(3000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // The surface is released only after that wait, and its listener is detached
                // before it is stopped.
                if (mSurface != null) {
                    mSurface.setListener(null);
                    mSurface.stop();
                    mSurface = null;
                }
                // Nulling the thread lets a later start create a new one.
                mCameraThread = null;
                JLog.info(TAG, "stop end...");
            } else {
                JLog.error(TAG, "mCameraThread == null");
            }
        }
    }

    @Override
    public void switchCamera() {
        synchronized (mSyncLock) {
            if (mCameraThread != null) {
                // Flash is recorded as off so a later restart does not turn it on for the switched
                // camera. The facing toggle itself happens on the worker, in the shared config.
                if (mCameraConfig != null) {
                    mCameraConfig.isFlashlight = false;
                }
                JLog.info(TAG, "switchCamera");
                mCameraThread.getHandler().sendSwitchCamera();
                mCameraThread.getHandler().sendStartPreview(mSurface, mPreviewCallback);
            } else {
                JLog.error(TAG, "switchCamera, mCameraThread == null");
            }
        }
    }

    @Override
    public void updateDisplayOrientation() {
        synchronized (mSyncLock) {
            if (mCameraThread != null) {
                JLog.info(TAG, "updateDisplayOrientation");
                mCameraThread.getHandler().sendUpdateDisplayOrientainon();
            } else {
                JLog.error(TAG, "updateDisplayOrientation mCameraThread == null");
            }
        }
    }

    /**
     * Stored without locking; see mPreviewCallback for when a new value applies.
     */
    public void setPreviewCallback(Camera.PreviewCallback previewCallback) {
        mPreviewCallback = previewCallback;
    }
}
