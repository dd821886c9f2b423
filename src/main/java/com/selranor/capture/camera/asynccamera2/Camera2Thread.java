/*
 * Runs a looper thread that owns a Camera2 instance and carries out the camera requests it
 * receives as messages, so opening, switching and tuning happen off the caller's thread. Callers
 * wait in waitUntilReady until run() has created the CameraHandler, then post requests through its
 * send methods. handleMessage unpacks each message and calls the matching method on this thread.
 * Results go back through Listener: they are posted to the listener handler when one is set and
 * called directly otherwise. A shutdown message quits the looper, after which run() closes any
 * open camera and the thread ends.
 */
package com.selranor.capture.camera.asynccamera2;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.selranor.capture.api.CaptureError;
import com.selranor.capture.api.camera.CameraConfig;
import com.selranor.capture.api.camera.CameraFaceType;
import com.selranor.capture.api.camera.CameraParam;
import com.selranor.capture.api.surface.ISurface;
import com.selranor.capture.camera.Camera2;
import com.selranor.sdk.api.log.JLog;

import java.lang.ref.WeakReference;

public class Camera2Thread extends Thread {

    private static final String TAG = "CameraThread";
    /**
     * Together with mReady, this is the handshake between run() and waitUntilReady.
     */
    private final Object mStartLock = new Object();
    /**
     * Null before the first start and after stopCamera; the zoom, flash and exposure setters skip
     * their work while it is null.
     */
    protected Camera2 mCamera;
    private boolean mReady = false;
    /**
     * Set on the camera thread and read from other threads, and reset to false when a later
     * start succeeds.
     */
    private volatile boolean isCameraOpenFailed = false;
    protected Listener mListener;
    private Handler mListenerHandler;
    /**
     * Volatile because it is created on this thread in run() but read by other threads through
     * getHandler().
     */
    protected volatile CameraHandler mHandler;
    /**
     * Rebuilt on each successful start; a failed start leaves the previous value in place.
     */
    protected CameraParam mCameraParam;
    /**
     * Kept together with mSurface so restartCamera and switchCamera can reopen with the same
     * config and surface.
     */
    protected CameraConfig mConfig;
    private ISurface mSurface;

    private void shutdown() {
        JLog.info(TAG, "shutdown");
        // myLooper() is this thread's looper, because shutdown is only reached from handleMessage,
        // which runs on it.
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
        return isCameraOpenFailed;
    }

    public void restartCamera() {
        if (mConfig == null) {
            Log.e(TAG, "restartCamera, mConfig == null");
            return;
        }
        JLog.info(TAG, "restartCamera");
        // Closes the camera, then reopens it with the stored config and surface; a failed reopen
        // is reported by startCamera.
        stopCamera();
        startCamera(mConfig, mSurface);
    }

    @Override
    public void run() {
        // The handler must be created after prepare so it binds to this thread's looper; only then
        // is mReady set and the waiter woken.
        Looper.prepare();
        mHandler = new CameraHandler(this);
        synchronized (mStartLock) {
            mReady = true;
            mStartLock.notify();
        }
        // loop() returns only after shutdown quits the looper; the stopCamera call after it closes
        // any camera still open at that point.
        Looper.loop();
        stopCamera();
    }

    public void setExposureCompensation(int progress) {
        if (mCamera != null) {
            mCamera.setExposureCompensation(progress);
        }
    }

    public void setFlash(boolean isOn) {
        if (mCamera != null) {
            mCamera.setFlash(isOn);
        }
    }

    /**
     * With a null handler, the callbacks run on this camera thread.
     */
    public void setListener(Listener listener, Handler handler) {
        mListener = listener;
        mListenerHandler = handler;
    }

    public void setZoom(float zoom) {
        if (mCamera != null) {
            mCamera.setZoom(zoom);
        }
    }

