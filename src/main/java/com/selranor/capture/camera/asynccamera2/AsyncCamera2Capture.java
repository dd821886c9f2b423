/*
 * Runs a camera on its own looper thread. Each public control call becomes a message posted to
 * that thread's handler, and camera events and frames are passed on to the capture listener. start
 * creates the thread, waits until its handler exists, starts a surface built from the config, then
 * queues the camera start. stop queues a camera stop and a shutdown, joins the thread and releases
 * the surface. mSyncLock serializes start, stop and the calls that post messages, and
 * mCameraConfig keeps the last exposure and flash values so restartCamera can apply them again.
 */
package com.selranor.capture.camera.asynccamera2;

import android.annotation.TargetApi;
import android.content.Context;
import android.hardware.Camera;
import android.os.Build;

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

import java.lang.ref.Reference;
import java.util.Map;

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class AsyncCamera2Capture extends ICameraCapture implements ISurface.Listener, Camera2Thread.Listener {

    public static final String TAG = "AsynCamera1Capture";
    /**
     * Passed to SurfaceFactory on each start to choose which surface is created.
     */
    private final int mSurfaceType;
    /**
     * Set by start through initThread and cleared by stop; volatile so the unlocked getters see
     * what the locked methods wrote.
     */
    private volatile Camera2Thread mCameraThread;
    private final Object mSyncLock = new Object();
    /**
     * The same object is handed to the camera thread, so facing flips made there and the exposure
     * and flash values written here are seen on both sides.
     */
    private CameraConfig mCameraConfig;
    private Camera.PreviewCallback mPreviewCallback;
    private ISurface mSurface;

    public AsyncCamera2Capture(int surfaceType) {
        mSurfaceType = surfaceType;
    }

    /**
     * waitUntilReady blocks until run() has created the handler, so getHandler() is non-null once
     * this returns; the null listener handler makes Camera2Thread call this object's callbacks
     * directly on the camera thread.
     */
    private void initThread() {
        mCameraThread = new Camera2Thread();
        mCameraThread.setListener(this, null);
        mCameraThread.setName(TAG);
        mCameraThread.start();
        mCameraThread.waitUntilReady();
    }

    @Override
    public CameraParam getCameraParams() {
        if (mCameraThread == null) {
            return null;
        }
        return mCameraThread.getCameraParams();
    }

    @Override
    public boolean isCameraOpenFailed() {
        return mCameraThread != null && mCameraThread.isCameraOpenFailed();
    }

    /**
     * Runs on the camera thread, because initThread passes no listener handler; the same holds for
     * onCaptureError and onCaptureFps.
     */
    @Override
    public void onCameraStart(CameraParam cameraParam) {
        if (mListener != null) {
            mListener.onCameraStart(cameraParam);
        }
    }

    @Override
    public void onCaptureError(CaptureError error) {
        if (mListener != null) {
            mListener.onCaptureError(error);
        }
    }

    @Override
    public void onCaptureFps(int fps) {
        if (mListener != null) {
            mListener.onCaptureFps(fps);
        }
    }

    @Override
    public void onFrameAvailable(FrameData frameData) {
        // Read once into a local so the null check and the call use the same value even if
        // mListener changes in between.
        IVideoCapture.Listener listener = mListener;
        if (listener != null) {
            listener.onCaptureResult(frameData);
        } else {
            JLog.error(TAG, "onFrameAvailable no output.");
        }
    }

    @Override
    public void restartCamera() {
        synchronized (mSyncLock) {
            JLog.info(TAG, "restartCamera");
            if (mCameraThread != null) {
                // Messages run in order on the camera thread, so the exposure and flash messages
                // queued below act on the reopened camera, not the closed one.
                mCameraThread.getHandler().sendRestartCamera();
                if (null != mCameraConfig) {
                    setExposureCompensation(mCameraConfig.exposureCompensation);
                    if (mCameraConfig.isFlashlight) {
                        setFlash(true);
                    }
                }
            } else {
                // mCameraConfig is set only in start, so a config with no thread means start and
                // then stop have run; start again with it and apply the saved settings again.
                if (mCameraConfig != null) {
                    start(mCameraConfig);
                    if (null != mCameraConfig) {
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
    public void setCameraFaceType(int type) {
        // Only edits the shared config; no message is posted, so an open camera is not reopened by
        // this call.
        if (null != mCameraConfig) {
            mCameraConfig.facing = type;
        }
    }

    @Override
    public void setCameraParams(Map<CameraParam.SetType, String> setTypeStringMap) {

    }

    @Override
    public void setExposureCompensation(int progress) {
        synchronized (mSyncLock) {
            if (mCameraThread != null) {
                JLog.info(TAG, "setExposureCompensation, progress=%d", progress);
                mCameraThread.getHandler().sendSetExposureCompensation(progress);
                if (null != mCameraConfig) {
                    // Recorded so restartCamera can apply the last value again.
                    mCameraConfig.exposureCompensation = progress;
                }
            } else {
                JLog.error(TAG, "setExposureCompensation, mCameraThread == null");
            }
        }
    }

    @Override
    public void setFlash(boolean isOn) {
        synchronized (mSyncLock) {
            if (null != mCameraConfig) {
                // Stored before the thread check, so the flag survives for the next restartCamera
                // even when no camera is running.
                mCameraConfig.isFlashlight = isOn;
            }
            if (mCameraThread != null) {
                JLog.info(TAG, "setFlash, isOn=%b", isOn);
                mCameraThread.getHandler().sendSetFlash(isOn);
            } else {
                JLog.error(TAG, "setFlash, mCameraThread == null");
            }
        }
    }

    @Override
    public void makePreviewCurrent() {

    }

    @Override
    public void setPreviewCallback() {

    }

    @Override
    public void setZoom(float zoom) {
        synchronized (mSyncLock) {
            if (mCameraThread != null) {
                JLog.info(TAG, "setZoom, zoom=%f", zoom);
                mCameraThread.getHandler().sendSetZoom(zoom);
            } else {
                JLog.error(TAG, "setZoom, mCameraThread == null");
            }
        }
    }

    @Override
    public boolean start(IVideoCapture.VideoCaptureConfig config) {
        // super.start runs before the lock is taken, and it runs even when this method goes on to
        // return false.
        super.start(config);
        synchronized (mSyncLock) {
            if (config instanceof CameraConfig) {
                // A second start without a stop is rejected, and the existing config and surface
                // are left in place.
                if (mCameraThread != null) {
                    JLog.error(TAG, "mCameraThread != null");
                    return false;
                }
                JLog.info(TAG, "start");
                initThread();
                mCameraConfig = (CameraConfig) config;

                // A new surface is made on each start, with this object as its listener; stop
                // detaches and stops it.
                mSurface = SurfaceFactory.createSurface(mSurfaceType);
                mSurface.setListener(this);
                Reference<Context> weakContext = ((CameraConfig) config).weakContext;
                Context context = null;
                // A null reference or a collected context leaves context null, and SurfaceConfig
                // receives it as is.
                if (weakContext != null) {
                    context = weakContext.get();
                }
                SurfaceConfig surfaceConfig = new SurfaceConfig(context,
                        ((CameraConfig) config).width, ((CameraConfig) config).height,
                        ((CameraConfig) config).drawExt, ((CameraConfig) config).draw2d);
                mSurface.start(surfaceConfig);

                // Queued after the surface has started, so the camera thread receives a running
                // surface. Returning true only means the start was queued; an open failure arrives
                // later through onCaptureError and isCameraOpenFailed.
                mCameraThread.getHandler().sendStartCamera(mCameraConfig, mSurface);
                return true;
            }
            JLog.error(TAG, "start, config is not a CameraConfig");
            return false;
        }
    }

    @Override
    public void stop() {
        super.stop();
        synchronized (mSyncLock) {
            if (mCameraThread != null) {
                JLog.info(TAG, "stop");
                // Stop is queued before shutdown so the camera closes before the looper quits;
                // run() then calls stopCamera again, which does nothing once mCamera is null.
                mCameraThread.getHandler().sendStopCamera();
                mCameraThread.getHandler().sendShutDown();
                try {
                    // Waits at most 3000 ms; after a timeout or an interrupt the code still
                    // releases the surface and drops the thread reference.
                    mCameraThread.join(3000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                if (null != mSurface) {
                    mSurface.setListener(null);
                    mSurface.stop();
                    mSurface = null;
                }
                // Clearing this lets a later start create a new thread, and until then the control
                // calls only log an error.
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
                if (null != mCameraConfig) {
                    // Cleared so a later restartCamera does not turn the flash on for the switched
                    // camera.
                    mCameraConfig.isFlashlight = false;
                }
                JLog.info(TAG, "switchCamera");
                mCameraThread.getHandler().sendSwitchCamera();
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

    public void setPreviewCallback(Camera.PreviewCallback callback) {
        mPreviewCallback = callback;
    }
}
