/*
 * Adapts a Camera2Controller to the ICameraCapture interface. start creates a surface for the
 * camera frames, picks a display transform from the context's orientation, and opens a new
 * controller into that surface; frames then return through onFrameAvailable to mListener. stop
 * releases the controller and surface, while restartCamera and switchCamera run stop and then
 * start with the same CameraConfig. Zoom, flash and exposure calls go to the current controller
 * and only log an error between a stop and the next start.
 */
package app.dualcamera.single;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;

import app.capture.model.CaptureFrame;
import gl.MatrixUtil;

import com.selranor.capture.api.IVideoCapture;
import com.selranor.capture.api.camera.CameraConfig;
import com.selranor.capture.api.camera.CameraFaceType;
import com.selranor.capture.api.camera.CameraParam;
import com.selranor.capture.api.camera.ICameraCapture;
import com.selranor.capture.api.surface.ISurface;
import com.selranor.capture.api.surface.SurfaceConfig;
import com.selranor.capture.api.surface.SurfaceFactory;
import com.selranor.sdk.api.log.JLog;

import java.lang.ref.Reference;
import java.util.Map;

public final class Camera2Capture extends ICameraCapture implements ISurface.Listener {

    public Camera2Controller camera;
    public CameraConfig config;
    public ISurface surface;
    /**
     * Starts false, is set from the open result in start, and is forced true by every stop, so it
     * stays true while stopped.
     */
    public boolean openFailed;

    final public CameraParam cameraParams = new CameraParam();

    @Override
    public void setCameraFaceType(int facing) {
        if (config != null) {
            config.facing = facing;
        }
    }

    @Override
    public boolean isCameraOpenFailed() {
        return openFailed;
    }

    @Override
    public void restartCamera() {
        JLog.info("Camera2Capture", "restartCamera");
        // When config is null, start fails its instanceof check, so the restart only stops. The
        // saved exposure progress is reapplied because the new controller starts without it.
        stop();
        start(config);
        if (config != null) {
            setExposureCompensation(config.exposureCompensation);
        }
    }

    @Override
    public void setCameraParams(Map cameraInput) {

    }

    @Override
    public CameraParam getCameraParams() {
        return cameraParams;
    }

    @Override
    public void setExposureCompensation(int progress) {
        if (camera == null) {
            JLog.error("Camera2Capture", "setExposureCompensation, mCamera == null");
            return;
        }

        JLog.info("Camera2Capture", "setExposureCompensation progress=%d", progress);
        camera.setExposureCompensation(progress);

        // Saved whenever a controller exists, even if the controller ignored the value, so
        // restartCamera can reapply it.
        if (config != null) {
            config.exposureCompensation = progress;
        }
    }

    @Override
    public void setFlash(boolean isOn) {
        if (camera == null) {
            JLog.error("Camera2Capture", "setFlash, mCamera == null");
            return;
        }

        JLog.info("Camera2Capture", "setFlash isOn=%b", isOn);
        camera.setFlash(isOn);
    }

    @Override
    public void setPreviewCallback() {

    }

    @Override
    public void setZoom(float zoom) {
        if (camera == null) {
            JLog.error("Camera2Capture", "setZoom, mCamera == null");
            return;
        }

        JLog.info("Camera2Capture", "setZoom zoom=%f", zoom);
        camera.setZoom(zoom);
    }

    @Override
    public boolean start(IVideoCapture.VideoCaptureConfig clientConfig) {
        super.start(clientConfig);

        // A second start without a stop is refused, so a controller and surface are never replaced
        // while live.
        if (camera != null) {
            JLog.error("Camera2Capture", "start, mCamera has start.");
            return false;
        }

        if (!(clientConfig instanceof CameraConfig)) {
            JLog.error("Camera2Capture", "start, config is not a CameraConfig");
            return false;
        }

        config = (CameraConfig) clientConfig;
        surface = SurfaceFactory.createSurface(0);
        surface.setListener(this);

        // The context is held weakly. A cleared or missing reference gives null, which the surface
        // receives as is and which leaves the orientation below at portrait.
        Reference<Context> reference = config.weakContext;
        Context context = reference != null ? reference.get() : null;
        surface.start(new SurfaceConfig(context, config.width, config.height, clientConfig.drawExt, clientConfig.draw2d));

        // This context is the one read just above, which allows a null weakContext.
        Context ctx = context;
        boolean isPortrait = true;
        // An Activity with an explicit requested orientation decides by that request, and only
        // SCREEN_ORIENTATION_PORTRAIT counts as portrait, so reverse portrait takes the landscape
        // path. Otherwise the current resource configuration decides.
        if (ctx instanceof Activity
                && ((Activity) ctx).getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED) {
            final Activity activity = (Activity) ctx;
            isPortrait = activity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        } else if (ctx != null) {
            isPortrait = ctx.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
        }

        if (isPortrait) {
            surface.setTransform(null);
        } else {
            // Portrait needs no transform. In landscape, facing 0 selects the front transform and
            // any other value selects the back one.
            surface.setTransform(config.facing == 0 ? MatrixUtil.frontLandscapeTransform() : MatrixUtil.backLandscapeTransform());
        }

        camera = new Camera2Controller();
        // From here start returns true even if openCamera fails; callers learn of the failure from
        // isCameraOpenFailed. maxZoom was already read inside openCamera, so the zoom range below
        // is valid once it returns true.
        if (!camera.openCamera(config, surface)) {
            openFailed = true;
        } else {
            openFailed = false;
            if (mListener != null) {
                mListener.onCaptureFps(config.fps);
            }

            // 更新camera参数
            cameraParams.isSupportWideAngle = false;
            cameraParams.zoomRange = new float[]{0.0f, camera.maxZoom};
            cameraParams.zoom = camera.zoomLevel;
        }
        return true;
    }

    @Override
    public void makePreviewCurrent() {

    }

    @Override
    public void stop() {
        super.stop();

        JLog.info("Camera2Capture", "stop");
        if (camera != null) {
            // Also a controller that has not reported started is stopped and released; stopPreview
            // tears down only what the open left.
            camera.stopPreview();
            camera = null;
        }

        if (surface != null) {
            surface.setListener(null);
            surface.stop();
            surface = null;
        }

        openFailed = true;
    }

    @Override
    public void switchCamera() {
        JLog.info("Camera2Capture", "switchCamera");
        // The old surface is invalidated before stop releases it. Because stop clears the field,
        // the setValid(true) below reaches the surface that start created, or is skipped if start
        // returned before creating one.
        if (surface != null) {
            surface.setValid(false);
        }
        stop();
        if (config != null) {
            config.facing = CameraFaceType.switchType(config.facing);
        }
        start(config);
        if (surface != null) {
            surface.setValid(true);
        }
    }

    @Override
    public void onFrameAvailable(CaptureFrame frame) {
        // Frames are dropped with an error log while no listener is set.
        if (mListener != null) {
            mListener.onCaptureResult(frame);
        } else {
            JLog.error("Camera2Capture", "onFrameAvailable no output.");
        }
    }

    @Override
    public void updateDisplayOrientation() {

    }

}
