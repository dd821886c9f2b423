/*
 * Drives a camera on a dedicated CameraThread. Each control method takes lock, checks that the
 * thread exists and posts a CameraHandler message, so all camera work runs in posting order on
 * that thread's looper. start creates the thread, waits for its handler, optionally starts an
 * ISurface, then queues open and preview. stop queues close and shutdown, joins the thread and
 * tears down the surface. cameraConfig keeps exposure and flash so that restartCamera can reapply
 * them. The notify methods and onFrameAvailable relay camera-thread events and surface frames to
 * the inherited mListener.
 */
package asynccamera;

import android.content.Context;
import android.os.Message;

import app.capture.model.CaptureFrame;

import com.selranor.capture.api.CaptureError;
import com.selranor.capture.api.IVideoCapture;
import com.selranor.capture.api.camera.CameraConfig;
import com.selranor.capture.api.camera.CameraParam;
import com.selranor.capture.api.camera.ICameraCapture;
import com.selranor.capture.api.surface.ISurface;
import com.selranor.capture.api.surface.SurfaceConfig;
import com.selranor.capture.api.surface.SurfaceFactory;
import com.selranor.sdk.api.log.JLog;

import java.util.Map;

public final class AsynCameraCapture extends ICameraCapture implements ISurface.Listener {

  /**
   * Guards cameraThread, cameraConfig and surface. Each method that posts messages holds it, so a
   * concurrent stop cannot null cameraThread between the check and the send.
   */
  public final Object lock = new Object();
  /**
   * Non-null from start until stop. It is volatile so the lock-free readers isCameraOpenFailed and
   * getCameraParams see the latest thread.
   */
  public volatile CameraThread cameraThread;
  public CameraConfig cameraConfig;

  /**
   * Created only when the config is yuvOnly; otherwise it stays null and preview messages carry a
   * null surface.
   */
  public ISurface surface;

  @Override
  public void setExposureCompensation(int progress) {
    synchronized (lock) {
      if (cameraThread != null) {
        JLog.info("AsynCamera1Capture", "setExposureCompensation, progress=%d", progress);
        cameraThread.handler.sendMessage(Message.obtain(cameraThread.handler,
            CameraHandler.MSG_SET_EXPOSURE, progress));
        // The value is saved after posting so that restartCamera can reapply it to a reopened
        // camera.
        if (cameraConfig != null)
          cameraConfig.exposureCompensation = progress;
      } else {
        JLog.error("AsynCamera1Capture", "setExposureCompensation, mCameraThread == null");
      }
    }
  }

  @Override
  public void setFlash(final boolean isOn) {
    synchronized (lock) {
      // Saved even when no thread is running, so a later restartCamera turns the flash back on.
      if (cameraConfig != null)
        cameraConfig.isFlashlight = isOn;

      if (cameraThread != null) {
        JLog.info("AsynCamera1Capture", "setFlash, isOn=%b", isOn);
        cameraThread.handler.sendMessage(
            Message.obtain(cameraThread.handler, CameraHandler.MSG_SET_FLASH, isOn));
      } else {
        JLog.error("AsynCamera1Capture", "setFlash, mCameraThread == null");
      }
    }
  }

  @Override
  public void setCameraParams(Map params) {
  }

  @Override
  public void setZoom(final float zoom) {
    synchronized (lock) {
      if (cameraThread != null) {
        JLog.info("AsynCamera1Capture", "setZoom, zoom=%f", zoom);
        cameraThread.handler.sendMessage(
            Message.obtain(cameraThread.handler, CameraHandler.MSG_SET_ZOOM, zoom));
      } else {
        JLog.error("AsynCamera1Capture", "setZoom, mCameraThread == null");
      }
    }
  }

  @Override
  public void setCameraFaceType(int type) {
    // Only changes the stored config. This is the same object the camera thread opens from, so the
    // facing takes effect on the next open or restart.
    if (cameraConfig != null)
      cameraConfig.facing = type;
  }

  @Override
  public void switchCamera() {
    synchronized (lock) {
      if (cameraThread != null) {
        if (cameraConfig != null) {      // 关闭闪光灯
          // Clearing the flag also stops a later restartCamera from turning the flash on for the
          // new camera.
          cameraConfig.isFlashlight = false;
        }

        JLog.info("AsynCamera1Capture", "switchCamera");
        cameraThread.handler.sendMessage(
            Message.obtain(cameraThread.handler, CameraHandler.MSG_SWITCH_CAMERA));

        // Preview is queued after the switch so it runs against the newly opened controller,
        // reusing the same surface.
        cameraThread.handler.sendMessage(Message.obtain(cameraThread.handler,
            CameraHandler.MSG_START_PREVIEW, new Object[]{surface, null}));
      } else {
        JLog.error("AsynCamera1Capture", "switchCamera, mCameraThread == null");
      }
    }
  }

  @Override
  public void restartCamera() {
    synchronized (lock) {
      JLog.info("AsynCamera1Capture", "restartCamera");
      if (cameraThread != null) {
        cameraThread.handler.sendMessage(
            Message.obtain(cameraThread.handler, CameraHandler.MSG_RESTART_CAMERA));

        cameraThread.handler.sendMessage(Message.obtain(cameraThread.handler,
            CameraHandler.MSG_START_PREVIEW, new Object[]{surface, null}));
        // These setters queue their messages behind the restart and preview, so they reach the
        // reopened controller.
        if (cameraConfig != null) {
          setExposureCompensation(cameraConfig.exposureCompensation);
          if (cameraConfig.isFlashlight) {
            setFlash(true);
          }
        }
      } else {
        // With no thread, restart falls back to a full start from the saved config. start
        // re-enters lock, which Java monitors allow because they are reentrant.
        if (cameraConfig != null) {
          start(cameraConfig);
          if (cameraConfig != null) {
            setExposureCompensation(cameraConfig.exposureCompensation);
            if (cameraConfig.isFlashlight) {
              setFlash(true);
            }
          }
        } else {
          JLog.error("AsynCamera1Capture", "restartCamera mCameraConfig == null");
        }
      }
    }
  }

