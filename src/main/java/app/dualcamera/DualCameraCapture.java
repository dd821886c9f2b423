/*
 * Adapts a two-camera capture to the ICameraCapture interface: the caller's thread creates and
 * releases the preview surfaces, while each camera operation is posted as a message to a
 * DualCameraThread and runs there in posting order. start builds the thread and the surfaces, then
 * queues open and preview; stop queues close and shutdown, waits for the thread to end, and only
 * then releases the surfaces. Frames from the main surface arrive in onFrameAvailable here, frames
 * from the extra surface in DualFrameListener, and both go to the same inherited listener.
 * dualConfig is shared with the camera thread, which keeps the same object after ACTION_START.
 */
package app.dualcamera;

import android.content.Context;
import android.os.Message;

import app.capture.model.CaptureFrame;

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

import java.util.Map;

/**
 * 双摄适配层
 */
public final class DualCameraCapture extends ICameraCapture implements ISurface.Listener {
    /**
     * Non-null from a successful start until stop; most methods check it and only log when it is
     * null.
     */
    public DualCameraThread cameraThread;
    /**
     * The same object is handed to the camera thread, so changes made here, such as facing or
     * extraConfig, are read there on the next start, restart, switch or orientation update.
     */
    public DualCameraConfig dualConfig;
    public ISurface mainSurface; //主摄像头
    public ISurface extraSurface; //辅摄像头
    /**
     * Created once per capture; it reads dualConfig and the listener back through this object.
     */
    public final DualFrameListener frameListener;

    public DualCameraCapture() {
        frameListener = new DualFrameListener(this);
    }

    /**
     * Exposes the inherited mListener so the camera thread and DualFrameListener can report to it.
     */
    public IVideoCapture.Listener getListener() {
        return mListener;
    }

    /**
     * The extra surface is made only when config.extraConfig is set and is sized from it, not from
     * the main size; it reports to frameListener, so the two streams never share a callback. The
     * context comes from a weak reference and may be null once collected.
     */
    public void startSurfaces(final DualCameraConfig config) {
        mainSurface = SurfaceFactory.createSurface(0);
        mainSurface.setListener(this);
        Context context = config.weakContext != null ? config.weakContext.get() : null;
        mainSurface.start(new SurfaceConfig(context, config.width, config.height, config.drawExt, config.draw2d));
        if (config.extraConfig != null) {
            extraSurface = SurfaceFactory.createSurface(0);
            extraSurface.setListener(frameListener);
            extraSurface.start(new SurfaceConfig(context,
                    config.extraConfig.width, config.extraConfig.height, config.drawExt, config.draw2d));
        }
    }

    /**
     * Listeners are cleared before stop and the fields nulled, so a repeated call does nothing and
     * startSurfaces can build fresh surfaces.
     */
    public void releaseSurfaces() {
        if (mainSurface != null) {
            mainSurface.setListener(null);
            mainSurface.stop();
            mainSurface = null;
        }
        if (extraSurface != null) {
            extraSurface.setListener(null);
            extraSurface.stop();
            extraSurface = null;
        }
    }

    @Override
    public void restartCamera() {
        JLog.info("DualCameraCapture", "restartCamera");
        // With no thread the camera is opened from scratch through start, which also makes the
        // surfaces; otherwise the thread reopens the cameras and preview is queued right after on
        // the surfaces that already exist.
        if (cameraThread == null) {
            if (dualConfig == null) {
                JLog.error("DualCameraCapture", "restartCamera mCameraConfig == null");
                return;
            }
            start(dualConfig);
            if (this.dualConfig != null) {
                // Reapplies the exposure last stored in dualConfig by setExposureCompensation to
                // the newly opened camera.
                setExposureCompensation(this.dualConfig.exposureCompensation);
            }
        } else {
            //重启相机（先停止再开启），然后重新开始预览
            Message.obtain(cameraThread.messageHandler, DualCameraThread.ACTION_RESTART).sendToTarget();
            Message.obtain(cameraThread.messageHandler, DualCameraThread.ACTION_START_PREVIEW,
                    new Object[]{mainSurface, extraSurface, null}).sendToTarget();
            if (this.dualConfig != null) {
                setExposureCompensation(this.dualConfig.exposureCompensation);
            }
        }
    }

