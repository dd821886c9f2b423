/*
 * Builds the camera projection as a standard orthographic matrix with Matrix.orthoM and offers a
 * static factory.
 */
package com.duowan.ark.gl.camera;

import android.opengl.Matrix;

/**
 * description : 2D 摄像机
 */
public final class KGLCamera2D extends KGLAbsCamera {

    public static KGLCamera2D create() {
        return new KGLCamera2D();
    }

    @Override
    public void setOrthoProjection(float[] projectionMatrix
            , float left, float right, float bottom, float top, float near, float far) {
        Matrix.orthoM(projectionMatrix, 0, left, right, bottom, top, near, far);
    }
}
