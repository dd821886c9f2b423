/*
 * Drives one camera through the older Android camera API as a video capture source. start builds a
 * Camera1Controller from a CameraConfig, creates an output surface and starts preview into it.
 * Results reach mListener in two ways: as frames through the surface listener, or, in YUV-only
 * mode, as raw NV21 preview bytes through onPreviewFrame. restartCamera and switchCamera run stop
 * and then start again with the stored cameraConfig, so that config is the state carried from one
 * session to the next.
 */
package app.dualcamera.single;

import android.content.Context;
import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.os.Handler;
import android.util.Log;

import app.capture.model.CaptureFrame;

import com.selranor.capture.api.CaptureError;
import com.selranor.capture.api.IVideoCapture;
import com.selranor.capture.api.camera.Camera1Param;
import com.selranor.capture.api.camera.CameraConfig;
import com.selranor.capture.api.camera.CameraFaceType;
import com.selranor.capture.api.camera.CameraParam;
import com.selranor.capture.api.camera.ICameraCapture;
import com.selranor.capture.api.surface.ISurface;
import com.selranor.capture.api.surface.SurfaceConfig;
import com.selranor.capture.api.surface.SurfaceFactory;
import com.selranor.sdk.api.log.JLog;

import java.nio.ByteBuffer;
import java.util.Iterator;
import java.util.Map;

public final class Camera1Capture extends ICameraCapture implements ISurface.Listener, android.hardware.Camera.PreviewCallback {
    /**
     * Controller for the current session; start creates a new one each time and stop nulls it, so
     * the callbacks and setters check it for null.
     */
    public Camera1Controller camera;
    /**
     * Preview-frame receiver passed to startPreview; only the yuvOnly branch of start assigns it.
     */
    public Camera1Capture captureOwner;
    public ISurface surface;
    public CameraConfig cameraConfig;
    /**
     * Two NV21 preview buffers that alternate: one is queued with the controller while the other
     * holds the frame being handed to the listener.
     */
    public ByteBuffer[] yuvBuffers;
    /**
     * Index (0 or 1) of the buffer most recently queued with the controller.
     */
    public int bufferIndex;
    /**
     * Set when the controller fails to open and cleared by stop; reported by isCameraOpenFailed.
     */
    public boolean openFailed;
    public Camera.Size previewSize = null;

    @Override
    public boolean start(IVideoCapture.VideoCaptureConfig config) {
        // The base start runs first, so the base class sees the config even when the rest of start
        // rejects it or fails.
        super.start(config);
        // 初始相机
        if (config instanceof CameraConfig) {
            JLog.info("Camera1Capture", "start");
            this.cameraConfig = (CameraConfig) config;

            Handler handler = new Handler();
            camera = new Camera1Controller();
            // On open failure the error goes to the listener and the controller is still stopped,
            // which releases whatever it had partly opened before false is returned.
            if (!camera.startCamera(cameraConfig)) {
                if (mListener != null) {
                    mListener.onCaptureError(new CaptureError(-1, "打开相机失败"));
                }
                openFailed = true;
                camera.stopCamera();
                return false;
            }

            if (mListener != null) {
                mListener.onCaptureFps(camera.getMaxPreviewFps());
            }

            // The context sits behind a weak reference and may already be gone; the surface is
            // then started with a null context.
            Context context = cameraConfig.weakContext != null
                    ? cameraConfig.weakContext.get() : null;
            if (cameraConfig.yuvOnly) {
                surface = SurfaceFactory.createSurface(0);
                surface.setListener(this);
                SurfaceConfig surfaceConfig = new SurfaceConfig(context,
                        cameraConfig.width,
                        cameraConfig.height,
                        cameraConfig.drawExt,
                        cameraConfig.draw2d);
                surface.start(surfaceConfig);

                Camera.Size previewSize = null;
                if (camera != null) {
                    previewSize = camera.getPreviewSize();
                }
                // NV21 uses 12 bits per pixel, so a 640x480 preview needs 640*480*12/8 = 460800
                // bytes per buffer.
                int previewBufSize = previewSize.width * previewSize.height
                        * ImageFormat.getBitsPerPixel(ImageFormat.NV21) / 8;
                yuvBuffers = new ByteBuffer[2];
                yuvBuffers[0] = ByteBuffer.allocate(previewBufSize);
                yuvBuffers[1] = ByteBuffer.allocate(previewBufSize);
                // Only buffer 0 is queued at first; onPreviewFrame queues the other one each time
                // a frame arrives.
                camera.addCallbackBuffer(yuvBuffers[bufferIndex].array());
                // camera1 的预览回调也使用此变量
                captureOwner = this;
            } else {
                surface = SurfaceFactory.createSurface(0);
                surface.setListener(this);
                SurfaceConfig surfaceConfig = new SurfaceConfig(context,
                        cameraConfig.width,
                        cameraConfig.height,
                        cameraConfig.drawExt,
                        cameraConfig.draw2d);
                surface.start(surfaceConfig);
            }

            // Preview starts only after the surface is running and, in YUV-only mode, after the
            // first callback buffer is queued.
            camera.startPreview(surface, captureOwner);

            return true;
        } else {
            JLog.error("Camera1Capture", "start, config is not a CameraConfig");
            return false;
        }
    }

