/*
 * Runs a legacy android.hardware.Camera session through a Camera1 wrapper and passes its output to
 * the listener inherited from ICameraCapture. start opens the camera with a CameraConfig and
 * reports either an error or the maximum preview fps. It then creates a surface of the type fixed
 * at construction and starts preview into it; frames rendered there come back through
 * onFrameAvailable. In yuvOnly mode the class also registers itself as preview callback and cycles
 * two NV21-sized buffers, handing raw YUV plus preview size and orientation to the listener. stop
 * releases camera and surface and clears per-session state, and restartCamera and switchCamera are
 * stop followed by start with the kept config.
 */
package com.selranor.capture.camera;

import android.content.Context;
import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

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
import com.selranor.sdk.capture.data.FrameData;

import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Map;

public class Camera1Capture extends ICameraCapture implements ISurface.Listener, Camera.PreviewCallback {

    public static final String TAG = "Camera1Capture";
    /**
     * Surface type passed to SurfaceFactory on every start, so all sessions of one instance use
     * the same surface kind.
     */
    private final int mSurfaceType;
    private CameraConfig mConfig;
    private Camera1 mCamera;
    private ISurface mSurface;
    private Handler mHandler;
    private boolean mIsCameraOpenFailed;
    /**
     * Preview size cached on the first YUV frame of a session and cleared in stop.
     */
    Camera.Size mCameraSize = null;

    /**
     * Two NV21-sized buffers allocated in yuvOnly mode; mVideoBufferIdx selects the one most
     * recently queued to the camera.
     */
    private ByteBuffer[] mVideoBuffer;
    private int mVideoBufferIdx;

    public Camera1Capture(int surfaceType) {
        mSurfaceType = surfaceType;
    }

    /**
     * Callback passed to startPreview; a yuvOnly start replaces it with this object, otherwise the
     * stored value from setPreviewCallback or an earlier session is used.
     */
    private Camera.PreviewCallback mPreviewCallback;

    private void handlePreviewCallback(byte[] data) {
        if (mListener != null) {
            // 触发帧回调
            if (mCameraSize == null) {
                mCameraSize = getPreviewSize();
            }

            if (mCameraSize == null) {
                return;
            }

            // Timestamp is wall-clock time at delivery, not the sensor capture time.
            mListener.onYUVCaptureResult(data, mCameraSize.width, mCameraSize.height, mCamera.getDisplayOrientation(), System.currentTimeMillis());
        }
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        // Flips between 0 and 1 so the buffer not just returned goes back to the camera. For
        // example, start queues buffer 0; the first frame arrives in buffer 0, the index becomes 1
        // and buffer 1 is queued, so the listener's array stays untouched until the next frame.
        mVideoBufferIdx = 1 - mVideoBufferIdx;
        if (mCamera != null) {
            mCamera.addCallbackBuffer(mVideoBuffer[mVideoBufferIdx].array());
        }

        handlePreviewCallback(data);
    }


    private boolean isEglThread() {
        return mHandler != null && mHandler.getLooper() == Looper.myLooper();
    }

    @Override
    public boolean start(IVideoCapture.VideoCaptureConfig config) {
        super.start(config);
        if (!(config instanceof CameraConfig)) {
            JLog.error(TAG, "start, config is not a CameraConfig");
            return false;
        }

        JLog.info(TAG, "start");
        mConfig = (CameraConfig) config;
        // Created without an explicit Looper, so it binds to the calling thread, and start fails
        // with an exception on a thread that has no Looper.
        mHandler = new Handler();
        mCamera = new Camera1();
        // 打开相机失败
        if (!mCamera.startCamera(mConfig)) {
            if (mListener != null) {
                mListener.onCaptureError(new CaptureError(-1, "打开相机失败"));
            }
            // Stays true until stop clears it, so isCameraOpenFailed reports this result until the
            // next session.
            mIsCameraOpenFailed = true;
            // Releases whatever the failed open acquired; mCamera itself is kept until stop nulls
            // it.
            mCamera.stopCamera();
            return false;
        }

        if (mListener != null) {
            mListener.onCaptureFps(mCamera.getMaxPreviewFps());
        }

        // The context is held weakly and may be cleared or absent, in which case the surface is
        // started with a null context.
        Context context = mConfig.weakContext != null ? (Context) mConfig.weakContext.get() : null;
        if (mConfig.yuvOnly) {
            mSurface = SurfaceFactory.createSurface(mSurfaceType);
            mSurface.setListener(this);
            mSurface.start(new SurfaceConfig(context, mConfig.width, mConfig.height, mConfig.drawExt, mConfig.draw2d));
            Camera.Size size = getPreviewSize();
            // NV21 uses 12 bits per pixel, so a 1280x720 preview needs 1280*720*12/8 = 1,382,400
            // bytes per buffer.
            int length = size.width * size.height * ImageFormat.getBitsPerPixel(ImageFormat.NV21) / 8;
            mVideoBuffer = new ByteBuffer[2];
            mVideoBuffer[0] = ByteBuffer.allocate(length);
            mVideoBuffer[1] = ByteBuffer.allocate(length);
            // Only one buffer is queued up front; onPreviewFrame queues the other one when the
            // first frame comes back.
            mCamera.addCallbackBuffer(mVideoBuffer[mVideoBufferIdx].array());
            mPreviewCallback = this;
        } else {
            mSurface = SurfaceFactory.createSurface(mSurfaceType);
            mSurface.setListener(this);
            mSurface.start(new SurfaceConfig(context, mConfig.width, mConfig.height, mConfig.drawExt, mConfig.draw2d));
        }
        mCamera.startPreview(mSurface, mPreviewCallback);
        return true;
    }

