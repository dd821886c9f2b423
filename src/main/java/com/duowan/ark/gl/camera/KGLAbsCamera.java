/*
 * Keeps view, projection and combined view-projection matrices for a camera over a KGLCoordinate
 * space. Each update method rewrites one matrix and then recomputes the combined matrix as
 * projection times view, so either call order leaves the product current. Subclasses decide how
 * the projection is built through setOrthoProjection. The getters return the live arrays, not
 * copies.
 */
package com.duowan.ark.gl.camera;

import android.opengl.GLES20;
import android.opengl.Matrix;

import com.duowan.ark.gl.core.KGLCoordinate;

/**
 * description : 一个简单的摄影机系统
 */
public abstract class KGLAbsCamera {

    public float[] viewMatrix = new float[16];
    public float[] projectionMatrix = new float[16];
    public float[]viewProjectionMatrix = new float[16];

    public float[] getViewProjectionMatrix() {
        return viewProjectionMatrix;
    }

    public float[] getProjectionMatrix() {
        return projectionMatrix;
    }

    public float[] getViewMatrix() {
        return viewMatrix;
    }

    public void updateViewMatrix(KGLCoordinate coord) {
        // The eye and the target share x = right and y = top, with the eye at eyeZ and the target
        // at z 0, so the view runs straight along z with -y as up.
        Matrix.setLookAtM(viewMatrix, 0, coord.getRight(), coord.getTop(), coord.getEyeZ()
                , coord.getRight(), coord.getTop(), 0, 0, -0.1f, 0.0f);
        // Projection sits on the left, so a vertex gets the view transform first.
        Matrix.multiplyMM(viewProjectionMatrix, 0, projectionMatrix, 0, viewMatrix, 0);
    }

    public void setViewport(int x, int y, int screenWidth, int screenHeight) {
        // Changes only the GL viewport; no matrix is touched.
        GLES20.glViewport(x, y, screenWidth, screenHeight);
    }

    public void updateProjection(KGLCoordinate coord) {
        // Writes straight into projectionMatrix before the product is rebuilt below.
        setOrthoProjection(projectionMatrix, coord.getLeft(), coord.getRight()
                , coord.getBottom(), coord.getTop(), coord.getNear(), coord.getFar());
        Matrix.multiplyMM(viewProjectionMatrix, 0, projectionMatrix, 0, viewMatrix, 0);
    }

    public abstract void setOrthoProjection(float[] projectionMatrix
            , float left, float right, float bottom, float top, float near, float far);

}