    @Override
    public void setPreviewCallback() {

    }

    @Override
    public void stop() {
        // stop is also the first step of restartCamera and switchCamera, so it must leave
        // cameraConfig intact for the following start.
        super.stop();
        JLog.info("Camera1Capture", "stop");

        // 清理
        if (camera != null) {
            // 停止camera
            camera.stopCamera();
            camera = null;
        }

        if (surface != null) {
            // The listener is removed before the surface stops so that no frame arrives at this
            // capture during or after teardown.
            surface.setListener(null);
            surface.stop();
            surface = null;
        }

        openFailed = false;
        previewSize = null;
    }

    @Override
    public void restartCamera() {
        if (cameraConfig == null) {
            Log.e("Camera1Capture", "restartCamera, mConfig == null");
            return;
        }
        JLog.info("Camera1Capture", "restartCamera");
        stop();
        start(cameraConfig);
        // A new controller is built by start, so the exposure value saved in cameraConfig is
        // applied to it again here.
        if (cameraConfig != null) {
            setExposureCompensation(cameraConfig.exposureCompensation);
        }
    }

    @Override
    public boolean isCameraOpenFailed() {
        return openFailed;
    }

    @Override
    public void makePreviewCurrent() {
    }

    @Override
    public void setCameraFaceType(int faceType) {
        // Only the stored config changes; the new facing takes effect at the next start.
        if (cameraConfig != null) {
            cameraConfig.facing = faceType;
        }
    }

    @Override
    public void switchCamera() {
        if (cameraConfig == null) {
            Log.e("Camera1Capture", "switchCamera, mConfig == null");
            return;
        }
        JLog.info("Camera1Capture", "switchCamera");
        // The camera is stopped before the facing is flipped, and start then opens the camera on
        // the other side.
        stop();
        if (cameraConfig != null) {
            cameraConfig.facing = CameraFaceType.switchType(cameraConfig.facing);
        }

        start(cameraConfig);
    }

    @Override
    public void updateDisplayOrientation() {
        if (camera == null) {
            JLog.error(this, "updateDisplayOrientation, mCamera == null");
            return;
        }
        JLog.info("Camera1Capture", "updateDisplayOrientation");
        // Applies the stored facing to the running controller again.
        camera.setCameraFacing(cameraConfig.facing);
    }

    @Override
    public void setExposureCompensation(int value) {
        if (camera != null) {
            camera.setExposureCompensation(value);
        }
        // The value is saved even when no controller exists, so restartCamera can apply it later.
        if (cameraConfig != null) {
            cameraConfig.exposureCompensation = value;
        }
    }

