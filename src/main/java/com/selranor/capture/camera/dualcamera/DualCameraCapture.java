/*
 * Runs one or two Camera1 previews through a background DualCameraThread. The capture owns the
 * render surfaces and turns each public call into a message posted to that thread. start wraps a
 * plain CameraConfig if needed, creates the main surface and an optional extra surface, then
 * queues start-camera and start-preview. stop queues stop and shutdown, joins the thread, and only
 * then tears down the surfaces. Frames from the main surface reach onFrameAvailable and frames
 * from the extra surface reach mExtraSurfaceListener, and both go to mListener. mCameraConfig is
 * the same object the thread keeps and changes the facing of when the camera switches.
 */
package com.selranor.capture.camera.dualcamera;

import android.content.Context;
import android.hardware.Camera;

import com.selranor.capture.api.IVideoCapture;
import com.selranor.capture.api.camera.CameraConfig;
import com.selranor.capture.api.camera.CameraFaceType;
import com.selranor.capture.api.camera.CameraParam;
import com.selranor.capture.api.camera.DualCameraConfig;
import com.selranor.capture.api.camera.ICameraCapture;
import com.selranor.capture.api.surface.ISurface;
import com.selranor.capture.api.surface.SurfaceConfig;
import com.selranor.capture.api.surface.SurfaceFactory;
import com.selranor.sdk.api.log.JLog;
import com.selranor.sdk.capture.data.FrameData;

import java.util.Map;

public class DualCameraCapture extends ICameraCapture implements ISurface.Listener {
    public static final String TAG = "DualCameraCapture";

    /**
     * Surface type handed to SurfaceFactory for both the main and the extra surface.
     */
    private final int mSurfaceType;
    private ISurface mSurface;
    /**
     * Non-null only while extraConfig was set at the last startSurface call.
     */
    private ISurface mExtraSurface;

    /**
     * Non-null from start until stop completes, and most methods treat null as "not started" and
     * return early.
     */
    private DualCameraThread mCameraThread;
    /**
     * Passed by reference to the thread, so facing changes made there on a switch are visible here
     * and are reused on restart.
     */
    private DualCameraConfig mCameraConfig;
    /**
     * Read at each sendStartPreview and given only to the main camera, so a callback set after
     * start applies from the next start, switch or restart.
     */
    private Camera.PreviewCallback mPreviewCallback;

    public DualCameraCapture(int surfaceType) {
        mSurfaceType = surfaceType;
    }

    /**
     * The thread starts itself in its constructor, so messages can be posted as soon as this
     * returns.
     */
    private void initThread() {
        mCameraThread = new DualCameraThread(this);
    }

    /**
     * Main frames go to this object and extra frames go to a separate listener, which is how the
     * two streams are told apart. The context is null when weakContext is absent or cleared.
     */
    private void startSurface(DualCameraConfig config) {
        mSurface = SurfaceFactory.createSurface(mSurfaceType);
        mSurface.setListener(this);
        Context context = config.weakContext != null ? config.weakContext.get() : null;
        mSurface.start(new SurfaceConfig(context, config.width, config.height,
                config.drawExt, config.draw2d));

        if (config.extraConfig != null) {
            mExtraSurface = SurfaceFactory.createSurface(mSurfaceType);
            mExtraSurface.setListener(mExtraSurfaceListener);
            mExtraSurface.start(new SurfaceConfig(context, config.extraConfig.width,
                    config.extraConfig.height, config.drawExt, config.draw2d));
        }
    }

    /**
     * Listeners are detached before each surface stops, so no frame arrives at a half-torn-down
     * capture.
     */
    private void stopSurface() {
        if (mSurface != null) {
            mSurface.setListener(null);
            mSurface.stop();
            mSurface = null;
        }

        if (mExtraSurface != null) {
            mExtraSurface.setListener(null);
            mExtraSurface.stop();
            mExtraSurface = null;
        }
    }

