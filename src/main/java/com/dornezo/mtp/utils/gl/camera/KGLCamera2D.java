package com.dornezo.mtp.utils.gl.camera;

import android.opengl.Matrix;

import com.dornezo.mtp.utils.gl.core.KGLCoordinate;

/**
 * Orthographic camera: sizes do not change with depth.
 */
public final class KGLCamera2D extends KGLAbsCamera {

    public static KGLCamera2D newInstance() {
        return new KGLCamera2D();
    }

    @Override
    public void setProjection(float[] projectionMatrix, KGLCoordinate coordinate) {
        Matrix.orthoM(projectionMatrix, 0, coordinate.left, coordinate.right, coordinate.bottom,
                coordinate.top, coordinate.near, coordinate.far);
    }
}