    @Override
    public void setFlash(boolean isOn) {
        if (camera == null) {
            JLog.error(this, "setFlash, mCamera == null");
            return;
        }
        JLog.info("Camera1Capture", "setFlash isOn=%b", isOn);
        camera.setFlash(isOn);
    }

    @Override
    public void setZoom(float value) {
        if (camera == null) {
            JLog.error("Camera1Capture", "setZoomIn, mCamera == null");
            return;
        }
        JLog.info("Camera1Capture", "setZoom isZoomIn=%b", value);
        camera.setZoom(value);
    }

    @Override
    public CameraParam getCameraParams() {
        // Returns null unless a controller exists and reports itself opened.
        if (camera == null || !camera.isCameraOpened()) {
            JLog.error("Camera1Capture", "getCameraParams, mCamera is not valid.");
            return null;
        }
        Camera1Param param = new Camera1Param();
        Camera.Size size = camera.getPreviewSize();
        if (size != null) {
            param.previewWidth = size.width;
            param.previewHeight = size.height;
        }
        param.fps = camera.getMaxPreviewFps();
        param.currentSceneMode = camera.getSceneMode();
        param.sceneModeList = camera.getSupportedSceneModes();
        param.currentWhiteBalance = camera.getWhiteBalance();
        param.whiteBalanceList = camera.getSupportedWhiteBalance();
        param.isSupportWideAngle = false;
        // Zoom range runs from 0 to the controller's maximum zoom.
        param.zoomRange = new float[]{0, camera.getMaxZoom()};
        param.zoom = camera.getZoom();
        return param;
    }

    @Override
    public void setCameraParams(Map<CameraParam.SetType,
            String> setMap) {
        // Only WHITE_BALANCE and SCENE_MODE entries are applied; other types and null entries are
        // skipped. A value is dropped, with only a log line, when the camera is not open.
        for (Iterator<Map.Entry<CameraParam.SetType, String>> iterator =
             setMap.entrySet().iterator();
             iterator.hasNext(); ) {
            Map.Entry<CameraParam.SetType, String> entry = iterator.next();
            if (entry == null) {
                continue;
            }
            CameraParam.SetType type = entry.getKey();
            switch (type) {
                case WHITE_BALANCE:
                    String value = entry.getValue();
                    if (camera == null || !camera.isCameraOpened()) {
                        JLog.error("Camera1Capture", "setWhiteBalance, mCamera is not valid.");
                    } else {
                        JLog.info("Camera1Capture", "setWhiteBalance value=%s", value);
                        camera.setWhiteBalance(value);
                    }
                    break;
                case SCENE_MODE:
                    String sceneMode = entry.getValue();
                    if (camera == null || !camera.isCameraOpened()) {
                        JLog.error("Camera1Capture", "setSceneMode, mCamera is not valid.");
                    } else {
                        JLog.info("Camera1Capture", "setSceneMode value=%s", sceneMode);
                        camera.setSceneMode(sceneMode);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onFrameAvailable(CaptureFrame frame) {
        if (mListener != null) {
            mListener.onCaptureResult(frame);
        } else {
            JLog.error("Camera1Capture", "onFrameAvailable no output.");
        }
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        // Flipping the index selects the buffer not delivered last time and queues it before data
        // is handed on, so the controller has a free buffer while the listener works on the
        // current frame.
        bufferIndex = 1 - bufferIndex;
        if (this.camera != null) {
            this.camera.addCallbackBuffer(yuvBuffers[bufferIndex].array());
        }
        if (mListener != null) {
            // The preview size is looked up once and cached; stop clears the cache, so the next
            // session looks up its own size.
            if (previewSize == null) {
                previewSize = this.camera != null ? this.camera.getPreviewSize() : null;
            }
            if (previewSize != null) {
                // Frames go out with the cached preview size, the controller's display orientation
                // and a wall-clock timestamp in milliseconds.
                mListener.onYUVCaptureResult(data,
                        previewSize.width,
                        previewSize.height,
                        this.camera.displayOrientation,
                        System.currentTimeMillis());
            }
        }
    }
}
