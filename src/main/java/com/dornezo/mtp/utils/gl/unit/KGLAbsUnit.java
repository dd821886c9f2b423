/*
 * Base for drawable units that carry an optional parent and a shader program. draw first refreshes
 * the unit's matrix from the coordinate system and then renders it with its own program and the
 * camera.
 */
package com.dornezo.mtp.utils.gl.unit;

import com.dornezo.mtp.utils.gl.camera.KGLAbsCamera;
import com.dornezo.mtp.utils.gl.core.KGLAbsGLObject;
import com.dornezo.mtp.utils.gl.core.KGLCoordinate;
import com.dornezo.mtp.utils.gl.program.KGLAbsProgram;

public abstract class KGLAbsUnit extends KGLAbsGLObject {
    public KGLIUnitParent parent;
    public KGLAbsProgram program;

    public final KGLIUnitParent getParent() {
        return this.parent;
    }

    public KGLAbsProgram getProgram() {
        return this.program;
    }

    public void draw(KGLCoordinate coordinate, KGLAbsCamera camera) {
        updateMatrix(coordinate);
        drawWith(program, camera);
    }

    public abstract void drawWith(KGLAbsProgram program, KGLAbsCamera camera);

    public abstract void updateMatrix(KGLCoordinate coordinate);
}
