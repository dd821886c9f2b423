/*
 * Runs a Looper-backed worker thread that owns a Camera1 instance and performs every camera
 * operation sent through its CameraHandler. The creator must call waitUntilReady before
 * getHandler, because the handler is built inside run(). Each send method wraps its arguments in a
 * Message. handleMessage then dispatches messages one at a time, in order, to this thread's
 * methods, which open, reconfigure or close mCamera and keep the last config and CameraParam.
 * Results go to a Listener, called directly on this thread or posted to a given Handler. A
 * shutdown message quits the looper, after which run() closes the camera.
 */
package com.selranor.capture.camera.asyncamera1;

import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.selranor.capture.api.CaptureError;
import com.selranor.capture.api.camera.Camera1Param;
import com.selranor.capture.api.camera.CameraConfig;
import com.selranor.capture.api.camera.CameraFaceType;
import com.selranor.capture.api.camera.CameraParam;
import com.selranor.capture.api.surface.ISurface;
import com.selranor.capture.camera.Camera1;
import com.selranor.sdk.api.log.JLog;

import java.lang.ref.WeakReference;

/**
 * Thread for camera.
 */
public class CameraThread extends Thread {

    private static final String TAG = "CameraThread";
    /**
     * Replaced with a new instance on each start. stopCamera sets it to null, but it is kept after
     * a failed open.
     */
    protected Camera1 mCamera;

    /**
     * Rebuilt on each successful open and read by getCameraParams from other threads.
     */
    protected CameraParam mCameraParam;
    /**
     * The last config passed to startCamera. Restart and switch reopen the camera with it, and
     * switch changes its facing in place.
     */
    protected CameraConfig mConfig;
    /**
     * Null until run() has started. It is volatile so the thread that waited sees it once mReady
     * is set.
     */
    protected volatile CameraHandler mHandler;
    protected Listener mListener;
    private final Object mStartLock = new Object();
    /**
     * Guarded by mStartLock and set once run() has created the handler.
     */
    private boolean mReady = false;
    /**
     * handler on which listener callbacks are posted; when null they are called directly.
     */
    private Handler mListenerHandler;

    /**
     * Called only from handleMessage on this thread, so myLooper is this thread's looper. Quitting
     * it ends loop() in run().
     */
    private void shutdown() {
        JLog.info(TAG, "shutdown");
        Looper.myLooper().quit();
    }

    public CameraParam getCameraParams() {
        return mCameraParam;
    }

    public CameraConfig getConfig() {
        return mConfig;
    }

    public CameraHandler getHandler() {
        return mHandler;
    }

    public boolean isCameraOpenFailed() {
        Camera1 camera = mCamera;
        return camera != null && camera.isCameraOpenFailed();
    }

    /**
     * Closes the camera and reopens it with the last config; if the camera was never started, it
     * only logs. No preview is started here, so a start-preview message has to follow.
     */
    public void restartCamera() {
        if (mConfig == null) {
            Log.e(TAG, "restartCamera, mConfig == null");
            return;
        }
        JLog.info(TAG, "restartCamera");
        stopCamera();
        startCamera(mConfig);
    }

    @Override
    public void run() {
        // Handler's no-argument constructor binds to the calling thread's looper, so prepare must
        // come before it and both must run on this thread.
        Looper.prepare();
        mHandler = new CameraHandler(this);
        // Wakes waitUntilReady only after mHandler has been assigned.
        synchronized (mStartLock) {
            mReady = true;
            mStartLock.notify();
        }
        Looper.loop();
        // Reached once shutdown quits the loop, and releases the camera even if no stop message
        // came first.
        stopCamera();
    }

    /**
     * Skipped when no camera instance exists, like setFlash and setZoom.
     */
    public void setExposureCompensation(int level) {
        if (mCamera != null) {
            mCamera.setExposureCompensation(level);
        }
    }

    public void setFlash(boolean on) {
        if (mCamera != null) {
            mCamera.setFlash(on);
        }
    }

    /**
     * Sets the callback listener and the handler its callbacks are posted on.
     */
    public void setListener(Listener listener, Handler listenerHandler) {
        mListener = listener;
        mListenerHandler = listenerHandler;
    }

    public void setZoom(float level) {
        if (mCamera != null) {
            mCamera.setZoom(level);
        }
    }