    public void startCamera(CameraConfig config, ISurface surface) {
        mSurface = surface;
        mConfig = config;
        mCamera = new Camera2();
        // On failure, the flag is set and the error reported before the instance is stopped, and
        // nothing below runs.
        if (!mCamera.start(mConfig, surface)) {
            isCameraOpenFailed = true;
            final Listener listener = mListener;
            if (listener != null) {
                // Error code -1 with a fixed message is posted to the listener handler when one
                // is set.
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
            mCamera.stop();
            return;
        }
        // Reset only on a successful start, so the flag reflects the latest start attempt.
        isCameraOpenFailed = false;
        mCameraParam = new CameraParam();
        mCameraParam.isSupportWideAngle = false;
        // The range runs from 0 to the camera's maximum level: a maximum of 10 gives {0, 10}. Wide
        // angle is always reported as unsupported.
        mCameraParam.zoomRange = new float[]{0f, mCamera.getMaxZoomLevel()};
        mCameraParam.zoom = mCamera.getZoomLevel();
        // fps is reported before onCameraStart on both paths; the posted runnable reads mListener
        // and mConfig when it runs, not when it is posted.
        if (mListenerHandler != null) {
            mListenerHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (mListener != null) {
                        mListener.onCaptureFps(mConfig.fps);
                        mListener.onCameraStart(mCameraParam);
                    }
                }
            });
        } else {
            if (mListener != null) {
                mListener.onCaptureFps(mConfig.fps);
                mListener.onCameraStart(mCameraParam);
            }
        }
    }

    public void stopCamera() {
        if (null != mCamera) {
            mCamera.stop();
            mCamera = null;
        }
    }

    public void switchCamera() {
        if (mConfig == null) {
            Log.e(TAG, "switchCamera, mConfig == null");
            return;
        }
        JLog.info(TAG, "switchCamera");
        //1.Close the camera.
        stopCamera();
        //2.Switch type.
        if (mConfig != null) {
            mConfig.facing = CameraFaceType.switchType(mConfig.facing);
        }
        //3.Start again
        startCamera(mConfig, mSurface);
    }

    public void updateDisplayOrientation() {

    }

    public void waitUntilReady() {
        synchronized (mStartLock) {
            while (!mReady) {
                try {
                    // Interrupts are swallowed and the loop waits again, so this returns only once
                    // run() has set mReady.
                    mStartLock.wait();
                } catch (InterruptedException e) {
                }
            }
        }
    }

    public interface Listener {
        void onCameraStart(CameraParam cameraParam);

        void onCaptureError(CaptureError error);

        void onCaptureFps(int fps);
    }

    /**
     * Holds the thread weakly so queued messages do not keep it alive; messages that arrive after
     * it is collected are dropped.
     */
    public static class CameraHandler extends Handler {
        private WeakReference<Camera2Thread> mWeakCameraThread;
        private static final int MSG_START_CAMERA = 0;
        private static final int MSG_START_PREVIEW = 1;
        private static final int MSG_SWITCH_CAMERA = 2;
        private static final int MSG_STOP_CAMERA = 3;
        private static final int MSG_RESTART_CAMERA = 4;
        private static final int MSG_SET_ZOOM = 5;
        private static final int MSG_SET_FLASH = 6;
        private static final int MSG_SET_EXPOSURE_COMPENSATION = 7;
        private static final int MSG_UPDATE_DISPLAY_ORIENTATION = 8;
        private static final int MSG_SHUT_DOWN = 9;

        public CameraHandler(Camera2Thread thread) {
            mWeakCameraThread = new WeakReference<>(thread);
        }

        @Override
        public void handleMessage(Message msg) {
            if (mWeakCameraThread.get() == null) {
                return;
            }
            switch (msg.what) {
                case MSG_START_CAMERA:
                    // sendStartCamera packs the config and the surface into the array in that
                    // order.
                    Object[] obj = (Object[]) msg.obj;
                    mWeakCameraThread.get().startCamera((CameraConfig) obj[0], (ISurface) obj[1]);
                    break;
                case MSG_SWITCH_CAMERA:
                    mWeakCameraThread.get().switchCamera();
                    break;
                case MSG_STOP_CAMERA:
                    mWeakCameraThread.get().stopCamera();
                    break;
                case MSG_RESTART_CAMERA:
                    mWeakCameraThread.get().restartCamera();
                    break;
                case MSG_SET_ZOOM:
                    // The send methods box these values into msg.obj, and the casts here unbox
                    // them to the types those methods took.
                    mWeakCameraThread.get().setZoom((float) msg.obj);
                    break;
                case MSG_SET_FLASH:
                    mWeakCameraThread.get().setFlash((boolean) msg.obj);
                    break;
                case MSG_SET_EXPOSURE_COMPENSATION:
                    mWeakCameraThread.get().setExposureCompensation((int) msg.obj);
                    break;
                case MSG_UPDATE_DISPLAY_ORIENTATION:
                    mWeakCameraThread.get().updateDisplayOrientation();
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

        public void sendSetExposureCompensation(int progress) {
            sendMessage(Message.obtain(this, MSG_SET_EXPOSURE_COMPENSATION, progress));
        }

        public void sendSetFlash(boolean isOn) {
            sendMessage(Message.obtain(this, MSG_SET_FLASH, isOn));
        }

        public void sendSetZoom(float zoom) {
            sendMessage(Message.obtain(this, MSG_SET_ZOOM, zoom));
        }

        public void sendShutDown() {
            sendMessage(Message.obtain(this, MSG_SHUT_DOWN));
        }

        public void sendStartCamera(CameraConfig config, ISurface surface) {
            // Message.obtain takes the message from the system pool rather than allocating a new
            // one.
            sendMessage(Message.obtain(this, MSG_START_CAMERA, new Object[]{config, surface}));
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
