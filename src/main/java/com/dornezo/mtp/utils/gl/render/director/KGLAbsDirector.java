/*
 * Holds a camera, a coordinate system and the one scene currently shown. Drawing passes the
 * coordinate and camera to that scene, and a viewport change rescales the coordinate before the
 * camera's projection and view are rebuilt from it.
 */
package com.dornezo.mtp.utils.gl.render.director;

import com.dornezo.mtp.utils.gl.camera.KGLAbsCamera;
import com.dornezo.mtp.utils.gl.core.KGLCoordinate;
import com.dornezo.mtp.utils.gl.render.scene.KGLAbsScene;

import java.util.ArrayList;
import java.util.List;

public abstract class KGLAbsDirector<T extends KGLAbsScene> {
    public List<T> scenes;

    public KGLAbsCamera camera;
    public KGLCoordinate coordinate;

    public T scene;

    public KGLAbsDirector(KGLAbsCamera camera, KGLCoordinate coordinate) {
        init(camera, coordinate);
    }

    public void draw() {
        if (scene != null) {
            scene.drawUnits(coordinate, camera);
        }
    }

    public void updateViewport(int width, int height) {
        // Width over height keeps the horizontal extent proportional. A 1920 by 1080 surface gives
        // about 1.78, so x spans -1.78 to 1.78 while height stays 2. A zero height gives an
        // infinite or NaN ratio.
        final float aspectRatio = (float) width / (float) height;
        coordinate.setLeft(-aspectRatio);
        coordinate.setRight(aspectRatio);
        coordinate.setScreenSize(width, height);
        coordinate.setReferenceHeight(height);
        coordinate.setHeight(2.0F);

        // Projection and view are rebuilt after the coordinate is updated, because both read the
        // values set above.
        camera.setViewport(0, 0, width, height);
        camera.updateProjection(coordinate);
        camera.updateView(coordinate);
    }

    public void init(KGLAbsCamera camera, KGLCoordinate coordinate) {
        scenes = new ArrayList<>();
        scene = null;
        this.camera = camera;
        this.coordinate = coordinate;
    }
}