    @Override
    public void setCameraFaceType(int cameraFaceType) {
        // Only changes the stored config; the cameras use it at the next restart or orientation
        // update. The extra facing is derived from the new main facing with switchType, so both
        // come from one value. Without a config nothing happens.
        if (dualConfig != null) {
            dualConfig.facing = cameraFaceType;
            if (dualConfig.extraConfig != null) {
                dualConfig.extraConfig.facing = CameraFaceType.switchType(cameraFaceType);
            }
        }
    }

    @Override
    public boolean isDualCapture() {
        return true;
    }

    @Override
    public boolean isCameraOpenFailed() {
        return false;
    }

    @Override
    public CameraParam getCameraParams() {
        return cameraThread.cameraParam;
    }

    @Override
    public void setCameraParams(Map params) {

    }

    @Override
    public void setExposureCompensation(int progress) {
        // The thread applies this to the main camera only; the value is also stored so
        // restartCamera can apply it again.
        if (cameraThread != null) {
            JLog.info("DualCameraCapture", "setExposureCompensation, progress=%d", progress);
            Message.obtain(cameraThread.messageHandler, DualCameraThread.ACTION_SET_EXPOSURE, progress).sendToTarget();
            if (dualConfig != null) {
                dualConfig.exposureCompensation = progress;
            }
        } else {
            JLog.error("DualCameraCapture", "setExposureCompensation, mCameraThread == null");
        }
    }

    @Override
    public void setFlash(boolean isOn) {
        if (cameraThread != null) {
            JLog.info("DualCameraCapture", "setFlash, isOn=%b", isOn);
            // The thread unboxes the posted Boolean; flash, like zoom, affects only the main
            // camera.
            Message.obtain(cameraThread.messageHandler, DualCameraThread.ACTION_SET_FLASH, isOn).sendToTarget();
        } else {
            JLog.error("DualCameraCapture", "setFlash, mCameraThread == null");
        }
    }

    @Override
    public void setZoom(float zoom) {
        if (cameraThread != null) {
            JLog.info("DualCameraCapture", "setZoom, zoom=%f", zoom);
            Message.obtain(cameraThread.messageHandler, DualCameraThread.ACTION_SET_ZOOM, zoom).sendToTarget();
        } else {
            JLog.error("DualCameraCapture", "setZoom, mCameraThread == null");
        }
    }

    @Override
    public void setPreviewCallback() {

    }

    @Override
    public void makePreviewCurrent() {

    }

    @Override
    public void onFrameAvailable(CaptureFrame videoFrame) {
        // Before the first start there is no config and frames are dropped.
        if (dualConfig == null) {
            return;
        }
        if (getListener() != null) {
            // In dual mode a main frame is marked ready, as every extra-surface frame is in
            // DualFrameListener; in single mode ready is left as the surface set it.
            if (dualConfig.extraConfig != null) {
                videoFrame.ready = true;
            }
            getListener().onCaptureResult(videoFrame);
        } else {
            JLog.error("DualCameraCapture", "onFrameAvailable no output.");
        }
    }

    @Override
    public boolean start(IVideoCapture.VideoCaptureConfig config) {
        super.start(config);
        // A plain CameraConfig is wrapped into a DualCameraConfig with a null extra config, giving
        // single-camera capture; any other config type is rejected.
        if (!(config instanceof DualCameraConfig)) {
            if (config instanceof CameraConfig) {
                CameraConfig cameraConfig = (CameraConfig) config;
                config = new DualCameraConfig(cameraConfig.weakContext.get(), cameraConfig.facing, cameraConfig.width,
                        cameraConfig.height, cameraConfig.fps, null, cameraConfig.drawExt, cameraConfig.draw2d);
            } else {
                JLog.error("DualCameraCapture", "start, config is not a DualCameraConfig");
                return false;
            }
        }

        // A second start without stop is refused and the running thread is left untouched.
        if (cameraThread != null) {
            JLog.error("DualCameraCapture", "mCameraThread != null");
            return false;
        }

        JLog.info("DualCameraCapture", "start");
        cameraThread = new DualCameraThread(this);
        dualConfig = (DualCameraConfig) config;
        // Surfaces are made before the messages so START_PREVIEW can carry them; the single
        // handler queue runs ACTION_START before ACTION_START_PREVIEW, so the cameras exist when
        // preview starts. The third array slot, a preview callback, is null.
        startSurfaces(dualConfig);
        Message.obtain(cameraThread.messageHandler, DualCameraThread.ACTION_START, dualConfig).sendToTarget();
        Message.obtain(cameraThread.messageHandler, DualCameraThread.ACTION_START_PREVIEW,
                new Object[]{mainSurface, extraSurface, null}).sendToTarget();
        return true;
    }

