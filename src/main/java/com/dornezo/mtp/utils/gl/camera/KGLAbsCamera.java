package com.dornezo.mtp.utils.gl.camera;

import android.opengl.GLES20;
import android.opengl.Matrix;

import com.dornezo.mtp.utils.gl.core.KGLCoordinate;

public abstract class KGLAbsCamera {
    public final float[] viewMatrix = new float[16];
    public final float[] projectionMatrix = new float[16];
    public final float[] viewProjectionMatrix = new float[16];

    public float[] getViewMatrix() {
        return viewMatrix;
    }

    public float[] getProjectionMatrix() {
        return projectionMatrix;
    }

    public float[] getViewProjectionMatrix() {
        return viewProjectionMatrix;
    }

    public void setViewport(int x, int y, int width, int height) {
        GLES20.glViewport(x, y, width, height);
    }

    public void updateProjection(KGLCoordinate coordinate) {
        setProjection(projectionMatrix, coordinate);
        Matrix.multiplyMM(viewProjectionMatrix, 0, projectionMatrix, 0, viewMatrix, 0);
    }

    /**
     * The eye sits on the z axis at distance -eyeZ, looking at the origin with y up.
     */
    public void updateView(KGLCoordinate coordinate) {
        Matrix.setLookAtM(viewMatrix, 0, 0f, 0f, -coordinate.eyeZ, 0f, 0f, 0f, 0f, 1f, 0f);
        Matrix.multiplyMM(viewProjectionMatrix, 0, projectionMatrix, 0, viewMatrix, 0);
    }

    public abstract void setProjection(float[] projectionMatrix, KGLCoordinate coordinate);
}
