/*
 * Describes a running camera: preview size, fps, wide-angle support and zoom, with SetType naming
 * the settings a caller can change by string.
 */
package com.selranor.capture.api.camera;

import java.util.Arrays;

public class CameraParam {

    public enum SetType {
        SCENE_MODE, WHITE_BALANCE,
    }

    public int previewWidth;
    public int previewHeight;
    public int fps;

    public boolean isSupportWideAngle = false;
    /**
     * Holds the lowest and highest zoom; the default zoom of 1.0 sits at its lower end.
     */
    public float[] zoomRange = new float[]{1.0f, 10.0f};

    public float zoom = 1.0f;

    @Override
    public String toString() {
        // Arrays.toString prints the zoom bounds, where plain concatenation would print the
        // array's identity.
        return "CameraParam{" +
                "previewWidth=" + previewWidth +
                ", previewHeight=" + previewHeight +
                ", fps=" + fps +
                ", isSupportWideAngle=" + isSupportWideAngle +
                ", zoomRange=" + Arrays.toString(zoomRange) +
                ", zoom=" + zoom +
                '}';
    }
}