    @Override
    public void stop() {
        super.stop();
        if (cameraThread == null) {
            JLog.error("DualCameraCapture", "mCameraThread == null");
            return;
        }
        JLog.info("DualCameraCapture", "stop");
        // SHUTDOWN is queued after STOP, so the cameras close before the looper quits; join then
        // blocks until the thread ends, and only after that are the surfaces released.
        Message.obtain(cameraThread.messageHandler, DualCameraThread.ACTION_STOP).sendToTarget();
        Message.obtain(cameraThread.messageHandler, DualCameraThread.ACTION_SHUTDOWN).sendToTarget();
        try {
            cameraThread.join();
        } catch (InterruptedException e) {
            // On interrupt the stack trace is printed and teardown goes on anyway.
            e.printStackTrace();
        }
        releaseSurfaces();
        cameraThread = null;
        JLog.info("DualCameraCapture", "stop end...");
    }

    @Override
    public void switchCamera() {
        if (cameraThread == null) {
            JLog.error("DualCameraCapture", "switchCamera, mCameraThread == null");
            return;
        }
        JLog.info("DualCameraCapture", "switchCamera");
        // New surfaces are built before ACTION_SWITCH is queued; the thread closes both cameras,
        // flips both facings in the shared config and reopens them, then the following
        // START_PREVIEW attaches the new surfaces.
        releaseSurfaces();
        startSurfaces(dualConfig);
        Message.obtain(cameraThread.messageHandler, DualCameraThread.ACTION_SWITCH).sendToTarget();
        Message.obtain(cameraThread.messageHandler, DualCameraThread.ACTION_START_PREVIEW,
                new Object[]{mainSurface, extraSurface, null}).sendToTarget();
    }

    @Override
    public void switchDualCamera(final CameraConfig config, final boolean isOn) {
        if (cameraThread == null) {
            JLog.error("DualCameraCapture", "switchDualCamera, mCameraThread == null");
            return;
        }
        JLog.info("DualCameraCapture", "switchDualCamera, isOn=%b", isOn);

        if (dualConfig == null) {
            JLog.error("DualCameraCapture", "switchDualCamera, mCameraConfig is null");
            return;
        }
        // Returns when the requested state already holds, for example extraConfig set with isOn
        // true, or extraConfig null with isOn false; only a real change tears down and rebuilds.
        if ((dualConfig.extraConfig != null && isOn) || (dualConfig.extraConfig == null && !isOn)) {
            return; // 之前已经打开过，且这次要打开，或之前没有打开过，且这次要关闭，直接返回
        }
        releaseSurfaces(); // 包含了 extraSurface
        // The cameras are closed with ACTION_STOP and reopened with ACTION_START on the same
        // thread; extraConfig takes the passed config, so whether a second surface and camera come
        // back depends on it being non-null.
        Message.obtain(cameraThread.messageHandler, DualCameraThread.ACTION_STOP).sendToTarget();
        dualConfig.extraConfig = config;
        startSurfaces(dualConfig);
        Message.obtain(cameraThread.messageHandler, DualCameraThread.ACTION_START, dualConfig).sendToTarget();
        Message.obtain(cameraThread.messageHandler, DualCameraThread.ACTION_START_PREVIEW,
                new Object[]{mainSurface, extraSurface, null}).sendToTarget();
    }

    @Override
    public void updateDisplayOrientation() {
        if (cameraThread == null) {
            JLog.error("DualCameraCapture", "updateDisplayOrientation mCameraThread == null");
            return;
        }
        JLog.info("DualCameraCapture", "updateDisplayOrientation");
        // The thread passes each open camera its stored facing.
        Message.obtain(cameraThread.messageHandler, DualCameraThread.ACTION_UPDATE_DISPLAY_ORIENTATION).sendToTarget();
    }

}
