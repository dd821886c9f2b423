/*
 * Handles Camera2 capture-session configuration. On success it stores the session in the
 * controller before calling startPreview, which can then use that session. A failed configuration
 * is only logged.
 */
package app.dualcamera.single;

import android.hardware.camera2.CameraCaptureSession;

import com.selranor.sdk.api.log.JLog;

public final class Camera2SessionCallback extends CameraCaptureSession.StateCallback {
    public final Camera2Controller owner;

    public Camera2SessionCallback(Camera2Controller owner) {
        this.owner = owner;
    }

    @Override
    public final void onConfigured(CameraCaptureSession cameraCaptureSession) {
        // 设置成员变量引用
        owner.captureSession = cameraCaptureSession;
        // 开启摄像头预览
        owner.startPreview();
    }

    @Override
    public final void onConfigureFailed(CameraCaptureSession cameraCaptureSession) {
        JLog.error("Camera2", " onConfigureFailed 开启预览失败");
    }
}
