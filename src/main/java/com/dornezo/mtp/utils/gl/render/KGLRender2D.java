/*
 * Drives a 2D scene from GLSurfaceView callbacks: a fresh director is built when the surface is
 * created, resized on every surface change, and asked to draw after each frame is cleared to
 * opaque black.
 */
package com.dornezo.mtp.utils.gl.render;

import android.opengl.GLES20;
import android.opengl.GLSurfaceView;

import com.dornezo.mtp.utils.gl.render.director.KGLDirector2D;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public abstract class KGLRender2D implements GLSurfaceView.Renderer {
    public KGLDirector2D director;

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        // Recreated on each surface creation, so initScene must rebuild any scene content for the
        // new director.
        director = new KGLDirector2D(0);

        initScene();
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        director.updateViewport(width, height);
        setViewport(width, height);
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        GLES20.glClearColor(0.0F, 0.0F, 0.0F, 1.0F);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
        director.draw();
    }

    public abstract void initScene();

    public abstract void setViewport(int width, int height);
}
