/*
 * Owns the looper thread on which all camera work runs. run publishes the CameraHandler and sets
 * ready under monitor, which AsynCameraCapture.startCameraThread waits on, then loops until
 * shutdown. openCamera builds a controller from the config. On success it reports the fps and a
 * Camera1Param snapshot back to the capture; on failure it reports an error.
 */
package asynccamera;

import android.hardware.Camera;
import android.os.Looper;

import app.dualcamera.single.Camera1Controller;

import com.selranor.capture.api.CaptureError;
import com.selranor.capture.api.camera.Camera1Param;
import com.selranor.capture.api.camera.CameraConfig;

public final class CameraThread extends Thread {

  public final Object monitor = new Object();
  public AsynCameraCapture capture;
  /**
   * Written and read under monitor; the waiting thread rechecks it to rule out spurious wakeups.
   */
  public boolean ready = false;
  public volatile CameraHandler handler;

  public Camera1Controller controller;

  public Camera1Param cameraParam;

  public CameraConfig config;

  public void openCamera(CameraConfig config) {
    this.config = config;
    controller = new Camera1Controller();
    boolean open = controller.startCamera(this.config);
    if (!open) {
      if (capture != null)
        capture.notifyError(new CaptureError(-1, "打开相机失败"));
      controller.stopCamera();
    } else {
      final int fps = controller.getMaxPreviewFps();
      Camera1Param param = new Camera1Param();
      Camera.Size previewSize = controller.getPreviewSize();
      if (previewSize != null) {
        param.previewWidth = previewSize.width;
        param.previewHeight = previewSize.height;
      }
      param.fps = fps;
      param.currentSceneMode = controller.getSceneMode();
      param.sceneModeList = controller.getSupportedSceneModes();
      param.currentWhiteBalance = controller.getWhiteBalance();
      param.whiteBalanceList = controller.getSupportedWhiteBalance();
      param.isSupportWideAngle = false;
      // The zoom range runs from 0 to the controller's maximum zoom.
      param.zoomRange = new float[]{0, controller.getMaxZoom()};
      param.zoom = controller.getZoom();

      cameraParam = param;
      if (capture != null) {
        capture.notifyFps(fps);
        capture.notifyCameraStart(cameraParam);
      }
    }
  }

  @Override
  public void run() {
    Looper.prepare();
    handler = new CameraHandler(this); // must create on CameraThread
    synchronized (monitor) {
      ready = true;
      monitor.notify(); // Notify AsynCameraCapture that the handler is created
    }
    Looper.loop();

    // This cleanup runs once the looper has quit and stops a controller that no close message has
    // already cleared.
    if (controller != null) {
      controller.stopCamera();
      controller = null;
    }
  }
}
