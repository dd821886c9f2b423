/*
 * Converts the shared facing value (FRONT 0, BACK 1) into the constant each camera API expects,
 * and toggles between the two.
 */
package com.selranor.capture.api.camera;

import android.annotation.TargetApi;
import android.hardware.Camera;
import android.hardware.camera2.CameraCharacteristics;
import android.os.Build;

//front 0  back 1 切换摄像头 , 内外统一
public class CameraFaceType {
    public static final int FRONT = 0, BACK = 1;

    public static int switchType(int type) {
        // Any value other than FRONT, including an invalid one such as 5, yields FRONT.
        return (type == FRONT) ? BACK : FRONT;
    }

    //camera1
    public static int toCamera1(int type) {
        // Every value except BACK maps to front, so unknown input falls back to the front camera.
        return type != BACK ? Camera.CameraInfo.CAMERA_FACING_FRONT :  Camera.CameraInfo.CAMERA_FACING_BACK;
    }

    //camera2
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public static int toCamera2(int type) {
        return (type != BACK ? CameraCharacteristics.LENS_FACING_FRONT : CameraCharacteristics.LENS_FACING_BACK);
    }

    // camera kit: front 1, back 0
    public static int toCameraKit(int type) {
        // The mapping inverts the numbers: FRONT 0 becomes 1 and BACK 1 becomes 0.
        return type != BACK ? 1 : 0;
    }


}