    @Override
    public void onFrameAvailable(FrameData frameData) {
        if (mListener != null) {
            mListener.onCaptureResult(frameData);
        } else {
            JLog.error(TAG, "onFrameAvailable no output.");
        }
    }

    @Override
    public void stop() {
        super.stop();
        JLog.info(TAG, "stop");

        if (mCamera != null) {
            mCamera.stopCamera();
            mCamera = null;
        }
        if (mSurface != null) {
            mSurface.setListener(null);
            mSurface.stop();
            mSurface = null;
        }
        // Reset here so a later start reports a new open result; the next session looks up its
        // own preview size.
        mIsCameraOpenFailed = false;
        mCameraSize = null;
    }

    @Override
    public void updateDisplayOrientation() {
        if (mCamera == null) {
            JLog.error(this, "updateDisplayOrientation, mCamera == null");
            return;
        }
        JLog.info(TAG, "updateDisplayOrientation");
        mCamera.updateDisplayOrientation(mConfig.facing);
    }

    @Override
    public void restartCamera() {
        if (mConfig == null) {
            Log.e(TAG, "restartCamera, mConfig == null");
            return;
        }
        JLog.info(TAG, "restartCamera");
        // stop leaves mConfig intact, so the same config, including any facing or exposure set
        // since, drives the new session.
        stop();
        start(mConfig);
        if (mConfig != null) {
            // The new camera does not carry the earlier exposure setting, so the value saved by
            // setExposureCompensation is applied again.
            setExposureCompensation(mConfig.exposureCompensation);
        }
    }

    @Override
    public void switchCamera() {
        if (mConfig == null) {
            Log.e(TAG, "switchCamera, mConfig == null");
            return;
        }
        JLog.info(TAG, "switchCamera");
        stop();
        if (mConfig != null) {
            // Facing is flipped between stop and start so the new session opens the opposite
            // camera.
            mConfig.facing = CameraFaceType.switchType(mConfig.facing);
        }
        start(mConfig);
    }

    @Override
    public void setPreviewCallback() {
    }

    /**
     * Takes effect at the next start, and only when that start is not yuvOnly.
     */
    public void setPreviewCallback(Camera.PreviewCallback callback) {
        mPreviewCallback = callback;
    }

    @Override
    public void setZoom(float zoom) {
        if (mCamera == null) {
            JLog.error(TAG, "setZoomIn, mCamera == null");
            return;
        }
        JLog.info(TAG, "setZoom isZoomIn=%b", zoom);
        mCamera.setZoom(zoom);
    }

    @Override
    public void setFlash(boolean isOn) {
        if (mCamera == null) {
            JLog.error(this, "setFlash, mCamera == null");
            return;
        }

        JLog.info(TAG, "setFlash isOn=%b", isOn);
        mCamera.setFlash(isOn);
    }

    public Camera.Size getPreviewSize() {
        return mCamera != null ? mCamera.getPreviewSize() : null;
    }

    public int getDisplayOrientation() {
        return mCamera != null ? mCamera.getDisplayOrientation() : 0;
    }

    @Override
    public void makePreviewCurrent() {

    }

    private FileOutputStream mFos = null;

    /**
     * 测试保存数据到文件中
     */
    private void testSetYUVData(byte[] data, int length) {
        try {
            if (mFos == null) {
                String path = Environment.getExternalStorageDirectory().getPath() + "/link-" + "data" + ".yuv";
                mFos = new FileOutputStream(path);
            }
            mFos.write(data, 0, length);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean isCameraOpenFailed() {
        return mIsCameraOpenFailed;
    }

    @Override
    public void setCameraParams(Map<CameraParam.SetType, String> params) {
        for (Map.Entry<CameraParam.SetType, String> entry : params.entrySet()) {
            if (entry == null) {
                continue;
            }

            switch (entry.getKey()) {
                case WHITE_BALANCE:
                    setWhiteBalance(entry.getValue());
                    break;
                case SCENE_MODE:
                    setSceneMode(entry.getValue());
                    break;
                default:
                    break;
            }
        }
    }

    private void setWhiteBalance(String value) {
        if (mCamera == null || !mCamera.isValid()) {
            JLog.error(TAG, "setWhiteBalance, mCamera is not valid.");
            return;
        }
        JLog.info(TAG, "setWhiteBalance value=%s", value);
        mCamera.setWhiteBalance(value);
    }

    private void setSceneMode(String value) {
        if (mCamera == null || !mCamera.isValid()) {
            JLog.error(TAG, "setSceneMode, mCamera is not valid.");
            return;
        }
        JLog.info(TAG, "setSceneMode value=%s", value);
        mCamera.setSceneMode(value);
    }

    @Override
    public CameraParam getCameraParams() {
        if (mCamera == null || !mCamera.isValid()) {
            JLog.error(TAG, "getCameraParams, mCamera is not valid.");
            return null;
        }
        Camera1Param param = new Camera1Param();
        Camera.Size size = mCamera.getPreviewSize();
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
        param.zoomRange = new float[]{0.0f, mCamera.getMaxZoom()};
        param.zoom = mCamera.getZoom();
        return param;
    }


    @Override
    public void setCameraFaceType(int type) {
        if (mConfig != null) {
            mConfig.facing = type;
        }
    }

    @Override
    public void setExposureCompensation(int value) {
        if (mCamera != null) {
            mCamera.setExposureCompensation(value);
        }
        if (mConfig != null) {
            mConfig.exposureCompensation = value;
        }
    }
}
