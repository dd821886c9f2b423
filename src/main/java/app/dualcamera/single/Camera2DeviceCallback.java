package app.dualcamera.single;

import android.hardware.camera2.CameraDevice;

import com.selranor.sdk.api.log.JLog;

/**
 * Camera2 device state handler. It writes into the controller and releases its open/close lock
 * when an open attempt ends.
 */
public final class Camera2DeviceCallback extends CameraDevice.StateCallback {
    public final Camera2Controller owner;

    public Camera2DeviceCallback(Camera2Controller owner) {
        this.owner = owner;
    }

    @Override
    public final void onOpened(CameraDevice cameraDevice) {
        JLog.info("Camera2", "onOpened");
        // 设置成员变量引用
        owner.cameraDevice = cameraDevice;
        // 创建预览会话
        owner.createPreviewSession();
        // The lock is released only after the session request is made, so a waiter sees
        // cameraDevice already set.
        owner.cameraOpenCloseLock.release();
        owner.started = true;
    }

    @Override
    public void onDisconnected(CameraDevice cameraDevice) {
        JLog.info("Camera2", "onDisconnected");
        // The lock is released before closing, so a thread waiting on the open is not left
        // blocked; after onOpened the lock is already released.
        if (owner.cameraDevice == null) {
            owner.cameraOpenCloseLock.release();
        }
        cameraDevice.close();
        owner.cameraDevice = null;
    }

    @Override
    public void onError(CameraDevice cameraDevice, int error) {
        JLog.error("Camera2", "camera open failed:" + error);
        if (owner.cameraDevice == null) {
            owner.cameraOpenCloseLock.release();
        }
        cameraDevice.close();
        owner.cameraDevice = null;
    }
}
