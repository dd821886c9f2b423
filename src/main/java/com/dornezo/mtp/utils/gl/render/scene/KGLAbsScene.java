/*
 * Draws each unit in list order with the shared coordinate and camera. The units list must be set
 * before drawing starts.
 */
package com.dornezo.mtp.utils.gl.render.scene;

import com.dornezo.mtp.utils.gl.camera.KGLAbsCamera;
import com.dornezo.mtp.utils.gl.core.KGLCoordinate;
import com.dornezo.mtp.utils.gl.unit.KGLAbsUnit;

import java.util.List;

public abstract class KGLAbsScene<T extends KGLAbsUnit> {
    public List<T> units;

    public void drawUnits(KGLCoordinate coordinate, KGLAbsCamera camera) {
        for (KGLAbsUnit unit : units) {
            unit.draw(coordinate, camera);
        }
    }
}