  @Override
  public boolean isCameraOpenFailed() {
    // Reads the volatile field once, so a concurrent stop that nulls it cannot cause a null
    // dereference between the checks.
    CameraThread thread = cameraThread;
    return (thread != null
        && thread.controller != null
        && thread.controller.cameraOpenFailed);
  }

  /**
   * 更新展示的oritenation
   */
  @Override
  public void updateDisplayOrientation() {
    synchronized (lock) {
      if (cameraThread != null) {
        JLog.info("AsynCamera1Capture", "updateDisplayOrientation");
        cameraThread.handler
            .sendMessage(Message.obtain(cameraThread.handler, CameraHandler.MSG_UPDATE_DISPLAY));
      } else {
        JLog.error("AsynCamera1Capture", "updateDisplayOrientation mCameraThread == null");
      }
    }
  }

  @Override
  public CameraParam getCameraParams() {
    CameraThread thread = cameraThread;
    if (thread == null) {
      return null;
    }
    return thread.cameraParam;
  }

  @Override
  public void makePreviewCurrent() {

  }

  @Override
  public void setPreviewCallback() {

  }

  @Override
  public boolean start(IVideoCapture.VideoCaptureConfig config) {
    super.start(config);
    synchronized (lock) {
      if (config instanceof CameraConfig) {
        // A second start without a stop is rejected, and the running thread is left untouched.
        if (cameraThread != null) {
          JLog.error("AsynCamera1Capture", "mCameraThread != null");
          return false;
        }
        JLog.info("AsynCamera1Capture", "start");
        // Blocks until the new thread has created its handler, so cameraThread.handler is usable
        // on the following lines.
        startCameraThread();

        final CameraConfig cameraConfig = (CameraConfig) config;
        this.cameraConfig = cameraConfig;

        if (cameraConfig.yuvOnly) {
          surface = SurfaceFactory.createSurface(0);
          surface.setListener(AsynCameraCapture.this);
          // The context is held weakly. If it is absent or has been collected, the surface is
          // started with a null context.
          Context context = null;
          if (cameraConfig.weakContext != null) {
            context = cameraConfig.weakContext.get();
          }
          SurfaceConfig surfaceConfig =
              new SurfaceConfig(context, cameraConfig.width, cameraConfig.height,
                  cameraConfig.drawExt, cameraConfig.draw2d);
          surface.start(surfaceConfig);
        }

        // Open and preview are queued in that order on one looper, so preview never runs before
        // the camera is opened.
        cameraThread.handler
            .sendMessage(Message.obtain(cameraThread.handler, CameraHandler.MSG_OPEN_CAMERA,
                cameraConfig));

        cameraThread.handler.sendMessage(Message.obtain(cameraThread.handler,
            CameraHandler.MSG_START_PREVIEW, new Object[]{surface, null}));
        return true;
      } else {
        JLog.error("AsynCamera1Capture", "start, config is not a CameraConfig");
        return false;
      }
    }
  }

  public void startCameraThread() {
    cameraThread = new CameraThread();
    cameraThread.capture = AsynCameraCapture.this;
    cameraThread.setName("AsynCamera1Capture");
    cameraThread.start();
    synchronized (cameraThread.monitor) {
      // Loops because wait can return spuriously. Interrupts are swallowed and the wait resumes
      // until ready is true.
      while (!cameraThread.ready) {
        try {
          cameraThread.monitor.wait();
        } catch (InterruptedException ignored) {
        }
      }
    }
  }

  @Override
  public void stop() {
    super.stop();
    synchronized (lock) {
      if (cameraThread != null) {
        JLog.info("AsynCamera1Capture", "stop");
        // Close is queued before shutdown so the camera is stopped on its own thread before the
        // looper quits.
        cameraThread.handler.sendMessage(
            Message.obtain(cameraThread.handler, CameraHandler.MSG_CLOSE_CAMERA));
        cameraThread.handler
            .sendMessage(Message.obtain(cameraThread.handler, CameraHandler.MSG_SHUTDOWN));
        try {
          // Waits at most 3000 ms. On timeout the method still tears down the surface and clears
          // the thread reference.
          cameraThread.join(3000);
        } catch (InterruptedException e) {
          e.printStackTrace();
        }

        if (surface != null) {
          // The field is cleared and the listener detached before stopping, so this object is no
          // longer registered with the surface when it stops.
          ISurface s = surface;
          surface = null;
          s.setListener(null);
          s.stop();
        }
        cameraThread = null;
        JLog.info("AsynCamera1Capture", "stop end...");
      } else {
        JLog.error("AsynCamera1Capture", "mCameraThread == null");
      }
    }
  }

  /**
   * WorkerThread
   */
  public void notifyFps(int fps) {
    if (mListener != null) {
      mListener.onCaptureFps(fps);
    }
  }

  /**
   * WorkerThread
   */
  public void notifyError(CaptureError e) {
    if (mListener != null) {
      mListener.onCaptureError(e);
    }
  }

  /**
   * WorkerThread
   */
  public void notifyCameraStart(CameraParam param) {
    if (mListener != null) {
      mListener.onCameraStart(param);
    }
  }

  @Override
  public void onFrameAvailable(CaptureFrame frame) {
    if (mListener != null) {
      mListener.onCaptureResult(frame);
    } else {
      JLog.error("AsynCamera1Capture", "onFrameAvailable no output.");
    }
  }
}