    /**
     * On open failure, the error is posted to the listener handler when one is set, and mCamera
     * keeps the stopped instance, while mCameraParam keeps any value from an earlier start.
     */
    public void startCamera(CameraConfig config) {
        // Builds a new Camera1 on every call without touching the current one; restart and switch
        // call stopCamera before this.
        mConfig = config;
        mCamera = new Camera1();
        if (!mCamera.startCamera(mConfig)) {//open camera error
            final Listener listener = mListener;
            if (listener != null) {
                // Error code -1 marks a failed open.
                final CaptureError error = new CaptureError(-1, "打开相机失败");
                Handler handler = mListenerHandler;
                if (handler != null) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onCaptureError(error);
                        }
                    });
                } else {
                    listener.onCaptureError(error);
                }
            }
            mCamera.stopCamera();
            return;
        }

        // Read once and used both in the param and in the fps callback.
        final int maxPreviewFps = mCamera.getMaxPreviewFps();

        final Camera1Param cameraParam = new Camera1Param();
        Camera.Size previewSize = mCamera.getPreviewSize();
        if (previewSize != null) {
            cameraParam.previewWidth = previewSize.width;
            cameraParam.previewHeight = previewSize.height;
        }
        cameraParam.fps = maxPreviewFps;
        cameraParam.currentSceneMode = mCamera.currentSceneMode();
        cameraParam.sceneModeList = mCamera.sceneModeList();
        cameraParam.currentWhiteBalance = mCamera.currentWhiteBalance();
        cameraParam.whiteBalanceList = mCamera.whiteBalanceList();
        cameraParam.isSupportWideAngle = false;//Camera1没有广角
        // The range runs from 0 to the camera's maximum zoom; for example, a maximum of 30 gives
        // {0, 30}.
        cameraParam.zoomRange = new float[]{0, mCamera.getMaxZoom()};
        cameraParam.zoom = mCamera.getZoom();
        mCameraParam = cameraParam;

        // The fps is reported before onCameraStart. On the posted path, mListener is read when the
        // runnable runs, not when it is posted.
        if (mListenerHandler != null) {
            mListenerHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (mListener != null) {
                        mListener.onCaptureFps(maxPreviewFps);
                        mListener.onCameraStart(cameraParam);
                    }
                }
            });
        } else {
            if (mListener != null) {
                mListener.onCaptureFps(maxPreviewFps);
                mListener.onCameraStart(cameraParam);
            }
        }
    }

    public void startPreview(ISurface surface,Camera.PreviewCallback previewCallback) {
        if (mCamera != null) {
            mCamera.startPreview(surface,previewCallback);
        }
    }

    /**
     * mCamera is nulled here, so a second call does nothing.
     */
    public void stopCamera() {
        if (mCamera != null) {
            mCamera.stopCamera();
            mCamera = null;
        }
    }


    public void switchCamera() {
        if (mConfig == null) {
            Log.e(TAG, "switchCamera, mConfig == null");
            return;
        }
        JLog.info(TAG, "switchCamera");
        stopCamera();
        if (mConfig != null) {
            // Flips the facing in the shared config, so both the reopened camera and the config's
            // owner see the new facing.
            mConfig.facing = CameraFaceType.switchType(mConfig.facing);
        }
        startCamera(mConfig);

    }

    public void updateDisplayOrientation() {
        if (mCamera != null) {
            // A non-null mCamera means startCamera has run, so mConfig is set.
            mCamera.updateDisplayOrientation(mConfig.facing);
        }
    }

    public void waitUntilReady() {
        synchronized (mStartLock) {
            // The loop guards against spurious wakeups. Interrupts are swallowed and waiting
            // continues, so this returns only once the handler exists.
            while (!mReady) {
                try {
                    mStartLock.wait();
                } catch (InterruptedException e) {
                }
            }
        }
    }

    /**
     * Callbacks fired by startCamera, either on this thread or on the listener handler.
     */
    public interface Listener {

        void onCameraStart(CameraParam cameraParams);

        void onCaptureError(CaptureError error);

        void onCaptureFps(int fps);
    }

    /**
     * Constructed in run(), so it runs on the worker thread's looper and every camera call happens
     * there.
     */
    public static class CameraHandler extends Handler {

        /**
         * The codes only need to be distinct; each send method pairs with one case in
         * handleMessage.
         */
        private static final int MSG_RESTART_CAMERA = 4;
        private static final int MSG_SET_EXPOSURE_COMPENSATION = 7;
        private static final int MSG_SET_FLASH = 6;
        private static final int MSG_SET_ZOOM = 5;
        private static final int MSG_SHUT_DOWN = 9;
        private static final int MSG_START_CAMERA = 0;
        private static final int MSG_START_PREVIEW = 1;
        private static final int MSG_STOP_CAMERA = 3;
        private static final int MSG_SWITCH_CAMERA = 2;
        private static final int MSG_UPDATE_DISPLAY_ORIENTATION = 8;
        /**
         * Weak so a queued message does not keep the thread object alive; once the thread object
         * is gone, messages are ignored.
         */
        private WeakReference<CameraThread> mWeakCameraThread;

        public CameraHandler(CameraThread cameraThread) {
            super();
            mWeakCameraThread = new WeakReference<CameraThread>(cameraThread);
        }

        @Override
        public void handleMessage(Message msg) {
            if (mWeakCameraThread.get() == null) {
                return;
            }
            // obj carries the boxed argument: a CameraConfig, a Float, a Boolean, an Integer, or
            // an Object array holding the surface and preview callback.
            switch (msg.what) {
                case MSG_START_CAMERA:
                    mWeakCameraThread.get().startCamera((CameraConfig) msg.obj);
                    break;

                case MSG_STOP_CAMERA:
                    mWeakCameraThread.get().stopCamera();
                    break;

                case MSG_SWITCH_CAMERA:
                    mWeakCameraThread.get().switchCamera();
                    break;

                case MSG_RESTART_CAMERA:
                    mWeakCameraThread.get().restartCamera();
                    break;

                case MSG_SET_ZOOM:
                    mWeakCameraThread.get().setZoom((float) msg.obj);
                    break;

                case MSG_SET_FLASH:
                    mWeakCameraThread.get().setFlash((Boolean) msg.obj);
                    break;

                case MSG_SET_EXPOSURE_COMPENSATION:
                    mWeakCameraThread.get().setExposureCompensation((int) msg.obj);
                    break;

                case MSG_UPDATE_DISPLAY_ORIENTATION:
                    mWeakCameraThread.get().updateDisplayOrientation();
                    break;

                case MSG_START_PREVIEW:
                    // The array built by sendStartPreview: index 0 is the surface, which may be
                    // null, and index 1 is the preview callback.
                    Object[] parameters = (Object[]) msg.obj;
                    mWeakCameraThread.get().startPreview((ISurface) parameters[0],(Camera.PreviewCallback) parameters[1]);
                    break;

                case MSG_SHUT_DOWN:
                    mWeakCameraThread.get().shutdown();
                default:
                    break;
            }
        }

        public void sendRestartCamera() {
            sendMessage(Message.obtain(this, MSG_RESTART_CAMERA));
        }

        /**
         * The int is boxed to an Integer in obj and unboxed by the cast in handleMessage.
         */
        public void sendSetExposureCompensation(int level) {
            sendMessage(Message.obtain(this, MSG_SET_EXPOSURE_COMPENSATION, level));
        }

        public void sendSetFlash(boolean on) {
            sendMessage(Message.obtain(this, MSG_SET_FLASH, on));
        }

        public void sendSetZoom(float level) {
            sendMessage(Message.obtain(this, MSG_SET_ZOOM, level));
        }

        public void sendShutDown() {
            sendMessage(Message.obtain(this,MSG_SHUT_DOWN));
        }

        public void sendStartCamera(CameraConfig config) {
            sendMessage(Message.obtain(this, MSG_START_CAMERA, config));
        }

        /**
         * Both arguments are packed into one array because a Message carries a single obj.
         */
        public void sendStartPreview(ISurface surface,Camera.PreviewCallback previewCallback) {
            sendMessage(Message.obtain(this, MSG_START_PREVIEW, new Object[]{surface,previewCallback}));
        }

        public void sendStopCamera() {
            sendMessage(Message.obtain(this, MSG_STOP_CAMERA));
        }

        public void sendSwitchCamera() {
            sendMessage(Message.obtain(this, MSG_SWITCH_CAMERA));
        }

        public void sendUpdateDisplayOrientainon() {
            sendMessage(Message.obtain(this, MSG_UPDATE_DISPLAY_ORIENTATION));
        }


    }
}
