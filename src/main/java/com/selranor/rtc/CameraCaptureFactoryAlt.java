/*
 * Supplies capture objects, encoder settings and frame sources through CameraProvider, picking the
 * capture class from a text tag. Every call builds a new object, so callers never share one.
 */
package com.selranor.rtc;

import android.text.TextUtils;

import app.capture.source.CameraProvider;
import app.dualcamera.DualCameraCapture;
import app.dualcamera.single.Camera1Capture;
import app.dualcamera.single.Camera2Capture;
import asynccamera.AsynCameraCapture;
import encoder.EncoderSettings;
import encoder.FrameSource;

import com.selranor.capture.api.camera.ICameraCapture;
import com.selranor.sdk.api.log.JLog;

/**
 * 相机采集工厂，根据类型创建相机采集实例
 */
public final class CameraCaptureFactoryAlt implements CameraProvider {
    @Override
    public ICameraCapture openCamera(String cameraTag) {
        ICameraCapture camera = null;
        JLog.info("CameraCaptureFactory", "createCameraCapture, cameraType=%s", cameraTag);
        // The empty check also covers null, which the switch would reject with
        // NullPointerException; matching is exact and case-sensitive, so "camera1capture" falls to
        // the default AsynCameraCapture and the method never returns null.
        if (TextUtils.isEmpty(cameraTag)) {
            camera = new AsynCameraCapture();
        } else {
            switch (cameraTag) {
                case "DualCameraCapture":
                    camera =  new DualCameraCapture();
                    break;
                case "Camera1Capture":
                    camera = new Camera1Capture();
                    break;
                case "Camera2Capture":
                    camera = new Camera2Capture();
                    break;
                default:
                    camera = new AsynCameraCapture();
                    break;

            }
        }
        return camera;
    }

    @Override
    public EncoderSettings getSettings() {
        return new EncoderSettings();
    }

    @Override
    public FrameSource getFrameSource() {
        return new FrameSource();
    }


}