    @Override
    public boolean start(IVideoCapture.VideoCaptureConfig config) {
        // The superclass start runs even when this method then returns false.
        super.start(config);
        if (!(config instanceof DualCameraConfig)) {
            /* support single camera*/
            if (config instanceof CameraConfig) {
                CameraConfig camera = (CameraConfig) config;
                config = new DualCameraConfig(camera.weakContext.get(), camera.facing,
                        camera.width, camera.height, camera.fps, null, camera.drawExt,
                        camera.draw2d);
            } else {
                JLog.error(TAG, "start, config is not a DualCameraConfig");
                return false;
            }

        }

        // A second start without a stop is rejected, so only one thread ever exists.
        if (mCameraThread != null) {
            JLog.error(TAG, "mCameraThread != null");
            return false;
        }

        JLog.info(TAG, "start");
        initThread();
        DualCameraConfig dualConfig = (DualCameraConfig) config;
        mCameraConfig = dualConfig;
        // Surfaces must exist before the preview message captures them. The handler runs messages
        // in order, so the camera opens before the preview starts.
        startSurface(dualConfig);
        mCameraThread.sendStartCamera(dualConfig);
        mCameraThread.sendStartPreview(mSurface, mExtraSurface, mPreviewCallback);
        return true;
    }

    @Override
    public void stop() {
        super.stop();
        if (mCameraThread == null) {
            JLog.error(TAG, "mCameraThread == null");
            return;
        }

        JLog.info(TAG, "stop");
        // The looper quits only after stopCamera has run, and join waits for the thread to end.
        // This guarantees the cameras are released before their surfaces are stopped.
        mCameraThread.sendStopCamera();
        mCameraThread.sendShutDown();
        try {
            mCameraThread.join();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        stopSurface();
        mCameraThread = null;
        JLog.info(TAG, "stop end...");
    }

    @Override
    public void setZoom(float zoom) {
        if (mCameraThread == null) {
            JLog.error(TAG, "setZoom, mCameraThread == null");
            return;
        }

        JLog.info(TAG, "setZoom, zoom=%f", zoom);
        mCameraThread.sendSetZoom(zoom);
    }

    @Override
    public void setExposureCompensation(int progress) {
        if (mCameraThread == null) {
            JLog.error(TAG, "setExposureCompensation, mCameraThread == null");
            return;
        }

        JLog.info(TAG, "setExposureCompensation, progress=%d", progress);
        mCameraThread.sendSetExposureCompensation(progress);
        // Kept so that restartCamera can apply the same value again to the newly opened camera.
        if (mCameraConfig != null) {
            mCameraConfig.exposureCompensation = progress;
        }
    }

    @Override
    public void setFlash(boolean isOn) {
        if (mCameraThread == null) {
            JLog.error(TAG, "setFlash, mCameraThread == null");
            return;
        }

        JLog.info(TAG, "setFlash, isOn=%b", isOn);
        mCameraThread.sendSetFlash(isOn);
    }

    @Override
    public void setCameraParams(Map<CameraParam.SetType, String> params) {

    }

    @Override
    public void switchCamera() {
        if (mCameraThread == null) {
            JLog.error(TAG, "switchCamera, mCameraThread == null");
            return;
        }

        JLog.info(TAG, "switchCamera");
        // New surfaces are made before the switch message. The thread flips facing, reopens the
        // cameras, and then the queued preview binds them.
        stopSurface();
        startSurface(mCameraConfig);
        mCameraThread.sendSwitchCamera();
        mCameraThread.sendStartPreview(mSurface, mExtraSurface, mPreviewCallback);
    }

    @Override
    public boolean isCameraOpenFailed() {
        return false;
    }

    @Override
    public void setCameraFaceType(int cameraFaceType) {
        // Only the stored config changes; the cameras pick it up at their next start. The extra
        // camera is given the opposite facing type.
        if (mCameraConfig != null) {
            mCameraConfig.facing = cameraFaceType;
            if (mCameraConfig.extraConfig != null) {
                mCameraConfig.extraConfig.facing = CameraFaceType.switchType(cameraFaceType);
            }
        }
    }

    @Override
    public CameraParam getCameraParams() {
        // Holds whatever the thread computed at its last successful main-camera start, and is null
        // before the first one.
        return mCameraThread.getCameraParams();
    }

    @Override
    public void switchDualCamera(CameraConfig extraConfig, boolean isOn) {
        if (mCameraThread == null) {
            JLog.error(TAG, "switchDualCamera, mCameraThread == null");
            return;
        }

        JLog.info(TAG, "switchDualCamera, isOn=%b", isOn);
        if (mCameraConfig == null) {
            JLog.error(TAG, "switchDualCamera, mCameraConfig is null");
            return;
        }

        // Nothing is done when the requested state already holds, for example extra already
        // present with isOn true, or already absent with isOn false.
        if (mCameraConfig.extraConfig != null && isOn) {
            return;
        } else if (mCameraConfig.extraConfig == null && !isOn) {
            return;
        }

        // Cameras and surfaces are fully rebuilt, and the extra config becomes the argument as
        // given, whatever isOn is.
        stopSurface();
        mCameraThread.sendStopCamera();
        mCameraConfig.extraConfig = extraConfig;
        startSurface(mCameraConfig);
        mCameraThread.sendStartCamera(mCameraConfig);
        mCameraThread.sendStartPreview(mSurface, mExtraSurface, mPreviewCallback);
    }

    @Override
    public void makePreviewCurrent() {

    }

    @Override
    public void updateDisplayOrientation() {
        if (mCameraThread == null) {
            JLog.error(TAG, "updateDisplayOrientation mCameraThread == null");
            return;
        }

        JLog.info(TAG, "updateDisplayOrientation");
        mCameraThread.sendUpdateDisplayOrientainon();
    }

    @Override
    public void restartCamera() {
        JLog.info(TAG, "restartCamera");
        if (mCameraThread == null) {
            // After a stop, the remembered config lets start run again. Otherwise the thread
            // reopens the cameras in place and reuses the current surfaces.
            if (mCameraConfig == null) {
                JLog.error(TAG, "restartCamera mCameraConfig == null");
                return;
            }

            start(mCameraConfig);
            if (mCameraConfig != null) {
                // The thread opens new Camera1 objects, so the saved exposure is sent again after
                // the restart.
                setExposureCompensation(mCameraConfig.exposureCompensation);
            }
        } else {
            mCameraThread.sendRestartCamera();
            mCameraThread.sendStartPreview(mSurface, mExtraSurface, mPreviewCallback);
            if (mCameraConfig != null) {
                setExposureCompensation(mCameraConfig.exposureCompensation);
            }
        }
    }

    @Override
    public boolean isDualCapture() {
        return true;
    }

    /**
     * The thread reaches the listener through this getter, via its weak reference.
     */
    public IVideoCapture.Listener getListener() {
        return mListener;
    }

    @Override
    public void onFrameAvailable(FrameData data) {
        if (mCameraConfig == null) {
            return;
        }

        if (mListener != null) {
            // Frame flags are only set in dual mode; in single mode they are left as delivered.
            if (mCameraConfig.extraConfig != null) {
                data.isDualCameraMode = true;
                data.isExtra = false;
            }
            mListener.onCaptureResult(data);
        } else {
            JLog.error(TAG, "onFrameAvailable no output.");
        }
    }

    public void setPreviewCallback(Camera.PreviewCallback previewCallback) {
        mPreviewCallback = previewCallback;
    }

    @Override
    public void setPreviewCallback() {

    }

    /**
     * Receives frames from the extra surface, marks them as extra, and drops them with a log once
     * extraConfig has been removed.
     */
    private ISurface.Listener mExtraSurfaceListener = new ISurface.Listener() {
        @Override
        public void onFrameAvailable(FrameData data) {
            if (mCameraConfig == null) {
                return;
            }

            if (mListener != null && mCameraConfig.extraConfig != null) {
                data.isDualCameraMode = true;
                data.isExtra = true;
                mListener.onCaptureResult(data);
            } else {
                JLog.error(TAG, "onFrameAvailable extra no output.");
            }
        }

        @Override
        public void makePreviewCurrent() {

        }
    };
}
