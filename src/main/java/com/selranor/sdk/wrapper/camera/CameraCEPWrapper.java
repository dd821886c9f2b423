/*
 * Thin facade over a CameraMediaClient that drives a camera live stream. The caller starts the
 * stream, passes the preview surface in through the surface callbacks, starts upload and encoding,
 * and finally releases everything with stop. It implements RenderListener so it can register
 * itself on the client, but it forwards only camera-start events to a CameraStateListener and
 * leaves the other render callbacks empty. The last VideoConfig given to startStream or
 * restartStream is kept so that startVideoEncode can reuse its encode settings.
 */
package com.selranor.sdk.wrapper.camera;

import android.view.Surface;

import com.selranor.capture.api.CaptureError;
import com.selranor.capture.api.camera.CameraParam;
import com.selranor.sdk.api.log.JLog;
import com.selranor.sdk.gles.EglCore;
import com.selranor.sdk.wrapper.RenderListener;
import com.selranor.sdk.wrapper.audio.AudioConfig;
import com.selranor.sdk.wrapper.video.VideoConfig;
import com.selranor.sdk.wrapper.video.api.DrawFrameListener;
import com.selranor.transfer.upload.api.UploadConfig;

public class CameraCEPWrapper implements RenderListener {
    private static final String TAG = "CameraCEPWrapper";

    /**
     * Most methods call the client without a null check, so it must be non-null except where a
     * method guards against null.
     */
    private final CameraMediaClient mMediaClient;
    private CameraStateListener mListener;
    /**
     * Remembered from startStream or restartStream; startVideoEncode does nothing while it is
     * still null.
     */
    private VideoConfig mVideoConfig;

    public CameraCEPWrapper(CameraMediaClient client) {
        mMediaClient = client;
    }

    public interface CameraStateListener {

        /**
         * 摄像头开启成功
         */
        void onCameraStart(CameraParam param);

    }

    public CameraMediaClient client() {
        return mMediaClient;
    }


    /**
     * 获取Egl Context
     *
     * @return Egl Context
     */
    public EglCore getEglCore() {
        if (mMediaClient != null) {
            return mMediaClient.videoStream().getEglCore();
        } else {
            return null;
        }

    }


    @Override
    public void onCaptureError(CaptureError error) {

    }

    @Override
    public void onActionCallback(int actionType, int result, String message) {

    }

    /**
     * The only callback that is forwarded; it is dropped when no listener is set, for example
     * after stop.
     */
    @Override
    public void onCameraStart(CameraParam param) {
        if (mListener != null) {
            mListener.onCameraStart(param);
        }
    }

    @Override
    public void onEglContextResult(long eglContext) {

    }

    public void restartStream(VideoConfig videoConfig) {
        this.mVideoConfig = videoConfig;
        mMediaClient.restartStream(videoConfig);
    }

    public void setCameraStateListener(CameraStateListener listener) {
        // Registering this wrapper as the render listener is what routes onCameraStart through to
        // the new listener.
        mMediaClient.setRenderListener(this, null);
        mListener = listener;

    }

    public void setDrawFrameListener(DrawFrameListener drawFrameListener) {
        if (mMediaClient != null) {
            mMediaClient.setDrawFrameListener(drawFrameListener);
        }
    }

    public void startStream(VideoConfig videoConfig, AudioConfig audioConfig) {
        this.mVideoConfig = videoConfig;
        mMediaClient.startVideoStream(videoConfig);
    }

    public void startUpload(UploadConfig config) {
        mMediaClient.startUpload(config);
    }

    public void startVideoEncode() {
        if (mVideoConfig != null) {
            mMediaClient.startVideoEncode(mVideoConfig.encodeConfig);
        }
    }

    public void stop() {
        // Releases the client first and then clears the listener, so later camera-start callbacks
        // are no longer forwarded.
        client().release();
        mListener = null;
    }

    public void stopUpload() {
        mMediaClient.stopPushMedia();
    }

    public void stopVideoCapture() {
        if (mMediaClient != null) {
            mMediaClient.videoStream().stopVideoCapture();
        }
    }

    public void stopVideoEncode() {
        mMediaClient.stopVideoEncode();
    }

    public void surfaceChanged(Surface surface, int width, int height) {
        JLog.info(TAG, "surfaceChanged width=%d, height=%d", width, height);
        // Only the new size reaches the client; the surface itself was handed over earlier in
        // surfaceCreated.
        mMediaClient.updateVideoPreviewSize(width, height);
    }

    public void surfaceCreated(Surface surface) {
        JLog.info(TAG, "surfaceCreated");
        mMediaClient.startVideoPreview(surface);
    }

    public void surfaceDestroyed(Surface surface) {
        JLog.info(TAG, "surfaceDestroyed");
        mMediaClient.stopVideoPreview();
    }

    public void switchCamera() {
        mMediaClient.switchCamera();
    }

}
