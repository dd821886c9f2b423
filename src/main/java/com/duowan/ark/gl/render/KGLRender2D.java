/*
 * Drives a GLSurfaceView. On surface creation it makes a fresh KGLDirector2D and lets the subclass
 * build its scene. On resize it updates the director's coordinate and camera before telling the
 * subclass, and on each frame it clears the screen and has the director draw.
 */
package com.duowan.ark.gl.render;

import android.opengl.GLES20;
import android.opengl.GLSurfaceView;

import com.duowan.ark.gl.render.director.KGLDirector2D;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public abstract class KGLRender2D implements GLSurfaceView.Renderer
{
    public KGLDirector2D director;

    @Override
    public void onDrawFrame(GL10 glUnused)
    {
        // Clears to opaque black, and clears depth too, so no frame keeps the previous frame's
        // contents.
        GLES20.glClearColor(0.0f, 0.0f, 0.0f, 1.0f);

        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT|GLES20.GL_DEPTH_BUFFER_BIT);

        director.draw();
    }

    @Override
    public void onSurfaceChanged(GL10 glUnused, int width, int height)
    {
        director.updateViewport(width, height);

        onViewportChanged(width, height);
    }

    @Override
    public void onSurfaceCreated(GL10 glUnused, EGLConfig config)
    {
        // GLSurfaceView calls this before onSurfaceChanged and onDrawFrame, so director is set
        // before they use it.
        director = new KGLDirector2D(0);

        initScene();
    }

    /**
     * Viewport đã thay đổi
     *
     * @param width The new width, in pixels.
     * @param height The new height, in pixels.
     */
    public abstract void onViewportChanged(int width, int height);

    public abstract void initScene();
}
