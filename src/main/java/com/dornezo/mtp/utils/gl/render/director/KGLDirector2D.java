/*
 * Builds a director for 2D scenes from a new 2D camera and a coordinate created from fixed
 * starting values, which updateViewport later rescales.
 */
package com.dornezo.mtp.utils.gl.render.director;

import com.dornezo.mtp.utils.gl.camera.KGLCamera2D;
import com.dornezo.mtp.utils.gl.core.KGLCoordinate;
import com.dornezo.mtp.utils.gl.render.scene.KGLScene2D;

public class KGLDirector2D extends KGLAbsDirector<KGLScene2D> {

    public KGLDirector2D(int reserved) {
        super(KGLCamera2D.newInstance(), KGLCoordinate.create(1.0F, -1.0F, 1.0F, 2.0F, -1.0F, 0.0F, -1.0F, 1.0F, 2.0F, 1.0F, 1.0F, 1.0F));
    }
}
