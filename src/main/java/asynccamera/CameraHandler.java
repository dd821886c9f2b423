/*
 * Runs on CameraThread's looper and turns each posted message into a call on that thread's
 * Camera1Controller, so camera operations happen one at a time in posting order. It holds the
 * thread weakly and ignores all messages once the thread is gone. Most cases do nothing while
 * controller is null, for example after MSG_CLOSE_CAMERA. MSG_SHUTDOWN quits the looper, letting
 * CameraThread.run finish its cleanup.
 */
package asynccamera;

import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.selranor.capture.api.camera.CameraConfig;
import com.selranor.capture.api.camera.CameraFaceType;
import com.selranor.capture.api.surface.ISurface;
import com.selranor.sdk.api.log.JLog;

import java.lang.ref.WeakReference;

public final class CameraHandler extends Handler {

  public final WeakReference<CameraThread> cameraRef;

  public CameraHandler(CameraThread thread) {
    cameraRef = new WeakReference<>(thread);
  }

  /**
   * Message codes posted by AsynCameraCapture; each case below matches on one of them.
   */
  public static final int MSG_OPEN_CAMERA = 0;
  public static final int MSG_START_PREVIEW = 1;
  public static final int MSG_SWITCH_CAMERA = 2;
  public static final int MSG_CLOSE_CAMERA = 3;
  public static final int MSG_RESTART_CAMERA = 4;
  public static final int MSG_SET_ZOOM = 5;
  public static final int MSG_SET_FLASH = 6;
  public static final int MSG_SET_EXPOSURE = 7;
  public static final int MSG_UPDATE_DISPLAY = 8;
  public static final int MSG_SHUTDOWN = 9;

  @Override
  public void handleMessage(Message msg) {
    if (cameraRef.get() == null) {
      return;
    }

    switch (msg.what) {
      // CameraThread, WorkerThread
      case MSG_OPEN_CAMERA:
        cameraRef.get().openCamera((CameraConfig) msg.obj);
        break;

      // CameraThread, WorkerThread
      case MSG_START_PREVIEW:
        // obj is an Object[] holding the surface and an optional preview callback; every post in
        // AsynCameraCapture passes null for the callback.
        Object[] objs = (Object[]) msg.obj;
        CameraThread thread = cameraRef.get();
        ISurface surface = (ISurface) objs[0];
        Camera.PreviewCallback previewCallback = (Camera.PreviewCallback) objs[1];
        if (thread.controller != null) {
          thread.controller.startPreview(surface, previewCallback);
        }
        break;

      // CameraThread, WorkerThread
      case MSG_SWITCH_CAMERA:
        // Stops the current controller, flips facing in the config and reopens. Because config is
        // the same object AsynCameraCapture holds, its facing changes too.
        thread = cameraRef.get();
        if (thread.config == null) {
          Log.e("CameraThread", "switchCamera, mConfig == null");
        } else {
          JLog.info("CameraThread", "switchCamera");

          if (thread.controller != null) {
            thread.controller.stopCamera();
            thread.controller = null;
          }

          if (thread.config != null)
            thread.config.facing = CameraFaceType.switchType(thread.config.facing);
          thread.openCamera(thread.config);
        }
        break;

      // CameraThread, WorkerThread
      case MSG_CLOSE_CAMERA:
        thread = cameraRef.get();
        // Nulling controller makes later zoom, flash, exposure and preview messages no-ops until
        // the camera is opened again.
        if (thread.controller != null) {
          thread.controller.stopCamera();
          thread.controller = null;
        }
        break;
      // CameraThread, WorkerThread
      case MSG_RESTART_CAMERA:
        thread = cameraRef.get();
        if (thread.config == null) {
          Log.e("CameraThread", "restartCamera, mConfig == null");
        } else {
          JLog.info("CameraThread", "restartCamera");
          if (thread.controller != null) {
            thread.controller.stopCamera();
            thread.controller = null;
          }
          // Reopens with the same config, so facing is kept, unlike MSG_SWITCH_CAMERA.
          thread.openCamera(thread.config);
        }
        break;
      // CameraThread, WorkerThread
      case MSG_SET_ZOOM:
        thread = cameraRef.get();
        // obj was boxed as a Float by Message.obtain; any other boxed type would throw
        // ClassCastException here.
        float zoom = (float) msg.obj;
        if (thread.controller != null) {
          thread.controller.setZoom(zoom);
        }
        break;

      // CameraThread, WorkerThread
      case MSG_SET_FLASH:
        thread = cameraRef.get();
        boolean flashlight = (boolean) msg.obj;
        if (thread.controller != null)
          thread.controller.setFlash(flashlight);
        break;

      // CameraThread, WorkerThread
      case MSG_SET_EXPOSURE:
        thread = cameraRef.get();
        int progress = (int) msg.obj;
        if (thread.controller != null)
          thread.controller.setExposureCompensation(progress);
        break;

      // CameraThread, WorkerThread
      case MSG_UPDATE_DISPLAY:
        thread = cameraRef.get();
        // Passes the facing stored in the shared config, which MSG_SWITCH_CAMERA and
        // setCameraFaceType may have changed.
        if (thread.controller != null)
          thread.controller.setCameraFacing(thread.config.facing);
        break;

      // CameraThread, WorkerThread
      case MSG_SHUTDOWN:
        JLog.info("CameraThread", "shutdown");
        // Quitting makes Looper.loop return in CameraThread.run, which then stops any controller
        // still open.
        Looper.myLooper().quit();
        break;

      default:
        break;
    }
  }
}
