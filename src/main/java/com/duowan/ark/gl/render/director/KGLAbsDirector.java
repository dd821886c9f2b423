/*
 * Owns a renderer's camera, coordinate space and scene list, and draws only currentScene.
 * updateViewport must run before drawing so that the camera matrices match the surface size.
 */
package com.duowan.ark.gl.render.director;

import com.duowan.ark.gl.camera.KGLAbsCamera;
import com.duowan.ark.gl.core.KGLCoordinate;
import com.duowan.ark.gl.render.scene.KGLAbsScene;

import java.util.ArrayList;
import java.util.List;

public abstract class KGLAbsDirector<T extends KGLAbsScene>
{
    public KGLAbsCamera camera;

    public KGLCoordinate coordinate;

    public List<T> scenes;

    public KGLAbsScene currentScene;

    public KGLAbsDirector(KGLAbsCamera camera, KGLCoordinate coordinate)
    {
        init(camera, coordinate);
    }

    /**
     * Nothing is drawn until currentScene is set, since init leaves it null.
     */
    public void draw()
    {
        if(currentScene != null)
            currentScene.draw(coordinate, camera);
    }

    public void init(KGLAbsCamera camera, KGLCoordinate coordinate)
    {
        scenes = new ArrayList<>();
        currentScene = null;
        this.camera = camera;
        this.coordinate = coordinate;
    }

    public void updateViewport(int width, int height)
    {
        // Width over height: 1920 by 1080 gives about 1.78, so left becomes -1.78 and right 1.78.
        // A height of 0 gives an infinite or NaN aspect.
        float aspect = 1.0f * width / height;

        this.coordinate.setLeft(-aspect);
        this.coordinate.setRight(aspect);
        this.coordinate.setScreenSize(width, height);
        this.coordinate.setDesignHeight(height);
        this.coordinate.setDesignWidth(2f);
        // The coordinate is updated first because the camera rebuilds its view and projection from
        // it.
        this.camera.setViewport(0, 0, width, height);
        this.camera.updateViewMatrix(coordinate);
        this.camera.updateProjection(coordinate);
    }
}
